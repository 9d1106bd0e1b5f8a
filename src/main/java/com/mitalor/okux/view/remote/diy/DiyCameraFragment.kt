/*
 * Shows a DIY camera remote: one fixed camera button plus extra keys, each sending the stored IR
 * data for its key id. initView reads the KKRemote from the arguments, loads the matching
 * DiyRemote from LocalDBIrLearn and calls loadView. loadView walks the remote's DiyIRData list and
 * decides for each key whether it gets a view on screen or goes into mMoreKeys for the popup
 * opened by the more button. Hawk entries keyed by the editing remote UUID and key id drive that
 * choice, and each MoreKeysEvent reruns loadView. Presses go through preseKeyDiy to the base
 * class's pressDiyKey.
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
import com.mitalor.okux.databinding.FragmentCameraBinding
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

class DiyCameraFragment : BaseRemoteFragment<FragmentCameraBinding>() {

    companion object {

        /**
         * Held in the companion, so all instances of this fragment share it; each initView
         * overwrites it with the same-named preferences file before loadView reads it.
         */
        private var sharedPreferences: SharedPreferences? = null

        /**
         * Only the remote is put in the bundle, so the "key_types" lookup in initView yields null
         * for fragments built here.
         */
        fun newInstance(remote: KKRemote) =
            DiyCameraFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("REMOTE", remote)
                }
            }
    }

    private var diyRemote: DiyRemote?=null
    private var longpressDataKeys: Array<Int>?=null
    private var irDatas:List<DiyIRData>?=null
    private val mMoreKeys: MutableList<KeyBean> = ArrayList()
    private val mDynamicViews: MutableList<View> = ArrayList()

    override fun initBinding(inflater: LayoutInflater, parent: ViewGroup): FragmentCameraBinding {
        return FragmentCameraBinding.inflate(inflater, parent, false)
    }

    override fun initView() {
        // With no arguments the elvis returns early, so no listeners are set, mMoreKeys stays
        // empty and no AIUI callback is registered.
        arguments?.let {
            mRemote = requireArguments().getSerializable("REMOTE") as KKRemote?
            diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(mRemote.diyRemoteUUID)
            arrayList = requireArguments().getSerializable("key_types") as ArrayList<IrData.IrKey>?
        }?:return
        sharedPreferences =
            requireContext().getSharedPreferences("CameraFragmentButtonPositionInfo",
                Context.MODE_PRIVATE)
        // The same preferences name is handed to DragViewUtil, so it and setViewLocation work with
        // one preferences file.
        DragViewUtil.initSharedPreferences(activity, "CameraFragmentButtonPositionInfo")
        loadView()
        binding.ivCamera.setOnClickListener {
            preseKeyDiy(9637)
        }

        binding.ivMore.setOnClickListener {
            XPopup.Builder(context).enableDrag(false)
                .asCustom(RemoteMorePopup(requireContext(), mRemote, mMoreKeys))
                .show()
        }
        // loadView only ever turns the more button on, so this line is what leaves it disabled
        // when no key landed in the popup list.
        binding.ivMore.isEnabled = mMoreKeys.isNotEmpty()
        mAIUIModel.setCallback(callback)
    }

    private fun loadView() {
        // Each run rebuilds both lists from scratch, so repeated events do not duplicate popup
        // entries or key views.
        mMoreKeys.clear()
        mDynamicViews.forEach { v -> binding.rootview.removeView(v) }
        mDynamicViews.clear()
        run {
            irDatas=diyRemote?.irDatas
            irDatas?.forEach {
                // Key 9637 always gets the fixed camera button, and it also goes into the popup
                // list when its Hawk flag is stored as false. A missing flag reads as true. With
                // EditingRemoteUUID "abc" the flag key is "abc9637".
                if (it.diyKeyId1== 9637)
                {
                    setViewLocation(
                        binding.ivCamera,
                        9637,
                        sharedPreferences ,
                        binding.rootview,
                        binding.ivCameraDelete
                    )
                    if (!Hawk.get("${mRemote.EditingRemoteUUID}${it.diyKeyId1}", true)){
                        addmoreKeys(it)
                    }
                }
                else
                {
                    // Other keys look up a saved MoreKeysEvent. The default instance has no irKey,
                    // so a key never saved this way falls through to the popup list.
                    var morekeys = Hawk.get("morekeys${mRemote.EditingRemoteUUID}${it.diyKeyId1}", MoreKeysEvent())
                    if (morekeys.irKey != null) {
                        run {
                            Log.d("morekeys", "keys" + morekeys.irKey!!.fname)
                            // A saved irKey whose fid differs from this key id produces neither a
                            // view nor a popup entry.
                            if (morekeys.irKey!!.fid == it.diyKeyId1) {
                                // Fresh views are added to rootview on every call; those from the
                                // previous call are removed at the start of loadView.
                                val keyView = LayoutInflater.from(context).inflate(R.layout.item_key, null)
                                val DeleteView = LayoutInflater.from(context).inflate(R.layout.item_key_delete, null)
                                keyView.id = View.generateViewId()
                                DeleteView.id = View.generateViewId()
                                val tvKeyModel = keyView.findViewById<TextView>(R.id.tv_model)!!
                                tvKeyModel.text = morekeys.irKey!!.fname
                                binding.rootview.addView(keyView)
                                binding.rootview.addView(DeleteView)
                                mDynamicViews.add(keyView)
                                mDynamicViews.add(DeleteView)
                                setViewLocation(
                                    keyView,
                                    it.diyKeyId1,
                                    sharedPreferences,
                                    binding.rootview,
                                    DeleteView
                                )
                                // The listener captures this entry's key id, so a click resends
                                // every entry with that id through preseKeyDiy.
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

        if (mMoreKeys.isNotEmpty()) {
            binding.ivMore.isEnabled = true
        }
    }

    /**
     * Runs on the main thread because loadView edits the view tree. Being sticky, it can also
     * receive an event that was posted before this subscriber registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMoreKeysEvent(event: MoreKeysEvent) {
        loadView()
    }

    override fun changePower(isOn: Boolean) {

    }

    //=====================================AIUI相关=====================================
    override fun aiUIIntent(): String {
        return "setCamera"
    }
    override fun getVolumeView(): VolumeView {
        return binding.layoutVolume
    }

    /**
     * Volume requests are ignored; on and off intents both go to the base class's two-argument
     * remoteOn, with true and false respectively.
     */
    private val callback: EmptyCallback = object : EmptyCallback {

        override fun volume(volume: Int) {

        }

        override fun remoteOn(intent: String) {
            Log.e("CameraFragment", "打开")
            remoteOn(true,intent)
        }

        override fun remoteOff(intent: String) {
            Log.e("CameraFragment", "打开")
            remoteOn(false,intent)
        }

    }

    //region ============================== 更多popupwindow的处理=================================
    private fun addmoreKeys(type: DiyIRData?) {
        val curLang = LanguageUtils.getLanguage()
        // Builds one popup entry: fid is the key id, fname is the name LocalDBIrLearn gives for
        // the current language, and pulse holds the ints joined with joinToString's default
        // separator, so [9000, 4500] becomes "9000, 4500".
        val irKey = IrData.IrKey()
        irKey.fid = type!!.diyKeyId1
        val keyNameById = LocalDBIrLearn.getInstance().getKeyName(type.diyKeyId1,curLang)
        irKey.fname = keyNameById
        val intArray = ArrayUtils.byteArrayToIntArray(type!!.irdata)
        irKey.pulse = intArray.joinToString()
        mMoreKeys.add(KeyBean(keyNameById, irKey))
    }

    private fun preseKeyDiy(keyId:Int){
        // Sends every entry whose id matches, in list order; with no match or no loaded data
        // nothing is sent.
        irDatas?.forEach {
            if (it.diyKeyId1== keyId)
            {
                pressDiyKey(ArrayUtils.byteArrayToIntArray(it.irdata))
            }
        }
    }
}
