/*
 * Shows an air cleaner remote whose keys come from learned IR data kept in the local database.
 * initView disables the buttons, wires their clicks, then loads the DIY remote named by the passed
 * remote and calls loadView. loadView enables and positions the four fixed buttons, adds an
 * inflated button for each other key that has a stored entry, and collects the remaining keys into
 * mMoreKeys for the popup. Every press goes through preseKeyDiy, which finds the IR data for a key
 * id and passes it to pressDiyKey. A MoreKeysEvent reruns loadView, which first removes the views
 * it added before.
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
import com.mitalor.okux.databinding.FragmentAirCleanerBinding
import com.mitalor.okux.model.FormatModel
import com.mitalor.okux.model.RemoteKeyType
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

class DiyAirCleanerFragment : BaseRemoteFragment<FragmentAirCleanerBinding>() {
    private var diyRemote: DiyRemote? = null
    private var irDatas: List<DiyIRData>? = null
    private var longpressDataKeys: Array<Int>? = null
    /**
     * Keys not shown as their own button; loadView refills it, and the more popup receives this
     * list.
     */
    private val mMoreKeys: MutableList<KeyBean> = mutableListOf()
    /**
     * Ids of the views loadView inflated, so the next loadView can remove them before adding
     * again.
     */
    private val idList: MutableList<Int> = mutableListOf()
    companion object {
        // Shared by all instances and set in initView before loadView, which needs it; any read
        // before that throws.
        private  lateinit var sharedPreferences: SharedPreferences
        // Only "REMOTE" is put in the bundle, so initView reads null for "key_types" from bundles
        // built here.
        fun newInstance(remote: KKRemote): DiyAirCleanerFragment {
            val fragment = DiyAirCleanerFragment()
            val bundle = Bundle()
            bundle.putSerializable("REMOTE", remote)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentAirCleanerBinding {
        return FragmentAirCleanerBinding.inflate(inflater, parent, false)
    }

    override fun initView() {
        // Buttons start disabled so that only keys present in the IR data end up enabled.
        disableAll()
        setOnClick()
        refreshSpeed(false)

        // Without arguments nothing is loaded and no AIUI callback is set.
        arguments?.let {
            // The cast is non-null, so a bundle without "REMOTE" throws here.
            mRemote = it.getSerializable("REMOTE") as KKRemote
            diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(mRemote.diyRemoteUUID)
            arrayList = it.getSerializable("key_types") as ArrayList<IrData.IrKey>?
            sharedPreferences = requireContext().getSharedPreferences("AirCleanerFragmentButtonPositionInfo", Context.MODE_PRIVATE)
            DragViewUtil.initSharedPreferences(activity, "AirCleanerFragmentButtonPositionInfo")
            loadView()
            mAIUIModel.setCallback(callback)
        }
    }
    /**
     * On and off intents go to the base remoteOn with a flag; volume is ignored.
     */
    private val callback = object : AirCleanerCallback {
        override fun remoteOn(intent: String) {
            remoteOn(true, intent)
        }

        override fun remoteOff(intent: String) {
            remoteOn(false, intent)
        }

        override fun volume(volume: Int) {
        }
    }
    private fun loadView() {
        mMoreKeys.clear()
        idList.forEach { id ->
            binding.rootview.findViewById<View>(id)?.let { binding.rootview.removeView(it) }
        }
        idList.clear()
        // 设置Diy机的摆放按键信息
        irDatas = diyRemote?.irDatas
        // The ids 1, 699, 9367 and 23 map to fixed buttons. A Hawk flag keyed by the remote UUID
        // plus the id, default true, decides visibility: for UUID "abc" and id 23 the key is
        // "abc23", and false also puts the key in the more list.
        irDatas?.forEachIndexed { index, diyIRData ->
            if (diyIRData.diyKeyId1 == 1) {
                binding.ivPower.isEnabled = true
                setViewLocation(binding.ivPower, diyIRData.diyKeyId1, sharedPreferences, binding.rootview, binding.ivPowerDelete)
                if (!Hawk.get("${mRemote.EditingRemoteUUID}${diyIRData.diyKeyId1}", true)) {
                    addmoreKeys(diyIRData)
                }
            }else if(diyIRData.diyKeyId1 == 699){
                binding.tvAuto.isEnabled = true
                setViewLocation(binding.tvAuto, diyIRData.diyKeyId1, sharedPreferences, binding.rootview, binding.tvAutoDelete)
                if (!Hawk.get("${mRemote.EditingRemoteUUID}${diyIRData.diyKeyId1}", true)) {
                    addmoreKeys(diyIRData)
                }
            }else if(diyIRData.diyKeyId1 == 9367){
                binding.ivWindSignal.isEnabled = true
                setViewLocation(binding.ivWindSignal, diyIRData.diyKeyId1, sharedPreferences, binding.rootview, binding.ivWindSignalDelete)
                if (!Hawk.get("${mRemote.EditingRemoteUUID}${diyIRData.diyKeyId1}", true)) {
                    addmoreKeys(diyIRData)
                }
            }else if(diyIRData.diyKeyId1 == 23){
                binding.ivTiming.isEnabled = true
                setViewLocation(binding.ivTiming, diyIRData.diyKeyId1, sharedPreferences, binding.rootview, binding.ivTimingDelete)
                if (!Hawk.get("${mRemote.EditingRemoteUUID}${diyIRData.diyKeyId1}", true)) {
                    addmoreKeys(diyIRData)
                }
            }else {
                // Other ids get a button only when a stored event exists with a non-null irKey
                // whose fid equals the id; with a null irKey the key goes to the more list, and
                // with a different fid it is not shown.
                val morekey = Hawk.get("morekeys${mRemote.EditingRemoteUUID}${diyIRData.diyKeyId1}", MoreKeysEvent())
                if (morekey.irKey != null) {
                    val message = "keys" + morekey.irKey!!.fname

                    Log.d("morekeys", message)

                    if (morekey.irKey!!.fid == diyIRData.diyKeyId1) {
                        val addedView = LayoutInflater.from(context).inflate(R.layout.item_key, null)
                        val deleteView = LayoutInflater.from(context).inflate(R.layout.item_key_delete, null) // 添加删除View
                        addedView.id = View.generateViewId()
                        deleteView.id = View.generateViewId() // 为删除View生成唯一的ID
                        val btn: TextView = addedView.findViewById<TextView>(R.id.tv_model) as TextView
                        btn.text = morekey.irKey!!.fname
                        // The ids are recorded so the next loadView call removes these views first.
                        binding.rootview.addView(addedView)
                        binding.rootview.addView(deleteView) // 添加删除View
                        idList.add(addedView.id)
                        idList.add(deleteView.id)

                        setViewLocation(addedView, diyIRData.diyKeyId1, sharedPreferences, binding.rootview, deleteView)
                        addedView.setOnClickListener {
                            preseKeyDiy(diyIRData.diyKeyId1)
                        }
                    }

                } else {
                    addmoreKeys(diyIRData)
                }
            }
        }
        // ivMore is never disabled again here, so once enabled it stays enabled across reloads.
        if (!mMoreKeys.isEmpty())
            binding.ivMore.isEnabled = true
    }

     private fun disableAll() {
         binding.ivPower.isEnabled = false
         binding.tvAuto.isEnabled = false
         binding.ivWindSignal.isEnabled = false
         binding.ivTiming.isEnabled = false
         binding.ivMore.isEnabled = false
    }

    private fun setOnClick() {
        binding.ivPower.setOnClickListener {
            preseKeyDiy(1)
        }
        binding.tvAuto.setOnClickListener {
            preseKeyDiy(699)
        }
        binding.ivWindSignal.setOnClickListener {
            preseKeyDiy(9367)
            // The displayed speed is advanced locally after each send and is not read back from
            // the device.
            refreshSpeed(true)
        }
        binding.ivTiming.setOnClickListener {
            preseKeyDiy(23)
        }
        binding.ivMore.setOnClickListener {
            XPopup.Builder(context)
                .enableDrag(false)
                .asCustom(
                    RemoteMorePopup(requireContext(), mRemote, mMoreKeys)
                ).show()
        }
    }
    private var mWindSpeed = 1
    /**
     * Steps the speed 1 to 2 to 3 and back to 1; a false argument only redraws the current icon.
     */
    private fun refreshSpeed(isNext: Boolean) {
        if (isNext) {
            if (mWindSpeed >= 3)
                mWindSpeed = 1
            else
                mWindSpeed++
        }
        binding.ivWindSignal.setImageResource(FormatModel.getFanSpeedResId(mWindSpeed))
    }

    /**
     * The event's contents are ignored; any received MoreKeysEvent just rebuilds the layout.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMoreKeysEvent(event: MoreKeysEvent) {
        loadView()
    }

    override fun aiUIIntent(): String {
        return "setAirCleaner"
    }

    /**
     * isOn is ignored: the same key 1 is sent either way, and nothing is sent when no power key
     * was loaded.
     */
    override fun changePower(isOn: Boolean) {
        if (!binding.ivPower.isEnabled) return
        preseKeyDiy(1)
    }

    override fun getVolumeView(): VolumeView {
       return binding.layoutVolume
    }

    /**
     * Builds an IrKey with the localized name and the pulse as joined ints; bytes read as [10, 20]
     * give "10, 20". The local val type shadows the parameter from here on.
     */
    private fun addmoreKeys(type: DiyIRData) {
        val lang = LanguageUtils.getLanguage()
        val irKey = IrData.IrKey()
        irKey.fid = type.diyKeyId1
        val keyName = LocalDBIrLearn.getInstance().getKeyName(type.diyKeyId1, lang)
        irKey.fname = keyName
        val type = ArrayUtils.byteArrayToIntArray(type.irdata)
        irKey.pulse = type.joinToString()
        mMoreKeys.add(KeyBean(keyName, irKey))
    }
    /**
     * irDatas!! throws if loadView never set it, for example when no DIY remote was found. Every
     * entry with a matching id is sent, so a duplicated id sends more than once.
     */
    private fun  preseKeyDiy(keyId:Int){
        irDatas!!.let { irDatas ->
            irDatas.forEach { diyIRData ->
                if (diyIRData.diyKeyId1 == keyId){
                    pressDiyKey(ArrayUtils.byteArrayToIntArray(diyIRData.irdata))
                }
            }
        }
    }
}
