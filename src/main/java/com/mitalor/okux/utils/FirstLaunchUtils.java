/*
 * Seeds two default remotes, an air conditioner (device type 5) and a TV (device type 2), by
 * asking the IR SDK for fixed remote ids. Each answer arrives in a callback, which stores the
 * remote through RemoteModel and Hawk and then posts UpdateFirstLaunchRemoteEvent. Callers reach
 * it through the lazily created singleton.
 */
package com.mitalor.okux.utils;

import android.util.Log;

import com.hzy.tvmao.KKACManagerV2;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.App;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.RxBleHelper;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.event.UpdateFirstLaunchRemoteEvent;

import org.greenrobot.eventbus.EventBus;

public class FirstLaunchUtils {
    /**
     * volatile so that a thread taking the unsynchronized first check sees a fully built instance.
     */
    private static volatile FirstLaunchUtils instance;
    private static String isLoadTwoRemote = "isLoadTwoRemoteV2_0";

    /**
     * Each request fills one of these two instance fields, and the callback stores the same
     * object.
     */
    KKRemote newKKRemote = new KKRemote();
    KKRemote newKKRemote2 = new KKRemote();

    private FirstLaunchUtils() {

        App.getContext();
    }

    public static FirstLaunchUtils getInstance() {
        if (instance == null) {
            // The lock is RxBleHelper's class object, so this shares a monitor with any code that
            // synchronizes on that class.
            synchronized (RxBleHelper.class) {
                if (instance == null) {
                    instance = new FirstLaunchUtils();
                }
            }
        }
        return instance;
    }

    public void loadDefaultRemote() {
        // Skips seeding only when the Hawk flag is explicitly false. A missing key defaults to
        // true.
        if(!Hawk.get("AgreePrivateShowkey",true)){
            return;
        }
        Log.e("FirstLaunchUtils", "--->第一次，获取默认遥控器2个");
        App.getContext();
        //空调遥控器
        newKKRemote.setDeviceType(5);
        BrandList.Brand brand = new BrandList.Brand();
        brand.brandId = 657;
        brand.cname = "歌林";
        brand.ename = "Kolin";
        brand.pinyin = "Gelin";
        brand.initial = "G";
        newKKRemote.simpleName = "remote_sample_name";
        newKKRemote.setBrand(brand);

        // The request is asynchronous, so the TV setup below runs without waiting for this answer.
        loadRemote(4991, newKKRemote);

        //电视遥控器
        newKKRemote2.setDeviceType(2);
        BrandList.Brand brand2 = new BrandList.Brand();
        brand2.brandId = 447;
        brand2.cname = "倍科";
        brand2.ename = "Beko";
        brand2.initial = "B";
        brand2.pinyin = "beike";

        newKKRemote2.setBrand(brand2);
        newKKRemote2.simpleName = "remote_sample_name";
        loadRemote(3972, newKKRemote2);
        // Written right after both requests are issued, without waiting for either callback.
        Hawk.put("isLoadTwoRemote", true);
    }

    static void loadRemote(int remoteID, KKRemote newKKRemote) {
        KookongSDK.getIRDataById(String.valueOf(remoteID), newKKRemote.getDeviceType(), new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String tag, IrDataList msg) {
                // Only the first IR data entry is used, so the list must hold at least one.
                IrData irData = msg.getIrDataList().get(0);
                Log.e("MatchRmote", "rid:" + irData.rid + "-type:" + irData.type + "-fre:" + irData.fre + "-deviceType:" + newKKRemote.getDeviceType());
                newKKRemote.setRemoteData(irData);
                RemoteModel.getInstance().addRemote(newKKRemote);
                Log.i("loadRemote", "保存遥控器");

                // 设备类型5且红外数据类型2时，初始化并保存空调状态
                if (newKKRemote.getDeviceType() == 5 && irData.type == 2) {
                    // Builds a starting AC state from an empty state string with power index 0,
                    // mode index 0 and 24 degrees. It is serialized and stored under "ACState_"
                    // plus the rid.
                    KKACManagerV2 kkacManagerV2 = new KKACManagerV2();
                    kkacManagerV2.initIRData(irData.rid, irData.exts, irData.keys);

                    kkacManagerV2.setACStateV2FromString("");

                    //以24度、模式索引0开始调节
                    int powerOnKeyIndex = 0;
                    kkacManagerV2.changePowerState(powerOnKeyIndex);

                    int coolModeIndex = 0;
                    kkacManagerV2.changeACTargetModel(coolModeIndex);

                    int temp = 24;
                    kkacManagerV2.setTargetTemp(temp);
                    String ACState = kkacManagerV2.getACStateV2InString();
                    Hawk.put("ACState_" + irData.rid, ACState);
                }

                // Any device type other than 5 or 2 is added to RemoteModel but gets neither
                // default key.
                if (newKKRemote.getDeviceType() == 5) {
                    Hawk.put("setAir", newKKRemote);
                } else if (newKKRemote.getDeviceType() == 2) {
                    Hawk.put("setTV", newKKRemote);
                }
                // A plain post, not sticky, so only subscribers already registered receive it.
                EventBus.getDefault().post(new UpdateFirstLaunchRemoteEvent());
            }

            @Override
            public void onFail(Integer code, String msg) {
                // A failure is only logged: nothing is stored and no event is posted.
                if (code.intValue() != -3) {
                    code.intValue();
                }
                Log.i("Match", "chucle");

            }
        });
    }
}
