/*
 * Stores the user's remotes in Hawk and turns their infrared codes into byte packets for a BLE or
 * OTG link. List methods read the whole saved list under one key, change it and write it back;
 * button edits reach a remote's list fields by reflection and then re-save the remote.
 * getHeaderBody pairs raw IR values, picks two common pairs, packs runs of them into bit words and
 * builds an index header, which getMagicHeader and getMagicBody cut into packets of at most 20
 * bytes. The fields mMoreThanTwoBytes and mIrCodeOffset carry state between those steps, so builds
 * reset mIrCodeOffset first. The Observable builders sleep between packets and stop when disposed.
 */
package com.mitalor.okux.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lorbevik.ir.IROTG;
import com.hzy.tvmao.KKACManagerV2;
import com.seldeno.app.data.IrData;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.App;
import com.mitalor.okux.R;
import com.mitalor.okux.model.bean.CodeBean;
import com.mitalor.okux.model.bean.DiyMoreBean;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.enu.DiyListType;
import com.mitalor.okux.model.enu.DiyType;
import com.mitalor.okux.model.enu.Magic;
import com.mitalor.okux.model.enu.PacketType;
import com.mitalor.okux.model.protocol.IrBleProtocol;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.utils.KKIRData;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.view.irlearn.mode.DiyRemote;
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn;
import com.mitalor.okux.view.language.LanguageType;
import com.mitalor.okux.view.ownremote.model.OwnRemote;
import com.mitalor.okux.view.ownremote.service.LocalDBOwnRemote;
import com.mitalor.okux.view.remote.model.CustomButton;
import com.mitalor.okux.view.remote.model.MacroButton;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.UByte;

import yc.bluetooth.androidble.ELKBLEManager;

public class RemoteModel {
    private static final String TAG = "RemoteModel";
    private static final boolean DEBUG = false;
    /**
     * Hawk key of the last used remote; saveCurrentRemote, getLastUseRemote and deleteUseRemote
     * all read or write this one key.
     */
    private static final String SAVE_CURRENT_REMOTE = "kk_save_current_remote";
    /**
     * Prefix of per-remote name keys: setRemoteRemarks appends the remote id, so each remote gets
     * a key of its own.
     */
    private static final String SAVE_REMOTE_REName = "kk_save_remote_rename";
    /**
     * Header bytes carried by one header packet; with the magic byte and the group byte in front,
     * a full header packet is 20 bytes.
     */
    private static final int HEAD_PACKET_LEN = 18;
    /**
     * Body bytes carried by one data packet; with the magic byte in front, a full data packet is
     * 20 bytes. getHeadList and sendDiyManage also divide by it to count packets.
     */
    private static final int DATA_PACKET_LEN = 19;
    private static final int TIMEOUT = 20000;
    /**
     * volatile so that the unlocked first check in getInstance sees a fully built object once
     * another thread has published it.
     */
    private static volatile RemoteModel instance;
    /**
     * Set to true by sendData while a BLE packet list is being emitted, and back to false after
     * the last packet has gone out.
     */
    public boolean isSendingData;
    /**
     * Plain value held for callers through getUSBType and setUSBType; nothing else in this class
     * reads it.
     */
    private int USBType;

    /**
     * Hawk key under which the whole saved remote list is stored as one ArrayList.
     */
    private static String keyAllRemote = "kk_AllRemotes";

    private String currentRemoteClassName; // 现在匹配的遥控器
    /**
     * Overflow records from the latest twoByteIntArrayToFourByteIntArray call: for each raw value
     * above 0xFFFF, its index (2 bytes) and full value (4 bytes). getHeadList appends them to the
     * header and counts their bytes in its length field.
     */
    private List<Byte> mMoreThanTwoBytes;
    /**
     * Running body byte offset that getHeadList writes into each header and then advances by that
     * body's length. Each build sets it to 0 first, so offsets count from the start of the current
     * packet set.
     */
    private int mIrCodeOffset;

    private RemoteModel() {
        isSendingData = false;
        USBType = 0;
        App.getContext();
    }

    /**
     * Double-checked locking: the lock is only taken while instance is still null, and the second
     * check stops two threads that both saw null from building two objects. The monitor used is
     * RxBleHelper's class object, not this class's.
     */
    public static RemoteModel getInstance() {
        if (instance == null) {
            synchronized (RxBleHelper.class) {
                if (instance == null) {
                    instance = new RemoteModel();
                }
            }
        }

        return instance;
    }

    // ======== Save current remote =========start==========
    public void saveCurrentRemote(KKRemote remote) {
        // Replaces any earlier value under the same key, so only one current remote is kept.
        Hawk.put(SAVE_CURRENT_REMOTE, remote);
    }

    public void setCurrentRemoteClassName(String name) {
        currentRemoteClassName = name;
    }

    public int getUSBType() {
        return USBType;
    }

    public void setUSBType(int USBType) {
        this.USBType = USBType;
    }

    public String getCurrentRemoteClassName() {
        return currentRemoteClassName;
    }

    public KKRemote getLastUseRemote() {
        // Returns null when nothing has been saved yet or after deleteUseRemote.
        return Hawk.get(SAVE_CURRENT_REMOTE);
    }

    public void deleteUseRemote() {
        Hawk.delete(SAVE_CURRENT_REMOTE);
    }

    // ======== Save current remote =========end==========

    // ======= Remote Rename===== start =========
    public void setRemoteRemarks(String remoteId, String name) {
        // Each remote id gets its own key, e.g. id 12 is stored under the prefix followed by 12.
        // No method in this class reads these keys back.
        Hawk.put(SAVE_REMOTE_REName + remoteId, name);
    }

    /**
     * Picks the name from the first non-empty id field, in the order checked below, and falls back
     * to appliance plus brand for library remotes. Each id field is read with isEmpty, so none of
     * them may be null.
     */
    public String getRemoteName(KKRemote remote, Context context) {
        String remoteName;
        String currentLanguage = LanguageUtils.getLanguage();
        if (!remote.diyRemoteUUID.isEmpty()) {
            // 自学习遥控器
            DiyRemote diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(remote.diyRemoteUUID);
            // A missing learn record gives the fixed placeholder instead of a name.
            if (diyRemote == null) return " --- ";
            String brandName = diyRemote.getBrandName();
            String applianceName = diyRemote.getMachineType().getName();
            // The empty third argument still leaves a trailing space: appliance Fan and brand B
            // give "Fan-B ". The appliance name follows the app language; the brand name is used
            // as stored.
            return String.format("%s-%s %s",
                    LanguageType.Chinese.equals(currentLanguage)
                            ? diyRemote.getMachineType().getName()
                            : diyRemote.getMachineType().getNameEn(), brandName, "");

        } else if (!remote.ownRemoteUUID.isEmpty()) {
            // 自编码遥控器
            OwnRemote ownRemote = LocalDBOwnRemote.getInstance().getOwnRemoteById(remote.ownRemoteUUID);
            if (ownRemote == null) return " --- ";

            String brandName;
            String applianceName;
            brandName = ownRemote.getOwnBrand().getName();
            applianceName = ownRemote.getOwnMachineType().getName();
            // The language check overrides the names read just above: Chinese uses getName, every
            // other language uses getNameEn.
            if (LanguageType.Chinese.equals(currentLanguage)) {
                brandName = ownRemote.getOwnBrand().getName();
                applianceName = ownRemote.getOwnMachineType().getName();
            } else {
                brandName = ownRemote.getOwnBrand().getNameEn();
                applianceName = ownRemote.getOwnMachineType().getNameEn();
            }

            return String.format("%s-%s %s",
                    applianceName, brandName, "");

        }
        else if (!remote.USBRemoteID.isEmpty()) {
            // USB, mouse and keyboard remotes show their id string itself as the name.
            return remote.USBRemoteID;
        }
        else if (!remote.MouseRemoteID.isEmpty()) {
            return remote.MouseRemoteID;
        }
        else if (!remote.KeyBoardRemoteID.isEmpty()) {
            return remote.KeyBoardRemoteID;
        }
        else if (!remote.SwitchBotRemoteID.isEmpty()) {
            return "小酷开关超人";
        }
        else {
            // Library remote: brand from getBrandName and appliance name from FormatModel for the
            // device type.
            String brandName = getBrandName(remote);

            String machine = FormatModel.getApplianceName(remote.getDeviceType(), context);
            String search = "";
            return String.format("%s-%s %s", machine, brandName, search);
        }
    }


    /**
     * Chinese uses the brand's cname and every other language its ename; if that is null or empty,
     * pinyin is used instead.
     */
    public String getBrandName(KKRemote remote) {
        String brandName;
        String currentLanguage = LanguageUtils.getLanguage();
        if (LanguageType.Chinese.equals(currentLanguage)) {
            brandName = remote.getBrand().cname;
        } else {
            brandName = remote.getBrand().ename;
        }
        if (TextUtils.isEmpty(brandName)) {
            brandName = remote.getBrand().pinyin;
        }
        return brandName;
    }

    // ======================
    // ===== Set All Remotes ===== start ====
    public ArrayList<KKRemote> getAllRemotes() {
        // The default is a new empty list when the key is absent, so callers never get null and
        // may add to the result before saving it back.
        ArrayList<KKRemote> allRemotes = Hawk.get(keyAllRemote, new ArrayList<KKRemote>());
        Log.e(TAG, "-------注意事项-1-----" + allRemotes);
        Log.e(TAG, "-------注意事项-2-----" + allRemotes.size());
        return allRemotes;
    }

    public void delteAllRemotes() {
        // After this, getAllRemotes returns a fresh empty list until something is saved again.
        Hawk.delete(keyAllRemote);
    }

    public void setAllRemotes(ArrayList<KKRemote> allRemotes) {
        // Overwrites the stored list with the given one; every list change in this class is a
        // read, an edit and this write.
        Hawk.put(keyAllRemote, allRemotes);
    }
    // ===== Set All Remotes ===== end ====
    // ======================

