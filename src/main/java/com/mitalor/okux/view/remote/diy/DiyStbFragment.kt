/*
 * Shows a set-top-box remote whose buttons come from IR codes learned for one DIY remote, looked
 * up by the UUID carried in the passed KKRemote. initView hides every fixed button and wires its
 * click handlers. It then loads the DiyRemote, and loadView shows and positions a button for each
 * stored key id. Number keys and overflow keys go into lists that two popups display. Every press
 * path (taps, the voice callback, changePower) ends in preseKeyDiy, which matches stored entries
 * by key id and hands their converted code to pressDiyKey. The volume buttons instead use touch
 * listeners that repeat through a shared Timer, and a MoreKeysEvent reruns loadView to rebuild the
 * extra keys.
 */
package com.mitalor.okux.view.remote.diy

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import com.seldeno.app.data.IrData
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.mitalor.okux.R
import com.mitalor.okux.databinding.FragmentStbBinding
import com.mitalor.okux.model.FormatModel
import com.mitalor.okux.model.aiui.callback.StbCallback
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
import com.mitalor.okux.view.remote.CustomTouchCallback
import com.mitalor.okux.view.remote.CustomTouchListener
import com.mitalor.okux.view.remote.RemoteMorePopup
import com.mitalor.okux.view.remote.RemoteNumPopup
import com.mitalor.okux.view.widget.VolumeView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Timer
import java.util.TimerTask

class DiyStbFragment : BaseRemoteFragment<FragmentStbBinding>() {
    companion object {
        private const val TAG = "StbFragment"

        /**
         * The remote is stored under "REMOTE", the only key initView reads back with a value;
         * without arguments initView stops before loading anything.
         */
        fun newInstance(remote: KKRemote): DiyStbFragment {
            val fragment = DiyStbFragment()
            val args = Bundle()
            args.putSerializable("REMOTE", remote)
            fragment.arguments = args
            return fragment
        }

        /**
         * Lives in the companion object, so all instances of this fragment share one reference;
         * each initView overwrites it, and loadView passes it to setViewLocation to restore button
         * positions.
         */
        private var sharedPreferences: SharedPreferences? = null

    }
    /**
     * Fetched once in initView; each loadView rereads its irDatas, so a rebuild sees the same
     * remote object.
     */
    private var diyRemote: DiyRemote? = null
    /**
     * Every press path reads this with !!, so it must be non-null before any key is sent; it stays
     * null when no DiyRemote was found.
     */
    private var irDatas: List<DiyIRData>? = null
    @JvmField
    var longpressDataKeys: Array<Int>? = null
    /**
     * One timer is shared by both volume listeners, so starting a long press on either cancels any
     * repeat still running from the other.
     */
    var timer: Timer? = null

    override fun getVolumeView(): VolumeView {
        return binding.layoutVolume
    }

    /**
     * Filled by addNumKeys and shown by the 123 popup.
     */
    private val mNumKeys: MutableList<KeyBean> = ArrayList()

    /**
     * Filled by addmoreKeys and shown by the more popup; tapping ivMore is possible only after
     * loadView enables it.
     */
    private val mMoreKeys: MutableList<KeyBean> = ArrayList()

    /**
     * Holds the inflated extra-key buttons and their delete views, so the next loadView can remove
     * them before adding new ones.
     */
    private val mExtraKeyViews: MutableList<View> = ArrayList()

    override fun initBinding(inflater: LayoutInflater, parent: ViewGroup): FragmentStbBinding {
        return FragmentStbBinding.inflate(inflater, parent, false)
    }

