/*
 * Turns a recognized voice phrase into a device-control call by matching it exactly against a
 * fixed set of Chinese commands for a set-top box, TV, projector, water heater, air cleaner, air
 * conditioner, fan, DVD, amplifier, box and light. process picks the device key and the action
 * word, and a helper turns that word into one method call on the callback. Power commands go
 * through the base AIUICallback; menu, program, volume, play, wind, swing and mode commands fire
 * only if the callback also implements the matching sub-interface. Temperature commands are posted
 * to the main thread; all other actions run at once on the caller's thread.
 */
package com.mitalor.okux.model.aiui.asr;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.model.aiui.AirMode;
import com.mitalor.okux.model.aiui.AirTemp;
import com.mitalor.okux.model.aiui.callback.AIUICallback;
import com.mitalor.okux.model.aiui.callback.AirCallback;
import com.mitalor.okux.model.aiui.callback.MenuCallback;
import com.mitalor.okux.model.aiui.callback.PlayCallback;
import com.mitalor.okux.model.aiui.callback.ProgramCallback;
import com.mitalor.okux.model.aiui.callback.ShakeCallback;
import com.mitalor.okux.model.aiui.callback.VolumeCallback;
import com.mitalor.okux.model.aiui.callback.WindCallback;

import java.util.ArrayList;
import java.util.List;

