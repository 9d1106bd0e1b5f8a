/*
 * Keeps the position and size of each remote's buttons in memory, keyed by remote id and key id,
 * and writes them to SharedPreferences under keys made from id, key id and a suffix. addButtonInfo
 * fills the map and records the SharedPreferences and current remote id; the save and delete
 * methods later rely on both. In the save-as flow, remoteExistAlert asks for a name and gives the
 * remote a new UUID. It then copies the layout to that UUID, removes the old id's stored entries,
 * clears the map and copies hidden-key flags in Hawk. It can also clone a DIY remote in Realm, and
 * it registers the remote and posts events. One shared instance comes from the companion object.
 */
package com.mitalor.okux.model

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.mitalor.okux.R
import com.mitalor.okux.model.bean.KKRemote
import com.mitalor.okux.model.event.AddRemoteEvent
import com.mitalor.okux.model.event.RemoteSettingEvent
import com.mitalor.okux.view.irlearn.mode.DiyRemote
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn
import io.realm.Realm
import java.util.UUID
import kotlin.LazyThreadSafetyMode
import org.greenrobot.eventbus.EventBus

class RemoteSettingsModel {
    private val DARK_MODEL_KEY = "DarkModel"
    private val TAG = "RemoteSettingsModel"

    /**
     * The outer key is the remote id and the inner key is the button's key id; adding the same
     * pair again replaces the earlier ButtonInfo.
     */
    private val settingsMap = mutableMapOf<String, MutableMap<Int, ButtonInfo>>()
    /**
     * Set by setRemoteId and by every addButtonInfo call; both delete methods act on whichever id
     * was set last.
     */
    private var mRemoteId = ""
    /**
     * Stays null until addButtonInfo stores one; while it is null, the safe calls skip every
     * editor step, so the save and delete methods change nothing.
     */
    var msharedPreferences: SharedPreferences? = null
    var Editing = false
    var reset = false
    /**
     * The getter always reads Hawk with a default of false, so the value survives restarts; the
     * setter writes both the backing field and Hawk.
     */
    var DarkModel: Boolean = false
        get() {
            return Hawk.get(DARK_MODEL_KEY, false)
        }
        set(sw) {
            field = sw
            Hawk.put(DARK_MODEL_KEY, sw)
        }


    private data class ButtonInfo(
        val x: Int,
        val y: Int,
        val width: Int,
        val height: Int
    )

    fun setRemoteId(id: String) {
        mRemoteId = id
    }

    fun getRemoteId(): String {
        return mRemoteId
    }

    fun addButtonInfo(
        remoteId: String,
        keyId: Int,
        absoluteX: Int,
        absoluteY: Int,
        width: Int,
        height: Int,
        screenParentY: Int,
        sharedPreferences: SharedPreferences
    ) {
        val remoteSettings = settingsMap.getOrPut(remoteId) { mutableMapOf() }
        // Y is stored relative to screenParentY
        val adjustedY = absoluteY - screenParentY
        remoteSettings[keyId] = ButtonInfo(absoluteX, adjustedY, width, height)
        this.msharedPreferences = sharedPreferences
        mRemoteId = remoteId
    }

    fun saveToSharedPreferences() {
        val editor = msharedPreferences?.edit()
        for ((remoteId, buttons) in settingsMap) {
            for ((keyId, info) in buttons) {
                // Keys join remote id, key id and suffix with no separator, so remote "abc" with
                // key 12 gives "abc12_x".
                editor?.putInt("$remoteId${keyId}_x", info.x)
                editor?.putInt("$remoteId${keyId}_y", info.y)
                editor?.putInt("$remoteId${keyId}_width", info.width)
                editor?.putInt("$remoteId${keyId}_height", info.height)
                Log.d("RemoteFragment", "保存  " + remoteId + keyId + "_x：" + info.x)
                Log.d("RemoteFragment", "保存  " + remoteId + keyId + "_y：" + info.y)
            }
        }
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor?.apply()
    }

