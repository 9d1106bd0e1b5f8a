/*
 * Shows a DIY remote with four fixed buttons bound to key ids 1, 10380, 161 and 10072, plus extra
 * keys, each sending the stored IR data for its key id. initView disables every button and wires
 * the click listeners. It then reads the KKRemote from the arguments, loads its DiyRemote and
 * calls loadView, which enables a fixed button only when the remote holds that key id. Other keys
 * are placed on screen or put in mMoreKeys for the more popup, based on Hawk entries keyed by the
 * editing remote UUID and key id. Each MoreKeysEvent reruns loadView. changePower maps on to key
 * 10380 and off to key 10072.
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
import com.mitalor.okux.databinding.FragmentElectricBlindBinding
import com.mitalor.okux.model.aiui.callback.EmptyCallback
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

class DiyElectricBlindFragment : BaseRemoteFragment<FragmentElectricBlindBinding>() {

    private var diyRemote: DiyRemote?=null
    private var irDatas:List<DiyIRData>?=null
    private var longpressDataKeys: Array<Int>?=null
    private val mMoreKeys: MutableList<KeyBean> = ArrayList()
    private val mAddedKeyViews: MutableList<View> = ArrayList()

    companion object {
        // Lives in the companion, so every instance of this fragment shares it; initView reassigns
        // it before loadView passes it to setViewLocation.
        private var sharedPreferences: SharedPreferences? = null

        // Only "REMOTE" is stored, so the "key_types" lookup in initView returns null for
        // fragments made here.
        fun newInstance(remote: KKRemote) =
            DiyElectricBlindFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("REMOTE", remote)
                }
            }
    }

    override fun initBinding(inflater: LayoutInflater, parent: ViewGroup): FragmentElectricBlindBinding {
        return FragmentElectricBlindBinding.inflate(inflater, parent, false)
    }

    override fun initView() {
        // A disabled view takes no clicks, so a fixed button whose key the remote lacks stays
        // inert even though setOnClick attaches a listener to it.
        disableAll()
        setOnClick()
        // Without arguments the fragment stops here with every button still disabled and no AIUI
        // callback set.
        arguments?.let {
            mRemote = requireArguments().getSerializable("REMOTE") as KKRemote?
            diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(mRemote.diyRemoteUUID)
            arrayList = requireArguments().getSerializable("key_types") as ArrayList<IrData.IrKey>?
        }?:return
        sharedPreferences = requireContext().getSharedPreferences("ElectricBlindFragmentPositionInfo", Context.MODE_PRIVATE)
        DragViewUtil.initSharedPreferences(activity, "ElectricBlindFragmentPositionInfo")
        loadView()

        mAIUIModel.setCallback(callback)
    }

    private fun loadView() {
        // Clearing both lists first makes reloads idempotent: old dynamic views are detached and
        // popup entries are not duplicated.
        mMoreKeys.clear()
        mAddedKeyViews.forEach { binding.rootview.removeView(it) }
        mAddedKeyViews.clear()
        run {
            irDatas=diyRemote?.irDatas
            irDatas?.forEach {
                // Each of the four fixed ids enables its button and, when its Hawk flag is stored
                // as false, also adds the key to the popup list. A missing flag reads as true. For
                // remote UUID "abc" and id 1 the flag key is "abc1".
                if (it.diyKeyId1==1)
                {
                    binding.ivPower.isEnabled = true

                    // ivPower fills both the view slot and the delete-view slot of
                    // setViewLocation.
                    setViewLocation(binding.ivPower,it.diyKeyId1,sharedPreferences,binding.rootview,binding.ivPower)
                    if (!Hawk.get("${mRemote.EditingRemoteUUID}${it.diyKeyId1}", true)){
                        addmoreKeys(it)
                    }
                }
                else if (it.diyKeyId1== 10380){
                    binding.tvOpenBlind.isEnabled=true
                    setViewLocation(binding.tvOpenBlind,it.diyKeyId1,sharedPreferences,binding.rootview,binding.tvOpenBlindDelete)
                    if (!Hawk.get("${mRemote.EditingRemoteUUID}${it.diyKeyId1}", true)){
                        addmoreKeys(it)
                    }
                }
                else if (it.diyKeyId1== 161){
                    binding.ivStopBlind.isEnabled = true

                    setViewLocation(
                        binding.ivStopBlind,
                        it.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.ivStopBlindDelete
                    )
                    if (!Hawk.get("${mRemote.EditingRemoteUUID}${it.diyKeyId1}", true)){
                        addmoreKeys(it)
                    }
                }
                else if (it.diyKeyId1== 10072){
                    binding.ivCloseBlind.isEnabled = true
                    setViewLocation(
                        binding.ivCloseBlind,
                        it.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.ivCloseBlindDelete
                    )
                    if (!Hawk.get("${mRemote.EditingRemoteUUID}${it.diyKeyId1}", true)){
                        addmoreKeys(it)
                    }
                }
                else
                {
                    // The default MoreKeysEvent carries no irKey, so ids that have no saved entry
                    // go to the popup list instead of the screen.
                    var morekeys = Hawk.get("morekeys${mRemote.EditingRemoteUUID}${it.diyKeyId1}", MoreKeysEvent())
                    if (morekeys.irKey != null) {
                        run {
                            Log.d("morekeys", "keys" + morekeys.irKey!!.fname)
                            // If the saved irKey belongs to a different id, this key gets neither
                            // a view nor a popup entry.
                            if (morekeys.irKey!!.fid == it.diyKeyId1) {
                                // Views are tracked so the next load removes them before adding
                                // new copies.
                                val keyView = LayoutInflater.from(context).inflate(R.layout.item_key, null)
                                val DeleteView = LayoutInflater.from(context).inflate(R.layout.item_key_delete, null)
                                keyView.id = View.generateViewId()
                                DeleteView.id = View.generateViewId()
                                val tvKeyModel = keyView.findViewById<TextView>(R.id.tv_model)!!
                                tvKeyModel.text = morekeys.irKey!!.fname
                                binding.rootview.addView(keyView)
                                binding.rootview.addView(DeleteView)
                                mAddedKeyViews.add(keyView)
                                mAddedKeyViews.add(DeleteView)
                                setViewLocation(
                                    keyView,
                                    it.diyKeyId1,
                                    sharedPreferences,
                                    binding.rootview,
                                    DeleteView
                                )
                                // Captures this entry's id; the click resends every entry with
                                // that id.
                                keyView.setOnClickListener { _ ->
                                    preseKeyDiy(it.diyKeyId1)
                                }
                            }
                        }
                    }
                    else {
                        addmoreKeys(it)
                    }
                }
            }
        }

        // Only switches the more button on; its starting off state comes from disableAll in
        // initView.
        if (mMoreKeys.isNotEmpty()) {
            binding.ivMore.isEnabled = true
        }
    }

    override fun changePower(isOn: Boolean) {
        // Returns without sending when the matching button is disabled, which happens when
        // loadView found no entry with that key id: 10380 for on, 10072 for off.
        if (isOn) { // 开
            if (!binding.tvOpenBlind.isEnabled) {
                return
            }
            preseKeyDiy(10380)
        } else {
            if (!binding.ivCloseBlind.isEnabled) {
                return
            }
            preseKeyDiy(10072)
        }
    }

    //=====================================AIUI相关=====================================
    override fun aiUIIntent(): String {
        return "setBlind"
    }

    override fun getVolumeView(): VolumeView {
        return binding.layoutVolume
    }

    /**
     * Volume requests are ignored; on and off intents both go to the base class's two-argument
     * remoteOn, passing true or false.
     */
    private val callback: EmptyCallback = object : EmptyCallback {

        override fun volume(volume: Int) {

        }

        override fun remoteOn(intent: String) {
            Log.e("ElectricBlindFragment", "打开")
            remoteOn(true,intent)
        }

        override fun remoteOff(intent: String) {
            Log.e("ElectricBlindFragment", "打开")
            remoteOn(false,intent)
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMoreKeysEvent(event: MoreKeysEvent) {
        loadView()
    }

    //region ============================== 更多popupwindow的处理=================================
    private fun addmoreKeys(type: DiyIRData?) {
        // For key 161 with ints [9000, 4500] the entry gets fid 161, the key name for the current
        // language and pulse "9000, 4500", via joinToString's default ", " separator.
        val curLang = LanguageUtils.getLanguage()
        val irKey = IrData.IrKey()
        irKey.fid = type!!.diyKeyId1
        val keyNameById = LocalDBIrLearn.getInstance().getKeyName(type.diyKeyId1,curLang)
        irKey.fname = keyNameById
        val intArray = ArrayUtils.byteArrayToIntArray(type!!.irdata)
        irKey.pulse = intArray.joinToString()
        mMoreKeys.add(KeyBean(keyNameById, irKey))
    }

    private fun preseKeyDiy(keyId:Int){
        // Sends each entry with a matching id in list order, so duplicated ids send more than once
        // and an unknown id sends nothing.
        irDatas!!.forEach {
            if (it.diyKeyId1== keyId)
            {
                pressDiyKey(ArrayUtils.byteArrayToIntArray(it.irdata))
            }
        }
    }

    private fun setOnClick(){
        // Each fixed button presses the same id that loadView checks before enabling it, so an
        // enabled button always has a matching entry to send.
        binding.ivPower.setOnClickListener {

            preseKeyDiy(1)
        }

        binding.tvOpenBlind.setOnClickListener {
            preseKeyDiy(10380)
        }

        binding.ivStopBlind.setOnClickListener {
            preseKeyDiy(161)
        }

        binding.ivCloseBlind.setOnClickListener {
            preseKeyDiy(10072)
        }

        binding.ivMore.setOnClickListener {
            // The popup is built on each click from the current mRemote and mMoreKeys, so it
            // reflects the latest loadView.
            XPopup.Builder(context).enableDrag(false)
                .asCustom(RemoteMorePopup(requireContext(), mRemote, mMoreKeys))
                .show()
        }
    }

    /**
     * Includes the more button, which loadView re-enables only when the popup list is non-empty.
     */
    private fun disableAll() {
        binding.ivPower.isEnabled = false
        binding.tvOpenBlind.isEnabled = false
        binding.ivStopBlind.isEnabled = false
        binding.ivCloseBlind.isEnabled = false
        binding.ivMore.isEnabled = false
    }
}