    /**
     * The order matters: buttons are hidden and wired before the remote loads, so keys with no
     * stored code stay invisible.
     */
    override fun initView() {
        disableAll()
        setOnClick()
        val args = arguments ?: return
        mRemote = args.getSerializable("REMOTE") as KKRemote
        // If this lookup yields null, loadView leaves irDatas null and no button becomes visible.
        diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(mRemote.diyRemoteUUID)
        // newInstance stores only "REMOTE", so "key_types" is absent and arrayList ends up null.
        arrayList = args.getSerializable("key_types") as ArrayList<IrData.IrKey>?
        sharedPreferences = requireContext().getSharedPreferences("DiyStbFragmentPositionInfo", Context.MODE_PRIVATE)
        if (sharedPreferences != null) {
            sharedPreferences!!.getBoolean(
                    diyRemote?.id + diyRemote?.irDatas.toString() + "isFirstTime", true)
        }
        DragViewUtil.initSharedPreferences(activity, "StbFragmentPositionInfo")
        // These use GONE rather than INVISIBLE; loadView shows the select background only for a
        // d-pad key, and the channel label only for a channel key.
        binding.ivSelectKeyBg.visibility = View.GONE
        binding.tvChannel.visibility = View.GONE
        // Must run after diyRemote and sharedPreferences are set, because it reads both.
        loadView()
        mAIUIModel.setCallback(callback)

        // Volume-up listener: down() and clicked() each send the stored code for key 50, a long
        // press starts a 100 ms repeat, and release stops it.
        val m = CustomTouchListener()
        m.onCustomTouchListener(object : CustomTouchCallback {
            override fun clicked() {
                Log.i(TAG, "单击")
                preseKeyDiy(50)
            }

            override fun longPressDown() {
                Log.i(TAG, "长按开始")
                // Cancelling before replacing keeps at most one repeating task alive from these
                // listeners.
                timer?.cancel()
                timer = Timer()
                val timerTask: TimerTask = object : TimerTask() {
                    override fun run() {
                        // Runs on the Timer's own background thread, not on the main thread.
                        pressDiyKey(longpressDataKeys)
                    }
                }
                // With a delay of 0 and a period of 100 ms, the first tick is immediate, so a
                // one-second hold gives about ten ticks.
                timer?.schedule(timerTask, 0, 100)//每隔100ms发送数据
            }

            override fun longPressUp() {
                Log.i(TAG, "长按结束")
                // The array is cleared before the timer is cancelled, so a tick that still runs
                // sees null rather than the old code.
                longpressDataKeys = null
                timer?.cancel()
                timer = null
            }

            override fun down() {
                // Every stored entry with id 50 is sent, so duplicates send more than once and no
                // match sends nothing.
                irDatas!!.forEach {
                    if (it.diyKeyId1 == 50) {
                        val intArray = ArrayUtils.byteArrayToIntArray(it.irdata)
                        pressDiyKey(intArray)
                    }

                }
            }
        })

        // Volume-down listener; it uses key id 51 and shares the same timer and long-press array
        // as volume up.
        val n = CustomTouchListener()
        n.onCustomTouchListener(object : CustomTouchCallback {
            override fun clicked() {
                Log.i(TAG, "单击")
                preseKeyDiy(51)
            }

            // Like the volume-up listener, this task repeats every 100 ms while volume down is
            // held; down() sends the key once at the start.
            override fun longPressDown() {
                Log.i(TAG, "长按开始")
                // Because the timer is shared, this also stops a volume-up repeat that is still
                // running.
                timer?.cancel()
                timer = Timer()
                val timerTask: TimerTask = object : TimerTask() {
                    override fun run() {
                        pressDiyKey(longpressDataKeys)
                    }
                }
                timer?.schedule(timerTask, 0, 100)//每隔100ms发送数据
            }

            override fun longPressUp() {
                Log.i(TAG, "长按结束")
                longpressDataKeys = null
                timer?.cancel()
                timer = null
            }

            override fun down() {
                    // Every stored entry with id 51 is sent; with none, the press does nothing.
                    irDatas!!.forEach {
                        if (it.diyKeyId1 == 51) {
                            val intArray = ArrayUtils.byteArrayToIntArray(it.irdata)
                            pressDiyKey(intArray)
                        }

                }
            }
        })

        // These two buttons get touch listeners, which is why setOnClick wires no click handler
        // for them.
        binding.ivVolUp.setOnTouchListener(m)
        binding.ivVolDown.setOnTouchListener(n)
    }