    fun saveNewRemoteToSharedPreferences(id: String) {
        val editor = msharedPreferences?.edit()
        Log.d("RemoteFragment", "保存" + settingsMap)
        // Buttons of every remote id in the map are written under the single new id; when two
        // remotes share a key id, the one iterated later overwrites the earlier one.
        for ((_, buttons) in settingsMap) {

            for ((keyId, info) in buttons) {
                editor?.putInt("$id${keyId}_x", info.x)
                editor?.putInt("$id${keyId}_y", info.y)
                editor?.putInt("$id${keyId}_width", info.width)
                editor?.putInt("$id${keyId}_height", info.height)
                Log.d("RemoteFragment", "保存  " + id + keyId + "_x：" + info.x)
                Log.d("RemoteFragment", "保存  " + id + keyId + "_y：" + info.y)
            }
        }
        editor?.apply()
        // Order matters here: the deletion reads settingsMap to find mRemoteId's keys, so it must
        // run before LocationReset empties the map.
        deleteRemoteIdSettings()
        LocationReset()

    }

    fun deleteRemoteIdSettings() {
        val editor = msharedPreferences?.edit()

        // 检查并删除ID为mRemoteId的遥控器设置
        if (settingsMap.containsKey(mRemoteId)) {
            val buttons = settingsMap[mRemoteId]
            buttons?.forEach { (keyId, _) ->
                val keysToDelete = listOf(
                    "${mRemoteId}${keyId}_x",
                    "${mRemoteId}${keyId}_y",
                    "${mRemoteId}${keyId}_width",
                    "${mRemoteId}${keyId}_height"
                )
                keysToDelete.forEach { key ->
                    editor?.remove(key) // 删除与keyId对应的所有键
                    Log.d("RemoteFragment", "删除 $key")
                }
            }
        }

        editor?.apply()
    }

    fun deleteAllLocationsForRemoteId() {
        val editor = msharedPreferences?.edit()
        // 获取SharedPreferences中所有键值对
        val allEntries = msharedPreferences?.all
        Log.d("DELETE_BUTTON_LOCATION", "删除: " + mRemoteId)

        // 构建键后缀的正则表达式
        val keySuffixes = listOf("_x", "_y", "_height", "_width")
        val keyNumberPattern = ".*?(?=(${keySuffixes.joinToString("|") { Regex.escape(it) }})(_|$))"

        // 遍历所有键值对
        allEntries?.keys?.forEach { key ->
            // 检查键是否以指定的ID开始
            if (key.startsWith(mRemoteId)) {
                // 删除符合条件的键
                editor?.remove(key)

                Regex(keyNumberPattern)
                Log.d("DELETE_BUTTON_LOCATION", "删除 :  " + key)
            }
        }

        // 应用更改
        editor?.apply()
    }

    /**
     * Clears the in-memory layouts of all remotes, not only mRemoteId, and leaves editing mode.
     */
    fun LocationReset() {
        settingsMap.clear()
        this.Editing = false
    }