    public Boolean addRemote(KKRemote newRemote) {
        // Appends without calling isExist, so the same remote can be stored twice; the result is
        // always true.
        ArrayList<KKRemote> remotes = getAllRemotes();
        remotes.add(newRemote);
        setAllRemotes(remotes);
        return true;
    }

    /**
     * 判断是否已经存在该rid遥控
     */
    public Boolean isExist(int rid) {
        // Returns true at the first remote whose library data has the given rid; remotes without
        // library data are passed over.
        ArrayList<KKRemote> remotes = getAllRemotes();
        for (KKRemote remote : remotes) {
            if (remote.getRemoteData() != null)
                if (remote.getRemoteData().rid == rid) {
                    return true;
                }
        }

        return false;
    }

    /**
     * Removes at most one entry: the first remote with no own, diy or USB id whose rid matches
     * oldRemote's. oldRemote must carry remote data, since its rid is read for each candidate.
     * Returns how many remotes remain.
     */
    public int deleteRemote(KKRemote oldRemote) {
        int count = 0;
        ArrayList<KKRemote> remotes = getAllRemotes();
        for (int i = 0; i < remotes.size(); i++) {
            if (remotes.get(i).ownRemoteUUID.isEmpty() && remotes.get(i).diyRemoteUUID.isEmpty() && remotes.get(i).USBRemoteID.isEmpty() && remotes.get(i).getRemoteData() != null && remotes.get(i).getRemoteData().rid == oldRemote.getRemoteData().rid) {
                remotes.remove(i);
                break;
            }
        }

        // An empty list is deleted rather than stored, so the key becomes absent and getAllRemotes
        // returns its fresh default.
        if (remotes.size() > 0) {
            count = remotes.size();
            setAllRemotes(remotes);
        } else {
            Hawk.delete(keyAllRemote);
        }

        return count;
    }

    /**
     * Removes the remote at position i and also deletes its backing learn or own-coded record. An
     * index at or past the end removes nothing but still re-saves; a negative index passes the
     * bound check and makes remove throw.
     */
    public int deleteRemote(int i) {
        int count = 0;
        ArrayList<KKRemote> remotes = getAllRemotes();
        if (i < remotes.size()) {
            KKRemote oldRemote = remotes.remove(i);
            if (!oldRemote.diyRemoteUUID.isEmpty()) {
                // 自学习遥控器，删除
                LocalDBIrLearn.getInstance().deleteDiyRemoteById(oldRemote.diyRemoteUUID);
            } else if (!oldRemote.ownRemoteUUID.isEmpty()){
                // 自编码遥控器，删除
                LocalDBOwnRemote.getInstance().deleteOwnRemoteById(oldRemote.ownRemoteUUID);
            }
        }

        if (remotes.size() > 0) {
            count = remotes.size();
            setAllRemotes(remotes);
        } else {
            Hawk.delete(keyAllRemote);
        }

        return count;
    }
    // ======= Remote Rename===== end =========

    public boolean isConnected() {
        // True if the BLE link reports connected or the OTG model has an attached or inner device.
        return ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice;
    }

    public boolean isConnected(boolean isYOSMBT) {
        // The argument does not change the result; this overload asks OtgHelper instead of
        // OtgModel, together with the BLE link.
        return OtgHelper.getInstance().isConnected() || ELKBLEManager.getInstance().isCurConnState();
    }

    /**
     * Chooses the stream: the AC path for device type 5 with remote data type 2, the TV path for
     * device type 2, otherwise a stream that fails at once with a localized message. A null remote
     * throws here, before any stream exists.
     */
    public Observable<CodeBean> getKeysCode(KKRemote remote) {
        if (remote == null) {
            throw new NullPointerException();
        }
        int deviceType = remote.getDeviceType();

        return ((deviceType == 5) && remote.getRemoteData().type == 2) ?
                RemoteModel.getInstance().getAirKeysCode(remote) :
                (deviceType == 2) ?
                        getInstance().getTvKeysCode(remote) :
                        Observable.error(new Throwable(App.getContext().getString(R.string.not_support_download)));
    }

