/*
 * Shows a fan remote built from the IR entries of the DiyRemote that LocalDBIrLearn returns for
 * the remote's diyRemoteUUID. loadView enables and positions the fixed fan buttons whose key ids
 * appear among those entries. It puts other keys either into the list behind the "more" popup or
 * onto inflated buttons of their own. Every button tap and voice callback ends in preseKeyDiy,
 * which sends the pulse data of matching entries. A sticky MoreKeysEvent reruns loadView, which
 * clears its own earlier output before rebuilding. mWindSpeed only drives the speed icon, cycling
 * through 1 to 3.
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
import com.mitalor.okux.databinding.FragmentFanBinding
import com.mitalor.okux.model.FormatModel
import com.mitalor.okux.model.aiui.callback.FanCallback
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

class DiyFanFragment : BaseRemoteFragment<FragmentFanBinding>() {

    /**
     * Keys offered by the popup behind ivMore; loadView refills it from scratch, and ivMore is
     * enabled only when it ends up non-empty.
     */
    private val mMoreKeys: MutableList<KeyBean> = mutableListOf()

    /**
     * Views inflated for extra keys, kept so the next loadView can remove them from rootview
     * before adding new ones; without this, each MoreKeysEvent would stack duplicate buttons.
     */
    private val mAddedViews: MutableList<View> = mutableListOf()

    /**
     * Snapshot of diyRemote.irDatas taken by loadView; preseKeyDiy dereferences it with !!, so it
     * must be set before any press reaches that method.
     */
    private var irDatas: List<DiyIRData>? = null

    private var diyRemote: DiyRemote? = null
    private var longpressDataKeys: Array<Int?>? = null

    override fun initBinding(inflater: LayoutInflater, parent: ViewGroup): FragmentFanBinding {
        return FragmentFanBinding.inflate(inflater, parent, false)
    }

    override fun initView() {
        // Everything starts disabled so that only keys found by loadView become usable; the voice
        // callbacks also use isEnabled as their gate.
        disableAll()
        setOnClick()
        // Passing false draws the icon for the starting speed 1 without advancing it.
        refreshSpeed(false)
        // With no arguments the screen stays fully disabled, and the voice callback is never
        // registered.
        val bundle = arguments ?: return
        mRemote = bundle.getSerializable("REMOTE") as KKRemote
        diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(mRemote.diyRemoteUUID)
        // newInstance stores only "REMOTE", so on that path this nullable cast yields null.
        arrayList = bundle.getSerializable("key_types") as java.util.ArrayList<IrData.IrKey>?
        sharedPreferences =
            requireContext().getSharedPreferences("FanFragmentPositionInfo", Context.MODE_PRIVATE)
        DragViewUtil.initSharedPreferences(activity, "FanFragmentPositionInfo")
        // Hidden until loadView finds the speed key 9367.
        binding.ivSignal.visibility = View.GONE
        loadView()
        // Registered after loadView, so callbacks check enabled states that already reflect the
        // stored keys.
        mAIUIModel.setCallback(callback)

    }

    /**
     * Rebuilds the key layout from diyRemote and can run repeatedly. A null diyRemote or null
     * irDatas adds nothing, leaving whatever is already enabled as it is.
     */
    private fun loadView() {
        mMoreKeys.clear()
        mAddedViews.forEach { view -> binding.rootview.removeView(view) }
        mAddedViews.clear()
        irDatas = diyRemote?.irDatas

        // Key ids: 1 power, 9362 swing, 9367 speed, 9372 wind type, 23 timing
        irDatas?.forEach {
            run {
                if (it.diyKeyId1 == 1) {
                    binding.ivPower.isEnabled = true
                    setViewLocation(
                        binding.ivPower,
                        it.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.ivPowerDelete
                    )
                    // The Hawk flag is keyed by EditingRemoteUUID followed by the key id and
                    // defaults to true. When it is stored as false, the key is also listed in the
                    // more popup, even though its fixed button stays enabled.
                    if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                        addmoreKeys(it)
                    }
                } else if (it.diyKeyId1 == 9362){
                    binding.ivSwing.isEnabled = true
                    setViewLocation(
                        binding.ivSwing,
                        it.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.ivSwingDelete
                    )
                    if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                        addmoreKeys(it)
                    }
                }else if (it.diyKeyId1 == 9367) {
                    // Resets the counter to 1, but the icon is not redrawn here; it changes only
                    // on the next refreshSpeed call.
                    mWindSpeed = 1
                    binding.ivSignal.isEnabled = true
                    binding.ivSignal.visibility = View.VISIBLE
                    setViewLocation(
                        binding.ivSignal,
                        it.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.ivSignalDelete
                    )
                    if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                        addmoreKeys(it)
                    }
                } else if (it.diyKeyId1 == 9372) {
                    binding.tvWindType.isEnabled = true
                    setViewLocation(
                        binding.tvWindType,
                        it.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.tvWindTypeDelete
                    )
                    if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                        addmoreKeys(it)
                    }
                } else if (it.diyKeyId1 == 23) {
                    binding.ivTiming.isEnabled = true
                    setViewLocation(
                        binding.ivTiming,
                        it.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.ivTimingDelete
                    )
                    if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                        addmoreKeys(it)
                    }
                } else {
                    // For any other id, a stored MoreKeysEvent decides placement. The default
                    // event has a null irKey, so keys never stored go into the popup list.
                    val moreKeys = Hawk.get("morekeys" + mRemote.EditingRemoteUUID + it.diyKeyId1, MoreKeysEvent())
                    if(moreKeys.irKey == null){
                        addmoreKeys(it)
                    }else{
                        Log.d("morekeys","keys"+moreKeys.irKey!!.fname)
                        // A stored key whose fid differs from this entry's id adds nothing,
                        // neither a popup entry nor a button.
                        if(moreKeys.irKey!!.fid == it.diyKeyId1){
                            val addView =
                                LayoutInflater.from(context).inflate(R.layout.item_key, null)
                            val deleteView = LayoutInflater.from(context)
                                .inflate(R.layout.item_key_delete, null)
                            // Fresh ids keep repeated inflations of the same layouts from sharing
                            // one id inside rootview.
                            addView.id = View.generateViewId()
                            deleteView.id = View.generateViewId()
                            addView.findViewById<TextView>(R.id.tv_model)!!.text = moreKeys.irKey!!.fname
                            binding.rootview.addView(addView)

                            binding.rootview.addView(deleteView)
                            mAddedViews.add(addView)
                            mAddedViews.add(deleteView)

                            setViewLocation(
                                addView,
                                it.diyKeyId1,
                                sharedPreferences,
                                binding.rootview,
                                deleteView
                            )
                            // The lambda captures this entry, so each extra button sends its own
                            // key id.
                            addView.setOnClickListener { view -> preseKeyDiy(it.diyKeyId1) }
                        }
                    }

                }
            }
        }



        if (!mMoreKeys.isNullOrEmpty()) {
            binding.ivMore.isEnabled = true
        }

    }

    private fun disableAll() {
        binding.ivPower.isEnabled = false
        binding.ivSwing.isEnabled = false
        binding.ivSignal.isEnabled = false
        binding.tvWindType.isEnabled = false
        binding.ivTiming.isEnabled = false
        binding.ivMore.isEnabled = false
    }

    private fun setOnClick() {
        binding.ivPower.setOnClickListener { preseKeyDiy(1) }
        binding.ivSwing.setOnClickListener {
            preseKeyDiy(9362)
        }
        binding.ivSignal.setOnClickListener {
            preseKeyDiy(9367)
            refreshSpeed(true)
        }
        binding.tvWindType.setOnClickListener {
            preseKeyDiy(9372)
        }
        binding.ivTiming.setOnClickListener { preseKeyDiy(23) }
        // The popup receives the live mMoreKeys list, so it shows whatever the last loadView
        // built.
        binding.ivMore.setOnClickListener {
            XPopup.Builder(context).enableDrag(false)
                .asCustom(RemoteMorePopup(requireContext(), mRemote, mMoreKeys))
                .show()
        }
    }

    /**
     * Because the subscription is sticky, EventBus also delivers the latest posted event when the
     * fragment subscribes, which triggers a rebuild.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMoreKeysEvent(event: MoreKeysEvent) {
        loadView()
    }

    private var mWindSpeed = 1

    /**
     * Advances 1→2→3→1 when isRefresh is true. For example, a value of 3 becomes 1, and the icon
     * for 1 is shown.
     */
    private fun refreshSpeed(isRefresh: Boolean) {
        if (isRefresh) {
            if (mWindSpeed >= 3) {
                mWindSpeed = 1
            } else {
                mWindSpeed += 1
            }
        }
        // Only the icon tracks speed; every speed press sends the same 9367 code.
        binding.ivSignal.setImageResource(FormatModel.getFanSpeedResId(mWindSpeed))
    }

    override fun aiUIIntent(): String {
        return "setFan"
    }

    /**
     * isOn is ignored: the same power code is sent for both on and off.
     */
    override fun changePower(isOn: Boolean) {
        if (!binding.ivPower.isEnabled) return
        preseKeyDiy(1)
    }

    override fun getVolumeView(): VolumeView {
        return binding.layoutVolume
    }

    companion object {
        /**
         * Assigned in initView of each instance; the last instance initialised decides the shared
         * value.
         */
        private var sharedPreferences: SharedPreferences? = null

        /**
         * Puts only the remote in the arguments, not "key_types".
         */
        fun newInstance(remote: KKRemote?): DiyFanFragment {
            val fragment = DiyFanFragment()
            val bundle = Bundle()
            bundle.putSerializable("REMOTE", remote)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Builds a popup entry from a stored IR entry. The name comes from LocalDBIrLearn in the
     * current language, and the pulse is the int data joined with the default ", " separator, such
     * as "9000, 4500".
     */
    private fun addmoreKeys(type: DiyIRData) {
        val lang = LanguageUtils.getLanguage()
        val irKey = IrData.IrKey()
        irKey.fid = type.diyKeyId1
        val keyName = LocalDBIrLearn.getInstance().getKeyName(type.diyKeyId1,lang)
        irKey.fname = keyName
        val data = ArrayUtils.byteArrayToIntArray(type.irdata)
        irKey.pulse = data.joinToString()
        mMoreKeys.add(KeyBean(keyName, irKey))
    }

    private val callback: FanCallback = object : FanCallback {
        override fun volume(volume: Int) {}
        override fun remoteOff(intent: String) {
            this@DiyFanFragment.remoteOn(false, intent)
        }

        override fun remoteOn(intent: String) {
            this@DiyFanFragment.remoteOn(true, intent)
        }

        override fun shakeOn() {
            // Each voice command is ignored unless loadView enabled the matching button.
            if (!this@DiyFanFragment.binding.ivSwing.isEnabled) return
            preseKeyDiy(9362)
        }

        override fun shakeOff() {
            // Off sends the same swing code as on; it acts as a toggle.
            shakeOn()
        }

        override fun windAuto() {
        }

        // Sets the counter and then advances it, so the icon ends one step higher: high 2→3,
        // middle 1→2, low 3→1. Each path sends one speed press.
        override fun windHigh() {
            if (!this@DiyFanFragment.binding.ivSignal.isEnabled) return
            preseKeyDiy(9367)
            mWindSpeed = 2
            refreshSpeed(true)
        }

        override fun windMiddle() {
            if (!this@DiyFanFragment.binding.ivSignal.isEnabled) return
            preseKeyDiy(9367)
            mWindSpeed = 1
            refreshSpeed(true)
        }

        override fun windLow() {
            if (!this@DiyFanFragment.binding.ivSignal.isEnabled) return
            preseKeyDiy(9367)
            mWindSpeed = 3
            refreshSpeed(true)
        }
    }

    /**
     * Sends every entry whose id matches, in list order, so duplicate ids transmit several times;
     * an id with no entry sends nothing.
     */
    private fun preseKeyDiy(id:Int){
        irDatas!!.forEach {
            run {
                if(it.diyKeyId1 == id){
                    pressDiyKey(ArrayUtils.byteArrayToIntArray(it.irdata))
                }
            }
        }

    }

}
