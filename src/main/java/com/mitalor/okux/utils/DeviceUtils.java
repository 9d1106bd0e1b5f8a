/*
 * Supplies a per-install device identifier kept in SharedPreferences, a lenient string-to-int
 * parser and a keep-screen-on toggle for activity windows.
 */
package com.mitalor.okux.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.WindowManager;

import java.util.UUID;

public class DeviceUtils {

	private static final String TAG = "DeviceUtils";

	private static String getUUID(Context mContext) {
		SharedPreferences preferences =  mContext.getSharedPreferences("DeviceUUID", Context.MODE_PRIVATE);
		String uuid = preferences.getString("DeviceUUID","");
		// The first call generates "A_" plus a random UUID, and commit writes it synchronously, so
		// later calls, including after restarts, return the same value until app data is cleared.
		if(uuid.isEmpty()){						// 没有UUID的话自己生成一个
			uuid = "A_"+UUID.randomUUID().toString();
			SharedPreferences.Editor editor=preferences.edit();
			editor.putString("DeviceUUID",uuid);
			editor.commit();
		}
		return uuid;
	}

	/**
	 * Returns the stored install identifier, not a hardware address.
	 */
	public static String getWifiMac(Context context) {
		// 使用uuid代替MAC地址
		String mac=getUUID(context);
		return mac;
	}

   /**
    * Any parse failure, including null or "12a", is logged and yields 0, so it cannot be told
    * apart from a real "0".
    */
   public static int str2Int(String str) {
		int res=0;
		try {
			res=Integer.parseInt(str);
		} catch (Exception e) {
			Log.w(TAG, e.toString());
		}
	    return res;
   }

	/**
	 * Adds or clears the window flag that keeps the screen from turning off while this window is
	 * visible.
	 */
	public static void keepScreenOn(Activity activity, boolean isOn) {
		if (isOn) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
}
