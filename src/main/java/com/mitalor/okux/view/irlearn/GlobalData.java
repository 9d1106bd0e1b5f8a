/*
 * Process-wide singleton that holds the logged-in user and two DiyRemote slots for passing remotes
 * between screens. The user is cached in memory and persisted in Hawk under "User". A per-install
 * app id is kept in Hawk under "CustomAppId".
 */
package com.mitalor.okux.view.irlearn;

import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.view.irlearn.mode.DiyRemote;
import com.mitalor.okux.view.irlearn.mode.ELKUser;

import java.util.UUID;

// 全局静态数据
public class GlobalData {
    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile GlobalData INSTANCE;

    private ELKUser userInfo = null;

    /**
     * Filled by the screen that finishes learning; DiyRemoteSaveActivity.initView reads it and
     * resets it to null.
     */
    public  DiyRemote tempForSaveDiy = null;  // 用来临时保存diy后的遥控器

    public  DiyRemote tempForEditDiy = null;  // 用来临时保存批量编辑的遥控器和keys

    public static GlobalData getInstance() {
        if(INSTANCE == null) {
            synchronized (GlobalData.class) {
                if(INSTANCE == null) {
                    INSTANCE = new GlobalData();
                }
            }
        }
        return INSTANCE;
    }

    private GlobalData() {}

    /**
     * Loads lazily; while nothing is stored the result stays null, and each call tries Hawk again.
     */
    public ELKUser getUserInfo() {
        if (this.userInfo == null)
            this.userInfo = Hawk.get("User", null);
        return this.userInfo;
    }

    public void setUserInfo(ELKUser user) {
        this.userInfo = user;
        Hawk.put("User", user);
    }

    public void deleteUserInfo() {
        this.userInfo = null;
        Hawk.delete("User");
    }

    public void initAppIdInMobile() {
        // Each call replaces the stored id with a fresh random UUID.
        Hawk.put("CustomAppId", UUID.randomUUID().toString());
    }

    public String getMyAppIdInMobile() {
        String appId = Hawk.get("CustomAppId", "");
        return appId;
    }
}
