/*
 * Removes Bluetooth pairings by calling BluetoothDevice's non-public removeBond method through
 * reflection. unbondAllDevices takes the default adapter's bonded set and passes each entry to
 * unbondDevice.
 */
package yc.bluetooth.androidble.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

public class BluetoothUtils {
    private static final String TAG = "BluetoothUtils";

    /**
     * 删除已配对的蓝牙设备（反射方法）
     * @param device 蓝牙设备对象
     * @return 删除成功返回 true，否则返回 false
     */
    public static boolean unbondDevice(BluetoothDevice device) {

        if (device == null) {
            Log.e("BLEManager", "设备对象为空");
            return false;
        }

        // Any reflection failure is logged and falls through to the false return below.
        try {
            // 反射调用 BluetoothDevice 的 removeBond() 方法
            Method removeBondMethod = device.getClass().getMethod("removeBond");
            Log.d("BLEManager", "已删除设备配对信息：");
            // The invoked method's Boolean result is unboxed and returned as the success flag.
            return (boolean) removeBondMethod.invoke(device);
        } catch (NoSuchMethodException e) {
            Log.e("BLEManager", "系统API不存在：" + e.getMessage());
        } catch (IllegalAccessException | InvocationTargetException e) {
            Log.e("BLEManager", "反射调用失败：" + e.getMessage());
        }

        return false;
    }

    /**
     * 删除所有已配对的蓝牙设备
     * @param context 上下文
     */
    public static void unbondAllDevices(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            Log.e(TAG, "设备不支持蓝牙");
            return;
        }

        Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
        // Per-device results are ignored, so one failed unbond does not stop the loop, and an
        // empty bonded set does nothing.
        for (BluetoothDevice device : bondedDevices) {
            unbondDevice(device);
        }
    }
}