//本地命令解析类
public class ProcessCmdAsr {
    private String[]mIATPGSStack=new String[256];
    private String mLastIATText="";
    private List<String> mInterResultStack = new ArrayList<>();
    /**
     * Bound to the main looper, so the delayed temperature callback runs on the UI thread
     * whichever thread called process.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Matching is exact and whole-string, so extra words or punctuation fall to default. The
     * callback fires before the return value is worked out, so a command is acted on even when the
     * result is false. The result is true only for a known phrase whose device key has a value
     * stored in Hawk.
     */
    public boolean process(String text, AIUICallback callback){
        boolean is_create=true;
        String key = "";

        switch (text){
            case "打开机顶盒":
            case "关闭机顶盒":
                key="setStb";
                // The action word is reduced to 打开 or 关闭 by a substring test, since both phrases
                // of each power pair contain exactly one of them.
                processPower("setStb",(text.contains("打开")?"打开":"关闭"),callback);
                break;
            case "机顶盒菜单上":
            case "机顶盒菜单下":
            case "机顶盒菜单左":
            case "机顶盒菜单右":
            case "机顶盒确定":
            case "机顶盒返回":
            case "机顶盒主页":
            case "机顶盒菜单":
                if(callback instanceof MenuCallback){
                    // Stripping gives the direction or action: 机顶盒菜单上 loses 机顶盒菜单 and becomes 上,
                    // while 机顶盒确定 has no 机顶盒菜单, so only 机顶盒 is removed and 确定 remains. The bare
                    // 机顶盒菜单 is mapped to 主菜单 explicitly, which processMenu sends to menu().
                    String bit=text.equals("机顶盒菜单")?"主菜单":text.replace("机顶盒菜单", "").replace("机顶盒", "");
                    processMenu(bit,(MenuCallback)callback);
                }
                // Menu, program and volume phrases still set the device key when the callback
                // lacks the sub-interface, so process can return true without any action firing.
                key="setStb";
                break;
            case "机顶盒节目加":
            case "机顶盒节目减":
                if(callback instanceof ProgramCallback){
                    // Only 加 versus 减 matters here: 机顶盒节目加 contains 加, so processChannel receives
                    // 节目加 and calls programUp.
                    processChannel(text.replace("机顶盒", "").contains("加")?"节目加":"节目减",(ProgramCallback)callback);
                }
                key="setStb";
                break;
            case "机顶盒音量加":
            case "机顶盒音量减":
                if(callback instanceof VolumeCallback){
                    processVolume(text.replace("机顶盒", "").contains("加")?"加":"减",(VolumeCallback)callback);
                }
                key="setStb";
                break;
            case "电视菜单上":
            case "电视菜单下":
            case "电视菜单左":
            case "电视菜单右":
            case "电视确定":
            case "电视返回":
            case "电视主页":
            case "电视菜单":
                if(callback instanceof MenuCallback){
                    // Same stripping as the set-top box case, e.g. 电视菜单左 becomes 左 and 电视返回
                    // becomes 返回.
                    String bit=text.equals("电视菜单")?"主菜单":text.replace("电视菜单", "").replace("电视", "");
                    processMenu(bit,(MenuCallback)callback);
                }
                key="setTV";
                break;
            case "电视节目加":
            case "电视节目减":
                if(callback instanceof ProgramCallback){
                    processChannel(text.contains("加")?"节目加":"节目减",(ProgramCallback)callback);
                }
                key="setTV";
                break;
            case "电视音量加":
            case "电视音量减":
                if(callback instanceof VolumeCallback){
                    processVolume(text.contains("加")?"加":"减",(VolumeCallback)callback);
                }
                key="setTV";
                break;
            case "关闭投影仪":
            case "打开投影仪":
                key="setProjector";
                processPower("setProjector",(text.contains("打开")?"打开":"关闭"),callback);
                break;
            case "关闭热水器":
            case "打开热水器":
                key="setWaterHeater";
                processPower("setWaterHeater",(text.contains("打开")?"打开":"关闭"),callback);
                break;
            case "关闭空气净化器":
            case "打开空气净化器":
                key="setAirCleaner";
                processPower("setAirCleaner",(text.contains("打开")?"打开":"关闭"),callback);
                break;
            case "空调自动风速":
            case "空调中速风":
            case "空调低速风":
            case "空调高速风":
                if(callback instanceof WindCallback){
                    // The wind word is made by two removals: 空调高速风 becomes 高速风, then 高速. 空调自动风速
                    // becomes 自动风速, then 自动速, which no case in processWind matches, so its default
                    // calls windAuto.
                    processWind( text.replace("空调","").replace("风",""),(WindCallback)callback);
                }
                key="setAir";
                break;
            case "风扇中速风":
            case "风扇低速风":
            case "风扇高速风":
                if(callback instanceof WindCallback){
                    // The fan has no automatic phrase, so only 高速, 中速 and 低速 reach processWind
                    // from here.
                    processWind(text.replace("风扇","").replace("风",""),(WindCallback)callback);
                }
                key="setFan";
                break;

            case "关闭风扇":
            case "打开风扇":
                // Here the power call comes before the key is set; the order does not matter
                // because key is read only in the return statement.
                processPower("setFan",(text.contains("打开")?"打开":"关闭"),callback);
                key="setFan";
                break;
            case "关闭空调":
            case "打开空调":
                processPower("setAir",(text.contains("打开")?"打开":"关闭"),callback);
                key="setAir";
                break;
            case "关闭电视":
            case "打开电视":
                processPower("setTV",(text.contains("打开")?"打开":"关闭"),callback);
                key="setTV";
                break;
            case "DVD播放":
            case "DVD暂停":
                if(callback instanceof PlayCallback){
                    // Removing DVD leaves 播放 or 暂停, which processPlay matches directly.
                    String bit=text.replace("DVD", "");
                    processPlay(bit,(PlayCallback)callback);
                }
                key="setDvd";
                break;
            case "DVD上一首":
            case "DVD下一首":
                if(callback instanceof PlayCallback){
                    //过滤语义，保留播放指令
                    String bit=text.replace("DVD", "");
                    // Only 上 is tested, so 上一首 maps to playPrevious and anything else to playNext.
                    processPlay((bit.contains("上")?"上一首":"下一首"),(PlayCallback)callback);
                }
                key="setDvd";
                break;
            case "DVD音量加":
            case "DVD音量减":
                if(callback instanceof VolumeCallback){
                    String bit=text.replace("DVD", "");
                    processVolume(bit.contains("加")?"加":"减",(VolumeCallback)callback);
                }
                key="setDvd";
                break;
            case "关闭DVD":
            case "打开DVD":
                processPower("setDvd",(text.contains("打开")?"打开":"关闭"),callback);
                key="setDvd";
                break;
            case "功放播放":
            case "功放暂停":
                if(callback instanceof PlayCallback){
                    // Same handling as DVD: 功放播放 becomes 播放 and 功放暂停 becomes 暂停.
                    String bit=text.replace("功放", "");
                    processPlay(bit,(PlayCallback)callback);
                }
                key="setAmplifier";
                break;
            case "功放上一首":
            case "功放下一首":
                if(callback instanceof PlayCallback){
                    String bit=text.replace("功放", "");
                    processPlay((bit.contains("上")?"上一首":"下一首"),(PlayCallback)callback);
                }
                key="setAmplifier";
                break;
            case "功放音量加":
            case "功放音量减":
                if(callback instanceof VolumeCallback){
                    String bit=text.replace("功放", "");
                    processVolume(bit.contains("加")?"加":"减",(VolumeCallback)callback);
                }
                key="setAmplifier";
                break;
            case "关闭功放":
            case "打开功放":
                processPower("setAmplifier",(text.contains("打开")?"打开":"关闭"),callback);
                key="setAmplifier";
                break;
            case "关闭摇头":
            case "打开摇头":
                if(callback instanceof ShakeCallback){
                    // Swing commands are filed under the fan key, so their return value depends on
                    // the stored fan entry.
                    processShake((text.contains("打开")?"打开":"关闭"),(ShakeCallback)callback);
                }
                key="setFan";
                break;
            case "关闭盒子":
            case "打开盒子":
                processPower("setBox",(text.contains("打开")?"打开":"关闭"),callback);
                key="setBox";
                break;
            case "关闭灯":
            case "打开灯":
                // The light phrases use setIRSwitch as both the remote name and the key.
                processPower("setIRSwitch",(text.contains("打开")?"打开":"关闭"),callback);
                key="setIRSwitch";
                break;
            //以下是空调模式
            case "自动模式":
            case "送风模式":
            case "除湿模式":
            case "制冷模式":
            case "加热模式":
                if(callback instanceof AirCallback){
                    // 制冷模式 becomes 制冷 and maps to COOL; 自动模式 becomes 自动, which has no case and
                    // takes the AUTO default.
                    String bit=text.replace("模式", "");
                    processAirMode(bit,(AirCallback)callback);
                }
                key="setAir";
                break;
            case "十六度":
                // Each phrase from 十六度 to 三十一度 passes its literal degree value, so the spoken
                // range is 16 to 31; other temperatures fall to default.
                postAirTemp(callback,16);
                key="setAir";
                break;
            case "十七度":
                postAirTemp(callback,17);
                key="setAir";
                break;
            case "十八度":
                postAirTemp(callback,18);
                key="setAir";
                break;
            case "十九度":
                postAirTemp(callback,19);
                key="setAir";
                break;
            case "二十度":
                postAirTemp(callback,20);
                key="setAir";
                break;
            case "二十一度":
                postAirTemp(callback,21);
                key="setAir";
                break;
            case "二十二度":
                postAirTemp(callback,22);
                key="setAir";
                break;
            case "二十三度":
                postAirTemp(callback,23);
                key="setAir";
                break;
            case "二十四度":
                postAirTemp(callback,24);
                key="setAir";
                break;
            case "二十五度":
                postAirTemp(callback,25);
                key="setAir";
                break;
            case "二十六度":
                postAirTemp(callback,26);
                key="setAir";
                break;
            case "二十七度":
                postAirTemp(callback,27);
                key="setAir";
                break;
            case "二十八度":
                postAirTemp(callback,28);
                key="setAir";
                break;
            case "二十九度":
                postAirTemp(callback,29);
                key="setAir";
                break;
            case "三十度":
                postAirTemp(callback,30);
                key="setAir";
                break;
            case "三十一度":
                postAirTemp(callback,31);
                key="setAir";
                break;
            default:
                    // The key stays empty here, but the && short-circuits, so Hawk is not queried
                    // for unknown phrases.
                    is_create=false;
                break;
        }
        // A stored value under the device key is what turns a matched phrase into a true result.
        return is_create && Hawk.get(key) != null;
    }

