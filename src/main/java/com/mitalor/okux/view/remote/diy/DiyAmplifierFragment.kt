/*
 * Shows an amplifier remote built from user-learned IR keys, and sends the learned signal when a
 * key is tapped or a voice command arrives. initView reads the remote from the arguments, loads
 * its DiyRemote from LocalDBIrLearn and calls loadView. loadView walks the learned DiyIRData
 * entries: a known key id reveals a fixed button, number-pad ids go to a list shown by the 123
 * popup, and other ids become either an inflated button or an entry in the more popup. Hawk flags
 * and stored MoreKeysEvent objects decide where a key appears, and the sticky MoreKeysEvent
 * subscription runs loadView again after they change. Every send path ends in preseKeyDiy, which
 * looks the id up in irDatas and passes the decoded pulses to pressDiyKey.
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
import com.mitalor.okux.databinding.FragmentAmplifierBinding
import com.mitalor.okux.model.FormatModel
import com.mitalor.okux.model.aiui.callback.AmplifierCallback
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
import com.mitalor.okux.view.remote.RemoteNumPopup
import com.mitalor.okux.view.widget.VolumeView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * This class uses binding, mRemote, sharedPreferences, arrayList, mAIUIModel, setViewLocation,
 * remoteOn and pressDiyKey without declaring them itself.
 */
class DiyAmplifierFragment : BaseRemoteFragment<FragmentAmplifierBinding>() {

    /**
     * Learned keys offered in the more popup. addmoreKeys fills it, and each loadView clears it
     * first, so every refresh rebuilds it from the current flags.
     */
    private val mMoreKeys: MutableList<KeyBean> = ArrayList()
    /**
     * Number-pad keys handed to RemoteNumPopup, rebuilt the same way on every loadView.
     */
    private val mNumKeys: MutableList<KeyBean> = ArrayList()
    /**
     * Holds two entries per inflated key, the key view and its delete view, so both can be removed
     * from rootview together.
     */
    private val mDynamicViews: MutableList<View> = ArrayList()

    /**
     * Stays null when there are no arguments or when LocalDBIrLearn finds no remote for
     * diyRemoteUUID; irDatas then stays null as well.
     */
    private var diyRemote: DiyRemote? = null
    private var longpressDataKeys: Array<Int?>? = null
    /**
     * attachToParent is false, so the caller decides when the inflated root is added.
     */
    override fun initBinding(inflater: LayoutInflater, parent: ViewGroup): FragmentAmplifierBinding {
        return FragmentAmplifierBinding.inflate(inflater, parent, false)
    }

    /**
     * Every fixed button is hidden and wired before the arguments are read. Without arguments, the
     * method returns early and leaves a blank remote whose listeners are set but whose irDatas is
     * null. The preference file and DragViewUtil both use the name AmRemoteButtonPositionInfo.
     */
    override fun initView() {
        disableAll()
        setOnClick()

        val args = arguments ?: return

        // This is an unchecked cast. A Bundle that has no REMOTE entry, or holds another type
        // under it, throws here.
        mRemote = args.getSerializable("REMOTE") as KKRemote
        diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(mRemote.diyRemoteUUID)
        sharedPreferences = requireContext().getSharedPreferences("AmRemoteButtonPositionInfo", Context.MODE_PRIVATE)
        DragViewUtil.initSharedPreferences(
            activity,
            "AmRemoteButtonPositionInfo"
        )
        // newInstance stores only REMOTE. For fragments made there, this lookup returns null,
        // which the nullable cast accepts.
        arrayList = args.getSerializable("key_types") as java.util.ArrayList<IrData.IrKey>?
        binding.ivSelectKeyBg.visibility = View.GONE
        // Must follow the lines that set diyRemote and sharedPreferences, because loadView reads
        // both.
        loadView()
        // From here on, voice intents reach the callback object below and are mapped to key ids.
        mAIUIModel.setCallback(callback)

    }


    /**
     * Taken from diyRemote on each loadView. preseKeyDiy searches it, so it has to be non-null
     * before any key is sent.
     */
    private var irDatas: List<DiyIRData>? = null

