/*
 * Reads and writes two integers in Hawk storage, each getter returning a default when its key is
 * absent.
 */
package com.mitalor.okux.view.about;

import com.orhanobut.hawk.Hawk;

public class TestDiDiMode {

    public static int getOpenDoorFlag() {
        // The default is 3900 here and 2 for the close value.
        return Hawk.get("ELK_OPEN_FLAG", 3900);
    }

    public static void setOpenDoorFlag(int frequency) {
        Hawk.put("ELK_OPEN_FLAG", frequency);
    }

    public static int getCloseDoorFlag() {
        return Hawk.get("ELK_CLOSE_FLAG", 2);

    }

    public static void setCloseDoorFlag(int frequency) {
        Hawk.put("ELK_CLOSE_FLAG", frequency);
    }
}