    //延迟50毫秒设置空调温度
    private void postAirTemp(AIUICallback callback, int temp) {
        // With a callback that is not an AirCallback nothing is posted, yet process still returns
        // true when the air key is stored.
        if(callback instanceof AirCallback){
            // The lambda keeps references to callback and temp until it runs, so the call happens
            // after process has returned.
            mHandler.postDelayed(() -> ((AirCallback)callback).airTemperature(AirTemp.getAirTemp(temp)),50);
        }
    }

    /**
     * The parameter holds the play action word, not a speed; a word with no case does nothing.
     */
    private void processPlay(String speed, PlayCallback callback) {
        switch (speed) {
            case "播放":
                callback.play();
                break;
            case "上一首":
                callback.playPrevious();
                break;
            case "下一首":
                callback.playNext();
                break;
            case "暂停":
                callback.playPause();
                break;
        }
    }

    /**
     * Only the exact words 打开 and 关闭 act; anything else is ignored.
     */
    private void processShake(String speed, ShakeCallback callback) {
        if (speed.equals("打开")) {
            callback.shakeOn();
        } else if (speed.equals("关闭")) {
            callback.shakeOff();
        }
    }

    /**
     * name is the device key passed through to the callback, and speed is the action word chosen
     * by the caller.
     */
    private void processPower(String name, String speed, AIUICallback callback) {
        if (speed.equals("打开")) {
            callback.remoteOn(name);
            Log.d("AIUI","说话：");
        } else if (speed.equals("关闭")) {
            callback.remoteOff(name);
        }
    }

