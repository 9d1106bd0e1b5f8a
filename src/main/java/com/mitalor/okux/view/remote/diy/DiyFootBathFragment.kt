/*
 * Shows a learned-infrared foot bath remote. Seven fixed buttons map to the key ids 1, 3058, 3059,
 * 23, 1304, 5037 and 2. Any other learned key either gets its own inflated button on the layout or
 * goes into the list behind the more button. initView wires the clicks, reads the remote from the
 * arguments, loads its learned codes from LocalDBIrLearn and calls loadView. loadView runs again
 * on every MoreKeysEvent, so it first clears what the last run added. Per-key Hawk entries decide
 * where each key appears, and every press ends in preseKeyDiy.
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
import com.mitalor.okux.databinding.FragmentFootbathBinding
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

class DiyFootBathFragment : BaseRemoteFragment<FragmentFootbathBinding>() {
    /**
     * Opened in initView and passed to every setViewLocation call; it stays null if the fragment
     * has no context at that point.
     */
    private var sharedPreferences: SharedPreferences? = null
    private var longpressDataKeys: Array<Int?>? = null
    private var irDatas: List<DiyIRData>? = null
    /**
     * Keys offered in the more popup. The same list object is handed to RemoteMorePopup and
     * refilled in place by loadView, so it is cleared but never replaced.
     */
    private val mMoreKeys: MutableList<KeyBean?> = ArrayList<KeyBean?>()
    /**
     * Item and delete views that loadView inflates for extra keys, kept so the next loadView can
     * detach them before adding new ones.
     */
    private val mAddedKeyViews: MutableList<View> = ArrayList<View>()
    private var mWindSpeed = 1
    /**
     * Learned remote looked up by mRemote.diyRemoteUUID; when it is null, loadView shows no keys.
     */
    private var diyRemote: DiyRemote? = null
    override fun initBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ): FragmentFootbathBinding {
        return FragmentFootbathBinding.inflate(inflater, parent, false)
    }

    override fun initView() {
        // Everything starts disabled and hidden; loadView turns on only the buttons whose key id
        // has learned data.
        disableAll()
        setOnClick()
        // Without arguments the fragment stops here, with every button off and no voice callback
        // set.
        val arguments = arguments ?: return
        mRemote = arguments.getSerializable("REMOTE") as KKRemote
        diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(mRemote.diyRemoteUUID)
        // Stays null when the fragment comes from newInstance, which puts only REMOTE into the
        // bundle.
        arrayList = arguments.getSerializable("key_types") as ArrayList<IrData.IrKey>?
        sharedPreferences = context?.getSharedPreferences(
            "AirCleanerFragmentButtonPositionInfo",
            Context.MODE_PRIVATE
        )
        // Uses the same preferences name as the file opened just above.
        DragViewUtil.initSharedPreferences(activity, "AirCleanerFragmentButtonPositionInfo")
        loadView() //加载摇控数据
        for (irKey in mMoreKeys) {
            Log.d("new Remote----", "fname:" + irKey!!.key.fname + "  fid:" + irKey.key.fid)
        }
        // Voice requests reach this fragment through the callback field below.
        mAIUIModel.setCallback(callback)
    }

    private fun loadView() {
        // A reload starts from scratch: the more list is emptied and the views from the previous
        // run are detached, since otherwise the same ids would be added twice.
        mMoreKeys.clear()
        for (view in mAddedKeyViews) {
            binding.rootview.removeView(view)
        }
        mAddedKeyViews.clear()
        irDatas= diyRemote?.irDatas
        if (irDatas!=null){
            for (data in irDatas!!) {
                if (data.diyKeyId1 == 1) {
                    binding.ivPower.isEnabled = true
                    // Each fixed key's own button is made visible when its data is found.
                    binding.ivPower.visibility=View.VISIBLE
                    setViewLocation( binding.ivPower,data.diyKeyId1, sharedPreferences, binding.rootview, binding.ivPowerDelete)
                    // The Hawk key is the editing uuid with the id appended as text, so uuid U and
                    // id 1 give U1. A missing entry defaults to true and leaves the key on the
                    // layout only; a stored false also lists it in the more popup.
                    if ( Hawk.get( mRemote.EditingRemoteUUID+data.diyKeyId1,true)){

                    }else{
                        addmoreKeys(data)
                    }

                } else

                    if (data.diyKeyId1 == 3058){
                    binding.tvMassage.isEnabled = true
                    binding.tvMassage.visibility=View.VISIBLE
                    setViewLocation( binding.tvMassage,data.diyKeyId1, sharedPreferences,binding.rootview, binding.clAmassageDelete)
                    if ( Hawk.get( mRemote.EditingRemoteUUID+data.diyKeyId1,true)){

                    }else{
                        addmoreKeys(data)
                    }
                } else
                        if (data.diyKeyId1 == 3059) {
                    binding.tvBubble.isEnabled = true
                    binding.tvBubble.visibility=View.VISIBLE
                    setViewLocation( binding.tvBubble,data.diyKeyId1, sharedPreferences, binding.rootview, binding.clBubbleDelete)
                            if ( Hawk.get( mRemote.EditingRemoteUUID+data.diyKeyId1,true)){

                            }else{
                                addmoreKeys(data)
                            }

                } else
                            if (data.diyKeyId1 == 23) {
                    binding.ivTiming.isEnabled = true
                    binding.ivTiming.visibility=View.VISIBLE
                    setViewLocation( binding.ivTiming,data.diyKeyId1, sharedPreferences, binding.rootview, binding.ivTimingDelete)
                                if ( Hawk.get( mRemote.EditingRemoteUUID+data.diyKeyId1,true)){

                                }else{
                                    addmoreKeys(data)
                                }

                } else
                                if (data.diyKeyId1 == 1304) {
                    binding.tvTemperature.isEnabled = true
                    binding.tvTemperature.visibility=View.VISIBLE
                    setViewLocation( binding.tvTemperature, data.diyKeyId1,sharedPreferences, binding.rootview, binding.ivTemperatureDelete)
                                    if ( Hawk.get( mRemote.EditingRemoteUUID+data.diyKeyId1,true)){

                                    }else{
                                        addmoreKeys(data)
                                    }

                } else
                                    if (data.diyKeyId1 == 5037) {
                    binding.tvFrequency.isEnabled = true
                    binding.tvFrequency.visibility=View.VISIBLE
                    setViewLocation( binding.tvFrequency, data.diyKeyId1,sharedPreferences, binding.rootview, binding.clFrequencyDelete)
                                        if ( Hawk.get( mRemote.EditingRemoteUUID+data.diyKeyId1,true)){

                                        }else{
                                            addmoreKeys(data)
                                        }

                } else

                if (data.diyKeyId1 == 2) {
                    binding.tvLightmode.isEnabled = true
                    binding.tvLightmode.visibility=View.VISIBLE
                    setViewLocation( binding.tvLightmode,data.diyKeyId1, sharedPreferences, binding.rootview, binding.ivLightmodeDelete)
                                            if ( Hawk.get( mRemote.EditingRemoteUUID+data.diyKeyId1,true)){

                                            }else{
                                                addmoreKeys(data)
                                            }

                } else {
                    // For keys without a fixed button, a saved MoreKeysEvent is read under
                    // morekeys plus uuid plus id, e.g. morekeysU4 for id 4; an absent entry yields
                    // an empty event whose irKey is null.
                    var moreKeysEvent = Hawk.get<MoreKeysEvent>("morekeys" +  mRemote.EditingRemoteUUID+data.diyKeyId1,MoreKeysEvent())
                    if(moreKeysEvent.irKey!=null){
                        Log.d("morekeys","keys"+ moreKeysEvent.irKey!!.fname)
                        // A saved key whose fid matches gets its own button and delete view on
                        // rootview; a saved key with a different fid is neither placed nor listed.
                        if (moreKeysEvent.irKey!!.fid==data.diyKeyId1){
                            val itemKey = LayoutInflater.from(context).inflate(R.layout.item_key,null)
                            var itemdelete = LayoutInflater.from(context).inflate(R.layout.item_key_delete,null)
                            // Each inflated copy gets a distinct generated id instead of sharing
                            // the ids from its layout file.
                            itemKey.id=  View.generateViewId()
                            itemdelete.id=  View.generateViewId()
                            itemKey.findViewById<TextView>(R.id.tv_model)!!.text=moreKeysEvent.irKey!!.fname
                            binding.rootview.addView(itemKey)
                            binding.rootview.addView(itemdelete)
                            mAddedKeyViews.add(itemKey)
                            mAddedKeyViews.add(itemdelete)
                            setViewLocation(
                                itemKey, data.diyKeyId1, sharedPreferences,
                                binding.rootview, itemdelete
                            )
                            itemKey.setOnClickListener {
                                preseKeyDiy(data.diyKeyId1)
                            }
                        }

                    }else{
                        // No saved key exists for this id, so it is offered only through the more
                        // popup.
                        addmoreKeys(data)
                    }

                }
            }
        }

        //更多菜单栏---------------start

        if (mMoreKeys.isEmpty()) {
        } else {
            // The more button is switched on once at least one key went into mMoreKeys; an empty
            // list leaves it as it was.
            binding.ivMore.isEnabled = true
        }

        //更多菜单栏---------------end

    }

    /**
     * ivMore is disabled here but not hidden, unlike the seven fixed buttons.
     */
    private fun disableAll() {
        binding.ivPower.isEnabled=false
        binding.tvBubble.isEnabled=false
        binding.tvMassage.isEnabled=false
        binding.ivTiming.isEnabled=false
        binding.tvFrequency.isEnabled=false
        binding.tvTemperature.isEnabled=false
        binding.ivMore.isEnabled=false
        binding.tvLightmode.isEnabled=false
        binding.ivPower.visibility=View.INVISIBLE
        binding.tvBubble.visibility=View.INVISIBLE
        binding.tvMassage.visibility=View.INVISIBLE
        binding.ivTiming.visibility=View.INVISIBLE
        binding.tvFrequency.visibility=View.INVISIBLE
        binding.tvTemperature.visibility=View.INVISIBLE
        binding.tvLightmode.visibility=View.INVISIBLE
    }

    private fun setOnClick() {

        //开关按钮
        binding.ivPower.setOnClickListener {
            preseKeyDiy(1)

        }
        //按摩
        binding.tvMassage.setOnClickListener {
            preseKeyDiy(3058)

        }
        //气泡
        binding.tvBubble.setOnClickListener {
            preseKeyDiy(3059)
        }

        //温度
        binding.tvTemperature.setOnClickListener {
            preseKeyDiy(1304)
        }

        //频率
        binding.tvFrequency.setOnClickListener {
            preseKeyDiy(5037)

        }
        //定时
        binding.ivTiming.setOnClickListener {
            preseKeyDiy(23)

        }
        //灯光模式
        binding.tvLightmode.setOnClickListener {
            preseKeyDiy(2)

        }

        //更多按钮
        binding.ivMore.setOnClickListener { v: View ->
            XPopup.Builder(context).enableDrag(false)
                .asCustom(
                    RemoteMorePopup(
                        requireContext()!!,
                        mRemote,
                        mMoreKeys
                    )
                )
                .show()
        }

    }

    /**
     * As a sticky main-thread subscriber it also receives the last posted MoreKeysEvent when
     * subscribed. Any event just rebuilds the layout from stored state, and the event's content is
     * not read.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMoreKeysEvent(event: MoreKeysEvent?) {
        loadView()
    }

    override fun aiUIIntent(): String {
        return "setAirCleaner"
    }

    /**
     * isOn is not read: with a learned power key the same code for id 1 is sent for both on and
     * off, and without one the call does nothing.
     */
    override fun changePower(isOn: Boolean) {
        if (!binding.ivPower.isEnabled) {
            return
        }
        preseKeyDiy(1)

    }

    override fun getVolumeView(): VolumeView {
        return binding.layoutVolume
    }

    /**
     * Set in initView: on and off requests go to the base remoteOn with the flag and intent, and
     * volume requests are ignored.
     */
    private val callback: AirCleanerCallback = object : AirCleanerCallback {



        override fun remoteOn(intent: String) {
            this@DiyFootBathFragment.remoteOn(true, intent)
        }

        override fun remoteOff(intent: String) {
            this@DiyFootBathFragment.remoteOn(false, intent)
        }



        override fun volume(volume: Int) {

        }
    }

    companion object {
        @JvmStatic
        fun newInstance(remote: KKRemote?): DiyFootBathFragment {
            val fragment = DiyFootBathFragment()
            val args = Bundle()
            args.putSerializable("REMOTE", remote)
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * Turns a learned entry into a KeyBean for the more popup. fid is the learned id, the name
     * comes from LocalDBIrLearn in the current language, and pulse is the int codes joined with a
     * comma and a space, so 9000 and 4500 give "9000, 4500".
     */
    private fun addmoreKeys(type: DiyIRData) {
        val language = LanguageUtils.getLanguage()
        val key = IrData.IrKey()
        key.fid = type.diyKeyId1
        key.fname = LocalDBIrLearn.getInstance().getKeyName(type.diyKeyId1,language)
        val fName  = key.fname
        val buttonCode = ArrayUtils.byteArrayToIntArray(type.irdata)
        key.pulse = buttonCode.joinToString()
        val keyBean = KeyBean(fName, key)
        mMoreKeys.add(keyBean)
    }
    /**
     * Sends every learned entry whose id matches, so two entries with the same id are both sent in
     * list order and an unmatched id sends nothing; irDatas must already be set by loadView.
     */
    private fun  preseKeyDiy(keyId:Int){
        for (data in irDatas!!){
            if(data.diyKeyId1==keyId){
                pressDiyKey(ArrayUtils.byteArrayToIntArray(data.irdata))
            }
        }
    }
}
