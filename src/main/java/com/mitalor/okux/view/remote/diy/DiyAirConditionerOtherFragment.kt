/*
 * Runs an air-conditioner remote screen built from a user-learned remote: it reads the stored IR
 * codes for that remote, shows a fixed button for each known key id, adds buttons for extra named
 * keys, and sends a key's pulses when it is tapped or asked for through the AIUI callback.
 * initView hides every fixed button, wires the clicks, then loads the DiyRemote and calls
 * loadView, which sets irDatas and fills mMoreKeys with keys meant for the "more" popup.
 * preseKeyDiy finds the entries in irDatas by key id and hands their converted pulses to
 * pressDiyKey. loadView runs again on each MoreKeysEvent, so it first removes the views and keys
 * it added on the previous run.
 */
package com.mitalor.okux.view.remote.diy

import android.content.Context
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
import com.mitalor.okux.databinding.FragmentAirConditionerOtherBinding
import com.mitalor.okux.model.aiui.AirMode
import com.mitalor.okux.model.aiui.AirTemp
import com.mitalor.okux.model.aiui.callback.AirCallback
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

class DiyAirConditionerOtherFragment: BaseRemoteFragment<FragmentAirConditionerOtherBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(remote: KKRemote): DiyAirConditionerOtherFragment {
            val fragment = DiyAirConditionerOtherFragment()
            val args = Bundle()
            args.putSerializable("REMOTE", remote)
            fragment.arguments = args
            return fragment
        }
    }

    private var longpressDataKeys: Array<Int>? = null
    /**
     * Keys listed in the "more" popup instead of or in addition to a button; rebuilt from empty on
     * every loadView.
     */
    private var mMoreKeys: MutableList<KeyBean> = ArrayList()
    /**
     * Inflated key and delete views from the last loadView, kept so the next run can remove them
     * instead of stacking duplicates on rootview.
     */
    private val customKeyViews: MutableList<View> = ArrayList()

    override fun initBinding(inflater: LayoutInflater, parent: ViewGroup): FragmentAirConditionerOtherBinding {
        return FragmentAirConditionerOtherBinding.inflate(inflater, parent, false)
    }

    /**
     * Buttons are hidden before any data is read, so only key ids present in the remote's stored
     * codes become visible; with no arguments nothing loads and the AIUI callback is not set.
     */
    override fun initView() {
        disableAll()
        setOnClick()
        arguments?.let {
            // The cast fails if "REMOTE" is missing or not a KKRemote.
            mRemote = it.getSerializable("REMOTE") as KKRemote
            diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(mRemote.diyRemoteUUID)
            // The same preference name is handed to DragViewUtil and kept in sharedPreferences,
            // which setViewLocation receives for every placed key.
            sharedPreferences = context?.getSharedPreferences("AirConditionerOtherButtonPositionInfo", Context.MODE_PRIVATE)
            DragViewUtil.initSharedPreferences(activity, "AirConditionerOtherButtonPositionInfo")
            refreshSpeed()
            loadView()
            mAIUIModel.setCallback(callback)
        }
    }

    /**
     * If there is no DiyRemote or it has no codes, this returns after clearing, leaving irDatas at
     * its previous value and ivMore unchanged.
     */
    private fun loadView() {
        mMoreKeys.clear()
        customKeyViews.forEach { binding.rootview.removeView(it) }
        customKeyViews.clear()
        var irDatas: List<DiyIRData>? = null
        if (diyRemote != null) {
            irDatas = diyRemote!!.irDatas
            if (irDatas == null) return
        } else return
        this.irDatas = irDatas

        // Each stored entry is matched on its key id: ids 1 to 7, 9402 and 9407 map to fixed
        // buttons, and any other id becomes a custom key or a "more" entry.
        for (the in irDatas) {
            when (the.diyKeyId1) {
                1 -> {
                    binding.ivPower.visibility = View.VISIBLE
                    setViewLocation(binding.ivPower,
                        the.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.ivPowerDelete
                    )
                    // The Hawk flag is keyed by the remote's EditingRemoteUUID with the key id
                    // appended, e.g. "abc" and id 1 give "abc1"; missing means true, and when it
                    // is false the key is also put in the popup list while the button stays
                    // visible.
                    if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + the.diyKeyId1, true)) {
                        addmoreKeys(the)
                    }
                }

                2 -> {
                    binding.tvModel.visibility = View.VISIBLE
                    setViewLocation(binding.tvModel,
                        the.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.tvModelDelete
                    )
                    if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + the.diyKeyId1, true)) {
                        addmoreKeys(the)
                    }
                }

                3 -> {
                    binding.ivTempUpOther.visibility = View.VISIBLE
                    // For key 3 the whole clTempOther group is positioned, with clTempOtherDelete
                    // as its delete view.
                    setViewLocation(binding.clTempOther,
                        the.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.clTempOtherDelete
                    )
                    if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + the.diyKeyId1, true)) {
                        addmoreKeys(the)
                    }
                }

                4 -> {
                    // The temperature-down key gets no setViewLocation call of its own.
                    binding.ivTempDownOther.visibility = View.VISIBLE
                    // the temperature-down key shares the temperature-up key's visibility flag
                    if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + "3", true)) {
                        addmoreKeys(the)
                    }
                }

                9402 -> {
                    binding.ivCool.visibility = View.VISIBLE
                    setViewLocation(binding.ivCool,
                        the.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.ivCoolDelete
                    )
                    if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + the.diyKeyId1, true)) {
                        addmoreKeys(the)
                    }
                }

                9407 -> {
                    binding.ivHot.visibility = View.VISIBLE
                    setViewLocation(binding.ivHot,
                        the.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.ivHotDelete
                    )
                    if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + the.diyKeyId1, true)) {
                        addmoreKeys(the)
                    }
                }


                5 -> {
                    binding.tvWindSpeedKey.visibility = View.VISIBLE
                    setViewLocation(binding.tvWindSpeedKey,
                        the.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.tvWindSpeedKeyDelete
                    )
                    if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + the.diyKeyId1, true)) {
                        addmoreKeys(the)
                    }

                }

                6 -> {
                    binding.ivWindSwp.visibility = View.VISIBLE
                    setViewLocation(binding.ivWindSwp,
                        the.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.ivWindSwpDelete
                    )
                    if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + the.diyKeyId1, true)) {
                        addmoreKeys(the)
                    }

                }

                7 -> {
                    binding.ivWindDirect.visibility = View.VISIBLE
                    setViewLocation(binding.ivWindDirect,
                        the.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.ivWindDirectDelete
                    )
                    if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + the.diyKeyId1, true)) {
                        addmoreKeys(the)
                    }

                }

                else -> {

                    // Other ids look up a saved MoreKeysEvent under "morekeys", the
                    // EditingRemoteUUID and the key id; a matching irKey gives an on-screen
                    // button, a null irKey sends the key to the popup list, and an irKey with a
                    // different fid gives neither.
                    val moreKeysEvent: MoreKeysEvent = Hawk.get("morekeys${mRemote.EditingRemoteUUID}" + the.diyKeyId1, MoreKeysEvent())
                    val key1 = moreKeysEvent.irKey
                    if (key1 != null) {
                        Log.d("morekeys", "keys${key1.fname}")
                        if (key1.fid == the.diyKeyId1) {
                            val view = LayoutInflater.from(context).inflate(R.layout.item_key, null)
                            val delete = LayoutInflater.from(context).inflate(R.layout.item_key_delete, null)
                            // Fresh ids keep the views added on each run distinct from each other
                            // and from the bound layout views.
                            view.id = View.generateViewId()
                            delete.id = View.generateViewId()

                            val tvModel = view.findViewById<TextView>(R.id.tv_model)!!
                            tvModel.text = key1.fname

                            binding.rootview.addView(view)
                            binding.rootview.addView(delete)
                            // Both views are tracked so the next loadView removes them.
                            customKeyViews.add(view)
                            customKeyViews.add(delete)

                            setViewLocation(view, the.diyKeyId1, sharedPreferences, binding.rootview, delete)
                            // The closure captures this entry's id, so the button sends every
                            // stored code with that id.
                            view.setOnClickListener {
                                preseKeyDiy(the.diyKeyId1)
                            }
                        }
                    }
                    else
                    {
                        addmoreKeys(the)
                    }
                }
            }
        }
        // ivMore is only ever enabled here, never disabled, so it stays enabled after a later
        // reload that finds no popup keys.
        if (mMoreKeys.isNotEmpty())
            binding.ivMore.isEnabled = true
    }


    private val callback: AirCallback = object : AirCallback {
        override fun volume(volume: Int) {

        }

        override fun airTemperature(temp: AirTemp) {
        }

        // A mode request sends the cool or heat key only when that button is enabled; any other
        // mode sends nothing.
        override fun airMode(mode: AirMode) {
            if (binding.ivCool.isEnabled && mode == AirMode.COOL) {
                preseKeyDiy(9402)
            }
            if (binding.ivHot.isEnabled && mode == AirMode.HOT) {
                preseKeyDiy(9407)
            }
        }

        // All four wind-speed requests send the single wind-speed key id 5.
        override fun windHigh() {
            preseKeyDiy(5)
        }

        override fun windMiddle() {
            preseKeyDiy(5)
        }

        override fun windLow() {
            preseKeyDiy(5)
        }

        override fun windAuto() {
            preseKeyDiy(5)
        }

        // Power requests are passed to the base class's remoteOn with the intent text.
        override fun remoteOn(intent: String) {
            remoteOn(true, intent)
        }

        override fun remoteOff(intent: String) {
            remoteOn(false, intent)
        }
    }

    override fun aiUIIntent(): String {
        return "setAir"
    }

    /**
     * Stays null until initView reads it from LocalDBIrLearn.
     */
    private var diyRemote: DiyRemote? = null
    /**
     * Set by loadView and read by preseKeyDiy, which sends nothing while it is null.
     */
    private var irDatas: List<DiyIRData>? = null

    /**
     * INVISIBLE keeps each button's space in the layout while hiding it; only these fixed buttons
     * are hidden here.
     */
    private fun disableAll() {
        binding.ivPower.visibility = View.INVISIBLE
        binding.ivTempUpOther.visibility = View.INVISIBLE
        binding.tvModel.visibility = View.INVISIBLE
        binding.ivTempDownOther.visibility = View.INVISIBLE
        binding.ivCool.visibility = View.INVISIBLE
        binding.ivHot.visibility = View.INVISIBLE
        binding.tvWindSpeedKey.visibility = View.INVISIBLE
        binding.ivWindSwp.visibility = View.INVISIBLE
        binding.ivWindDirect.visibility = View.INVISIBLE

    }

    /**
     * Each fixed button sends the key id that loadView uses to decide its visibility, so the ids
     * here and there must stay in step.
     */
    private fun setOnClick() {

        binding.ivPower.setOnClickListener {

            preseKeyDiy(1)
        }

        binding.tvModel.setOnClickListener {

            preseKeyDiy(2)
        }

        binding.ivTempUpOther.setOnClickListener {
            preseKeyDiy(3)
        }

        binding.ivTempDownOther.setOnClickListener {
            preseKeyDiy(4)
        }

        binding.ivCool.setOnClickListener {
            preseKeyDiy(9402)
        }
        binding.ivHot.setOnClickListener {
            preseKeyDiy(9407)
        }
        binding.tvWindSpeedKey.setOnClickListener {
            preseKeyDiy(5)
        }
        binding.ivWindSwp.setOnClickListener {
            preseKeyDiy(6)
        }

        binding.ivWindDirect.setOnClickListener {
            preseKeyDiy(7)
        }

        binding.ivMore.setOnClickListener {
            // The popup is given the current mMoreKeys list, as filled by the latest loadView.
            XPopup.Builder(context).enableDrag(false).asCustom(
                RemoteMorePopup(requireContext(), mRemote, mMoreKeys)
            ).show()

        }


    }

    /**
     * The same power key is sent whether isOn is true or false, and nothing is sent while ivPower
     * is disabled.
     */
    override fun changePower(isOn: Boolean) {
        if (!binding.ivPower.isEnabled) return
        preseKeyDiy(1)
    }

    override fun getVolumeView(): VolumeView {
        return binding!!.layoutVolume
    }

    private fun refreshSpeed() {
    }


    /**
     * Being sticky, the last posted MoreKeysEvent is also delivered when this object registers, so
     * loadView can run again right after setup.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMoreKeysEvent(event: MoreKeysEvent) {
        loadView()
    }

    /**
     * Builds a popup entry from a stored code: the id, a name looked up in LocalDBIrLearn for the
     * current language, and the pulses joined as text, e.g. pulses 9000 and 4500 become "9000,
     * 4500".
     */
    private fun addmoreKeys(type: DiyIRData) {
        val language = LanguageUtils.getLanguage()
        val key  = IrData.IrKey()
        key.fid = type.diyKeyId1
        val fname = LocalDBIrLearn.getInstance().getKeyName(type.diyKeyId1,language)
        key.fname = fname
        val pulse = ArrayUtils.byteArrayToIntArray(type.irdata)
        key.pulse = pulse.joinToString()
        mMoreKeys.add(KeyBean(fname,key))
    }

    private fun preseKeyDiy(keyId: Int) {
        // Every entry with a matching key id is sent, so duplicate ids send more than one signal.
        // Nothing is sent if called before loadView has set irDatas.
        for (the in irDatas ?: return) {
            if (the.diyKeyId1 == keyId) {
                // Stored codes are bytes; ArrayUtils turns them into the int pulse array that the
                // base class's pressDiyKey sends.
                val pulse = ArrayUtils.byteArrayToIntArray(the.irdata)
                pressDiyKey(pulse)
            }
        }
    }

}
