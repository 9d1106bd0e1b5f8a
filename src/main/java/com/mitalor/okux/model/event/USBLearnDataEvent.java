/*
 * The data field starts null; callers fill it after construction.
 */
package com.mitalor.okux.model.event;

/*
* USB学习 Code
* **/

public class USBLearnDataEvent {
    public Integer[] data;

    public USBLearnDataEvent() {

    }
}
