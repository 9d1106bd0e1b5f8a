/*
 * Shows a learned infrared remote as a fixed set of air-cleaner buttons and sends the stored pulse
 * data of whichever key is pressed. initView disables every button, wires the clicks, loads the
 * remote named in the arguments from the local learning database, and then calls loadView.
 * loadView walks the remote's learned keys. It enables and places the matching fixed button, adds
 * a draggable custom key, or moves the key into the list that the more popup shows. A sticky
 * MoreKeysEvent reruns loadView, and the voice callback forwards on and off requests to the base
 * class.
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
import com.mitalor.okux.databinding.FragmentAirerBinding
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

class DiyAirerFragment : BaseRemoteFragment<FragmentAirerBinding>() {
    /**
     * The learned remote is looked up by the diyRemoteUUID of mRemote. When no arguments are given
     * it stays null, so loadView finds no keys.
     */
    private var remote: DiyRemote? = null

    /**
     * Copied from remote in loadView and read by preseKeyDiy. Clicks are matched against this list
     * by diyKeyId1.
     */
    private var irDatas: List<out DiyIRData>? = null

    private var sharedPreferences: SharedPreferences? = null
    private var longpressDataKeys: Array<Int?>? = null
    /**
     * Keys handed to RemoteMorePopup. loadView rebuilds the list from scratch on every run.
     */
    private val mMoreKeys = ArrayList<KeyBean?>()
    /**
     * Every custom key and delete view that loadView inflated, kept so that the next run can take
     * them off rootview before adding them again.
     */
    private val mCustomKeyViews = ArrayList<View>()

    override fun initBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentAirerBinding {
        return FragmentAirerBinding.inflate(inflater, parent, false)
    }

    override fun initView() {
        // Runs first so that only buttons backed by a learned key end up enabled, since loadView
        // turns those back on.
        disableAll()
        // Listeners are set before the early return, so the buttons are wired even when no
        // arguments arrive.
        setOnClick()
        if (arguments == null) {
            return
        }
        // Assumes that any arguments bundle holds a non-null REMOTE. newInstance puts only REMOTE,
        // so arrayList is null for fragments it creates.
        mRemote = requireArguments().getSerializable("REMOTE") as KKRemote?
        remote = LocalDBIrLearn.getInstance().getDiyRemoteById(mRemote!!.diyRemoteUUID)
        arrayList =
            (requireArguments().getSerializable("key_types")) as ArrayList<IrData.IrKey>?
        sharedPreferences =
            context?.getSharedPreferences("AirCleanerFragmentButtonPositionInfo", Context.MODE_PRIVATE)
        // The position preferences and DragViewUtil use the same file name. Each button's position
        // and its delete view go to setViewLocation with the key id.
        DragViewUtil.initSharedPreferences(
            activity,
            "AirCleanerFragmentButtonPositionInfo"
        )
        // Hidden by default and made visible only when a key with id 1 is loaded.
        binding.ivPower.visibility = View.GONE
        loadView()

        // Voice results for this fragment reach the callback below.
        mAIUIModel.setCallback(callback)
    }

    /**
     * Can run more than once, from initView and from onMoreKeysEvent, so it first undoes the
     * custom views and more-list entries of the last run.
     */
    private fun loadView() {
        mMoreKeys.clear()
        for (view in mCustomKeyViews) {
            binding.rootview.removeView(view)
        }
        mCustomKeyViews.clear()
        // If remote is null, nothing is enabled and irDatas stays null.
        irDatas = remote?.irDatas
        if (irDatas != null) {
            for (diyIrdata in irDatas!!) {
                if (diyIrdata.diyKeyId1 == 1) {
                    binding.ivPower.isEnabled = true
                    binding.ivPower.visibility = View.VISIBLE
                    setViewLocation(
                        binding.ivPower,
                        diyIrdata.diyKeyId1,
                        sharedPreferences,binding.rootview,
                        binding.ivPowerDelete
                    )
                    // The Hawk key is the editing remote UUID followed by the key id, for example
                    // "abc" + 699 gives "abc699". The default is true. A stored false keeps the
                    // fixed button but also lists the key under more.
                    if (!Hawk.get(mRemote!!.EditingRemoteUUID + diyIrdata.diyKeyId1, true)) {
                        addmoreKeys(diyIrdata)
                    }
                } else if (diyIrdata.diyKeyId1 == 699) {
                    binding.tvAuto.isEnabled = true
                    setViewLocation(
                        binding.tvAuto,
                        diyIrdata.diyKeyId1,
                        sharedPreferences,binding.rootview,
                        binding.tvAutoDelete
                    )
                    if (!Hawk.get(mRemote!!.EditingRemoteUUID + diyIrdata.diyKeyId1, true)) {
                        addmoreKeys(diyIrdata)
                    }
                } else if (diyIrdata.diyKeyId1 == 833) {
                    binding.tvUp.isEnabled = true
                    setViewLocation(
                        binding.tvUp,
                        diyIrdata.diyKeyId1,
                        sharedPreferences,binding.rootview,
                        binding.clUpDelete
                    )
                    if (!Hawk.get(mRemote!!.EditingRemoteUUID + diyIrdata.diyKeyId1, true)) {
                        addmoreKeys(diyIrdata)
                    }
                } else if (diyIrdata.diyKeyId1 == 829) {
                    binding.tvDown.isEnabled = true
                    setViewLocation(
                        binding.tvDown,
                        diyIrdata.diyKeyId1,
                        sharedPreferences,binding.rootview,
                        binding.clDownDelete
                    )
                    if (!Hawk.get(mRemote!!.EditingRemoteUUID + diyIrdata.diyKeyId1, true)) {
                        addmoreKeys(diyIrdata)
                    }
                } else if (diyIrdata.diyKeyId1 == 161) {
                    binding.tvPause.isEnabled = true
                    setViewLocation(
                        binding.tvPause,
                        diyIrdata.diyKeyId1,
                        sharedPreferences,binding.rootview,
                        binding.clPausDelete
                    )
                    if (!Hawk.get(mRemote!!.EditingRemoteUUID + diyIrdata.diyKeyId1, true)) {
                        addmoreKeys(diyIrdata)
                    }
                } else if (diyIrdata.diyKeyId1 == 52) {
                    binding.tvSterilization.isEnabled = true
                    setViewLocation(
                        binding.tvSterilization,
                        diyIrdata.diyKeyId1,
                        sharedPreferences,binding.rootview,
                        binding.clSterilizationDelete
                    )
                    if (!Hawk.get(mRemote!!.EditingRemoteUUID + diyIrdata.diyKeyId1, true)) {
                        addmoreKeys(diyIrdata)
                    }
                } else if (diyIrdata.diyKeyId1 == 3071) {
                    binding.tvSpeed.isEnabled = true
                    setViewLocation(
                        binding.tvSpeed,
                        diyIrdata.diyKeyId1,
                        sharedPreferences,binding.rootview,
                        binding.clSpeedDelete
                    )
                    if (!Hawk.get(mRemote!!.EditingRemoteUUID + diyIrdata.diyKeyId1, true)) {
                        addmoreKeys(diyIrdata)
                    }
                } else if (diyIrdata.diyKeyId1 == 3662) {
                    binding.tvLightmode.isEnabled = true
                    setViewLocation(
                        binding.tvLightmode,
                        diyIrdata.diyKeyId1,
                        sharedPreferences,binding.rootview,
                        binding.ivLightmodeDelete
                    )
                    if (!Hawk.get(mRemote!!.EditingRemoteUUID + diyIrdata.diyKeyId1, true)) {
                        addmoreKeys(diyIrdata)
                    }
                } else {
                    // Keys without a fixed button are either shown as a custom key or listed under "more"
                    val moreKeysEvent =
                        Hawk.get<MoreKeysEvent>(
                            "morekeys" + mRemote!!.EditingRemoteUUID + diyIrdata.diyKeyId1,
                            MoreKeysEvent()
                        )
                    // A MoreKeysEvent saved under "morekeys" + UUID + id with an irKey makes the
                    // key a custom button. Otherwise the key goes to the more list.
                    if (moreKeysEvent.irKey != null) {
                        Log.d("morekeys", "keys" + moreKeysEvent.irKey!!.fname)
                        // If the saved irKey has a different fid, the key becomes neither a custom
                        // button nor a more entry.
                        if (moreKeysEvent.irKey!!.fid == diyIrdata.diyKeyId1) {
                            val inflate =
                                LayoutInflater.from(context)
                                    .inflate(R.layout.item_key, null)
                            val inflate1 =
                                LayoutInflater.from(context)
                                    .inflate(R.layout.item_key_delete, null)
                            // Both views are inflated without a parent, so each gets a fresh id
                            // before it is added to rootview.
                            inflate.id = View.generateViewId()
                            inflate1.id = View.generateViewId()
                            inflate.findViewById<TextView>(R.id.tv_model)!!.text =
                                moreKeysEvent.irKey!!.fname
                            binding.rootview.addView(inflate)
                            binding.rootview.addView(inflate1)
                            // Tracked so that the next loadView removes them and no duplicates
                            // pile up.
                            mCustomKeyViews.add(inflate)
                            mCustomKeyViews.add(inflate1)
                            setViewLocation(
                                inflate,
                                diyIrdata.diyKeyId1,
                                sharedPreferences,binding.rootview,
                                inflate1
                            )
                            // The click sends every learned entry whose id matches, through
                            // preseKeyDiy.
                            inflate.setOnClickListener { v: View? ->
                                preseKeyDiy(diyIrdata.diyKeyId1)
                            }
                        }
                    } else {
                        addmoreKeys(diyIrdata)
                    }
                }
            }
        }
        // Only enabled here. Nothing in loadView disables ivMore again.
        if (!mMoreKeys.isEmpty()) {
            binding.ivMore.isEnabled = true
        }
    }

    /**
     * Covers every fixed button and ivMore, so a key that loadView does not find stays
     * unclickable.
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
     * Each button is bound to a fixed key id. The ids here must match the ids that loadView
     * checks, or a click will send nothing.
     */
    private fun setOnClick() {
        binding.ivPower.setOnClickListener { v: View? -> preseKeyDiy(1) }
        binding.tvAuto.setOnClickListener { v: View? -> preseKeyDiy(699) }
        binding.tvUp.setOnClickListener { v: View? -> preseKeyDiy(833) }
        binding.tvDown.setOnClickListener { v: View? -> preseKeyDiy(829) }
        binding.tvPause.setOnClickListener { v: View? -> preseKeyDiy(161) }
        binding.tvSterilization.setOnClickListener { v: View? -> preseKeyDiy(52) }
        binding.tvSpeed.setOnClickListener { v: View? -> preseKeyDiy(3071) }

        binding.tvLightmode.setOnClickListener { v: View? -> preseKeyDiy(3662) }
        // Opens the popup with the current mMoreKeys list as loadView last built it.
        binding.ivMore.setOnClickListener { v: View? ->
            XPopup.Builder(context)
                .enableDrag(false)
                .asCustom(RemoteMorePopup(requireContext(), mRemote, mMoreKeys))
                .show()
        }
    }

    private var mWindSpeed: Int = 1 // 基准风速

    /**
     * Power requests from voice go to remoteOn in the base class along with their intent text.
     * Volume requests are ignored.
     */
    private val callback: AirCleanerCallback = object : AirCleanerCallback {
        override fun remoteOn(intent: String) {
            this@DiyAirerFragment.remoteOn(true, intent)
        }

        override fun remoteOff(intent: String) {
            this@DiyAirerFragment.remoteOn(false, intent)
        }

        override fun volume(volume: Int) {
        }
    }

    /**
     * Because the subscription is sticky, the most recent event is also delivered when the
     * fragment registers. The event contents are ignored, and the whole layout is rebuilt from
     * storage.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMoreKeysEvent(event: MoreKeysEvent?) {
        loadView()
    }

    override fun aiUIIntent(): String {
        return "setAirCleaner"
    }

    /**
     * isOn is not used. The same id-1 signal is sent for both on and off, and only when loadView
     * found a key with id 1.
     */
    override fun changePower(isOn: Boolean) {
        if (binding.ivPower.isEnabled) {
            preseKeyDiy(1)
        }
    }

    override fun getVolumeView(): VolumeView {
        return binding.layoutVolume
    }

    /**
     * Builds an IrKey for the more popup. The name comes from the local database for the current
     * language.
     */
    private fun addmoreKeys(diyIrdata: DiyIRData) {
        var language = LanguageUtils.getLanguage()
        val irKey: IrData.IrKey = IrData.IrKey()
        irKey.fid = (diyIrdata.diyKeyId1)
        var name = LocalDBIrLearn.getInstance().getKeyName(diyIrdata.diyKeyId1, language)
        irKey.fname = (name)
        // joinToString uses ", " as its separator, so an int array of [1, 2, 3] is stored as the
        // string "1, 2, 3".
        irKey.pulse = (ArrayUtils.byteArrayToIntArray(diyIrdata.irdata).joinToString())
        mMoreKeys.add(KeyBean(name, irKey))
    }

    /**
     * Needs irDatas to be non-null, which loadView ensures once a remote is loaded. The loop does
     * not stop at the first match, so a repeated id sends each matching entry in list order.
     */
    private fun preseKeyDiy(diyKeyId1: Int) {
        for (diyIrdata in irDatas!!) {
            if (diyIrdata.diyKeyId1 == diyKeyId1) {
                pressDiyKey(ArrayUtils.byteArrayToIntArray(diyIrdata.irdata))
            }
        }
    }

    companion object {
        /**
         * Stores the remote as the REMOTE argument, which initView reads back.
         */
        @JvmStatic fun newInstance(remote: KKRemote?) =
            DiyAirerFragment().apply {
                arguments = Bundle().apply { putSerializable("REMOTE", remote) }
            }
    }
}
