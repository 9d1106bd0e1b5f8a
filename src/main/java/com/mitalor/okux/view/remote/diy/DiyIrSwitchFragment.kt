/*
 * Shows a do-it-yourself infrared switch remote with a power button, a "more" button and
 * user-placed custom keys, all driven by learned IR codes from a locally stored DiyRemote.
 * initView reads the remote from the arguments and calls loadView. loadView sorts each IR entry
 * into the power button, an on-screen custom key, or the "more" popup list. A sticky MoreKeysEvent
 * reruns loadView. Taps, voice callbacks and changePower all end in preseKeyDiy, which sends the
 * learned pulse data through pressDiyKey.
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
import com.mitalor.okux.databinding.FragmentIrSwitchBinding
import com.mitalor.okux.model.aiui.callback.IrSwitchCallback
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

class DiyIrSwitchFragment : BaseRemoteFragment<FragmentIrSwitchBinding>() {

    private var longpressDataKeys: Array<Int>? = null

    private var irDatas: List<DiyIRData>? = null


    /**
     * Keys offered in the "more" popup. The popup receives this same list when opened, so it shows
     * whatever the last loadView built.
     */
    private val mMoreKeys: MutableList<KeyBean> = mutableListOf()

    /**
     * Custom key and delete views added to rootview, kept so the next rebuild can remove them
     * instead of stacking duplicates.
     */
    private val mCustomViews: MutableList<View> = mutableListOf()


    private var diyRemote: DiyRemote? = null

    override fun initBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): FragmentIrSwitchBinding {
        return FragmentIrSwitchBinding.inflate(inflater, parent, false)
    }

    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance and replaced on each
         * initView. setViewLocation reads saved button positions from it.
         */
        private var sharedPreferences: SharedPreferences? = null
        fun newInstance(remote: KKRemote): DiyIrSwitchFragment {
            val frg = DiyIrSwitchFragment()
            val args = Bundle().apply {
                putSerializable("REMOTE", remote)
            }
            frg.arguments = args
            return frg
        }
    }

    override fun initView() {

        // Buttons stay disabled until loadView finds a matching IR entry. Click listeners are
        // attached before the early return, so they exist even without arguments.
        disableAll()
        setOnClick()
        arguments ?: return
        mRemote = arguments?.getSerializable("REMOTE") as KKRemote
        // If no remote matches the UUID, diyRemote stays null and loadView shows no keys.
        diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(mRemote.diyRemoteUUID)
        arrayList = arguments?.getSerializable("key_types") as ArrayList<IrData.IrKey>?

        sharedPreferences =
            requireContext().getSharedPreferences("IrSwitchFragmentButtonPositionInfo", Context.MODE_PRIVATE)
        DragViewUtil.initSharedPreferences(activity, "IrSwitchFragmentButtonPositionInfo")
        loadView()

        mAIUIModel.setCallback(callback)

    }

    private fun loadView() {
        mMoreKeys.clear()
        mCustomViews.forEach { binding.rootview.removeView(it) }
        mCustomViews.clear()
        irDatas = diyRemote?.irDatas
        irDatas?.forEach { irData ->
            // key id 1 is the power key
            if (irData.diyKeyId1 == 1) {
                binding.ivPower.isEnabled = true
                setViewLocation(
                    binding.ivPower,
                    irData.diyKeyId1,
                    sharedPreferences,
                    binding.rootview,
                    binding.ivPowerDelete
                )
                // This Hawk flag, keyed by remote UUID plus key id, defaults to true. When it is
                // stored as false, the power key is also listed under "more" while staying enabled
                // on screen.
                if (!Hawk.get(
                        "${mRemote.EditingRemoteUUID}${irData.diyKeyId1}", true
                    )
                ) {
                    addmoreKeys(irData)
                }
                return@forEach
            }
            // A stored MoreKeysEvent decides where a non-power key goes. If its irKey has an fid
            // equal to this key id, the key becomes a draggable button; if it has no irKey, the
            // key goes to the "more" list; if its irKey has another fid, the key is not shown. For
            // example, key 5 with a stored fid of 5 gets a button.
            val moreKeysEvent =
                Hawk.get("morekeys${mRemote.EditingRemoteUUID}${irData.diyKeyId1}", MoreKeysEvent())
            if (moreKeysEvent.irKey != null) {
                Log.d("morekeys", "keys${moreKeysEvent.irKey!!.fname}")
                if (moreKeysEvent.irKey!!.fid == irData.diyKeyId1) {
                    val viewCustom = LayoutInflater.from(context).inflate(R.layout.item_key, null)
                    val viewDel = LayoutInflater.from(context)
                        .inflate(R.layout.item_key_delete, null)
                    viewCustom.id = View.generateViewId()
                    viewDel.id = View.generateViewId()
                    viewCustom.findViewById<TextView>(R.id.tv_model)!!.text =
                        moreKeysEvent.irKey!!.fname
                    binding.rootview.addView(viewCustom)
                    binding.rootview.addView(viewDel)
                    mCustomViews.add(viewCustom)
                    mCustomViews.add(viewDel)
                    setViewLocation(viewCustom, irData.diyKeyId1, sharedPreferences, binding.rootview, viewDel)
                    viewCustom.setOnClickListener {
                        preseKeyDiy(irData.diyKeyId1)
                    }
                }
            } else {
                addmoreKeys(irData)
            }
        }
        // Here the more button is only ever enabled; disableAll in initView is what resets it.
        if (mMoreKeys.isNotEmpty()) {
            binding.ivMore.isEnabled = true
        }
    }
    private fun disableAll() {
        binding.ivPower.isEnabled = false

        binding.ivMore.isEnabled = false
    }

    override fun aiUIIntent(): String = "setIRSwitch"

    /**
     * Both on and off go to the base class remoteOn with the matching flag; volume requests are
     * ignored.
     */
    private val callback = object : IrSwitchCallback {
        override fun volume(volume: Int) {

        }

        override fun remoteOn(intent: String) {
            Log.e("IrSwitchFragment", "打开")
            remoteOn(true, intent)
        }

        override fun remoteOff(intent: String) {
            Log.e("IrSwitchFragment", "打开")
            remoteOn(false, intent)
        }
    }

    override fun changePower(isOn: Boolean) {
        if (!binding.ivPower.isEnabled) return
        // 开关遥控器 发送一次power 不管是开还是关
        preseKeyDiy(1)
    }

    private fun setOnClick() {

        binding.ivPower.setOnClickListener {
            preseKeyDiy(1)
        }

        binding.ivMore.setOnClickListener {
            XPopup.Builder(context).enableDrag(false).asCustom(
                RemoteMorePopup(requireContext(), mRemote, mMoreKeys)
            ).show()
        }
    }

    /**
     * Because the subscription is sticky, an event posted earlier still triggers a rebuild. It
     * runs on the main thread because loadView changes views.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMoreKeysEvent(event: MoreKeysEvent) {
        loadView()
    }


    override fun getVolumeView(): VolumeView = binding.layoutVolume

    private fun addmoreKeys(irData: DiyIRData) {
        val morekey = IrData.IrKey()
        val language = LanguageUtils.getLanguage()
        morekey.fid = irData.diyKeyId1
        morekey.fname = LocalDBIrLearn.getInstance().getKeyName(irData.diyKeyId1, language)
        // Converts the learned bytes to ints and joins them with the default ", " separator, so
        // ints 9000 and 4500 become "9000, 4500".
        morekey.pulse = ArrayUtils.byteArrayToIntArray(irData.irdata).joinToString()
        mMoreKeys.add(KeyBean(morekey.fname, morekey))

    }

    /**
     * Sends every IR entry whose key id equals actionId, so duplicate ids are sent more than once.
     * The !! requires that loadView has already set irDatas.
     */
    private fun preseKeyDiy(actionId: Int) {

        irDatas!!.forEach { irData ->
            if (irData.diyKeyId1 == actionId) {
                pressDiyKey(ArrayUtils.byteArrayToIntArray(irData.irdata))
            }
        }


    }


}
