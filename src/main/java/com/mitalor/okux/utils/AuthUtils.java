/*
 * Holds module permissions fetched from the network, stores them with Hawk, and answers whether
 * each app module is shown or usable for the connected device. saveAuth or getAuth load a
 * NetModuleAuthority and cache its per-module flag list. isEnable and isShowModule then read the
 * flag at position value-1 for a ModuleIndex, and consult the product list when that flag is 2.
 * The connected device mapping lives in the public currentDevice field, which callers update and
 * both checks read. It also parses raw push messages into PushMessage objects and holds the last
 * received push message.
 */
package com.mitalor.okux.utils;

import com.melrorix.elkcarkey.mode.NetModuleAuthority;
import com.melrorix.elkcarkey.mode.NetProduct;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.model.bean.PushMessage;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class AuthUtils {
    /**
     * volatile so the double-checked locking in getInstance never hands out a partially built
     * instance.
     */
    private static volatile AuthUtils instance;
    private UMessage UMessage;
    /**
     * Empty means no device is connected; the device-aware branches then ignore the product list
     * and accept only a flag of 1.
     */
    public String currentDevice = "";//当前设备mapping
    public String firmwareVersion = "";//设备固件版本
    public String OTGDeviceVersion = "";//OTG设备固件版本
    public String lastDevice = "";//上次连接的设备

    public UMessage getUMessage() {
        return UMessage;
    }

    public void setUMessage(UMessage UMessage) {
        this.UMessage = UMessage;
    }

    /**
     * Each value is a 1-based position in the module flag list; OTHER at 99 lies past any list
     * shorter than 99 entries, so the bounds checks report it off.
     */
    public enum ModuleIndex {
        BBS(1),
        LEARN(2),
        MALL(3),
        AD(4),
        AUTOPAIR(5),
        VERSIONUPDATE(6),
        BUYLINK(7),
        FEEDBACK(8),
        VOICE(9),
        IRLIBRARY(10),
        CHATNOW(11),
        IRPHONE(12),
        LENRNLOGIN(13),
        CHATNOW304(14),
        CHATNOWAI(15),
        OTHER(99);

        private final int value;

        // 构造函数
        ModuleIndex(int value) {
            this.value = value;
        }

        // 获取整数值的方法
        public int getValue() {
            return value;
        }

    }

    /**
     * Both start empty or null; because every ModuleIndex value is at least 1, the size check in
     * isEnable and isShowModule returns false before moduleAuthority is touched until saveAuth or
     * getAuth has run.
     */
    NetModuleAuthority moduleAuthority = null;
    List<Integer> authorityFlags = new ArrayList<>();

    /**
     * Returns null for a null message or any parse failure; otherwise fields absent from the JSON
     * stay unset on the returned PushMessage.
     */
    public PushMessage parseMessage(UMessage msg) {
        if (msg == null) {
            return null;
        }
        String raw = msg.getRaw().toString();

        Gson gson = new Gson();

        try {
            // 如果包含custom receiver:，提取JSON部分
            String jsonPart = raw;
            // When the raw text carries a "custom receiver:" prefix, the JSON is taken from the
            // first brace onward; with no brace indexOf gives -1, substring throws, and the catch
            // returns null.
            if (raw != null && raw.contains("custom receiver:")) {
                int jsonStart = raw.indexOf("{");
                jsonPart = raw.substring(jsonStart);
            }

            // 使用JsonObject来安全解析
            JsonObject json = gson.fromJson(jsonPart, JsonObject.class);

            PushMessage pushMessage = new PushMessage();

            // 安全地获取display_type
            if (json.has("display_type")) {
                pushMessage.setDisplayType(json.get("display_type").getAsString());
            }

            // 安全地获取extra.url
            if (json.has("extra")) {
                JsonObject extra = json.getAsJsonObject("extra");
                if (extra.has("url")) {
                    pushMessage.setUrl(extra.get("url").getAsString());
                }
            }

            // 安全地获取body中的字段
            if (json.has("body")) {
                JsonObject body = json.getAsJsonObject("body");
                if (body.has("custom")) {
                    pushMessage.setCustom(body.get("custom").getAsString());
                }
                if (body.has("local_notify_id")) {
                    // local_notify_id is read as a long, so a non-numeric value throws and the
                    // whole parse returns null.
                    pushMessage.setLocalNotifyId(body.get("local_notify_id").getAsLong());
                }
            }

            // 安全地获取msg_id
            if (json.has("msg_id")) {
                pushMessage.setMsgId(json.get("msg_id").getAsString());
            }

            // 安全地获取agoo_msg_id
            if (json.has("agoo_msg_id")) {
                pushMessage.setAgooMsgId(json.get("agoo_msg_id").getAsString());
            }

            return pushMessage;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private AuthUtils() {

    }

    public static AuthUtils getInstance() {
        if (instance == null) {
            synchronized (AuthUtils.class) {
                if (instance == null) {
                    instance = new AuthUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Stores under the same key that getAuth and isAuthEmpty read, and refreshes the in-memory
     * copies so the checks see the new data without another getAuth call.
     */
    public void saveAuth(NetModuleAuthority auth){
        Hawk.put("MyNetModuleAuthority",auth);
        authorityFlags = auth.getModuleList();
        moduleAuthority = auth;
    }

    /**
     * Looks only at storage, not at the cached moduleAuthority, so it stays true even after
     * getAuth has built its unsaved default.
     */
    public boolean isAuthEmpty(){
        NetModuleAuthority auth = Hawk.get("MyNetModuleAuthority",null);
        return auth == null;
    }
    //获取权限列表
    public NetModuleAuthority getAuth(){
        // Always reloads from storage, overwriting any cached object; with nothing stored it
        // builds a default with display mode 2 that is never saved.
        this.moduleAuthority = Hawk.get("MyNetModuleAuthority",null);
        if(moduleAuthority == null){
            moduleAuthority = new NetModuleAuthority();
            moduleAuthority.setAuth("C1UzJqlplHwtAFQ7yULnxbv/PRxabUEMk2gr0tyC+TM=");
            moduleAuthority.setDisplayMode(2);
        }
        authorityFlags = moduleAuthority.getModuleList();
        return this.moduleAuthority;
    }
    /**
     * Display mode 1 grants by flag: 0 off, 1 on, 2 on only if a product whose mapping equals
     * currentDevice lists this module value in getRealFunIds, and any other flag falls through to
     * false. Display mode 2 enables every module within the flag list, and other modes return
     * false. Example: mode 1, currentDevice "X", LEARN(2) with flag 2 at index 1 is true only if
     * product "X" contains 2.
     */
    public Boolean isEnable(ModuleIndex moduleIndex){
        if (moduleIndex.getValue() > authorityFlags.size()) {
            return false;
        }
        if(moduleAuthority.getDisplayMode() == 1){
            if(currentDevice.isEmpty()){
                return authorityFlags.get(moduleIndex.getValue() - 1) == 1;
            }
            if(authorityFlags.get(moduleIndex.getValue() - 1) == 0){
                return false;
            }else if(authorityFlags.get(moduleIndex.getValue() - 1) == 1){
                return true;
            } else if (authorityFlags.get(moduleIndex.getValue() - 1) == 2) {
                boolean enable = false;
                // Scans every product without stopping early; a match on any one of them sets
                // enable.
                for (int i = 0; i < moduleAuthority.getProducts().size(); i++) {
                    if(moduleAuthority.getProducts().get(i).getMapping().equals(currentDevice) && moduleAuthority.getProducts().get(i).getRealFunIds().contains(moduleIndex.getValue())){
                        enable = true;
                    }
                }
                if(enable){
                    return true;
                }else{
                    return false;
                }
            }
        }else if(moduleAuthority.getDisplayMode() == 2){
            return true;
        }
        return false;
    }
    //代表模块显示与否
    public Boolean isShowModule(ModuleIndex moduleIndex){
        if (moduleIndex.getValue() > authorityFlags.size()) {
            return false;
        }
        if(moduleAuthority.getDisplayMode() == 1){
            if(authorityFlags.get(moduleIndex.getValue() - 1)>0){
                return true;
            }else{
                return false;
            }
        }else if(moduleAuthority.getDisplayMode() == 2){
            //判断当前设备是否在支持列表
            //当前没有设备连接时只看标志位是否为1
            if(currentDevice.isEmpty()){
                return authorityFlags.get(moduleIndex.getValue() - 1) == 1;
            }
            if(authorityFlags.get(moduleIndex.getValue() - 1) == 0){
                return false;
            }else if(authorityFlags.get(moduleIndex.getValue() - 1) == 1){
                return true;
            } else if (authorityFlags.get(moduleIndex.getValue() - 1) == 2) {
                boolean enable = false;
                for (int i = 0; i < moduleAuthority.getProducts().size(); i++) {
                    if(moduleAuthority.getProducts().get(i).getMapping().equals(currentDevice) && moduleAuthority.getProducts().get(i).getRealFunIds().contains(moduleIndex.getValue())){
                        enable = true;
                    }
                }
                if(enable){
                    return true;
                }else{
                    return false;
                }
            }
        }
        return false;
    }
}
