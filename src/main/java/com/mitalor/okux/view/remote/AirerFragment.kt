/*
 * Builds a remote-control screen from the IR key list and remote passed in the fragment arguments.
 * Each recognised fid enables its fixed button; any other key either becomes an inflated button or
 * goes into a "more" popup list. Button positions are applied through setViewLocation using a
 * private SharedPreferences file, and Hawk entries keyed by the remote's EditingRemoteUUID plus
 * the fid decide which keys also appear in the popup. Arguments must be supplied, as newInstance
 * does, before initView runs. A sticky MoreKeysEvent on the main thread rebuilds the layout, and
 * voice on/off callbacks are forwarded to the base class.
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

import com.seldeno.app.data.IrData.IrKey
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.mitalor.okux.R
import com.mitalor.okux.databinding.FragmentAirerBinding
import com.mitalor.okux.model.FormatModel
import com.mitalor.okux.model.aiui.callback.AirCleanerCallback
import com.mitalor.okux.model.bean.KKRemote
import com.mitalor.okux.model.bean.KeyBean
import com.mitalor.okux.model.event.MoreKeysEvent
import com.mitalor.okux.utils.DragViewUtil
import com.mitalor.okux.view.widget.VolumeView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AirerFragment : BaseRemoteFragment<FragmentAirerBinding>() {
    /**
     * Button-position preferences passed to every setViewLocation call; stays null when there is
     * no context.
     */
    private var sharedPreferences: SharedPreferences? = null
    /**
     * Keys listed in the "more" popup, rebuilt on each loadView; the popup receives this same list
     * instance.
     */
    private val mMoreKeys: MutableList<KeyBean> = ArrayList()
    /**
     * Views inflated for extra keys, paired with their delete views, kept so loadView can remove
     * them before rebuilding.
     */
    private val mKeyViews: MutableList<View> = ArrayList()
    private var mWindSpeed = 1
    override fun initBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentAirerBinding {
        // attachToRoot is false because the fragment host attaches the view.
        return FragmentAirerBinding.inflate(inflater,parent,false)
    }
    /**
     * disableAll and setOnClick run before the argument check, so with no arguments every button
     * stays disabled and mRemote is never set.
     */
    override fun initView() {
        disableAll()
        setOnClick()
        val arguments = arguments ?: return
        // A missing or null "REMOTE" entry makes this cast to a non-null type throw.
        mRemote = arguments.getSerializable("REMOTE") as KKRemote
        arrayList =
            arguments.getSerializable("key_types") as ArrayList<IrKey>
        sharedPreferences = context?.getSharedPreferences("AirCleanerFragmentButtonPositionInfo", Context.MODE_PRIVATE)
        sharedPreferences?.getBoolean(mRemote.reName + mRemote.remoteData.rid + "isFirstTime", true)
        // Uses the same preferences name as sharedPreferences above, so dragging and
        // setViewLocation share one file.
        DragViewUtil.initSharedPreferences(
            activity,
            "AirCleanerFragmentButtonPositionInfo"
        ) //初始化数据
        // Power stays hidden unless loadView finds fid 1.
        binding.ivPower.visibility = View.GONE
        loadView()
        mAIUIModel.setCallback(callback)
    }
    /**
     * Safe to repeat: it clears the more list and inflated views first. For example, keys with
     * fids 1 and 699, where the Hawk flag for 699 is false, enable both buttons, put 699 into
     * mMoreKeys and enable ivMore.
     */
    private fun loadView() {
        mMoreKeys.clear()
        for (v in mKeyViews) binding.rootview.removeView(v)
        mKeyViews.clear()
        for (key in arrayList) {
            if (key.fid == 1) {
                binding.ivPower.isEnabled = true
                binding.ivPower.visibility = View.VISIBLE
                setViewLocation(binding.ivPower, key.fid, sharedPreferences, binding.rootview, binding.ivPowerDelete)
                // The Hawk entry is EditingRemoteUUID concatenated with the fid and defaults to
                // true; only a stored false also lists the key in the popup.
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(KeyBean(FormatModel.getKeyName(key.fid),key))
                }
            } else if (key.fid == 699) {
                binding.tvAuto.isEnabled = true
                setViewLocation(binding.tvAuto, key.fid, sharedPreferences, binding.rootview, binding.tvAutoDelete)
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(KeyBean(FormatModel.getKeyName(key.fid),key))
                }
            } else if (key.fid == 833) {
                binding.tvUp.isEnabled = true
                setViewLocation(binding.tvUp, key.fid, sharedPreferences, binding.rootview, binding.clUpDelete)
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(KeyBean(FormatModel.getKeyName(key.fid),key))
                }
            } else if (key.fid == 829) {
                binding.tvDown.isEnabled = true
                setViewLocation(binding.tvDown, key.fid, sharedPreferences, binding.rootview, binding.clDownDelete)
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(KeyBean(FormatModel.getKeyName(key.fid),key))
                }
            } else if (key.fid == 161) {
                binding.tvPause.isEnabled = true
                setViewLocation(binding.tvPause, key.fid, sharedPreferences, binding.rootview, binding.clPausDelete)
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(KeyBean(FormatModel.getKeyName(key.fid),key))
                }
            } else if (key.fid == 52) {
                binding.tvSterilization.isEnabled = true
                setViewLocation(binding.tvSterilization, key.fid, sharedPreferences, binding.rootview, binding.clSterilizationDelete)
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(KeyBean(FormatModel.getKeyName(key.fid),key))
                }
            } else if (key.fid == 3071) {
                binding.tvSpeed.isEnabled = true
                setViewLocation(binding.tvSpeed, key.fid, sharedPreferences, binding.rootview, binding.clSpeedDelete)
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(KeyBean(FormatModel.getKeyName(key.fid),key))
                }
            } else if (key.fid == 3662) {
                binding.tvLightmode.isEnabled = true
                setViewLocation(binding.tvLightmode, key.fid, sharedPreferences, binding.rootview, binding.ivLightmodeDelete)
                if (!Hawk.get(mRemote.EditingRemoteUUID + key.fid, true)) {
                    mMoreKeys.add(KeyBean(FormatModel.getKeyName(key.fid),key))
                }
            } else {
                // Unrecognised fid: looks for a MoreKeysEvent stored under "morekeys" plus the
                // UUID plus the fid.
                val event: MoreKeysEvent = Hawk.get("morekeys" + mRemote.EditingRemoteUUID + key.fid, MoreKeysEvent())
                if (event.irKey != null) {
                    Log.d("morekeys", "keys" + event.irKey!!.fname)
                    // If the stored key has a different fid, nothing is added, neither a button
                    // nor a popup entry.
                    if (event.irKey!!.fid == key.fid) {
                        // Inflated with no parent, so layout params come from rootview.addView
                        // below.
                        val view = LayoutInflater.from(context).inflate(R.layout.item_key, null)
                        val ivDelete = LayoutInflater.from(context).inflate(R.layout.item_key_delete, null)
                        // Fresh ids keep each inflated pair distinct from the fixed buttons and
                        // from earlier refreshes.
                        view.id = View.generateViewId()
                        ivDelete.id = View.generateViewId()
                        view.findViewById<TextView>(R.id.tv_model)!!.text = event.irKey!!.fname
                        // These inflated views are tracked so that the next refresh removes them
                        // before adding them again.
                        binding.rootview.addView(view)
                        binding.rootview.addView(ivDelete)
                        mKeyViews.add(view)
                        mKeyViews.add(ivDelete)
                        setViewLocation(view, key.fid, sharedPreferences, binding.rootview, ivDelete)
                        view.setOnClickListener { pressKey(key.fid) }
                    }
                } else {
                    // With no stored event, the key is only reachable through the popup.
                    mMoreKeys.add(KeyBean(FormatModel.getKeyName(key.fid),key))
                }
            }
        }
        // Otherwise ivMore keeps the disabled state set earlier.
        if (mMoreKeys.isNotEmpty()) {
            binding.ivMore.isEnabled = true
        }
    }
    /**
     * Buttons stay visible but do nothing until loadView enables those whose fid is present.
     */
    private fun disableAll() {
        binding.ivPower.isEnabled = false
        binding.tvAuto.isEnabled = false
        binding.tvUp.isEnabled = false
        binding.tvDown.isEnabled = false
        binding.tvPause.isEnabled = false
        binding.tvSterilization.isEnabled = false
        binding.tvSpeed.isEnabled = false
        binding.ivMore.isEnabled = false
        binding.tvLightmode.isEnabled = false
    }
    /**
     * isOn is ignored: fid 1 is sent for both on and off, and only when the power button was
     * enabled by loadView.
     */
    override fun changePower(isOn: Boolean) {
        if(!binding.ivPower.isEnabled) return
        pressKey(1)
    }
    override fun getVolumeView(): VolumeView = binding.layoutVolume

    override fun aiUIIntent(): String {
        return "setAirCleaner"
    }

    /**
     * Volume requests are ignored; on and off map to remoteOn with true or false plus the intent.
     */
    private val callback: AirCleanerCallback = object : AirCleanerCallback {
        override fun volume(volume: Int) {}
        override fun remoteOn(intent: String) {
            this@AirerFragment.remoteOn(true, intent)
        }

        override fun remoteOff(intent: String) {
            this@AirerFragment.remoteOn(false, intent)
        }

    }
    /**
     * Each fid here must match the one loadView checks for the same button, or the enabled button
     * would send a different key.
     */
    private fun setOnClick() {
        binding.ivPower.setOnClickListener { pressKey(1) }
        binding.tvAuto.setOnClickListener { pressKey(699) }
        binding.tvUp.setOnClickListener { pressKey(833) }
        binding.tvDown.setOnClickListener { pressKey(829) }
        binding.tvPause.setOnClickListener { pressKey(161) }
        binding.tvSterilization.setOnClickListener { pressKey(52) }
        binding.tvSpeed.setOnClickListener { pressKey(3071) }
        binding.tvLightmode.setOnClickListener { pressKey(3662) }
        // Drag is disabled on the popup, which is built from the current mMoreKeys.
        binding.ivMore.setOnClickListener { XPopup.Builder(context).enableDrag(false).asCustom(RemoteMorePopup(requireContext(),mRemote,mMoreKeys)).show() }
    }
    /**
     * Being sticky, the last posted MoreKeysEvent is also delivered when this object registers;
     * its contents are unused because loadView rereads Hawk.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMoreKeysEvent(event: MoreKeysEvent) {
        loadView()
    }
    companion object {
        @JvmStatic
        fun newInstance(keyTypes: ArrayList<IrKey>, remote: KKRemote): AirerFragment {
            val fragment = AirerFragment()
            val args = Bundle()
            args.putSerializable("key_types", keyTypes)
            args.putSerializable("REMOTE", remote)
            fragment.arguments = args
            return fragment
        }
    }
}
