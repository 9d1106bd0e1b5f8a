/*
 * Holds one shared instance that drives a native detector through NativeLib: initDidi creates it
 * once, configures it and points it at a new timestamped .pcm file in the app's files directory,
 * and freeDiDi releases it. The int initFlag is the state the two methods share. -1 means not
 * created and 0 means created. Any other value left by a failed create stops both a later create
 * and a free.
 */
package com.mitalor.okux.model;

import android.content.Context;
import android.util.Log;

import com.melrorix.cplib.NativeLib;
import com.mitalor.okux.App;
import com.mitalor.okux.view.about.TestDiDiMode;

public class DiDiMode {
    /**
     * -1 until initDidi first runs; after that it holds the create call's return code, where 0
     * means success.
     */
    private int initFlag = -1;
    private static final String TAG = "DiDiMode";
    private static volatile DiDiMode instance = null;

    private DiDiMode() {

    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the
     * volatile field lets other threads see the finished object.
     */
    public static DiDiMode getInstance() {
        if (instance == null) {
            synchronized (DiDiMode.class) {
                if (instance == null) {
                    instance = new DiDiMode();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the native setup at most once until freeDiDi. Later calls return true without touching the native
     * side, even when the first creation failed.
     */
    public Boolean initDidi() {
        Boolean isOpenDidi = true;
        if (initFlag == -1) {
            initFlag = NativeLib.getInstance().DiDaDetectionCreat();
            if (initFlag == 0) {
                int flag1 = NativeLib.getInstance().DiDaDetectionInit(44100, 882);
                Context mContext = App.getContext();
                String mPcm_name;
                String flag2_path;
                int flag2;
                int flag3;
                int flag3_1;
                // The millisecond prefix gives each creation its own file name instead of reusing
                // the previous one.
                mPcm_name = System.currentTimeMillis() + "a.pcm";
                String mPcm_dir = mContext.getFilesDir() + "";
                flag2_path = mPcm_dir + "/" + mPcm_name;
                flag2 = NativeLib.getInstance().DiDaDetectionSetPath(flag2_path);

                // The count of 2 matches the two SetFrequencyNums calls that follow, which pass 0
                // and 1 as their last argument.
                NativeLib.getInstance().DiDaDetectionSetNums(2);
                flag3_1 = NativeLib.getInstance().DiDaDetectionSetFrequencyNums(2600f, 400f, 0);
                flag3 = NativeLib.getInstance().DiDaDetectionSetFrequencyNums(3900f, 400f, 1);
                // The mode is read from TestDiDiMode only here, so this class picks up a later
                // change only on the next creation after freeDiDi.
                NativeLib.getInstance().DiDaDetectionSetMode(TestDiDiMode.getCloseDoorFlag());
                // The return codes are only logged; none is checked, and the method still returns
                // true.
                Log.i(TAG, "initDidi:" + flag1 + "flag2:" + flag2 + "flag3:" + flag3 + "flag3_1:" + flag3_1);

            } else {
                isOpenDidi = false;
            }
        }

        return isOpenDidi;
    }


    public void freeDiDi() {
        // Freeing only happens when creation succeeded. initFlag is reset, so a later initDidi
        // will create again.
        if (initFlag == 0) {
            NativeLib.getInstance().DiDaDetectionFree();
            initFlag = -1;
            Log.i(TAG, "freeDiDi--stopDidi");
        }
    }
}