    /**
     * Each learned entry matches exactly one branch by diyKeyId1. The Hawk flag read under
     * EditingRemoteUUID plus an id defaults to true. When the flag is false, the key is also
     * listed in the more popup while its button stays visible. For example, UUID "r1" with key 106
     * reads the flag "r1106".
     */
    private fun loadView() {
        mMoreKeys.clear()
        mNumKeys.clear()
        // Dynamic views from the previous run are removed first. mDynamicViews holds only views
        // this method added, so the layout's own buttons are untouched.
        mDynamicViews.forEach { v -> binding.rootview.removeView(v) }
        mDynamicViews.clear()
        // With diyRemote null, irDatas is null and the loop below is skipped, so every fixed
        // button stays hidden.
        irDatas = diyRemote?.irDatas

        irDatas?.forEach {
            if (it.diyKeyId1 === 1) {
                binding.ivPower.visibility = View.VISIBLE
                // Each button placed through setViewLocation is passed with its key id, the
                // position preferences, rootview and its paired delete view.
                setViewLocation(
                    binding.ivPower,
                    it.diyKeyId1,
                    sharedPreferences,
                    binding.rootview,
                    binding.ivPowerDelete
                )

                if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 === 46) {
                // The ids 46, 42, 49 and 47 all read the flag stored under "48". This makes the
                // whole D-pad group appear in the more popup together or not at all.
                binding.ivKeyUp.visibility = View.VISIBLE
                binding.ivSelectKeyBg.visibility = View.VISIBLE
                if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + "48", true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 === 48) {
                binding.ivKeyLeft.visibility = View.VISIBLE
                binding.ivSelectKeyBg.visibility = View.VISIBLE
                // Only id 48 triggers placement, and it places clSelectKeyBg rather than
                // ivKeyLeft. The D-pad group gets its saved position only when 48 is among the
                // learned keys.
                setViewLocation(
                    binding.clSelectKeyBg,
                    it.diyKeyId1,
                    sharedPreferences,
                    binding.rootview,
                    binding.clSelectKeyBgDelete
                )

                if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 === 42) {
                binding.ivKeyOk.visibility = View.VISIBLE
                binding.ivSelectKeyBg.visibility = View.VISIBLE
                if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + "48", true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 === 49) {
                binding.ivKeyRight.visibility = View.VISIBLE
                binding.ivSelectKeyBg.visibility = View.VISIBLE
                if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + "48", true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 === 47) {
                binding.ivKeyDown.visibility = View.VISIBLE
                binding.ivSelectKeyBg.visibility = View.VISIBLE
                if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + "48", true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 === 50) {
                // Id 50 reads the flag of 51 and has no setViewLocation call. The volume pair is
                // placed through clVolume only when 51 is learned.
                binding.ivVolUp.visibility = View.VISIBLE

                if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + "51", true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 === 51) {
                binding.ivVolDown.visibility = View.VISIBLE
                setViewLocation(
                    binding.clVolume,
                    it.diyKeyId1,
                    sharedPreferences,
                    binding.rootview,
                    binding.clVolumeDelete
                )

                if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + "51", true)) {
                    addmoreKeys(it)
                }

            } else if (it.diyKeyId1 === 106) {
                binding.ivMute.visibility = View.VISIBLE
                setViewLocation(
                    binding.ivMute,
                    it.diyKeyId1,
                    sharedPreferences,
                    binding.rootview,
                    binding.ivMuteDelete
                )

                if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 === 45) {
                binding.ivMenu.visibility = View.VISIBLE
                setViewLocation(
                    binding.ivMenu,
                    it.diyKeyId1,
                    sharedPreferences,
                    binding.rootview,
                    binding.ivMenuDelete
                )

                if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 === 146) {
                binding.ivPlay.visibility = View.VISIBLE
                setViewLocation(
                    binding.ivPlay,
                    it.diyKeyId1,
                    sharedPreferences,
                    binding.rootview,
                    binding.ivPlayDelete
                )

                if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 === 161) {
                binding.ivStop.visibility = View.VISIBLE
                setViewLocation(
                    binding.ivStop,
                    it.diyKeyId1,
                    sharedPreferences,
                    binding.rootview,
                    binding.ivStopDelete
                )

                if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 === 141) {
                binding.ivRewind.visibility = View.VISIBLE
                setViewLocation(
                    binding.ivRewind,
                    it.diyKeyId1,
                    sharedPreferences,
                    binding.rootview,
                    binding.ivRewindDelete
                )

                if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 === 151) {
                binding.ivForward.visibility = View.VISIBLE
                setViewLocation(
                    binding.ivForward,
                    it.diyKeyId1,
                    sharedPreferences,
                    binding.rootview,
                    binding.ivForwardDelete
                )
                if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 === 201) {
                binding.tvPrevious.visibility = View.VISIBLE
                setViewLocation(
                    binding.tvPrevious,
                    it.diyKeyId1,
                    sharedPreferences,
                    binding.rootview,
                    binding.tvPreviousDelete
                )
                if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 === 206) {
                binding.tvNext.visibility = View.VISIBLE
                setViewLocation(
                    binding.tvNext,
                    it.diyKeyId1,
                    sharedPreferences,
                    binding.rootview,
                    binding.tvNextDelete
                )
                if (!Hawk.get<Boolean>(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                    addmoreKeys(it)
                }
            } else if (it.diyKeyId1 === 56 || it.diyKeyId1 === 61 || it.diyKeyId1 === 66 || it.diyKeyId1 === 71 || it.diyKeyId1 === 76 || it.diyKeyId1 === 81 || it.diyKeyId1 === 86 || it.diyKeyId1 === 91 || it.diyKeyId1 === 96 || it.diyKeyId1 === 101 || it.diyKeyId1 === 2267 || it.diyKeyId1 === 10195) {
                // Twelve ids land here and go to the number popup instead of a fixed button. No
                // Hawk flag is checked for them.
                addNumKeys(it)
            } else {
                // Any other id reads a MoreKeysEvent stored under "morekeys" plus
                // EditingRemoteUUID plus the id. When nothing is stored, Hawk returns the new
                // MoreKeysEvent() given as the default.
                val event: MoreKeysEvent =
                    Hawk.get("morekeys" + mRemote.EditingRemoteUUID + it.diyKeyId1, MoreKeysEvent())

                if (event.irKey != null) {
                    Log.d("morekeys", "keys" + event.irKey!!.fname)

                    // If a stored event carries a different fid, nothing is added for this entry,
                    // neither a button nor a more-popup item.
                    if (event.irKey!!.fid === it.diyKeyId1) {
                        // Inflated with a null parent, so the layout root's own layout attributes
                        // are not applied. addView then gives it default layout params.
                        val inflate: View =
                            LayoutInflater.from(context).inflate(R.layout.item_key, null)
                        val inflate1: View =
                            LayoutInflater.from(context).inflate(R.layout.item_key_delete, null)
                        // Generated ids keep each inflated pair distinct inside rootview when
                        // several dynamic keys exist.
                        inflate.id = View.generateViewId()
                        inflate1.id = View.generateViewId()
                        val tvModel: TextView = inflate.findViewById<TextView>(R.id.tv_model)!!
                        tvModel.text = event.irKey!!.fname
                        // loadView runs again on every MoreKeysEvent, so the views added here are
                        // tracked and removed at the start of the next refresh.
                        binding.rootview.addView(inflate)
                        binding.rootview.addView(inflate1)
                        mDynamicViews.add(inflate)
                        mDynamicViews.add(inflate1)
                        setViewLocation(
                            inflate,
                            it.diyKeyId1,
                            sharedPreferences,
                            binding.rootview,
                            inflate1
                        )
                        // The lambda captures this entry's diyKeyId1, so each inflated button
                        // sends its own key.
                        inflate.setOnClickListener { _ ->
                            preseKeyDiy(it.diyKeyId1)
                        }
                    }
                } else {
                    addmoreKeys(it)
                }
            }
        }

