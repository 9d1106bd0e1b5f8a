/*
 * Registers or unregisters an object with the default EventBus according to the flag, checking
 * isRegistered first so a repeated call with the same flag does nothing.
 */
package com.mitalor.okux.model;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {
    public static void registerEventBus(Object obj, boolean register) {
        if (EventBus.getDefault().isRegistered(obj)) {
            if (!register) {
                EventBus.getDefault().unregister(obj);
            }
        } else {
            if (register) {
                EventBus.getDefault().register(obj);
            }
        }
    }
}
