/*
 * Shows a learned humidifier remote: initView reads the KKRemote from the fragment arguments,
 * loads the matching DiyRemote from LocalDBIrLearn and calls loadView to lay out buttons. loadView
 * walks the learned IR entries. Entries with one of the fixed key ids enable their built-in button
 * and restore its saved position; other entries become an inflated extra key or go into the list
 * shown by the "more" popup. Every press goes through preseKeyDiy, which looks up the learned
 * pulse data by id and passes it to pressDiyKey. A sticky MoreKeysEvent reruns loadView, and voice
 * on/off intents arrive through the AirCleanerCallback.
 */
package com.mitalor.okux.view.remote.diy

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.seldeno.app.data.IrData
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.mitalor.okux.R
import com.mitalor.okux.databinding.FragmentHumidifierBinding
import com.mitalor.okux.model.aiui.callback.AirCleanerCallback
import com.mitalor.okux.model.bean.KKRemote
import com.mitalor.okux.model.bean.KeyBean
import com.mitalor.okux.model.event.MoreKeysEvent
import com.mitalor.okux.utils.ArrayUtils
import com.mitalor.okux.utils.DragViewUtil
import com.mitalor.okux.utils.LanguageUtils
import com.mitalor.okux.view.irlearn.mode.DiyIRData
import com.mitalor.okux.view.irlearn.mode.DiyRemote
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn
import com.mitalor.okux.view.remote.BaseRemoteFragment
import com.mitalor.okux.view.remote.RemoteMorePopup
import com.mitalor.okux.view.widget.VolumeView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DiyHumidifierFragment : BaseRemoteFragment<FragmentHumidifierBinding>() {
    private var diyRemote: DiyRemote? = null
    /**
     * Filled by loadView from diyRemote; while it is null, preseKeyDiy returns without sending
     * anything.
     */
    private var irDatas: List<DiyIRData>? = null
    private var longpressDataKeys: Array<Int>? = null
    /**
     * Keys listed in the RemoteMorePopup; rebuilt on every loadView, and ivMore is enabled only
     * when it ends up non-empty.
     */
    private val mMoreKeys: MutableList<KeyBean> = ArrayList()
    /**
     * Views that loadView inflated and added to rootview, kept so the next loadView can remove
     * them before adding new ones.
     */
    private val mAddedKeyViews: MutableList<View> = ArrayList()
    /**
     * Cycles 1, 2, 3: refreshSpeed(true) at 3 wraps back to 1, otherwise it adds one.
     */
    private var mWindSpeed = 1
    private var sharedPreferences: SharedPreferences?=null

    /**
     * Maps voice power intents onto remoteOn with true or false; volume intents are ignored.
     */
    private val callback: AirCleanerCallback = object : AirCleanerCallback {
        override fun remoteOn(intent: String) {
            this@DiyHumidifierFragment.remoteOn(true, intent)
        }

        override fun remoteOff(intent: String) {
            this@DiyHumidifierFragment.remoteOn(false, intent)
        }

        override fun volume(volume: Int) {}
    }

    companion object {
        @JvmStatic
        fun newInstance(remote: KKRemote): DiyHumidifierFragment {

            val fragment = DiyHumidifierFragment()
            val bundle = Bundle()
            bundle.putSerializable("REMOTE", remote)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentHumidifierBinding {
        return FragmentHumidifierBinding.inflate(inflater, parent, false)
    }

    override fun initView() {
        // Buttons start disabled so that loadView enables only those that have learned data.
        disableAll()
        setOnClick()
        refreshSpeed(false)
        // Without arguments it stops here, so mRemote stays unset, no keys load and the voice
        // callback is not registered.
        val arguments = arguments ?: return
        mRemote = arguments.getSerializable("REMOTE") as KKRemote
        diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(mRemote.diyRemoteUUID)
        arrayList = arguments.getSerializable("key_types") as ArrayList<IrData.IrKey>?
        // 初始化 SharedPreferences
        sharedPreferences = context?.getSharedPreferences("AirCleanerFragmentButtonPositionInfo", Context.MODE_PRIVATE)
        sharedPreferences?.getBoolean(mRemote.reName + mRemote.remoteData?.rid +"isFirstTime", true)
        // Gives DragViewUtil the same preferences file that setViewLocation reads, so dragged
        // positions are saved and restored from one store.
        DragViewUtil.initSharedPreferences(activity,"AirCleanerFragmentButtonPositionInfo")
        loadView()

        for (value in mMoreKeys) {
            Log.d("new Remote----", "fname:" + value.key!!.fname + "  fid:" + value.key!!.fid+"  name:" + value.name)
        }
        mAIUIModel.setCallback(callback)
    }

    private fun loadView(){
        // Clearing first keeps repeated calls from onMoreKeysEvent from duplicating list entries
        // or views.
        mMoreKeys.clear()
        mAddedKeyViews.forEach { binding.rootview.removeView(it) }
        mAddedKeyViews.clear()
        irDatas = diyRemote?.irDatas
        irDatas?.forEach {
            // Each fixed id enables its button and places it with its delete view. A Hawk flag
            // keyed by EditingRemoteUUID followed by the id defaults to true; only when it is
            // stored as false is the key also put into the "more" list.
            if (it.diyKeyId1 == 1) {
                binding.ivPower.isEnabled = true
                setViewLocation(binding.ivPower, it.diyKeyId1, sharedPreferences,binding.rootview,binding.ivPowerDelete)
                if (!Hawk.get(mRemote.EditingRemoteUUID + it.diyKeyId1, true)){
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 == 1453) {
                binding.tvFot.isEnabled = true
                setViewLocation(binding.tvFot, it.diyKeyId1, sharedPreferences,binding.rootview,binding.tvAutoDelete)
                if (!Hawk.get(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 == 22) {
                binding.tvSleep.isEnabled = true
                setViewLocation(binding.tvSleep, it.diyKeyId1, sharedPreferences,binding.rootview,binding.ivWindSignalDelete)
                if (!Hawk.get(mRemote.EditingRemoteUUID + it.diyKeyId1, true)){
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 == 23) {
                binding.ivTiming.isEnabled = true
                setViewLocation(binding.ivTiming, it.diyKeyId1, sharedPreferences,binding.rootview,binding.ivTimingDelete)
                if (!Hawk.get(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 == 31) {
                binding.tvAnion.isEnabled = true
                setViewLocation(binding.tvAnion, it.diyKeyId1, sharedPreferences,binding.rootview,binding.clAnionDelete)
                if (!Hawk.get(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 == 52) {
                binding.tvSterilization.isEnabled = true
                setViewLocation(binding.tvSterilization, it.diyKeyId1, sharedPreferences,binding.rootview,binding.clSterilizationDelete)
                if (!Hawk.get(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 == 1128) {
                binding.tvLight.isEnabled = true
                setViewLocation(binding.tvLight, it.diyKeyId1, sharedPreferences,binding.rootview,binding.clLightDelete)
                if (!Hawk.get(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 == 1451) {
                binding.tvLightmode.isEnabled = true
                setViewLocation(binding.tvLightmode, it.diyKeyId1, sharedPreferences,binding.rootview,binding.ivLightmodeDelete)
                if (!Hawk.get(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                    addmoreKeys(it)
                }

            }else {
                // Any other id looks up a saved MoreKeysEvent under "morekeys" plus the UUID plus
                // the id, and an empty event is the default. A saved irKey whose fid matches gets
                // its own key view. With no saved irKey, the key goes into the "more" list
                // instead. A saved irKey with a different fid adds nothing.
                val morekeys = Hawk.get("morekeys" + mRemote.EditingRemoteUUID + it.diyKeyId1, MoreKeysEvent())
                morekeys.irKey?.let {it2->
                    Log.d("morekeys","keys" + it2.fname)
                    if (it2.fid == it.diyKeyId1){
                        val alertKey = LayoutInflater.from(context).inflate(R.layout.item_key, null)
                        val delete_state = LayoutInflater.from(context).inflate(R.layout.item_key_delete, null)
                        // Each inflated view gets a freshly generated id so it can be told apart
                        // from the layout's views and from the other added keys.
                        alertKey.id = View.generateViewId()
                        delete_state.id = View.generateViewId()
                        alertKey.findViewById<TextView>(R.id.tv_model)!!.text =morekeys.irKey!!.fname
                        // These views are tracked so that a MoreKeysEvent reload takes them out of
                        // rootview before adding new ones.
                        binding.rootview.addView(alertKey)
                        binding.rootview.addView(delete_state)
                        mAddedKeyViews.add(alertKey)
                        mAddedKeyViews.add(delete_state)
                        setViewLocation(alertKey, it.diyKeyId1, sharedPreferences,binding.rootview,delete_state)
                        // The listener captures this entry's id, so tapping the added view sends
                        // that learned code.
                        alertKey.setOnClickListener{ _ ->
                            preseKeyDiy(it.diyKeyId1)
                        }
                    }
                } ?: addmoreKeys(it)
            }
        }
        if (mMoreKeys.isNotEmpty()){
            binding.ivMore.isEnabled =true
        }
    }

    /**
     * Buttons left disabled here stay off unless loadView finds learned data for them.
     */
    private fun disableAll() {
        binding.ivPower.isEnabled = false
        binding.tvFot.isEnabled = false
        binding.tvSleep.isEnabled = false
        binding.ivTiming.isEnabled =false
        binding.tvLightmode.isEnabled = false
        binding.ivMore.isEnabled = false
    }

    /**
     * The ids here match the ones loadView checks; a button disabled by disableAll does not pass
     * clicks to its listener.
     */
    private fun setOnClick() {
        binding.ivPower.setOnClickListener { preseKeyDiy(1) }
        binding.tvFot.setOnClickListener { preseKeyDiy(1453) }
        binding.tvSleep.setOnClickListener { preseKeyDiy(22) }
        binding.tvLight.setOnClickListener { preseKeyDiy(1128) }
        binding.tvAnion.setOnClickListener { preseKeyDiy(31) }
        binding.tvSterilization.setOnClickListener { preseKeyDiy(52) }
        binding.tvLightmode.setOnClickListener { preseKeyDiy(1451) }
        binding.ivTiming.setOnClickListener { preseKeyDiy(23) }


        // The popup receives the mMoreKeys instance itself, which loadView clears and refills.
        binding.ivMore.setOnClickListener {
            XPopup.Builder(context).enableDrag(false)
                    .asCustom(RemoteMorePopup(requireContext(), mRemote, mMoreKeys))
                    .show()
        }
    }
    /**
     * Because it is sticky, a MoreKeysEvent posted earlier is delivered again when this fragment
     * subscribes, and it runs on the main thread because loadView changes views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMoreKeysEvent(event: MoreKeysEvent) {
        loadView()
    }
    private fun refreshSpeed(next: Boolean) {
        if (next) {
            if (mWindSpeed >= 3) mWindSpeed = 1 else mWindSpeed += 1
        }
    }

    /**
     * Intent name this fragment handles in the voice model.
     */
    override fun aiUIIntent(): String = "setAirCleaner"

    /**
     * isOn is not used; the single learned power code is sent whichever state is asked for, and
     * nothing is sent when no power code was learned.
     */
    override fun changePower(isOn: Boolean) {
        if (!binding.ivPower.isEnabled) return
        preseKeyDiy(1)
    }

    override fun getVolumeView(): VolumeView = binding.layoutVolume


    /**
     * Builds a KeyBean for the "more" list from a learned entry. The name comes from the local
     * database in the current language, and the pulse is the int form of the stored bytes joined
     * with ", ", for example [9000, 4500] becomes "9000, 4500".
     */
    private fun addmoreKeys(it: DiyIRData) {
        val language = LanguageUtils.getLanguage()
        val key = IrData.IrKey()
        key.fid = it.diyKeyId1
        val name = LocalDBIrLearn.getInstance().getKeyName(it.diyKeyId1, language)
        key.fname = name
        val hoard = ArrayUtils.byteArrayToIntArray(it.irdata)
        key.pulse = hoard.joinToString()
        mMoreKeys.add(KeyBean(name, key))
    }


    /**
     * Every learned entry with this id is sent, so two entries sharing an id are both transmitted,
     * in list order.
     */
    private fun preseKeyDiy(keyId: Int) {
        for (data in irDatas ?: return) {
            if (data.diyKeyId1 == keyId) {
                pressDiyKey(ArrayUtils.byteArrayToIntArray(data.irdata))
            }
        }
    }
}
