/*
 * Shows a projector remote whose buttons come from IR codes the user learned, stored as a
 * DiyRemote in LocalDBIrLearn. initView reads the KKRemote from the arguments and loads its
 * DiyRemote, then loadView shows each fixed button whose key id appears in irDatas, places it
 * through setViewLocation, and inflates labelled buttons for other ids. Keys whose Hawk flag is
 * false, or that have no stored label, go into mMoreKeys, which the More button shows in a
 * RemoteMorePopup. Each click passes the matching learned bytes to pressDiyKey. When a
 * MoreKeysEvent is delivered, the whole layout is rebuilt.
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
import com.mitalor.okux.databinding.FragmentProjectorBinding
import com.mitalor.okux.model.aiui.callback.ProjectorCallback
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

class DiyProjectorFragment : BaseRemoteFragment<FragmentProjectorBinding>() {

    /**
     * Looked up by the remote's diyRemoteUUID in initView; when no match is found it stays null
     * and loadView shows no buttons.
     */
    private var diyRemote: DiyRemote? = null
    /**
     * Copied from diyRemote in each loadView run; preseKeyDiy searches it by key id.
     */
    private var irDatas: List<DiyIRData>? = null;
    private var longpressDataKeys: Array<Int>? = null
    /**
     * Keys offered in the More popup; cleared and refilled on every loadView run.
     */
    private val mMoreKeys: MutableList<KeyBean> = mutableListOf()
    /**
     * Buttons and delete markers inflated by loadView, kept so the next run can take them off
     * rootview before adding new ones.
     */
    private val mDiyKeyViews: MutableList<View> = mutableListOf()
    /**
     * Handed to mAIUIModel in initView, so on and off intents reach the fragment's remoteOn with
     * true or false.
     */
    private val callback = object : ProjectorCallback {
        override fun remoteOn(intent: String) {
            this@DiyProjectorFragment.remoteOn(true, intent)
        }

        // Calls the fragment's remoteOn with false, the off counterpart of remoteOn above.
        override fun remoteOff(intent: String) {
            this@DiyProjectorFragment.remoteOn(false, intent)
        }

        override fun volume(volume: Int) {
        }
    }

    /**
     * Inflates without attaching to parent, as attachToRoot is false.
     */
    override fun initBinding(inflater: LayoutInflater, parent: ViewGroup): FragmentProjectorBinding {
        return FragmentProjectorBinding.inflate(inflater, parent, false)
    }

    override fun getVolumeView(): VolumeView {
        return binding.layoutVolume
    }

    /**
     * disableAll runs before loadView, so a fixed button stays invisible unless its key id is
     * found among the learned codes. Everything else happens inside arguments?.let, so without
     * arguments nothing is loaded and the callback is not set.
     */
    override fun initView() {
        disableAll()
        setOnClick()
        arguments?.let {
            mRemote = it.getSerializable("REMOTE") as KKRemote
            diyRemote= LocalDBIrLearn.getInstance().getDiyRemoteById(mRemote.diyRemoteUUID)
            arrayList = it.getSerializable("key_types") as ArrayList<IrData.IrKey>?
            //从sharedPreferences 获取是否首次进入
           sharedPreferences = requireContext().getSharedPreferences("ProjectorFragmentPositionInfo", Context.MODE_PRIVATE)

            sharedPreferences?.getBoolean(diyRemote?.id + diyRemote?.irDatas.toString()+"isFirstTime", true)

            // Uses the same preferences name as sharedPreferences above.
            DragViewUtil.initSharedPreferences(activity,"ProjectorFragmentPositionInfo")
            // Shown again by loadView only when a zoom or direction key is learned.
            binding.tvZoom.visibility = View.GONE
            binding.ivSelectKeyBg.visibility = View.GONE

            loadView()
            mAIUIModel.setCallback(callback)
        }
    }

    /**
     * Can run many times, on first load and on every MoreKeysEvent, so it first clears the More
     * list and removes the previously inflated custom buttons.
     */
    private fun loadView() {


        mMoreKeys.clear()
        mDiyKeyViews.forEach { binding.rootview.removeView(it) }
        mDiyKeyViews.clear()
        irDatas = diyRemote?.irDatas

        irDatas?.forEach {

            // The Hawk flag defaults to true; a stored false also lists the key under More. The
            // key is built from the remote's EditingRemoteUUID plus the id, e.g. "abc" and 1 give
            // "abc1".
            if (it.diyKeyId1 == 1) {
                binding.ivPower.visibility = View.VISIBLE
                setViewLocation(binding.ivPower, it.diyKeyId1,sharedPreferences,binding.rootview,binding.ivPowerDelete)
                if (!Hawk.get(mRemote.EditingRemoteUUID + it.diyKeyId1,true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 == 116) {
                binding.ivReturn.visibility = View.VISIBLE
                setViewLocation(binding.ivReturn, it.diyKeyId1,sharedPreferences,binding.rootview,binding.ivReturnDelete)
                if (!Hawk.get(mRemote.EditingRemoteUUID + it.diyKeyId1,true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 == 46) {
                binding.ivKeyUp.visibility = View.VISIBLE
                binding.ivSelectKeyBg.visibility = View.VISIBLE
                setViewLocation(binding.clSelectKeyBg, it.diyKeyId1,sharedPreferences,binding.rootview,binding.clSelectKeyBgDelete)
                if (!Hawk.get(mRemote.EditingRemoteUUID + 46,true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 == 48) {
                binding.ivKeyLeft.visibility = View.VISIBLE
                binding.ivSelectKeyBg.visibility = View.VISIBLE
                if (!Hawk.get(mRemote.EditingRemoteUUID + 46,true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 == 42) {
                binding.ivKeyOk.visibility = View.VISIBLE
                binding.ivSelectKeyBg.visibility = View.VISIBLE
                if (!Hawk.get(mRemote.EditingRemoteUUID + 46,true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 == 49) {
                binding.ivKeyRight.visibility = View.VISIBLE
                binding.ivSelectKeyBg.visibility = View.VISIBLE
                if (!Hawk.get(mRemote.EditingRemoteUUID + 46,true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 == 47) {
                binding.ivKeyDown.visibility = View.VISIBLE
                binding.ivSelectKeyBg.visibility = View.VISIBLE
                if (!Hawk.get(mRemote.EditingRemoteUUID + 46,true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 == 50) {
                binding.ivVolUp.visibility = View.VISIBLE
                setViewLocation(binding.clVolume, it.diyKeyId1,sharedPreferences,binding.rootview,binding.clVolumeDelete)
                if (!Hawk.get(mRemote.EditingRemoteUUID + 50,true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 == 51) {
                binding.ivVolDown.visibility = View.VISIBLE
                if (!Hawk.get(mRemote.EditingRemoteUUID + 50,true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 == 2807) {
                binding.ivZoomUp.visibility = View.VISIBLE
                binding.tvZoom.visibility = View.VISIBLE
                setViewLocation(binding.clZoom, it.diyKeyId1,sharedPreferences,binding.rootview,binding.clZoomDelete)
                if (!Hawk.get(mRemote.EditingRemoteUUID + 2807,true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 == 2812) {
                binding.ivZoomDown.visibility = View.VISIBLE
                binding.tvZoom.visibility = View.VISIBLE
                if (!Hawk.get(mRemote.EditingRemoteUUID + 2807,true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 == 45) {
                binding.ivProjectorMenu.visibility = View.VISIBLE
                setViewLocation(binding.ivProjectorMenu, it.diyKeyId1,sharedPreferences,binding.rootview,binding.ivProjectorMenuDelete)
                if (!Hawk.get(mRemote.EditingRemoteUUID + it.diyKeyId1,true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 == 106) {
                binding.ivMute.visibility = View.VISIBLE
                setViewLocation(binding.ivMute, it.diyKeyId1,sharedPreferences,binding.rootview,binding.ivMuteDelete)
                if (!Hawk.get(mRemote.EditingRemoteUUID + it.diyKeyId1,true)) {
                    addmoreKeys(it)
                }
            }else{
                val textEvent = Hawk.get("morekeys" + mRemote.EditingRemoteUUID + it.diyKeyId1, MoreKeysEvent())
                if (textEvent.irKey!=null){
                    Log.d("morekeys","keys"+textEvent.irKey!!.fname)
                    if (textEvent.irKey!!.fid==it.diyKeyId1){
                        // A new button and its delete marker are added on every loadView run; the
                        // ones from the previous run are removed at the start of loadView.
                        val childView = LayoutInflater.from(context).inflate(R.layout.item_key, null)
                        val childViewDelete = LayoutInflater.from(context).inflate(R.layout.item_key_delete, null)
                        // Fresh generated ids, since the inflated layouts are added to rootview
                        // directly.
                        childView.id = View.generateViewId()
                        childViewDelete.id =  View.generateViewId()
                        childView.findViewById<TextView>(R.id.tv_model)!!.text = textEvent.irKey!!.fname
                        binding.rootview.addView(childView)
                        binding.rootview.addView(childViewDelete)
                        mDiyKeyViews.add(childView)
                        mDiyKeyViews.add(childViewDelete)
                        setViewLocation(childView, it.diyKeyId1,sharedPreferences,binding.rootview,childViewDelete)
                        // The listener captures this loop's DiyIRData, so the button sends the id
                        // it was built for.
                        childView.setOnClickListener { _ ->
                            preseKeyDiy(it.diyKeyId1)
                        }
                    }
                }else{
                    addmoreKeys(it)
                }
            }
        }

        // The More button is only switched on here; when the list is empty its enabled state is
        // left as it was.
        if (mMoreKeys.isNotEmpty()) {
            binding.ivMore.isEnabled = true
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so hidden buttons keep their space in the layout; ivMore is
     * not touched.
     */
    private fun disableAll() {
        binding.ivPower.visibility = View.INVISIBLE
        binding.ivReturn.visibility = View.INVISIBLE
        binding.ivKeyUp.visibility = View.INVISIBLE
        binding.ivKeyLeft.visibility = View.INVISIBLE
        binding.ivKeyOk.visibility = View.INVISIBLE
        binding.ivKeyRight.visibility = View.INVISIBLE
        binding.ivKeyDown.visibility = View.INVISIBLE
        binding.ivVolUp.visibility = View.INVISIBLE
        binding.ivVolDown.visibility = View.INVISIBLE
        binding.ivZoomUp.visibility = View.INVISIBLE
        binding.ivZoomDown.visibility = View.INVISIBLE
        binding.ivProjectorMenu.visibility = View.INVISIBLE
        binding.ivMute.visibility = View.INVISIBLE
    }

    /**
     * Builds the entry shown in the More popup. The name is looked up in the current app language,
     * and the learned bytes are converted to ints and joined, e.g. an int array of 10, 20, 30
     * becomes "10, 20, 30".
     */
    private fun addmoreKeys(type: DiyIRData) {
        val lang = LanguageUtils.getLanguage()
        val irKey = IrData.IrKey()
        irKey.fid = type.diyKeyId1
        val name = LocalDBIrLearn.getInstance().getKeyName(type.diyKeyId1, lang)
        irKey.fname = name
        irKey.pulse= ArrayUtils.byteArrayToIntArray(type.irdata).joinToString(", ")
        mMoreKeys.add(KeyBean(name, irKey))
    }

    /**
     * Sticky, so the last posted event is delivered even if it was posted before subscribing, on
     * the main thread. The event's contents are ignored; the whole layout is rebuilt from stored
     * data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMoreKeysEvent(event: MoreKeysEvent) {
        loadView()
    }

    /**
     * Each fixed button sends the same key id that loadView checks when deciding whether to show
     * it.
     */
    private fun setOnClick() {
        binding.ivPower.setOnClickListener { preseKeyDiy(1) }
        binding.ivReturn.setOnClickListener { preseKeyDiy(116) }
        binding.ivKeyUp.setOnClickListener { preseKeyDiy(46) }
        binding.ivKeyLeft.setOnClickListener { preseKeyDiy(48) }
        binding.ivKeyOk.setOnClickListener { preseKeyDiy(42) }
        binding.ivKeyRight.setOnClickListener { preseKeyDiy(49) }
        binding.ivKeyDown.setOnClickListener { preseKeyDiy(47) }
        binding.ivVolUp.setOnClickListener { preseKeyDiy(50) }
        binding.ivVolDown.setOnClickListener { preseKeyDiy(51) }
        binding.ivZoomUp.setOnClickListener { preseKeyDiy(2807) }
        binding.ivZoomDown.setOnClickListener { preseKeyDiy(2812) }
        binding.ivProjectorMenu.setOnClickListener { preseKeyDiy(45) }
        binding.ivMute.setOnClickListener { preseKeyDiy(106) }
        binding.ivMore.setOnClickListener {
            XPopup.Builder(context).enableDrag(false)
                .asCustom(RemoteMorePopup(requireContext(), mRemote, mMoreKeys)).show()
        }
    }

    /**
     * Goes through every learned code, so two entries with the same id are both passed to
     * pressDiyKey in list order, and an id with no entry does nothing.
     */
    private fun preseKeyDiy(keyId: Int) {
        irDatas!!.forEach {
            if (it.diyKeyId1 == keyId) {
                pressDiyKey(ArrayUtils.byteArrayToIntArray(it.irdata))

            }
        }
    }

    /**
     * isOn is ignored: power is one learned code, id 1, sent whether turning on or off. It is
     * skipped only when ivPower is disabled, which is separate from the visibility set by
     * disableAll.
     */
    override fun changePower(isOn: Boolean) {
        if (!binding.ivPower.isEnabled) return
        preseKeyDiy(1)
    }

    /**
     * The intent name this remote answers to in the AIUI model.
     */
    override fun aiUIIntent(): String? {
        return "setProjector"
    }

    companion object {
        /**
         * Kept in the companion, so it is shared by all instances of this fragment, and each
         * initView assigns it again.
         */
        private var sharedPreferences: SharedPreferences? = null
        /**
         * Only "REMOTE" is put into the bundle. "key_types" is then absent, and initView reads it as
         * null.
         */
        fun newInstance(remote: KKRemote): DiyProjectorFragment {
            val fragment = DiyProjectorFragment()
            val bundle = Bundle()
            bundle.putSerializable("REMOTE", remote)
            fragment.arguments = bundle
            return fragment
        }
    }
}
