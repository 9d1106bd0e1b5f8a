// Stand-in for the IR-code database SDK's SupportDevice (a device type the database covers).
package com.seldeno.sdk.bean;

public class SupportDevice {
    public int type;
    public String name;

    public SupportDevice(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