    private void processAirMode(String speed, AirCallback callback) {
        switch (speed) {
            // Though written first, default still runs only when no case matches, so every word
            // except 加热, 制冷, 送风 and 除湿 gives AUTO.
            default:
                callback.airMode(AirMode.AUTO);
                break;
            case "加热":
                callback.airMode(AirMode.HOT);
                break;
            case "制冷":
                callback.airMode(AirMode.COOL);
                break;
            case "送风":
                callback.airMode(AirMode.WIND);
                break;
            case "除湿":
                callback.airMode(AirMode.DRY);
                break;
        }
    }

    /**
     * Unlike the play, volume and menu helpers, an unmatched word here is not ignored but gives
     * automatic wind.
     */
    private void processWind(String speed, WindCallback callback){
        switch (speed){
            case "高速":
                callback.windHigh();
                break;
            case "中速":
                callback.windMiddle();
                break;
            case "低速":
                callback.windLow();
                break;
            default:
                callback.windAuto();
                break;
        }
    }

    /**
     * Callers pass only 加 or 减, chosen by testing the phrase for 加.
     */
    private void processVolume(String speed, VolumeCallback callback){
        switch (speed){
            case "加":
                callback.volumeUp();
                break;
            case "减":
                callback.volumeDown();
                break;
        }
    }

    /**
     * name is the stripped direction or action word, or 主菜单 for the bare menu phrase; a word with
     * no case does nothing.
     */
    private void processMenu(String name, MenuCallback callback) {
        switch (name) {
            case "主菜单":
                callback.menu();
                break;
            case "上":
                callback.menuUp();
                break;
            case "下":
                callback.menuDown();
                break;
            case "左":
                callback.menuLeft();
                break;
            case "右":
                callback.menuRight();
                break;
            case "确定":
                callback.menuConfirm();
                break;
            case "返回":
                callback.menuReturn();
                break;
            case "主页":
                callback.menuHome();
                break;
        }
    }

    /**
     * Callers pass only 节目加 or 节目减, chosen by the same 加 test.
     */
    private void processChannel(String name, ProgramCallback callback) {
        switch (name) {
            case "节目加":
                callback.programUp();
                break;
            case "节目减":
                callback.programDown();
                break;
        }
    }
}