    /**
     * Builds an IrKey from a stored entry. The pulse is the comma-joined int form of the bytes: if
     * the conversion yields [9000, 4500], pulse is "9000, 4500". The popup label is the localized
     * key name.
     */
    private fun addmoreKeys(irDatas: DiyIRData) {
        //获取当前语言
        val local = LanguageUtils.getLanguage()
        val irKey = IrData.IrKey()
        irKey.fid = irDatas.diyKeyId1
        // The name is looked up by key id and the current language, so the same key can show
        // different labels per locale.
        irKey.fname = LocalDBIrLearn.getInstance().getKeyName(irDatas.diyKeyId1, local)
        val intArray = ArrayUtils.byteArrayToIntArray(irDatas.irdata)
        irKey.pulse = intArray.joinToString()
        Log.e("码值", "m发码" + intArray.joinToString())
        mMoreKeys.add(KeyBean(irKey.fname, irKey))
    }

    /**
     * Like addmoreKeys, the pulse here is the comma-joined int form of the stored bytes.
     * The label also comes from FormatModel rather than the localized key name.
     */
    private fun addNumKeys(irDatas: DiyIRData) {
        val local = LanguageUtils.getLanguage()
        val irKey = IrData.IrKey()
        irKey.fid = irDatas.diyKeyId1
        irKey.fname = LocalDBIrLearn.getInstance().getKeyName(irDatas.diyKeyId1, local)
        irKey.pulse = ArrayUtils.byteArrayToIntArray(irDatas.irdata).joinToString()
        mNumKeys.add(KeyBean(FormatModel.getKeyName(irDatas.diyKeyId1), irKey))
    }