    /**
     * Builds every AC state pattern first, then streams a CodeBean with the packet count, the
     * format command, all header packets and all body packets, numbered in send order. Each
     * pattern's header packets carry its groupId, while all bodies go into one shared list that is
     * split only once at the end.
     */
    public Observable<CodeBean> getAirKeysCode(KKRemote remote) {
        return Observable.<CodeBean>create(emitter -> {
            // The type check runs inside the stream, so a mismatch ends it with an error rather
            // than throwing to the caller.
            if (remote == null || remote.getDeviceType() != 5) {
                dispatchError(emitter, "The remote control type does not match");
                return;
            }

            // Reset so that each pattern's header records where its body starts inside allBody:
            // the first at 0, the next at the first body's length, and so on.
            mIrCodeOffset = 0;

            List<byte[]> allMagicHeader = new ArrayList<>(512); //头部还是数据
            List<Byte> allBody = new ArrayList<>(1024); // 指令内容

            // create a kk remote instance
            KKACManagerV2 acManager = new KKACManagerV2();
            // The manager starts from the remote's rid, exts and keys and an empty state string,
            // then gets fixed start values: power state 0, mode 0 and 24 degrees.
            acManager.initIRData(remote.getRemoteData().rid, remote.getRemoteData().exts, remote.getRemoteData().keys);
            acManager.setACStateV2FromString("");
            acManager.changePowerState(0);  // To set default params
            acManager.changeACTargetModel(0);
            acManager.setTargetTemp(24);

            // The state captured here is restored at the end, after all the changes made while
            // collecting patterns.
            String storeState = acManager.getACStateV2InString();
            Log.e(TAG,"1-->空调PowerOFF:"+acManager.getPowerState());
            // Toggles the power state once if it reads 0, so the next pattern taken belongs to the
            // toggled state.
            if (acManager.getPowerState() == 0) {
                acManager.changePowerState();
            }

            int[] powerOnArray = acManager.getACIRPatternIntArray();  /* Pass the pluss */
            Log.e(TAG,"1-->空调设置PowerOFF结果:"+acManager.getPowerState());
            Log.e(TAG,"2-->空调设置Power pluss:"+ArrayUtils.intArrayToString(powerOnArray));
            // Always false in this build, so every getHeaderBody call here writes multi-byte
            // fields least significant byte first.
            boolean twoByteMode = false;
            HashMap<Integer, List<Byte>> retPowerOn = getHeaderBody(powerOnArray, twoByteMode);

            // Group 0 is the pattern after the toggle above; group 1 below is the pattern after
            // changePowerState(0).
            allMagicHeader.addAll(getMagicHeader(retPowerOn.get(0), PacketType.AIR_COND_WHOLE, 0)); // 将头部数据加入allMagicHeader
            allBody.addAll(retPowerOn.get(1));

            // Only logged, not packed
            if (acManager.getPowerState() == 1)
            {
                acManager.changePowerState();
                int[] powerOnArray2 = acManager.getACIRPatternIntArray();  /* Pass the pluss */
                Log.e(TAG,"1-->空调设置PowerON结果:"+acManager.getPowerState());
                Log.e(TAG,"1-->空调设置Power pluss:"+ArrayUtils.intArrayToString(powerOnArray2));
            }

            acManager.changePowerState(0);
            int[] powerOffArray = acManager.getACIRPatternIntArray();  /* Pass the pluss */
            Log.e(TAG,"2-->空调设置PowerON结果:"+acManager.getPowerState());
            Log.e(TAG,"2-->空调设置Power pluss:"+ArrayUtils.intArrayToString(powerOffArray));
            HashMap<Integer, List<Byte>> retPowerOff = getHeaderBody(powerOffArray, twoByteMode);

            allMagicHeader.addAll(getMagicHeader(retPowerOff.get(0), PacketType.AIR_COND_WHOLE, 1)); // 将头部数据加入allMagicHeader
            allBody.addAll(retPowerOff.get(1));

            // Each mode the manager accepts adds one pattern and takes the next groupId; a refused
            // mode is skipped and uses no id. The last accepted mode stays set for the wind pass
            // below.
            int modesCycle[] = {2, 3, 4, 1, 0};
            boolean bRetChangeMode = false;
            // groupId counts accepted patterns: at most 2 + 5 + 25 + 160 = 192 ids, so the
            // one-byte group field in getMagicHeader never needs more than 8 bits.
            int groupId = 2; // order of packets
            int modeBuf;
            for (int i=0; i < modesCycle.length; i++)
            {
                modeBuf = modesCycle[i];
                bRetChangeMode = acManager.changeACTargetModel(modeBuf);
                Log.e(TAG, "改变模式[" + modeBuf +"]结果:" + bRetChangeMode);
                if (bRetChangeMode == true)
                {
                    int[] modeChangeArray = acManager.getACIRPatternIntArray();
                    HashMap<Integer, List<Byte>> retModeChange= getHeaderBody(modeChangeArray, twoByteMode);
                    allMagicHeader.addAll(getMagicHeader(retModeChange.get(0), PacketType.AIR_COND_WHOLE, groupId)); // 将头部数据加入allMagicHeader

                    allBody.addAll(retModeChange.get(1));
                    groupId++;
                    // Waits half a second after each accepted mode before trying the next.
                    Thread.sleep(500);
                }
            }

            // Speed 3 is listed twice; every call that returns true adds another pattern with the
            // next groupId.
            int windCycle[] = {1, 2, 3, 3, 0};
            int windBuf;
            boolean bRetChangeWind = false;


            for (int i=0; i < modesCycle.length; i++)
            {
                modeBuf = modesCycle[i];
                for (int j=0; j < windCycle.length; j++) {
                    windBuf = windCycle[j];
                    // Only a speed change that returns true produces a pattern.
                    bRetChangeWind = acManager.setTargetWindSpeed(windBuf);
                    Log.e(TAG, "改变风速[" + windBuf +"]结果:" + bRetChangeWind);
                    if (bRetChangeWind == true) {

                        int[] windSpeedArray = acManager.getACIRPatternIntArray();
                        HashMap<Integer, List<Byte>> retWindSpeed = getHeaderBody(windSpeedArray, twoByteMode);
                        allMagicHeader.addAll(getMagicHeader(retWindSpeed.get(0), PacketType.AIR_COND_WHOLE, groupId));
                        allBody.addAll(retWindSpeed.get(1));
                        groupId++;

                    }
                }
            }

            // 所有温度
            int[] modesTempCycle = new int[16];
            // Temperatures 16 to 31 are filled in and then the last slot is set to 30, so the list
            // runs 16 to 30 with 30 twice; slot 15 holds 16 + 15 = 31 before being overwritten.
            int modesTempCount = 16;
            for (int i = 0; i < modesTempCount; i++) {
                modesTempCycle[i] = 16 + i;
            }
            modesTempCycle[15] = 30; // >=30


            /* 改变风速并上传。1个温度 5个风速 */
            int singleWindCycle[] = {1, 2, 3, 3, 0};
            int windSpdBuf;
            boolean bRetSpdChange;


            /* 改变温度。只有两个模式，所以只用改变这两个模式的温度 */
            int[] keyPressModes = {1, 0};
            // For modes 1 and 0, every listed temperature is combined with every wind speed, which
            // is at most 2 * 16 * 5 = 160 patterns.
            for (int m = 0; m < keyPressModes.length; m++) {
                int modeTPatternBuf = keyPressModes[m];
                boolean bRetChangeModeTPattern = acManager.changeACTargetModel(modeTPatternBuf);

                for (int i=0; i < modesTempCount; i++)
                {
                    modeBuf = modesTempCycle[i]; // 1个温度 5个风速一起上传
                    // setTargetTemp's result is not checked; a pattern is taken only when the
                    // speed change that follows returns true.
                    acManager.setTargetTemp(modeBuf);

                    // if success then get mixed pluss code
                    // do by wind speed
                    for (int k = 0; k < singleWindCycle.length; k++) {
                        windSpdBuf = singleWindCycle[k];
                        bRetSpdChange = acManager.setTargetWindSpeed(windSpdBuf);
                        if (bRetSpdChange == true) {
                            int[] singleWindArray = acManager.getACIRPatternIntArray();
                            HashMap<Integer, List<Byte>> singleWindRet = getHeaderBody(singleWindArray, twoByteMode);
                            allMagicHeader.addAll(getMagicHeader(singleWindRet.get(0), PacketType.AIR_COND_WHOLE, groupId));
                            allBody.addAll(singleWindRet.get(1));
                            groupId++;
                        }
                    }
                }

            }

            acManager.setACStateV2FromString(storeState);

            // All bodies are split together, so body packets run on across pattern boundaries;
            // only the headers say where each pattern begins.
            List<byte[]> allMagicBody = getMagicBody(allBody, PacketType.AIR_COND_WHOLE);
            // First emission is the packet count alone, format command excluded: 30 header and 200
            // body packets give 230.
            int size = allMagicHeader.size() + allMagicBody.size();
            emitter.onNext(new CodeBean(size));

            // Number of 4096-byte blocks in the body, rounded up: 10000 bytes give 2 with a
            // remainder, so 3. The byte cast below keeps only the low 8 bits.
            int packetMax = allBody.size() / 4096;
            if (allBody.size() % 4096 > 0) {
                packetMax += 1;
            }
            byte[] airFormat = {Magic.AIR_FORMAT.getValue(), (byte) packetMax};
            if (emitter.isDisposed()) {
                return;
            }
            // The format command goes out first with index 0, then a 700 ms pause before the
            // header packets.
            emitter.onNext(new CodeBean(airFormat, 0));
            Log.d(TAG, "发送数据airFormat: " + bytesToHex(airFormat));
            Log.e("RemoteMode", "发送格式命令");
            Thread.sleep(700);

            // Hex dumps for the debug log only; they do not change what is sent.
            String allMagicBodyStr = "";
            String allMagicHeaderStr = "";
            String allBodyStr = "";

            for (int t = 0; t < allMagicHeader.size(); t++) {
                allMagicHeaderStr += bytesToHex(allMagicHeader.get(t));
            }
            for (int t = 0; t < allMagicBody.size(); t++) {
                allMagicBodyStr += bytesToHex(allMagicBody.get(t)) + "||";
            }
            for (int t = 0; t < allBody.size(); t++) {
                allBodyStr += byteToHex(allBody.get(t)) + ",";
            }

            Log.d(TAG, "allMagicHeader============:" + allMagicHeaderStr + "/n===============");
            Log.d(TAG, "allMagicBody============:" + allMagicBodyStr + "/n===============");
            Log.d(TAG, "allBody============:" + allBodyStr + "/n===============");

            int i = 0;
            for (byte[] datum : allMagicHeader) {
                if (emitter.isDisposed()) {
                    return;
                }
                // In a group's first header packet, bytes 2-3 hold that pattern's own body packet
                // count and bytes 6-7 its body length. Packets with this magic get both replaced
                // with the totals for the whole build, low byte first, matching how getHeadList
                // wrote them. Totals above 65535 keep only their low 16 bits.
                if (datum[0] == Magic.AIR_COND_WHOLE_HEADER.getValue()) {
                    datum[2] = (byte) allMagicBody.size();
                    datum[3] = (byte) (allMagicBody.size() >> 8);
                    datum[6] = (byte) allBody.size();
                    datum[7] = (byte) (allBody.size() >> 8);
                }
                Log.d(TAG, "发送数据allMagicHeader datum: " + bytesToHex(datum));
                emitter.onNext(new CodeBean(datum, i));
                // 50 ms between packets; the disposal check at the top of the loop ends the stream
                // between packets.
                Thread.sleep(50);
                i++;
            }

            for (byte[] datum : allMagicBody) {
                if (emitter.isDisposed()) {
                    return;
                }
                Log.d(TAG, "发送数据 allMagicBody datum: " + bytesToHex(datum));
                emitter.onNext(new CodeBean(datum, i));
                Thread.sleep(50);
                i++;
            }

            emitter.onComplete();
            Log.e("RemoteMode", "发送数据包--结束");

        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same pipeline as getAirKeysCode for one raw IR array sent as group 0: count, format command,
     * header packets, body packets. irCodes holds raw values in pairs; an odd final value is
     * dropped by the pairing step.
     */
    public Observable<CodeBean> getKeyCode(int[] irCodes) {
        return Observable.<CodeBean>create(emitter -> {
            mIrCodeOffset = 0;

            List<byte[]> allMagicHeader = new ArrayList<>(512);
            List<Byte> allBody = new ArrayList<>(1024);

            int packets = 0;
            HashMap<Integer, List<Byte>> ret = getHeaderBody(irCodes, false);


            // packets++ passes 0 here and the variable is not read again.
            allMagicHeader.addAll(getMagicHeader(ret.get(0), PacketType.AIR_COND_WHOLE, packets++));
            allBody.addAll(ret.get(1));

            List<byte[]> allMagicBody = getMagicBody(allBody, PacketType.AIR_COND_WHOLE);
            int size = allMagicHeader.size() + allMagicBody.size();
            emitter.onNext(new CodeBean(size));

            int packetMax = allBody.size() / 4096;
            if (allBody.size() % 4096 > 0) {
                packetMax += 1;
            }
            byte[] airFormat = {Magic.AIR_FORMAT.getValue(), (byte) packetMax};
            if (emitter.isDisposed()) {
                return;
            }
            emitter.onNext(new CodeBean(airFormat, 0));
            Log.d(TAG, "发送数据airFormat: " + bytesToHex(airFormat));
            Log.e("RemoteMode", "发送格式命令");
            Thread.sleep(700);

            String allMagicBodyStr = "";
            String allMagicHeaderStr = "";
            String allBodyStr = "";

            for (int j = 0; j < allMagicHeader.size(); j++) {
                allMagicHeaderStr += bytesToHex(allMagicHeader.get(j));
            }
            for (int j = 0; j < allMagicBody.size(); j++) {
                allMagicBodyStr += bytesToHex(allMagicBody.get(j)) + "||";
            }
            for (int j = 0; j < allBody.size(); j++) {
                allBodyStr += byteToHex(allBody.get(j)) + ",";
            }

            Log.d(TAG, "allMagicHeader============:" + allMagicHeaderStr + "/n===============");
            Log.d(TAG, "allMagicBody============:" + allMagicBodyStr + "/n===============");
            Log.d(TAG, "allBody============:" + allBodyStr + "/n===============");

            int i = 0;
            for (byte[] datum : allMagicHeader) {
                if (emitter.isDisposed()) {
                    return;
                }
                if (datum[0] == Magic.AIR_COND_WHOLE_HEADER.getValue()) {
                    datum[2] = (byte) allMagicBody.size();
                    datum[3] = (byte) (allMagicBody.size() >> 8);
                    datum[6] = (byte) allBody.size();
                    datum[7] = (byte) (allBody.size() >> 8);
                }
                Log.d(TAG, "发送数据allMagicHeader datum: " + bytesToHex(datum));
                emitter.onNext(new CodeBean(datum, i));
                Thread.sleep(50);
                i++;
            }

            for (byte[] datum : allMagicBody) {
                if (emitter.isDisposed()) {
                    return;
                }
                Log.d(TAG, "发送数据 allMagicBody datum: " + bytesToHex(datum));
                emitter.onNext(new CodeBean(datum, i));
                Thread.sleep(50);
                i++;
            }

            emitter.onComplete();
            Log.e("RemoteMode", "发送数据包--结束");

        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Two lowercase hex digits per byte, space-separated: {0x0A, (byte) 0xFF} gives "0a ff", and
     * an empty array gives an empty string.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            int i = b & 0xFF;
            String hex = Integer.toHexString(i);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
            sb.append(" ");
        }
        return sb.toString().trim();
    }

    private static String byteToHex(byte b) {
        // Masking with 0xFF keeps negative bytes positive, so (byte) 0xF0 prints as f0 instead of
        // a sign-extended value.
        int i = b & 0xFF;
        String hex = Integer.toHexString(i);
        if (hex.length() == 1) {
            hex = '0' + hex;
        }
        return hex;
    }

    /**
     * Sends the IR codes of the key ids in powerKeys, in list order. Unlike the AC path, no format
     * command is sent and the pause between packets is 70 ms.
     */
    public Observable<CodeBean> getTvKeysCode(KKRemote remote) {
        return Observable.<CodeBean>create(emitter -> {
            if (remote == null || remote.getDeviceType() != 2) {
                dispatchError(emitter, "The remote control type does not match");
                return;
            }

            int[] powerKeys = new int[]{1, 43, 44, 50, 51, 106, 46, 47, 48, 49, 42, 45, 121, 136};
            if (remote.getDeviceType() == 1) {
                powerKeys = new int[]{1, 43, 44, 50, 51, 106, 46, 47, 48, 49, 42, 45, 121, 136, 116};
            }

            mIrCodeOffset = 0;

            List<byte[]> allMagicHeader = new ArrayList<>(512);
            List<Byte> allBody = new ArrayList<>(1024);

            int packets = 0;
            // packets is the key's position in powerKeys and grows even when the remote lacks that
            // key, so a group byte always names the same slot: fid 43 is always group 1. A fid
            // present twice in the key list adds two patterns with one group.
            for (int key : powerKeys) {
                for (IrData.IrKey irKey : remote.getRemoteData().keys) {
                    if (irKey.fid == key) {
                        // Each matching key's IR is rebuilt from the remote's rid and that key,
                        // then compressed on its own.
                        HashMap<Integer, List<Byte>> ret = getHeaderBody(ArrayUtils.integerToInt(KKIRData.getInt32IR(remote.getRemoteData().rid, irKey)), false);

                        allMagicHeader.addAll(getMagicHeader(ret.get(0), PacketType.TV_WHOLE, packets));
                        allBody.addAll(ret.get(1));
                    }
                }
                packets++;
            }

            List<byte[]> allMagicBody = getMagicBody(allBody, PacketType.TV_WHOLE);
            int size = allMagicHeader.size() + allMagicBody.size();
            emitter.onNext(new CodeBean(size));

            int i = 0;
            for (byte[] datum : allMagicHeader) {
                if (emitter.isDisposed()) {
                    return;
                }
                // Same patch as on the AC path, keyed on the TV header magic: totals replace the
                // per-pattern body packet count and body length.
                if (datum[0] == Magic.TV_WHOLE_HEADER.getValue()) {
                    datum[2] = (byte) allMagicBody.size();
                    datum[3] = (byte) (allMagicBody.size() >> 8);
                    datum[6] = (byte) allBody.size();
                    datum[7] = (byte) (allBody.size() >> 8);
                }
                emitter.onNext(new CodeBean(datum, i++));
                Thread.sleep(70);
            }

            for (byte[] datum : allMagicBody) {
                if (emitter.isDisposed()) {
                    return;
                }
                emitter.onNext(new CodeBean(datum, i++));
                Thread.sleep(70);
            }

            emitter.onComplete();

        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the same stream as getTvKeysCode(remote).
     */
    public Observable<CodeBean> getTvKeysCode(KKRemote remote, int deviceIndex) {
        return Observable.<CodeBean>create(emitter -> {
            if (remote == null || remote.getDeviceType() != 2) {
                dispatchError(emitter, "The remote control type does not match");
                return;
            }

            int[] powerKeys = new int[]{1, 43, 44, 50, 51, 106, 46, 47, 48, 49, 42, 45, 121, 136};
            if (remote.getDeviceType() == 1) {
                powerKeys = new int[]{1, 43, 44, 50, 51, 106, 46, 47, 48, 49, 42, 45, 121, 136, 116};
            }

            mIrCodeOffset = 0;

            List<byte[]> allMagicHeader = new ArrayList<>(512);
            List<Byte> allBody = new ArrayList<>(1024);

            int packets = 0;
            for (int key : powerKeys) {
                for (IrData.IrKey irKey : remote.getRemoteData().keys) {
                    if (irKey.fid == key) {
                        HashMap<Integer, List<Byte>> ret = getHeaderBody(ArrayUtils.integerToInt(KKIRData.getInt32IR(remote.getRemoteData().rid, irKey)), false);

                        allMagicHeader.addAll(getMagicHeader(ret.get(0), PacketType.TV_WHOLE, packets));
                        allBody.addAll(ret.get(1));
                    }
                }
                packets++;
            }

            List<byte[]> allMagicBody = getMagicBody(allBody, PacketType.TV_WHOLE);
            int size = allMagicHeader.size() + allMagicBody.size();
            emitter.onNext(new CodeBean(size));

            int i = 0;
            for (byte[] datum : allMagicHeader) {
                if (emitter.isDisposed()) {
                    return;
                }
                if (datum[0] == Magic.TV_WHOLE_HEADER.getValue()) {
                    datum[2] = (byte) allMagicBody.size();
                    datum[3] = (byte) (allMagicBody.size() >> 8);
                    datum[6] = (byte) allBody.size();
                    datum[7] = (byte) (allBody.size() >> 8);
                }
                emitter.onNext(new CodeBean(datum, i++));
                Thread.sleep(70);
            }

            for (byte[] datum : allMagicBody) {
                if (emitter.isDisposed()) {
                    return;
                }
                emitter.onNext(new CodeBean(datum, i++));
                Thread.sleep(70);
            }

            emitter.onComplete();

        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Packs one IR array with getCompressData and emits its packets 50 ms apart, each tagged with
     * index groupId + 1, stopping once the emitter is disposed.
     */
    private void compressAllData(ObservableEmitter<CodeBean> emitter, int[] irData, PacketType packetType, int groupId) throws InterruptedException {
        List<byte[]> bytes = getCompressData(irData, false, packetType, groupId);
        for (byte[] datum : bytes) {
            if (emitter.isDisposed()) {
                return;
            }
            emitter.onNext(new CodeBean(datum, groupId + 1));
            Thread.sleep(50);
        }
    }


    private void XXXLog(List<byte[]> bytes, boolean isHex) {
        StringBuilder head = new StringBuilder();
        int i = 0;
        for (byte[] array : bytes) {
            String end = isHex ? " , header data.count=[" : " , body data.count=[";
            head.append("i=" + i).append(end);
            for (byte head2 : array) {
                if (isHex) {
                    head.append(" ").append(String.format("0x%02x", head2));
                } else {
                    for (int j = 0; j < array.length; j++) {
                    }
                }
            }
            i++;
        }
    }


    /**
     * Logs the key index, the number of raw values and each value, comma-separated, under the
     * TAGZZ tag.
     */
    private void XXXLog(int keyCode, int[] dataCountG) {
        StringBuilder dataCountList = new StringBuilder("按键下标:[" + keyCode + "] -原码" + dataCountG.length + ":[");
        for (int j : dataCountG) {
            dataCountList.append(j).append(",");
        }
        dataCountList.append("]");
        Log.e("TAGZZ", dataCountList.toString());
    }

    private void XXXLog(int head, List<Byte> bodyHeads) {
        StringBuilder head2 = new StringBuilder("Head begin " + head + " [");
        for (byte head3 : bodyHeads) {
        }
    }

    /**
     * 单键单次发送
     */
    public Observable<byte[]> getSingleKeyCode(Integer[] data) {
        // Runs on the io scheduler and completes as soon as sendData returns, which on an OTG link
        // happens without any packet being emitted.
        return Observable.<byte[]>create(emitter -> {
            Log.e(TAG, "getSingleKeyCode开始了" + Thread.currentThread());
            sendData(data, emitter);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Chooses the link: OTG first, otherwise BLE with a packet format picked by the device name.
     * With neither link, or a BLE name matching neither prefix, bytes stays null and nothing is
     * emitted.
     */
    private void sendData(Integer[] data, ObservableEmitter<byte[]> emitter) throws InterruptedException {
        List<byte[]> bytes = null;

        // Computed before the link is known; only the second BLE format uses it.
        ArrayList<UByte> zipDataForBLE = IROTG.Companion.getInstance().getZipDataForBLE(data);

        if (OtgHelper.getInstance().isConnected()) {
            // sendDataByOtg
            OtgHelper.getInstance().sendData(data);
        }
        else if (ELKBLEManager.getInstance().isCurConnState()) {

            // The connected name is compared in upper case, so the case of the prefix on the
            // device does not matter.
            String bleName = RxBleHelper.getInstance().getConnectedBLEName();


            if (bleName.toUpperCase().startsWith("SMARTREMOTE" ))
            {
                // Single-key packets come from the same compressor as the bulk builds, with 0xff
                // in the group byte.
                bytes = getCompressData(ArrayUtils.integerToInt(data), false, PacketType.IR_SINGLE, 0xff);
            }
            else if (bleName.toUpperCase().startsWith("OCSTAR" ))
            {
                // The other device family gets packets built by IrBleProtocol from the zipped
                // data.
                bytes = new IrBleProtocol(zipDataForBLE).compressData();
            }
        }

        // Unknown BLE device names produce no packets
        if ( bytes != null) {
            isSendingData = true;
            Log.e(TAG, "sendData开始了" + Thread.currentThread());
            for (byte[] t : bytes) {
                if (emitter.isDisposed()) {
                    return;
                }
                emitter.onNext(t);
                // 10 ms between packets, shorter than the pauses used by the bulk builds.
                Thread.sleep(10);
            }
            isSendingData = false;
            Log.e(TAG, "sendData结束了");
        }
    }


    /**
     * Errors go out only while the stream is still subscribed; RxJava hands an error from a
     * disposed create emitter to its global error handler instead.
     */
    private void dispatchError(ObservableEmitter<?> emitter, String errorText) {
        if (!emitter.isDisposed()) {
            emitter.onError(new Throwable(errorText));
        }
    }

    /**
     * 压缩数据包
     */
    public List<byte[]> getCompressData(int[] irData, boolean isLittleEndian, PacketType type, int irCode) {
        // Reset so a single code's header reports its body at offset 0.
        mIrCodeOffset = 0;
        List<byte[]> allData = new ArrayList<>();
        HashMap<Integer, List<Byte>> ret = getHeaderBody(irData, isLittleEndian);
        // Header packets come first in the returned list, then body packets.
        List<byte[]> magicHeader = getMagicHeader(ret.get(0), type, irCode);

        allData.addAll(magicHeader);

        List<byte[]> magicBody = getMagicBody(ret.get(1), type);
        allData.addAll(magicBody);


        return allData;
    }

    /**
     * Splits header bytes into 18-byte chunks; each packet is a magic byte, irCode as one byte,
     * then the chunk. Only the first packet uses the header magic, later ones the addition magic.
     * 40 bytes give chunks of 18, 18 and 4, so packets of 20, 20 and 6 bytes; an empty list gives
     * no packets.
     */
    public List<byte[]> getMagicHeader(List<Byte> headerList, PacketType type, int irCode) {
        List<byte[]> allData = new ArrayList<>();
        int length = headerList.size();
        int time;
        for (int i = 0; i < length; i += time) {
            // The last chunk takes only the bytes that are left.
            if (i + HEAD_PACKET_LEN > length) {
                time = length - i;
            } else {
                time = HEAD_PACKET_LEN;
            }
            byte[] newMagic = new byte[time + 2];
            if (i == 0) {
                newMagic[0] = FormatModel.getHeaderMagic(type);
            } else {
                newMagic[0] = FormatModel.getHeaderAdditionMagic(type);
            }

            newMagic[1] = (byte) irCode;

            for (int j = 0; j < time; j++) {
                newMagic[j + 2] = headerList.get(i + j);
            }
            allData.add(newMagic);
        }
        return allData;
    }


    /**
     * Same split for body bytes with 19-byte chunks and one data magic byte in front: 45 bytes
     * give packets of 20, 20 and 8 bytes. Every body packet uses the same magic.
     */
    public List<byte[]> getMagicBody(List<Byte> bodyList, PacketType type) {
        List<byte[]> allData = new ArrayList<>();

        int bodyLength = bodyList.size();
        int len2;
        for (int x = 0; x < bodyLength; x += len2) {
            if (x + DATA_PACKET_LEN > bodyLength) {
                len2 = bodyLength - x;
            } else {
                len2 = DATA_PACKET_LEN;
            }


            byte[] bodyAddHead = new byte[len2 + 1];
            bodyAddHead[0] = FormatModel.getDataMagic(type);

            for (int y = 0; y < len2; y++) {
                bodyAddHead[y + 1] = bodyList.get(y + x);
            }
            allData.add(bodyAddHead);
        }

        return allData;
    }

    /**
     * Returns key 0 for header bytes and key 1 for body bytes. The steps must run in this order:
     * the pairing call refills mMoreThanTwoBytes, which getHeadList then reads, and getHeadList
     * also advances mIrCodeOffset.
     */
    public HashMap<Integer, List<Byte>> getHeaderBody(int[] irCode, boolean isLittleEndian) {
        int[] dataConvert = twoByteIntArrayToFourByteIntArray(irCode, isLittleEndian);

        HashMap<Integer, Integer> info = collectRepeatTimes(dataConvert);
        // The two chosen pairs come back packed in one long, the one with the larger sum of its
        // halves in the top 32 bits. With fewer than two distinct pairs the result is 0, so one
        // and two are both 0.
        long twoMaxBean = findTwoMaxRepeatData(info);

        int one = (int) ((twoMaxBean >> 32) & 0xffffffffL);
        int two = (int) (twoMaxBean & 0xffffffffL);

        // bodyType dataIndex
        HashMap<Integer, List<Byte>> ret = compressData(dataConvert, one, two, isLittleEndian);
        List<Byte> bodyData = ret.get(1); //data [索引-数据]
        // ir is the body length in bytes, not a count of IR values.
        int ir = bodyData.size();// dataLengths == 指令长度
        List<Byte> headList = ret.get(0); // 索引 idx [索引那一部分数据]
        headList = getHeadList(ir, one, two, headList, isLittleEndian);
        HashMap<Integer, List<Byte>> data = new HashMap<>();
        data.put(0, headList);
        data.put(1, bodyData);

        return data;
    }

    /**
     * Pairs equal to one or two become bits (1 for one, 0 for two), the first in the highest used
     * bit; eight bits fill a 2-byte word in bodyList. Any other pair flushes a partial word,
     * noting in bodyHeader its offset in 2-byte units and its bit count, then goes into bodyList
     * as 4 raw bytes. For one, two, one, X: code 0b101 = 5 with 3 bits; bodyHeader gets 0 and 3,
     * bodyList gets 5 then X.
     */
    private HashMap<Integer, List<Byte>> compressData(int[] data, int one, int two, boolean isLittleEndian) {
        List<Byte> bodyList = new ArrayList<>();
        List<Byte> bodyHeader = new ArrayList<>(); // 索引
        int locationOne = 0;
        int locationTwo = 0;
        int locationCode = 0;
        for (int a : data) {
            if (a == one || a == two) { //a等于1或者2
                locationCode = locationCode << 1;
                locationTwo++;
                int b = a == one ? 1 : 0;
                locationCode = locationCode | b;
                // A full 8-bit word adds no bodyHeader entry; only partial words are indexed.
                if (locationTwo >= 8) {//locationTwo >= 8 保存数据
                    // a==one 记为1, a==two 记为0
                    bodyList = addListByByte(bodyList, locationCode, 2, isLittleEndian);
                    locationTwo = 0;
                    locationCode = 0;
                }
            } else {
                //处理 1 2 之外的值
                if (locationTwo > 0) {
                    // The offset is taken before the word is appended, so it points at the word
                    // itself.
                    bodyHeader = addListByByte(bodyHeader, bodyList.size() >>> 1, 2, isLittleEndian);
                    bodyHeader = addListByByte(bodyHeader, locationTwo, 2, isLittleEndian);
                    bodyList = addListByByte(bodyList, locationCode, 2, isLittleEndian);
                    locationTwo = 0;
                    locationCode = 0;
                }
                bodyList = addListByByte(bodyList, a, 4, isLittleEndian);
            }

        }
        // A bit run still open after the last pair is flushed the same way.
        if (locationTwo > 0) {
            bodyHeader = addListByByte(bodyHeader, bodyList.size() >>> 1, 2, isLittleEndian);

            bodyHeader = addListByByte(bodyHeader, locationTwo, 2, isLittleEndian);
            bodyList = addListByByte(bodyList, locationCode, 2, isLittleEndian);
        }

        HashMap<Integer, List<Byte>> data2 = new HashMap<>();
        data2.put(0, bodyHeader);
        data2.put(1, bodyList);
        return data2;
    }

    /**
     * Header fields in write order: body packet count, a length field, body length twice, one,
     * two, body offset, then (if any) the bodyHeader entry count, the entries and the overflow
     * records. ir = 45 gives ceil(45 / 19) = 3 packets; with 8 entry bytes and no overflow the
     * length field is 8 + 2 + 16 = 26.
     */
    private List<Byte> getHeadList(int ir, int one, int two, List<Byte> bodyHeads, boolean isLittleEndian) {
        List<Byte> headList = new ArrayList<>(32);
        int dataLen = ir / DATA_PACKET_LEN;
        dataLen = ir % DATA_PACKET_LEN > 0 ? dataLen + 1 : dataLen;

        headList = addListByByte(headList, dataLen, 2, isLittleEndian);

        if (bodyHeads.size() > 0) {
            dataLen = bodyHeads.size() + 2;
        } else {
            dataLen = 0;
        }
        dataLen += 16;
        // The overflow records add their own byte count to this field.
        headList = addListByByte(headList, dataLen + mMoreThanTwoBytes.size(), 2, isLittleEndian);

        headList = addListByByte(headList, ir, 2, isLittleEndian);
        headList = addListByByte(headList, ir, 2, isLittleEndian);
        headList = addListByByte(headList, one, 4, isLittleEndian);
        headList = addListByByte(headList, two, 4, isLittleEndian);
        headList = addListByByte(headList, mIrCodeOffset, 2, isLittleEndian);
        // The next pattern in the same build starts its body right after this one.
        mIrCodeOffset += ir;
        if (bodyHeads.size() > 0) {
            // Each bodyHeader entry is 4 bytes (2 offset, 2 bit count), so 8 bytes give a count of
            // 2.
            headList = addListByByte(headList, bodyHeads.size() >>> 2, 2, isLittleEndian);
        }
        headList.addAll(bodyHeads);
        headList.addAll(mMoreThanTwoBytes);


        return headList;
    }

    /**
     * Joins raw values two at a time into one int. With the flag false the first value fills the
     * low 16 bits and the second the high: {9000, 4500} gives 4500 << 16 | 9000. An odd final
     * value is left out.
     */
    private int[] twoByteIntArrayToFourByteIntArray(int[] data, boolean isLittleEndian) {
        int len = data.length >> 1; // 两个原始数值合并成一个int
        int[] ret = new int[len];
        // Cleared on every call, so it only holds records for the current IR array.
        mMoreThanTwoBytes = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            int i2 = i << 1;
            int high = data[i2];
            int low = data[i2 + 1];
            // A value of 70000 at index 3 adds 3 and 70000 to the overflow list and is packed as
            // 0xFFFF.
            if (high > 0xFFFF) {// 超过两字节的数值另外记录（下标 + 原值），本身截断为0xFFFF
                mMoreThanTwoBytes = addListByByte(mMoreThanTwoBytes, i2, 2, isLittleEndian);
                mMoreThanTwoBytes = addListByByte(mMoreThanTwoBytes, high, 4, isLittleEndian);
                high = 0xFFFF;
            }
            if (low > 0xFFFF) {
                mMoreThanTwoBytes = addListByByte(mMoreThanTwoBytes, i2 + 1, 2, isLittleEndian);
                mMoreThanTwoBytes = addListByByte(mMoreThanTwoBytes, low, 4, isLittleEndian);
                low = 0xFFFF;
            }
            if (isLittleEndian) {
                ret[i] = (high << 16 | (low & 0xFFFF));
            } else {
                ret[i] = (low << 16 | (high & 0xFFFF)); //高低位置换一下
            }
        }
        return ret;
    }


    //统计每个数值的重复次数
    private HashMap<Integer, Integer> collectRepeatTimes(int[] irCodes) {
        // Counts each distinct packed pair; a null array gives an empty map.
        HashMap<Integer, Integer> collect = new HashMap<>(16);
        if (irCodes == null) {
            return collect;
        }

        for (int irCode : irCodes) {
            Integer count = collect.get(irCode);
            if (count != null) {
                collect.put(irCode, count + 1);
            } else {
                collect.put(irCode, 1);
            }
        }

        return collect;
    }

    /**
     * One pass over the keys in HashMap order keeps two candidates: the first two keys seed them,
     * a later key whose count is below both is skipped, and otherwise it replaces the candidate
     * with the lower count, or the one held in maxData when counts are equal.
     */
    private long findTwoMaxRepeatData(HashMap<Integer, Integer> data) {
        Integer maxData = null;
        Integer moreMaxData = null;

        for (Integer key : data.keySet()) {
            if (maxData == null) {
                maxData = key;
                continue;
            }
            if (moreMaxData != null) {
                int count4Max = data.get(maxData);
                int count4MoreMax = data.get(moreMaxData);
                int count4Now = data.get(key);
                if (count4Now < count4Max && count4Now < count4MoreMax) { // 如果当前的数量小于最大 和次大的 数量 下一个循环
                    continue;
                }
                if (count4Max <= count4MoreMax) {
                    // 两者交换
                    Integer temp = maxData;
                    maxData = moreMaxData;
                    moreMaxData = temp;
                }

            }
            moreMaxData = key;
        }

        // One distinct pair or none: there are no two codes to pick, so 0 is returned.
        if (maxData == null || moreMaxData == null) {
            return 0;
        }

        long d1 = (maxData >> 16) & 0xFFFF;  // 第一个数的高16位
        long d2 = (maxData & 0xFFFF);        // 第一个数的低16位

        long d3 = (moreMaxData >> 16) & 0xFFFF; // 第二个数的高16位
        long d4 = (moreMaxData & 0xFFFF);       // 第二个数的低16位

        long result;
        // Pairs (560, 560) with sum 1120 and (560, 1690) with sum 2250 put the second in the upper
        // half, so it becomes one. Equal sums put moreMaxData on top.
        if (d1 + d2 > d3 + d4) {
            result = (long) maxData << 32 |  (moreMaxData & 0xFFFFFFFFL); //变成4byte+4byte
        } else {
            result = (long) moreMaxData << 32 | (maxData & 0xFFFFFFFFL);
        }

        return result;
    }

    /**
     * Appends len bytes of addData. With the flag true the most significant of those bytes comes
     * first, with false the least significant: 0x1234 with len 2 gives 12 34 or 34 12. Higher
     * bytes beyond len are dropped. The list is changed in place and also returned.
     */
    private List<Byte> addListByByte(List<Byte> data, int addData, int len,
                                     boolean isLittleEndian) {
        if (data == null) {
            throw new InvalidParameterException("Data cannot be null");
        }
        // len must be 1 to 4 because an int has four bytes.
        if (len <= 0 || len > 4) {
            throw new InvalidParameterException("Invalid length");
        }
        for (int b = 0; b < len; b++) {
            data.add((byte) (addData >> (isLittleEndian
                    ? ((len - 1 - b) << 3)
                    : (b << 3))));
        }
        return data;
    }

    /**
     * Concatenates two arrays; if one is null the other array itself is returned, and two nulls
     * give null.
     */
    private int[] combine(int[] data, int[] data2) {
        if (data == null) {
            return data2;
        }
        if (data2 == null) {
            return data;
        }
        int[] newData = new int[data.length + data2.length];
        System.arraycopy(data, 0, newData, 0, data.length);
        System.arraycopy(data2, 0, newData, data.length, data2.length);
        return newData;
    }


    // 打印数据
    private void XLog(List<byte[]> bytes) {
        // Logs each packet as hex, then every byte of every packet as an unsigned value from 0 to
        // 255.
        Log.d(TAG, "PressData:==============start=================");
        Log.d("gpenghui", "PressData:size: " + bytes.size());
        StringBuilder sb = new StringBuilder();
        for (byte[] aByte : bytes) {
            sb.append("PressData:[");
            sb.append(ArrayUtils.bytesToHexString(aByte));
            sb.append("]\n");
            Log.d(TAG, sb.toString());
            sb.delete(0, sb.length());
        }
        Log.d(TAG, "PressData:-----------------end----------------");

        for (byte[] arr : bytes) {
            Log.d(TAG, "Test-> " + " bytes: " + arr.length + " elements");
            int i = 0;
            for (byte b : arr) {
                Log.d(TAG, "Test-> " + " - " + i++ + " : " + (0xff & b));
            }
        }
    }

    /**
     * Joins the packets stored under keys 1 to data.size(), in key order, and decodes the bytes as
     * UTF-8. A missing key is skipped, so with keys 1, 2 and 4 the loop reads 1 to 3 and never
     * reaches 4.
     */
    public void getDataFromBle(Map<Integer, byte[]> data) {
        List<Byte> all = new ArrayList<>();

        int packNum = data.size();
        for (int i = 1; i < packNum + 1; i++) {
            byte[] now = data.get(i);
            if (now == null) {
                continue;
            }
            int j = 0;
            for (byte e : now) {
                all.add(now[j++]);
            }

        }
        byte[] json = new byte[all.size()];
        int k = 0;
        for (byte e : all) {
            json[k++] = e;
        }
        String jsonString = new String(json, StandardCharsets.UTF_8);
        List<KKRemote> remotes = new ArrayList<>();
    }


    // ----------------- DIY 自学习 ------------------------
    /** 发送自学按键数据 */
    public Observable<CodeBean> sendDiyKeyCode(KKRemote remote, IrData.IrKey irKey, int fId) {
        // Runs on the computation scheduler; a null remote ends the stream with an error instead
        // of throwing.
        return Observable.<CodeBean>create(emitter -> {
            if (remote == null) {
                dispatchError(emitter, "Remote is null");
                return;
            }
            int[] ir = null;
            // AC remotes rebuild the pattern from a fresh manager set to power state 1, mode 0 and
            // 24 degrees, changed by fid: 5912 takes that state as is, 5907 and fids 2 to 5 first
            // set power state 0, and 2 to 5 then change mode, temperature or wind. Other fids, and
            // every non-AC remote, use the stored key code.
            if (remote.getDeviceType() == 5 && remote.getRemoteData().type == 2) { //空调遥控器
                KKACManagerV2 acManager = new KKACManagerV2();
                acManager.initIRData(remote.getRemoteData().rid, remote.getRemoteData().exts, remote.getRemoteData().keys);
                acManager.setACStateV2FromString("");
                acManager.changePowerState(1);
                acManager.changeACTargetModel(0);
                acManager.setTargetTemp(24); // 默认24度

                if (irKey.fid == 5912) {
                    ir = acManager.getACIRPatternIntArray();
                } else if (irKey.fid == 5907) {
                    acManager.changePowerState(0);
                    ir = acManager.getACIRPatternIntArray();
                } else if (irKey.fid == 2) { // 模式
                    acManager.changePowerState(0);
                    acManager.changeACModel();
                    ir = acManager.getACIRPatternIntArray();
                } else if (irKey.fid == 3) { // 温度+
                    acManager.changePowerState(0);
                    acManager.increaseTmp();
                    ir = acManager.getACIRPatternIntArray();
                } else if (irKey.fid == 4) { // 温度-
                    acManager.changePowerState(0);
                    acManager.decreaseTmp();
                    ir = acManager.getACIRPatternIntArray();
                } else if (irKey.fid == 5) { // 风速
                    acManager.changePowerState(0);
                    acManager.changeWindSpeed();
                    ir = acManager.getACIRPatternIntArray();
                } else {
                    ir = ArrayUtils.integerToInt(KKIRData.getInt32IR(remote.getRemoteData().rid, irKey));
                }
            } else {
                ir = ArrayUtils.integerToInt(KKIRData.getInt32IR(remote.getRemoteData().rid, irKey));
            }

            if (ir != null) {
                // Sent as 14-byte slices behind a 6-byte head (magic, fId, packet count and index,
                // both low byte first), so full packets are 20 bytes. 100 bytes give 7 full slices
                // plus 2 left, so 8 packets, the last 8 bytes long; an exact multiple of 14 makes
                // the last packet full size.
                byte[] ret = ArrayUtils.intsToBytes(ir, false);

                int len = 14;
                int packetLen = 20;
                int packetCount = ret.length / len + (ret.length % len > 0 ? 1 : 0);
                // The count is emitted before any packet; an empty byte array gives a count of 0
                // and the stream completes with no packets.
                emitter.onNext(new CodeBean(packetCount));
                for (int i = 0; i < packetCount; i++) {
                    if (emitter.isDisposed()) return;
                    byte[] bytes;
                    if (i == packetCount - 1) {
                        // 最后一包：剩余数据 + 6字节包头
                        bytes = new byte[ret.length - i * len + 6];
                    } else {
                        bytes = new byte[packetLen];
                    }
                    bytes[0] = Magic.DIY_DOWNLOAD.getValue();
                    bytes[1] = (byte) fId;
                    bytes[2] = (byte) packetCount;
                    bytes[3] = (byte) (packetCount >> 8);
                    bytes[4] = (byte) i;
                    bytes[5] = (byte) (i >> 8);
                    System.arraycopy(ret, i * len, bytes, 6, bytes.length - 6);
                    // Written straight to the BLE manager here; the emitted CodeBean carries the
                    // same bytes with its index.
                    ELKBLEManager.getInstance().sendData(bytes);
                    emitter.onNext(new CodeBean(bytes, i));
                    Thread.sleep(50);
                }
                emitter.onComplete();
            } else {
                // A null pattern ends the stream with an error instead of completing.
                dispatchError(emitter, "Remote is null");
            }

        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** 发送自学习按键的分组设置（一键开、一键关、动作组） */
    public Observable<Boolean> sendDiyManage() {
        // Payload: five single-key indexes, the three group sizes, then an index and interval byte
        // pair for each entry of the open, close and action groups in that order. 2 open, 1 close
        // and 0 action entries give 5 + 3 + 6 = 14 bytes, one 15-byte packet.
        return Observable.<Boolean>create(emitter -> {
            List<DiyMoreBean> openData = DiyHelper.getInstance().getIndex(DiyListType.DIY_INDEX_OPEN_ALL);
            List<DiyMoreBean> closeData = DiyHelper.getInstance().getIndex(DiyListType.DIY_INDEX_CLOSE_ALL);
            List<DiyMoreBean> curtainData = DiyHelper.getInstance().getIndex(DiyListType.DIY_INDEX_ACTION);

            List<Byte> bytes = new ArrayList<>();
            bytes.add(getIndex(DiyType.DIY_INDEX_OPEN));
            bytes.add(getIndex(DiyType.DIY_INDEX_CLOSE));
            bytes.add(getIndex(DiyType.DIY_INDEX_NEXT));
            bytes.add(getIndex(DiyType.DIY_INDEX_PREV));
            bytes.add(getIndex(DiyType.DIY_INDEX_SURE));

            // Group sizes and every index and interval are cast to one byte, so values above 255
            // keep only their low 8 bits.
            bytes.add((byte) openData.size());
            bytes.add((byte) closeData.size());
            bytes.add((byte) curtainData.size());

            for (DiyMoreBean diyMoreBean : openData) {
                bytes.add((byte) diyMoreBean.getIndex());
                bytes.add((byte) diyMoreBean.getInterval());
            }

            for (DiyMoreBean diyMoreBean : closeData) {
                bytes.add((byte) diyMoreBean.getIndex());
                bytes.add((byte) diyMoreBean.getInterval());
            }

            for (DiyMoreBean diyMoreBean : curtainData) {
                bytes.add((byte) diyMoreBean.getIndex());
                bytes.add((byte) diyMoreBean.getInterval());
            }

            int len = bytes.size();
            int packetLen = DATA_PACKET_LEN;
            // Rounded-up packet count: 20 bytes give 1 full slice plus 1 byte, so 2 packets, the
            // second only 2 bytes long.
            int packetCount = len / packetLen;
            packetCount = len % packetLen > 0 ? packetCount + 1 : packetCount;

            // The payload always has at least 8 bytes, so at least one packet is sent even when
            // every group is empty.
            for (int i = 0; i < packetCount; i++) {
                if (emitter.isDisposed()) return;
                byte[] now;

                if (i == packetCount - 1) {
                    // 最后一包：剩余数据 + 1字节包头
                    now = new byte[len - i * packetLen + 1];
                } else {
                    now = new byte[packetLen + 1];
                }

                // The first packet is marked DIY_GROUP and every later one DIY_GROUP_ADDITION, so
                // the receiver can tell the start of the payload.
                if (i == 0) { //第一包
                    now[0] = Magic.DIY_GROUP.getValue();
                } else { //后续包
                    now[0] = Magic.DIY_GROUP_ADDITION.getValue();
                }
                for (int j = 1; j < now.length; j++) {
                    // j - 1 skips the magic byte, so slice i starts at payload byte i * 19.
                    now[j] = bytes.get(i * packetLen + j - 1);
                }
                ELKBLEManager.getInstance().sendData(now);
                Thread.sleep(50);
            }
            // true is emitted only after every packet has been written.
            emitter.onNext(true);
            emitter.onComplete();
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A negative index from DiyHelper is sent as 0xff; any other index keeps its low byte.
     */
    private byte getIndex(DiyType type) {
        int index = DiyHelper.getInstance().getIndex(type);
        if (index < 0) return (byte) 0xff;
        return (byte) index;
    }


    // ===================================================================================
    // ============================自定义按键和宏按键管理方法================================
    // ===================================================================================

    /**
     * 添加自定义按键
     * @param remote 遥控器
     * @param customButton 自定义按键
     * @return true=添加成功，false=添加失败
     */
    public boolean addCustomButton(KKRemote remote, CustomButton customButton) {
        if (remote == null || customButton == null) {
            Log.w(TAG, "addCustomButton: remote 或 customButton 为 null");
            return false;
        }
        
        try {
            // Reads the remote's list through reflection; when it has none yet, a new list is
            // attached before adding to it.
            List<CustomButton> customButtonList = getCustomButtonListFromRemote(remote);
            if (customButtonList == null) {
                customButtonList = new ArrayList<>();
                setCustomButtonListToRemote(remote, customButtonList);
            }
            
            // 检查是否已存在（通过buttonId）
            boolean exists = false;
            // Duplicate check by buttonId: a new button with a null id never matches, and existing
            // buttons with a null id are skipped.
            for (CustomButton existing : customButtonList) {
                if (existing != null && existing.getButtonId() != null 
                    && existing.getButtonId().equals(customButton.getButtonId())) {
                    exists = true;
                    break;
                }
            }
            
            if (exists) {
                Log.w(TAG, "addCustomButton: 自定义按键已存在, buttonId=" + customButton.getButtonId());
                return false;
            }
            
            customButtonList.add(customButton);
            Log.d(TAG, "addCustomButton: 成功添加自定义按键, buttonId=" + customButton.getButtonId()
                + ", buttonName=" + customButton.getButtonName());
            
            // 保存遥控器
            saveRemote(remote);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "addCustomButton: 添加失败", e);
            return false;
        }
    }

    /**
     * 添加宏按键（合并按键）
     * @param remote 遥控器
     * @param macroButton 宏按键
     * @return true=添加成功，false=添加失败
     */
    public boolean addMacroButton(KKRemote remote, MacroButton macroButton) {
        if (remote == null || macroButton == null) {
            Log.w(TAG, "addMacroButton: remote 或 macroButton 为 null");
            return false;
        }
        
        try {
            // Same steps as addCustomButton, with duplicates judged by macroId.
            List<MacroButton> macroButtonList = getMacroButtonListFromRemote(remote);
            if (macroButtonList == null) {
                macroButtonList = new ArrayList<>();
                setMacroButtonListToRemote(remote, macroButtonList);
            }
            
            // 检查是否已存在（通过macroId）
            boolean exists = false;
            for (MacroButton existing : macroButtonList) {
                if (existing != null && existing.getMacroId() != null 
                    && existing.getMacroId().equals(macroButton.getMacroId())) {
                    exists = true;
                    break;
                }
            }
            
            if (exists) {
                Log.w(TAG, "addMacroButton: 宏按键已存在, macroId=" + macroButton.getMacroId());
                return false;
            }
            
            macroButtonList.add(macroButton);
            Log.d(TAG, "addMacroButton: 成功添加宏按键, macroId=" + macroButton.getMacroId()
                + ", macroName=" + macroButton.getMacroName());
            
            // 保存遥控器
            saveRemote(remote);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "addMacroButton: 添加失败", e);
            return false;
        }
    }

    /**
     * 删除自定义按键
     * @param remote 遥控器
     * @param customButton 要删除的自定义按键
     * @return true=删除成功，false=删除失败
     */
    public boolean deleteCustomButton(KKRemote remote, CustomButton customButton) {
        if (remote == null || customButton == null) {
            Log.w(TAG, "deleteCustomButton: remote 或 customButton 为 null");
            return false;
        }
        
        try {
            List<CustomButton> customButtonList = getCustomButtonListFromRemote(remote);
            if (customButtonList == null || customButtonList.isEmpty()) {
                Log.w(TAG, "deleteCustomButton: 自定义按键列表为空");
                return false;
            }
            
            // List.remove(Object) drops the first element equal to customButton by its equals
            // method; the remote is saved only when something was removed.
            boolean removed = customButtonList.remove(customButton);
            if (removed) {
                Log.d(TAG, "deleteCustomButton: 成功删除自定义按键, buttonId=" + customButton.getButtonId()
                    + ", buttonName=" + customButton.getButtonName());
                // 保存遥控器
                saveRemote(remote);
            } else {
                Log.w(TAG, "deleteCustomButton: 未找到要删除的自定义按键, buttonId=" + customButton.getButtonId());
            }
            return removed;
        } catch (Exception e) {
            Log.e(TAG, "deleteCustomButton: 删除失败", e);
            return false;
        }
    }

    /**
     * 删除宏按键（合并按键）
     * @param remote 遥控器
     * @param macroButton 要删除的宏按键
     * @return true=删除成功，false=删除失败
     */
    public boolean deleteMacroButton(KKRemote remote, MacroButton macroButton) {
        if (remote == null || macroButton == null) {
            Log.w(TAG, "deleteMacroButton: remote 或 macroButton 为 null");
            return false;
        }
        
        try {
            List<MacroButton> macroButtonList = getMacroButtonListFromRemote(remote);
            if (macroButtonList == null || macroButtonList.isEmpty()) {
                Log.w(TAG, "deleteMacroButton: 宏按键列表为空");
                return false;
            }
            
            // Same equality rule as deleteCustomButton, and again the remote is saved only on
            // removal.
            boolean removed = macroButtonList.remove(macroButton);
            if (removed) {
                Log.d(TAG, "deleteMacroButton: 成功删除宏按键, macroId=" + macroButton.getMacroId()
                    + ", macroName=" + macroButton.getMacroName());
                // 保存遥控器
                saveRemote(remote);
            } else {
                Log.w(TAG, "deleteMacroButton: 未找到要删除的宏按键, macroId=" + macroButton.getMacroId());
            }
            return removed;
        } catch (Exception e) {
            Log.e(TAG, "deleteMacroButton: 删除失败", e);
            return false;
        }
    }

    /**
     * 根据buttonId删除自定义按键
     * @param remote 遥控器
     * @param buttonId 按键ID
     * @return true=删除成功，false=删除失败
     */
    public boolean deleteCustomButtonById(KKRemote remote, String buttonId) {
        if (remote == null || buttonId == null || buttonId.isEmpty()) {
            Log.w(TAG, "deleteCustomButtonById: remote 或 buttonId 为 null");
            return false;
        }
        
        try {
            List<CustomButton> customButtonList = getCustomButtonListFromRemote(remote);
            if (customButtonList == null || customButtonList.isEmpty()) {
                Log.w(TAG, "deleteCustomButtonById: 自定义按键列表为空");
                return false;
            }
            
            CustomButton toRemove = null;
            for (CustomButton button : customButtonList) {
                // Finds the first button with this id, then removes it through
                // List.remove(Object), which goes by equals.
                if (button != null && buttonId.equals(button.getButtonId())) {
                    toRemove = button;
                    break;
                }
            }
            
            if (toRemove != null) {
                boolean removed = customButtonList.remove(toRemove);
                if (removed) {
                    Log.d(TAG, "deleteCustomButtonById: 成功删除自定义按键, buttonId=" + buttonId);
                    saveRemote(remote);
                }
                return removed;
            } else {
                Log.w(TAG, "deleteCustomButtonById: 未找到要删除的自定义按键, buttonId=" + buttonId);
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "deleteCustomButtonById: 删除失败", e);
            return false;
        }
    }

    /**
     * 根据macroId删除宏按键
     * @param remote 遥控器
     * @param macroId 宏ID
     * @return true=删除成功，false=删除失败
     */
    public boolean deleteMacroButtonById(KKRemote remote, String macroId) {
        if (remote == null || macroId == null || macroId.isEmpty()) {
            Log.w(TAG, "deleteMacroButtonById: remote 或 macroId 为 null");
            return false;
        }
        
        try {
            List<MacroButton> macroButtonList = getMacroButtonListFromRemote(remote);
            if (macroButtonList == null || macroButtonList.isEmpty()) {
                Log.w(TAG, "deleteMacroButtonById: 宏按键列表为空");
                return false;
            }
            
            MacroButton toRemove = null;
            for (MacroButton button : macroButtonList) {
                // Same lookup by macroId, followed by removal through equals.
                if (button != null && macroId.equals(button.getMacroId())) {
                    toRemove = button;
                    break;
                }
            }
            
            if (toRemove != null) {
                boolean removed = macroButtonList.remove(toRemove);
                if (removed) {
                    Log.d(TAG, "deleteMacroButtonById: 成功删除宏按键, macroId=" + macroId);
                    saveRemote(remote);
                }
                return removed;
            } else {
                Log.w(TAG, "deleteMacroButtonById: 未找到要删除的宏按键, macroId=" + macroId);
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "deleteMacroButtonById: 删除失败", e);
            return false;
        }
    }

    /**
     * 更新自定义按键
     * @param remote 遥控器
     * @param oldButton 旧的按键
     * @param newButton 新的按键
     * @return true=更新成功，false=更新失败
     */
    public boolean updateCustomButton(KKRemote remote, CustomButton oldButton, CustomButton newButton) {
        if (remote == null || oldButton == null || newButton == null) {
            Log.w(TAG, "updateCustomButton: 参数为 null");
            return false;
        }
        
        try {
            List<CustomButton> customButtonList = getCustomButtonListFromRemote(remote);
            if (customButtonList == null || customButtonList.isEmpty()) {
                Log.w(TAG, "updateCustomButton: 自定义按键列表为空");
                return false;
            }
            
            // indexOf finds the old button by equals; set keeps its position, so the order of
            // buttons in the list does not change.
            int index = customButtonList.indexOf(oldButton);
            if (index >= 0) {
                customButtonList.set(index, newButton);
                Log.d(TAG, "updateCustomButton: 成功更新自定义按键, buttonId=" + newButton.getButtonId());
                saveRemote(remote);
                return true;
            } else {
                Log.w(TAG, "updateCustomButton: 未找到要更新的自定义按键");
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "updateCustomButton: 更新失败", e);
            return false;
        }
    }

    /**
     * 更新宏按键
     * @param remote 遥控器
     * @param oldButton 旧的按键
     * @param newButton 新的按键
     * @return true=更新成功，false=更新失败
     */
    public boolean updateMacroButton(KKRemote remote, MacroButton oldButton, MacroButton newButton) {
        if (remote == null || oldButton == null || newButton == null) {
            Log.w(TAG, "updateMacroButton: 参数为 null");
            return false;
        }
        
        try {
            List<MacroButton> macroButtonList = getMacroButtonListFromRemote(remote);
            if (macroButtonList == null || macroButtonList.isEmpty()) {
                Log.w(TAG, "updateMacroButton: 宏按键列表为空");
                return false;
            }
            
            // Same in-place replacement for macro buttons.
            int index = macroButtonList.indexOf(oldButton);
            if (index >= 0) {
                macroButtonList.set(index, newButton);
                Log.d(TAG, "updateMacroButton: 成功更新宏按键, macroId=" + newButton.getMacroId());
                saveRemote(remote);
                return true;
            } else {
                Log.w(TAG, "updateMacroButton: 未找到要更新的宏按键");
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "updateMacroButton: 更新失败", e);
            return false;
        }
    }

    /**
     * 保存遥控器到本地存储
     * @param remote 遥控器
     */
    private void saveRemote(KKRemote remote) {
        // Replaces the stored remote with the same EditingRemoteUUID, or appends it when none
        // matches; a given remote with a null EditingRemoteUUID never matches, so it is appended.
        // The whole list is then written back. Failures are logged and not passed to the caller.
        if (remote == null) {
            return;
        }
        
        try {
            ArrayList<KKRemote> allRemotes = getAllRemotes();
            if (allRemotes == null) {
                allRemotes = new ArrayList<>();
            }
            
            // 查找并更新遥控器
            boolean found = false;
            for (int i = 0; i < allRemotes.size(); i++) {
                KKRemote r = allRemotes.get(i);
                if (r != null && r.EditingRemoteUUID != null 
                    && r.EditingRemoteUUID.equals(remote.EditingRemoteUUID)) {
                    allRemotes.set(i, remote);
                    found = true;
                    break;
                }
            }
            
            if (!found) {
                // 如果不存在，则添加
                allRemotes.add(remote);
            }
            
            setAllRemotes(allRemotes);
            Log.d(TAG, "saveRemote: 遥控器已保存, remoteId=" + remote.EditingRemoteUUID);
        } catch (Exception e) {
            Log.e(TAG, "saveRemote: 保存失败", e);
        }
    }

    /**
     * 从遥控器对象获取自定义按键列表
     * 使用反射访问，因为可能没有Getter方法
     */
    @SuppressWarnings("unchecked")
    private List<CustomButton> getCustomButtonListFromRemote(KKRemote remote) {
        // Tries a public getCustomButtonList method first; if it is missing or returns anything
        // other than a List, null included, the declared customButtonList field is read. Any other
        // failure returns null.
        if (remote == null) {
            return null;
        }
        
        try {
            // 先尝试Getter
            try {
                Object value = remote.getClass().getMethod("getCustomButtonList").invoke(remote);
                if (value instanceof List) {
                    return (List<CustomButton>) value;
                }
            } catch (NoSuchMethodException e) {
                // Getter不存在，继续尝试直接访问字段
            }
            
            // 尝试直接访问字段
            Field field = remote.getClass().getDeclaredField("customButtonList");
            field.setAccessible(true);
            Object value = field.get(remote);
            if (value instanceof List) {
                return (List<CustomButton>) value;
            }
            return null;
        } catch (Exception e) {
            Log.w(TAG, "getCustomButtonListFromRemote: 访问失败", e);
            return null;
        }
    }

    /**
     * 从遥控器对象获取宏按键列表
     * 使用反射访问，因为可能没有Getter方法
     */
    @SuppressWarnings("unchecked")
    private List<MacroButton> getMacroButtonListFromRemote(KKRemote remote) {
        // Same lookup for the macro list: getter getMacroButtonList first, then the field
        // macroButtonList.
        if (remote == null) {
            return null;
        }
        
        try {
            // 先尝试Getter
            try {
                Object value = remote.getClass().getMethod("getMacroButtonList").invoke(remote);
                if (value instanceof List) {
                    return (List<MacroButton>) value;
                }
            } catch (NoSuchMethodException e) {
                // Getter不存在，继续尝试直接访问字段
            }

            // 尝试直接访问字段
            Field field = remote.getClass().getDeclaredField("macroButtonList");
            field.setAccessible(true);
            Object value = field.get(remote);
            if (value instanceof List) {
                return (List<MacroButton>) value;
            }
            return null;
        } catch (Exception e) {
            Log.w(TAG, "getMacroButtonListFromRemote: 访问失败", e);
            return null;
        }
    }

    /**
     * 设置自定义按键列表到遥控器对象
     */
    private void setCustomButtonListToRemote(KKRemote remote, List<CustomButton> list) {
        // Calls a public setCustomButtonList(List) if present, otherwise writes the field
        // directly; failures are only logged, so the caller cannot tell whether the list was
        // attached.
        if (remote == null) {
            return;
        }
        
        try {
            try {
                // getMethod matches only a method whose parameter type is exactly List.
                remote.getClass().getMethod("setCustomButtonList", List.class).invoke(remote, list);
            } catch (NoSuchMethodException e) {
                // Setter不存在，直接设置字段
                Field field = remote.getClass().getDeclaredField("customButtonList");
                field.setAccessible(true);
                field.set(remote, list);
            }
        } catch (Exception e) {
            Log.w(TAG, "setCustomButtonListToRemote: 设置失败", e);
        }
    }

    /**
     * 设置宏按键列表到遥控器对象
     */
    private void setMacroButtonListToRemote(KKRemote remote, List<MacroButton> list) {
        // Same two-step write for the macro list: setter first, then the macroButtonList field.
        if (remote == null) {
            return;
        }
        
        try {
            try {
                remote.getClass().getMethod("setMacroButtonList", List.class).invoke(remote, list);
            } catch (NoSuchMethodException e) {
                // Setter不存在，直接设置字段
                Field field = remote.getClass().getDeclaredField("macroButtonList");
                field.setAccessible(true);
                field.set(remote, list);
            }
        } catch (Exception e) {
            Log.w(TAG, "setMacroButtonListToRemote: 设置失败", e);
        }
    }

}