        // These lines only ever make tv123 and ivMore visible. disableAll hides tv123 once in
        // initView, and ivMore is not among the views it hides.
        if (mNumKeys.isNotEmpty()) {
            binding.tv123.visibility = View.VISIBLE
        }
        if (mMoreKeys.isNotEmpty()) {
            binding.ivMore.visibility = View.VISIBLE
        }
    }

    /**
     * INVISIBLE keeps each view's space in the layout, unlike GONE. This runs only from initView,
     * not on later refreshes.
     */
    private fun disableAll() {
        binding.ivPower.visibility = View.INVISIBLE
        binding.ivKeyUp.visibility = View.INVISIBLE
        binding.ivKeyLeft.visibility = View.INVISIBLE
        binding.ivKeyOk.visibility = View.INVISIBLE
        binding.ivKeyRight.visibility = View.INVISIBLE
        binding.ivKeyDown.visibility = View.INVISIBLE
        binding.ivVolUp.visibility = View.INVISIBLE
        binding.ivVolDown.visibility = View.INVISIBLE
        binding.ivMute.visibility = View.INVISIBLE
        binding.ivMenu.visibility = View.INVISIBLE
        binding.ivPlay.visibility = View.INVISIBLE
        binding.ivStop.visibility = View.INVISIBLE
        binding.ivRewind.visibility = View.INVISIBLE
        binding.ivForward.visibility = View.INVISIBLE
        binding.tv123.visibility = View.INVISIBLE
        binding.tvPrevious.visibility = View.INVISIBLE
        binding.tvNext.visibility = View.INVISIBLE
    }

    /**
     * The ids here match the branches in loadView, so a button sends the same key that revealed
     * it. Listeners are attached even to hidden buttons.
     */
    private fun setOnClick() {
        binding.ivPower.setOnClickListener {
            preseKeyDiy(1)
        }
        binding.ivKeyUp.setOnClickListener {
            preseKeyDiy(46)
        }
        binding.ivKeyLeft.setOnClickListener {
            preseKeyDiy(48)
        }
        binding.ivKeyOk.setOnClickListener {
            preseKeyDiy(42)
        }
        binding.ivKeyRight.setOnClickListener {
            preseKeyDiy(49)
        }
        binding.ivKeyDown.setOnClickListener {
            preseKeyDiy(47)
        }
        binding.ivVolUp.setOnClickListener {
            preseKeyDiy(50)
        }
        binding.ivVolDown.setOnClickListener {
            preseKeyDiy(51)
        }
        binding.ivMute.setOnClickListener {
            preseKeyDiy(106)
        }

        binding.ivMenu.setOnClickListener {
            preseKeyDiy(45)
        }
        binding.ivPlay.setOnClickListener {
            preseKeyDiy(146)
        }
        binding.ivStop.setOnClickListener {
            preseKeyDiy(161)
        }
        binding.ivRewind.setOnClickListener {
            preseKeyDiy(141)
        }
        binding.ivForward.setOnClickListener {
            preseKeyDiy(151)
        }
        // mNumKeys is read when the button is tapped, so the popup gets the list as the latest
        // loadView left it.
        binding.tv123.setOnClickListener {
            XPopup.Builder(context)
                .enableDrag(false)
                .asCustom(
                    RemoteNumPopup(
                        requireContext(),
                        7,
                        mRemote,
                        mNumKeys
                    )
                )
                .show()
        }
        binding.tvPrevious.setOnClickListener {
            preseKeyDiy(201)
        }
        binding.tvNext.setOnClickListener {
            preseKeyDiy(206)

        }
        // mMoreKeys is read at tap time in the same way, so the popup reflects the latest Hawk
        // flags and stored events.
        binding.ivMore.setOnClickListener {
            XPopup.Builder(context)
                .enableDrag(false)
                .asCustom(
                    RemoteMorePopup(
                        requireContext(),
                        mRemote,
                        mMoreKeys
                    )
                )
                .show()
        }
    }

    /**
     * EventBus also delivers the last posted sticky MoreKeysEvent at registration. MAIN thread
     * mode is needed because loadView changes views. The event argument is ignored, and loadView
     * reads everything back from Hawk.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMoreKeysEvent(mMoreKeysEvent: MoreKeysEvent?) {
        //刷新UI
        loadView()

    }


    /**
     * isEnabled is separate from visibility, and this class never changes enabled state. A button
     * hidden by disableAll still passes these checks, and preseKeyDiy then sends only when a
     * learned key matches. play checks nothing.
     */
    private val callback: AmplifierCallback = object : AmplifierCallback {
        override fun play() {
            preseKeyDiy(146)
        }

        // Pause sends key 161, the same key as the ivStop button.
        override fun playPause() {
            if (!binding.ivStop.isEnabled) return
            preseKeyDiy(161)
        }

        override fun playNext() {
            if (!binding.tvNext.isEnabled) return
            preseKeyDiy(206)
        }

        override fun playPrevious() {
            if (!binding.tvPrevious.isEnabled) return
            preseKeyDiy(201)
        }

        override fun volumeUp() {
            if (!binding.ivVolUp.isEnabled) return
            preseKeyDiy(50)
        }

        override fun volumeDown() {
            if (!binding.ivVolDown.isEnabled) return
            preseKeyDiy(51)
        }

        // On and off both go to the inherited remoteOn, along with the intent text and a flag for
        // the direction.
        override fun remoteOn(intent: String) {
            this@DiyAmplifierFragment.remoteOn(true, intent)
        }

        override fun remoteOff(intent: String) {
            this@DiyAmplifierFragment.remoteOn(false, intent)
        }


        override fun volume(volume: Int) {

        }
    }

    override fun aiUIIntent(): String {
        return "setAmplifier"
    }

    /**
     * isOn is not read. Key 1 is sent for both on and off, so power acts as a single toggle
     * signal.
     */
    override fun changePower(isOn: Boolean) {
        if (!binding.ivPower.isEnabled) return
        preseKeyDiy(1)
    }


    companion object {
        /**
         * The remote is stored under REMOTE, the same key initView reads back.
         */
        fun newInstance(remote: KKRemote): DiyAmplifierFragment =
            DiyAmplifierFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("REMOTE", remote)

                }
            }
    }

    override fun getVolumeView(): VolumeView {
        return binding.layoutVolume
    }

    /**
     * fid and pulse come from the learned entry, and fname is the key's name in the current
     * language from LocalDBIrLearn. The KeyBean label comes from FormatModel.getKeyName instead,
     * unlike addNumKeys.
     */
    private fun addmoreKeys(type: DiyIRData) {
        val lang: String = LanguageUtils.getLanguage()

        val key: IrData.IrKey = IrData.IrKey()

        key.fid = type.diyKeyId1

        key.fname = LocalDBIrLearn.getInstance().getKeyName(type.diyKeyId1, lang)
        // joinToString keeps the pulse values, as in addNumKeys, for example "9000, 4500".
        key.pulse = ArrayUtils.byteArrayToIntArray(type.irdata).joinToString()
        mMoreKeys.add(KeyBean(FormatModel.getKeyName(type.diyKeyId1), key))
    }

    /**
     * Builds the IrKey the same way as addmoreKeys, but the localized name serves as both fname
     * and the KeyBean label.
     */
    private fun addNumKeys(type: DiyIRData) {
        val lang: String = LanguageUtils.getLanguage()

        val key: IrData.IrKey = IrData.IrKey()

        key.fid = type.diyKeyId1

        val kune = LocalDBIrLearn.getInstance().getKeyName(type.diyKeyId1, lang)
        key.fname = kune

        val bs = ArrayUtils.byteArrayToIntArray(type.irdata)

        key.pulse = bs.joinToString()
        mNumKeys.add(KeyBean(kune, key))
    }


    /**
     * Sends every irDatas entry whose diyKeyId1 equals i, so a duplicated learned key is sent once
     * per copy and an unlearned id sends nothing. irDatas must be non-null. Without arguments or a
     * stored remote, loadView leaves it null, and the !! throws on the first press.
     */
    private fun preseKeyDiy(i: Int) {
        irDatas!!.forEach {
            if (it.diyKeyId1 === i) {
                pressDiyKey(ArrayUtils.byteArrayToIntArray(it.irdata))
            }
        }
    }
}
