/*
 * Builds an infrared remote panel from the key list and remote passed in the fragment arguments,
 * and sends a key code when a button is tapped. newInstance packs the key list and remote into the
 * arguments. initView disables buttons, wires their clicks, reads those arguments back and calls
 * loadView, which enables, positions and sorts every key. Keys kept off the panel collect in
 * mMoreKeys, which the more button shows in a popup. A MoreKeysEvent reruns loadView, and the
 * voice callback routes power intents to the base remoteOn.
 */
package com.mitalor.okux.view.remote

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
import com.mitalor.okux.model.FormatModel
import com.mitalor.okux.model.aiui.callback.AirCleanerCallback
import com.mitalor.okux.model.bean.KKRemote
import com.mitalor.okux.model.bean.KeyBean
import com.mitalor.okux.model.event.MoreKeysEvent
import com.mitalor.okux.utils.DragViewUtil
import com.mitalor.okux.view.widget.VolumeView
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HumidifierFragment : BaseRemoteFragment<FragmentHumidifierBinding>() {
    private var sharedPreferences: SharedPreferences? = null
    /**
     * Keys not shown as panel buttons; cleared and refilled on each loadView pass and handed to
     * the more popup.
     */
    private val mMoreKeys: MutableList<KeyBean> = ArrayList()
    /**
     * Button and delete views inflated for extra keys, kept so the next loadView pass can remove
     * them from rootview before adding fresh ones.
     */
    private val mExtraViews: MutableList<View> = ArrayList()
    /**
     * Held between 1 and 3 by refreshSpeed.
     */
    private var mWindSpeed = 1

    /**
     * Registered with mAIUIModel at the end of initView; on and off intents forward to this
     * fragment's remoteOn with true or false, and volume requests do nothing here.
     */
    private val callback: AirCleanerCallback = object : AirCleanerCallback {
        override fun remoteOn(intent: String) {
            this@HumidifierFragment.remoteOn(true, intent)
        }

        override fun remoteOff(intent: String) {
            this@HumidifierFragment.remoteOn(false, intent)
        }

        override fun volume(volume: Int) {
        }
    }


    override fun initBinding(inflater: LayoutInflater, parent: ViewGroup): FragmentHumidifierBinding {
        return FragmentHumidifierBinding.inflate(inflater, parent, false)
    }

    /**
     * Buttons are disabled and wired before the arguments are read, so a button only becomes
     * usable once loadView finds its key.
     */
    override fun initView() {
        disableAll()
        setOnClick()
        refreshSpeed(false)
        // Without arguments no remote or key list is read and loadView never runs, so the buttons
        // disableAll turned off stay off.
        if (arguments == null) {
            return
        }
        mRemote = requireArguments().getSerializable("REMOTE") as KKRemote
        arrayList = requireArguments().getSerializable("key_types") as ArrayList<IrData.IrKey>
        sharedPreferences = context?.getSharedPreferences("AirCleanerFragmentButtonPositionInfo", Context.MODE_PRIVATE)
        val isFirstTime = sharedPreferences?.getBoolean(mRemote.reName + mRemote.remoteData.rid + "isFirstTime", true)
        // Uses the same preferences file name as sharedPreferences above.
        DragViewUtil.initSharedPreferences(activity, "AirCleanerFragmentButtonPositionInfo")
        loadView()
        for (b in mMoreKeys) {
            Log.d("new Remote----", "fname:" + b.key.fname + "  fid:" + b.key.fid + "  name:" + b.name)
        }
        mAIUIModel.setCallback(callback)
    }


    /**
     * Precondition: mRemote and arrayList must already be set, as initView does before calling
     * this.
     */
    private fun loadView() {
        // Clearing first keeps repeated passes from duplicating entries in the more list or
        // stacking extra views.
        mMoreKeys.clear()
        for (v in mExtraViews) {
            binding.rootview.removeView(v)
        }
        mExtraViews.clear()
        for (key in arrayList) {
            // Each fixed id is matched to the panel button that setOnClick wires to the same id;
            // any other id goes to the else branch.
            when (key.fid) {
                1 -> {
                    binding.ivPower.isEnabled = true
                    setViewLocation(binding.ivPower, key.fid, sharedPreferences, binding.rootview, binding.ivPowerDelete)
                    // Hawk falls back to true when nothing is stored, so a key stays only on the
                    // panel unless false was saved for this remote's EditingRemoteUUID plus fid;
                    // for example, false saved for fid 1 leaves ivPower enabled and placed but
                    // also lists it in the more popup.
                    if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                        mMoreKeys.add(KeyBean(FormatModel.getKeyName(key.fid), key))
                    }
                }
                1453 -> {
                    binding.tvFot.isEnabled = true
                    setViewLocation(binding.tvFot, key.fid, sharedPreferences, binding.rootview, binding.tvAutoDelete)
                    if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                        mMoreKeys.add(KeyBean(FormatModel.getKeyName(key.fid), key))
                    }
                }
                22 -> {
                    binding.tvSleep.isEnabled = true
                    setViewLocation(binding.tvSleep, key.fid, sharedPreferences, binding.rootview, binding.ivWindSignalDelete)
                    if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                        mMoreKeys.add(KeyBean(FormatModel.getKeyName(key.fid), key))
                    }
                }
                23 -> {
                    binding.ivTiming.isEnabled = true
                    setViewLocation(binding.ivTiming, key.fid, sharedPreferences, binding.rootview, binding.ivTimingDelete)
                    if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                        mMoreKeys.add(KeyBean(FormatModel.getKeyName(key.fid), key))
                    }
                }
                31 -> {
                    binding.tvAnion.isEnabled = true
                    setViewLocation(binding.tvAnion, key.fid, sharedPreferences, binding.rootview, binding.clAnionDelete)
                    if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                        mMoreKeys.add(KeyBean(FormatModel.getKeyName(key.fid), key))
                    }
                }
                52 -> {
                    binding.tvSterilization.isEnabled = true
                    setViewLocation(binding.tvSterilization, key.fid, sharedPreferences, binding.rootview, binding.clSterilizationDelete)
                    if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                        mMoreKeys.add(KeyBean(FormatModel.getKeyName(key.fid), key))
                    }
                }
                1128 -> {
                    binding.tvLight.isEnabled = true
                    setViewLocation(binding.tvLight, key.fid, sharedPreferences, binding.rootview, binding.clLightDelete)
                    if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                        mMoreKeys.add(KeyBean(FormatModel.getKeyName(key.fid), key))
                    }
                }
                1451 -> {
                    binding.tvLightmode.isEnabled = true
                    setViewLocation(binding.tvLightmode, key.fid, sharedPreferences, binding.rootview ,binding.ivLightmodeDelete)
                    if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                        mMoreKeys.add(KeyBean(FormatModel.getKeyName(key.fid), key))
                    }
                }
                else -> {
                    // Extra keys look up a MoreKeysEvent stored under "morekeys" plus the remote
                    // UUID plus fid; an empty MoreKeysEvent is the fallback when none is stored.
                    val event = Hawk.get<MoreKeysEvent>("morekeys" + mRemote.EditingRemoteUUID + key.fid, MoreKeysEvent())

                    if (event.irKey != null) {
                        Log.d("morekeys", "keys" + event.irKey!!.fname)
                        // A stored event whose key has a different fid yields neither a panel
                        // button nor a more-list entry.
                        if (event.irKey!!.fid == key.fid) {
                            val view = LayoutInflater.from(requireContext()).inflate(R.layout.item_key, null)
                            val deleteView = LayoutInflater.from(requireContext()).inflate(R.layout.item_key_delete, null)


                            // Fresh ids keep the views from each key and each pass distinct inside
                            // rootview.
                            view.id = View.generateViewId()
                            deleteView.id = View.generateViewId()

                            view.findViewById<TextView>(R.id.tv_model)!!.text = event.irKey!!.fname
                            binding.rootview.addView(view)
                            binding.rootview.addView(deleteView)
                            mExtraViews.add(view)
                            mExtraViews.add(deleteView)

                            setViewLocation(view, key.fid, sharedPreferences, binding.rootview, deleteView)
                            // The lambda captures this key's fid, so every inflated button sends
                            // its own code.
                            view.setOnClickListener {
                                pressKey(key.fid)
                            }
                        }
                    } else {
                        // An extra key with no stored event is reachable only through the more
                        // popup.
                        mMoreKeys.add(KeyBean(FormatModel.getKeyName(key.fid), key))
                    }
                }
            }
        }
        // The more button is enabled only when at least one key landed in mMoreKeys.
        if (mMoreKeys.isNotEmpty()) {
            binding.ivMore.isEnabled = true
        }
    }

    //初始禁用按键，加载遥控器按键后再逐个启用
    private fun disableAll() {
        binding.ivPower.isEnabled = false
        binding.tvFot.isEnabled = false
        binding.tvSleep.isEnabled = false
        binding.ivTiming.isEnabled = false
        binding.tvLightmode.isEnabled = false
        binding.ivMore.isEnabled = false
    }


    private fun setOnClick() {
        binding.ivPower.setOnClickListener { pressKey(1) }
        binding.tvFot.setOnClickListener { pressKey(1453) }
        binding.tvSleep.setOnClickListener { pressKey(22) }
        binding.tvLight.setOnClickListener { pressKey(1128) }
        binding.tvAnion.setOnClickListener { pressKey(31) }
        binding.tvSterilization.setOnClickListener { pressKey(52) }
        binding.tvLightmode.setOnClickListener { pressKey(1451) }
        binding.ivTiming.setOnClickListener { pressKey(23) }
        // The popup receives the mMoreKeys list itself, which later loadView passes clear and
        // refill.
        binding.ivMore.setOnClickListener {
            XPopup.Builder(context).enableDrag(false).asCustom(RemoteMorePopup(requireContext(), mRemote, mMoreKeys)).show()
        }
    }

    /**
     * Being sticky, this also receives the last posted sticky MoreKeysEvent when the fragment
     * registers, so loadView can run again right after initView; the event's contents are not
     * read.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMoreKeysEvent(event: MoreKeysEvent?) {
        // loadView clears mMoreKeys and removes views added for extra keys in an earlier pass
        // before adding them again.
        loadView()
    }

    /**
     * With next true the speed steps 1 to 2 to 3, then back to 1; with next false it is left
     * unchanged.
     */
    private fun refreshSpeed(next: Boolean) {
        if (next) {
            if (mWindSpeed >= 3) {
                mWindSpeed = 1
            } else {
                mWindSpeed++
            }
        }

    }

    /**
     * Returns the voice intent name this fragment reports to the base class.
     */
    override fun aiUIIntent() = "setAirCleaner"

    /**
     * Sends key 1 whatever isOn is, and only when loadView enabled the power button because the
     * remote has that key.
     */
    override fun changePower(isOn: Boolean) {
        if (!binding.ivPower.isEnabled)
            return
        pressKey(1)
    }

    override fun getVolumeView(): VolumeView = binding.layoutVolume

    companion object {
        @JvmStatic
        fun newInstance(keyTypes: ArrayList<IrData.IrKey>, remote: KKRemote): HumidifierFragment {
            val fragment = HumidifierFragment()
            val bundle = Bundle()
            bundle.putSerializable("key_types", keyTypes)
            bundle.putSerializable("REMOTE", remote)
            fragment.arguments = bundle
            return fragment
        }
    }
}