    /**
     * Maps each stored key id to a fixed button, makes it visible and restores its position. A
     * Hawk flag under EditingRemoteUUID plus an id decides whether the key is also listed in the
     * more popup. Number ids go to the number list, and any other id becomes either an inflated
     * button or a more-list entry.
     */
    private fun loadView() {
        // Both key lists and any views added for extra keys are cleared here, so each
        // event-driven reload rebuilds number keys and buttons once.
        mMoreKeys.clear()
        mNumKeys.clear()
        mExtraKeyViews.forEach { v -> binding.rootview.removeView(v) }
        mExtraKeyViews.clear()
        // irDatas stays null if the remote's diyRemoteUUID found no stored DiyRemote.
        irDatas = diyRemote?.irDatas
        // With no stored entries, no button is shown and both lists stay empty, so tv123 and
        // ivMore keep their earlier state.
        if (irDatas != null) {
            irDatas!!.forEach {
                if (it.diyKeyId1 == 1) {
                    binding.ivPower.visibility = View.VISIBLE
                    setViewLocation(
                        binding.ivPower,
                        it.diyKeyId1,
                        sharedPreferences,
                         binding.rootview,
                        binding.ivPowerDelete!!
                    )
                    // Hawk defaults to true, so the key is added to the more list only when false
                    // was stored; for id 1 the key is EditingRemoteUUID + "1".
                    if (!Hawk.get(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                        addmoreKeys(it)
                    }
                } else if (it.diyKeyId1 == 116) {
                    binding.ivReturn.visibility = VISIBLE
                    setViewLocation(
                        binding.ivReturn,
                        it.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.ivReturnDelete
                    )
                    if (!Hawk.get(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                        addmoreKeys(it)
                    }
                }
                else if (it.diyKeyId1 == 46) {
                    binding.ivKeyUp.visibility = VISIBLE
                    binding.ivSelectKeyBg.visibility = VISIBLE
                    setViewLocation(
                        binding.clSelectKeyBg,
                        it.diyKeyId1,
                        sharedPreferences,
                         binding.rootview,
                        binding.clSelectKeyBgDelete
                    )
                    if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) {
                        addmoreKeys(it)
                    }
                } else if (it.diyKeyId1 == 48) {
                    binding.ivKeyLeft.visibility = VISIBLE
                    binding.ivSelectKeyBg.visibility = VISIBLE
                    // Left, OK, right and down all read the flag stored under "46", so one flag
                    // decides the more-list entry for the whole d-pad; id 48 is never used in the
                    // key here.
                    if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) {
                        addmoreKeys(it)
                    }
                } else if (it.diyKeyId1 == 42) {
                    binding.ivKeyOk.visibility = VISIBLE
                    binding.ivSelectKeyBg.visibility = VISIBLE
                    if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) {
                        addmoreKeys(it)
                    }
                } else if (it.diyKeyId1 == 49) {
                    binding.ivKeyRight.visibility = VISIBLE
                    binding.ivSelectKeyBg.visibility = VISIBLE
                    if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) {
                        addmoreKeys(it)
                    }
                } else if (it.diyKeyId1 == 47) {
                    binding.ivKeyDown.visibility = VISIBLE
                    binding.ivSelectKeyBg.visibility = VISIBLE
                    if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) {
                        addmoreKeys(it)
                    }
                } else if (it.diyKeyId1 == 50) {
                    binding.ivVolUp.visibility = VISIBLE
                    setViewLocation(
                        binding.clVolume,
                        it.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.clVolumeDelete
                    )
                    if (!Hawk.get(mRemote.EditingRemoteUUID + "50", true)) {
                        addmoreKeys(it)
                    }
                } else if (it.diyKeyId1 == 51) {
                    binding.ivVolDown.visibility = VISIBLE
                    if (!Hawk.get(mRemote.EditingRemoteUUID + "50", true)) {
                        addmoreKeys(it)
                    }
                } else if (it.diyKeyId1 == 43) {
                    binding.ivChannelUp.visibility = VISIBLE
                    binding.tvChannel.visibility = VISIBLE
                    setViewLocation(
                        binding.clChannel,
                        it.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.clChannelDelete
                    )
                    if (!Hawk.get(mRemote.EditingRemoteUUID + "43", true)) {
                        addmoreKeys(it)
                    }
                } else if (it.diyKeyId1 == 44) {
                    binding.ivChannelDown.visibility = VISIBLE
                    binding.tvChannel.visibility = VISIBLE
                    if (!Hawk.get(mRemote.EditingRemoteUUID + "43", true)) {
                        addmoreKeys(it)
                    }
                } else if (it.diyKeyId1 == 146) {
                    binding.ivPlay.visibility = VISIBLE
                    setViewLocation(
                        binding.ivPlay,
                        it.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.ivPlayDelete
                    )
                    if (!Hawk.get(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                        addmoreKeys(it)
                    }
                } else if (it.diyKeyId1 == 161) {
                    binding.ivStop.visibility = VISIBLE
                    setViewLocation(
                        binding.ivStop, it.diyKeyId1, sharedPreferences,
                        binding.rootview, binding.ivStopDelete
                    )
                    if (!Hawk.get(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                        addmoreKeys(it)
                    }
                } else if (it.diyKeyId1 == 201) {
                    binding.ivPrevious.visibility = VISIBLE
                    setViewLocation(
                        binding.ivPrevious, it.diyKeyId1, sharedPreferences,
                        binding.rootview, binding.ivPreviousDelete
                    )
                    if (!Hawk.get(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                        addmoreKeys(it)
                    }
                } else if (it.diyKeyId1 == 206) {
                    binding.ivNext.visibility = VISIBLE
                    setViewLocation(
                        binding.ivNext, it.diyKeyId1, sharedPreferences,
                        binding.rootview, binding.ivNextDelete
                    )
                    if (!Hawk.get(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                        addmoreKeys(it)
                    }
                } else if (it.diyKeyId1 == 106) {
                    binding.ivMute.visibility = VISIBLE
                    setViewLocation(
                        binding.ivMute, it.diyKeyId1, sharedPreferences,
                        binding.rootview, binding.ivMuteDelete
                    )
                    if (!Hawk.get(mRemote.EditingRemoteUUID + it.diyKeyId1, true)) {
                        addmoreKeys(it)
                    }
                } else if (it.diyKeyId1 == 56 || it.diyKeyId1 == 61
                    || it.diyKeyId1 == 66 || it.diyKeyId1 == 71
                    || it.diyKeyId1 == 76 || it.diyKeyId1 == 81
                    || it.diyKeyId1 == 86 || it.diyKeyId1 == 91
                    || it.diyKeyId1 == 96 || it.diyKeyId1 == 101
                    || it.diyKeyId1 == 2267 || it.diyKeyId1 == 10195
                ) {
                    addNumKeys(it)
                } else {
                    // Any other id is looked up as a saved MoreKeysEvent under "morekeys" +
                    // EditingRemoteUUID + id, with an empty MoreKeysEvent as the default.
                    val diyKeyIdKeyBean: MoreKeysEvent =
                        Hawk.get("morekeys" + mRemote.EditingRemoteUUID + it.diyKeyId1, MoreKeysEvent())
                    if (diyKeyIdKeyBean.irKey != null) {
                        Log.d("morekeys", "keys" + diyKeyIdKeyBean.irKey!!.fname)
                        // A saved irKey whose fid differs from this id produces neither a button
                        // nor a more-list entry.
                        if (diyKeyIdKeyBean.irKey!!.fid == it.diyKeyId1) {
                            // Inflated with no parent, so the layout_* attributes on the layout's
                            // root are ignored; setViewLocation places the view after it is added.
                            val morekeysItem = LayoutInflater.from(context).inflate(R.layout.item_key, null)
                            val morekeyItemDelete =
                                LayoutInflater.from(context).inflate(R.layout.item_key_delete, null)
                            // Fresh generated ids keep these views from clashing with each other
                            // or with ids from the layout.
                            morekeysItem.id = View.generateViewId()
                            morekeyItemDelete.id = View.generateViewId()
                            morekeysItem.findViewById<TextView>(R.id.tv_model)!!.text =
                                diyKeyIdKeyBean.irKey!!.fname
                            binding.rootview.addView(morekeysItem)
                            binding.rootview.addView(morekeyItemDelete)
                            // Recorded here so the next loadView removes them instead of adding
                            // duplicates.
                            mExtraKeyViews.add(morekeysItem)
                            mExtraKeyViews.add(morekeyItemDelete)

                            setViewLocation(
                                morekeysItem, it.diyKeyId1, sharedPreferences,
                                binding.rootview, morekeyItemDelete
                            )
                            // The click parameter is ignored as _, so `it` still means the outer
                            // DiyIRData, and the button sends that entry's key id.
                            morekeysItem.setOnClickListener { _ ->
                                preseKeyDiy(it.diyKeyId1)
                            }

                        }

                    } else {
                        // With no saved event, the key is reachable only through the more popup.
                        addmoreKeys(it)
                    }
                }
            }
        }

        // tv123 turns visible only when at least one number key was found; nothing here hides it
        // again on a later rebuild.
        if (!mNumKeys.isEmpty()) {
            binding.tv123.visibility = VISIBLE
        }

        if (!mMoreKeys.isEmpty()) {
            binding.ivMore.isEnabled = true
        }

    }

    /**
     * INVISIBLE keeps each view's layout space, so positions of the other buttons do not shift;
     * ivMore is not touched here.
     */
    private fun disableAll() {
        binding.ivPower.visibility = INVISIBLE
        binding.ivReturn.visibility = INVISIBLE
        binding.ivKeyUp.visibility = INVISIBLE
        binding.ivKeyLeft.visibility = INVISIBLE
        binding.ivKeyOk.visibility = INVISIBLE
        binding.ivKeyRight.visibility = INVISIBLE
        binding.ivKeyDown.visibility = INVISIBLE
        binding.ivVolUp.visibility = INVISIBLE
        binding.ivVolDown.visibility = INVISIBLE
        binding.ivChannelUp.visibility = INVISIBLE
        binding.ivChannelDown.visibility = INVISIBLE
        binding.ivPlay.visibility = INVISIBLE
        binding.ivStop.visibility = INVISIBLE
        binding.ivPrevious.visibility = INVISIBLE
        binding.ivNext.visibility = INVISIBLE
        binding.tv123.visibility = INVISIBLE
        binding.ivMute.visibility = INVISIBLE
    }

    /**
     * Each fixed button sends the same key id that loadView uses to decide whether to show it.
     */
    private fun setOnClick() {
        binding.ivPower.setOnClickListener { preseKeyDiy(1) }
        binding.ivReturn.setOnClickListener { preseKeyDiy(116) }
        binding.ivKeyUp.setOnClickListener { preseKeyDiy(46) }
        binding.ivKeyLeft.setOnClickListener { preseKeyDiy(48) }
        binding.ivKeyOk.setOnClickListener { preseKeyDiy(42) }
        binding.ivKeyRight.setOnClickListener { preseKeyDiy(49) }
        binding.ivKeyDown.setOnClickListener { preseKeyDiy(47) }
        binding.ivChannelUp.setOnClickListener { preseKeyDiy(43) }
        binding.ivChannelDown.setOnClickListener { preseKeyDiy(44) }
        binding.ivPlay.setOnClickListener { preseKeyDiy(146) }
        binding.ivStop.setOnClickListener { preseKeyDiy(161) }
        binding.ivPrevious.setOnClickListener { preseKeyDiy(201) }
        binding.ivNext.setOnClickListener { preseKeyDiy(206) }
        // The popup is built on each tap, so it receives mNumKeys as it stands at that moment.
        binding.tv123.setOnClickListener {
            XPopup.Builder(context)
                .enableDrag(false)
                .asCustom(RemoteNumPopup(requireContext(), 1, mRemote, mNumKeys))
                .show()
        }
        binding.ivMute.setOnClickListener { preseKeyDiy(106) }
        // Like tv123, this popup is built at tap time and receives the current mMoreKeys.
        binding.ivMore.setOnClickListener {
            XPopup.Builder(context)
            .enableDrag(false)
            .asCustom(RemoteMorePopup(requireContext(), mRemote, mMoreKeys))
            .show()
        }

    }

     /**
      * Voice commands are gated on each button's isEnabled. The visibility set by disableAll and
      * loadView does not change that state, so a hidden key can still be sent if it has a stored
      * code.
      */
     private val callback: StbCallback = object : StbCallback {
        override fun menuUp() {
            if (binding.ivKeyUp.isEnabled) {
               preseKeyDiy(46)
            }
        }

        override fun menuDown() {
            if (binding.ivKeyDown.isEnabled) {
               preseKeyDiy(47)
            }
        }

        override fun menuLeft() {
            if (binding.ivKeyLeft.isEnabled) {
               preseKeyDiy(48)
            }
        }

        override fun menuRight() {
            if (binding.ivKeyRight.isEnabled) {
               preseKeyDiy(49)
            }
        }

        override fun menuReturn() {
            if (binding.ivReturn.isEnabled) {
                preseKeyDiy(116)
            }
        }

        override fun menuConfirm() {
            if (binding.ivKeyOk.isEnabled) {
               preseKeyDiy(42)
            }
        }

        override fun menu() {

        }

        override fun menuHome() {

        }

        override fun programUp() {
            if (binding.ivChannelUp.isEnabled) {
                preseKeyDiy(43)
            }
        }

        override fun programDown() {
            if (binding.ivChannelDown.isEnabled) {
               preseKeyDiy(44)
            }
        }

        override fun volumeUp() {
            if (binding.ivVolUp.isEnabled) {
               preseKeyDiy(50)
            }
        }

        override fun volumeDown() {
            if (binding.ivVolDown.isEnabled) {
                preseKeyDiy(51)
            }
        }

        override fun volume(vol: Int) {

        }

        // Both voice power intents go to the base class's remoteOn, with true for on and false for
        // off.
        override fun remoteOn(intent: String) {
            remoteOn(true, intent)
        }

        override fun remoteOff(intent: String) {
            remoteOn(false, intent)
        }


    }

    /**
     * Returns the fixed intent name "setStb" to the base class.
     */
    override fun aiUIIntent(): String {
        return "setStb"
    }

    /**
     * isOn is not read: both on and off send the one stored power code, id 1, when ivPower is
     * enabled.
     */
    override fun changePower(isOn: Boolean) {
        if (binding.ivPower.isEnabled) {
           preseKeyDiy(1)
        }
    }

    /**
     * Scans all stored entries for the given id, converts each match's bytes to ints and sends
     * them. For example, key 46 sends the learned d-pad-up code; an id with no entry sends
     * nothing.
     */
    private fun preseKeyDiy(key: Int) {
        irDatas!!.forEach {
            if (it.diyKeyId1 == key) {
                val intArray = ArrayUtils.byteArrayToIntArray(it.irdata)
                pressDiyKey(intArray)
            }
        }
    }
    //绑定EventBus
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMoreKeysEvent(keysEvent: MoreKeysEvent?) {
        // The event's contents are ignored and only trigger a rebuild; because this runs on the
        // main thread, loadView can safely change views here.
        loadView()
    }


}