    /**
     * The prompt is prefilled with the remote's current name; confirming with empty text does
     * nothing at all.
     */
    fun remoteExistAlert(newKKRemote: KKRemote, context: Context) {
        XPopup.Builder(context)
            .asInputConfirm(
                context.getString(R.string.elk_save_as_title),
                context.getString(R.string.elk_save_as_title2),
                null,
                RemoteModel.getInstance().getRemoteName(newKKRemote, context),
                { reName: String ->
                    if (reName.isNotEmpty()) {
                        newKKRemote.reName = reName
                        // The old id is kept so that saveKeysHideState can read the flags stored
                        // under it.
                        val lastId = newKKRemote.EditingRemoteUUID
                        Log.e("RemoteFragment", "lastUUID :" + lastId)
                        newKKRemote.EditingRemoteUUID = UUID.randomUUID().toString()
                        Log.e("RemoteFragment", "mUUID :" + newKKRemote.EditingRemoteUUID)
                        Log.i(
                            "RemoteFragment",
                            "Save as EditingRemoteUUID:" + newKKRemote.EditingRemoteUUID
                        )
                        // This must run after the new UUID is assigned, because the layout is
                        // written under that UUID.
                        saveNewRemoteToSharedPreferences(newKKRemote.EditingRemoteUUID)
                        saveKeysHideState(newKKRemote, lastId)
                        if (newKKRemote.diyRemoteUUID.isNotEmpty()) {
                            // Copy the DIY remote under a new id
                            val remote = DiyRemote()
                            val diyRemoteById: DiyRemote =
                                LocalDBIrLearn.getInstance().getDiyRemoteById(newKKRemote.diyRemoteUUID)
                            // Copies the source's fields into a new DiyRemote with a fresh id
                            // inside a transaction on the default Realm, then closes that instance
                            // before handing the copy to saveDiyRemote.
                            val realm = Realm.getDefaultInstance()
                            realm.beginTransaction()
                            remote.id = UUID.randomUUID().toString()
                            Log.d("DELETE_BUTTON_LOCATION", "DIY遥控器 " + remote.id)
                            remote.bz = diyRemoteById.bz
                            remote.irDatas = diyRemoteById.irDatas
                            remote.remoteMode = diyRemoteById.remoteMode
                            remote.brandName = diyRemoteById.brandName
                            remote.machineType = diyRemoteById.machineType
                            realm.commitTransaction()
                            realm.close()
                            LocalDBIrLearn.getInstance().saveDiyRemote(remote)
                            // Points the saved remote at the copy, so it and the original do not
                            // share one DIY record.
                            newKKRemote.diyRemoteUUID = remote.id
                        } else if (newKKRemote.ownRemoteUUID.isNotEmpty()) {
                        }
                        // Sticky posts stay available, so subscribers that register later still
                        // receive the latest event of each type.
                        EventBus.getDefault().postSticky(RemoteSettingEvent(4, false))
                        RemoteModel.getInstance().addRemote(newKKRemote)
                        EventBus.getDefault().postSticky(AddRemoteEvent(newKKRemote))
                    }

                },
                { /*cancel button*/ },
                0,
            ).show();
    }
    /**
     * Hawk keys are uuid plus fid with a default of true, and only false values are copied. For
     * example, lastUUID "u1" with fid 3 reads "u13" and, if false, writes false under the new UUID
     * plus 3.
     */
    fun saveKeysHideState(Remote: KKRemote, lastUUID: String) {
        val newUUID = Remote.EditingRemoteUUID
        Log.e("RemoteFragment", "lastUUID :" + lastUUID)
        Log.e("RemoteFragment", "mUUID :" + newUUID)
        val keysToFindS = listOf(1, 2, 3, 5, 6, 7, 9)
        // For device type 5, the fixed function ids 1, 2, 3, 5, 6, 7 and 9 are checked as well as
        // the remoteData keys.
        if (Remote.deviceType == 5) {
            for (fid in keysToFindS) {
                val sw = Hawk.get(lastUUID + fid, true)
                Log.e("RemoteFragment", "  newSw:" + sw)
                if (sw == false) {
                    Hawk.put(newUUID + fid, false)
                    Log.e("RemoteFragment", "it.fkey ：" + newUUID + fid + "  newSw:" + sw)
                }
            }
        }
        for (it in Remote.remoteData.keys) {
            val newSw = Hawk.get(lastUUID + it.fid, true)
            Log.e("RemoteFragment", "it.fkey ：" + it.fid + "  newSw:" + newSw)
            if (newSw == false) {
                Hawk.put(newUUID + it.fid, false)
                Log.e("RemoteFragment", "it.fkey ：" + newUUID + it.fid + "  newSw:" + newSw)
            }
        }
    }

    private fun saveNewDiyRemote(){
    }



    /**
     * The instance is created on first access; SYNCHRONIZED makes concurrent first accesses from
     * several threads create only one.
     */
    companion object {
        @JvmStatic
        val instance: RemoteSettingsModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RemoteSettingsModel() }
    }
}
