/*
 * Shows a learned DIY remote for a set-top box as a fixed button layout, with extra keys either
 * placed as draggable views or listed in a "more" popup. initView disables every button, wires the
 * click handlers, loads the DiyRemote named by the KKRemote argument, and then calls loadView.
 * loadView enables a button for each learned code, places it through setViewLocation with the
 * saved position preferences, and fills mMoreKeys. A sticky MoreKeysEvent runs loadView again, and
 * each press sends the learned code through pressDiyKey.
 */
package com.mitalor.okux.view.remote.diy

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.seldeno.app.data.IrData
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.mitalor.okux.R
import com.mitalor.okux.databinding.FragmentOttBoxBinding
import com.mitalor.okux.model.aiui.callback.OttBoxCallBack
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

class DiyOttBoxFragment : BaseRemoteFragment<FragmentOttBoxBinding>() {

    /**
     * Keys offered in the "more" popup. The click handler passes this same list object to
     * RemoteMorePopup, and loadView clears and refills it on every run.
     */
    private val mMoreKeys: MutableList<KeyBean> = ArrayList()

    /**
     * Item views and their delete views that loadView inflates for extra keys. They are tracked so
     * that the next loadView can remove them from rootview before it adds them again.
     */
    private val mCustomKeyViews: MutableList<View> = ArrayList()

    private var diyRemote: DiyRemote? = null

    /**
     * Learned codes of the current DiyRemote. loadView assigns this list, and preseKeyDiy searches
     * it by key id.
     */
    private var irDatas: List<DiyIRData>? = null
    private var longpressDataKeys: Array<Int?>? = null

    companion object {
        /**
         * Held in the companion object, so every instance shares it. Each initView opens the
         * "OttBoxFragmentPositionInfo" file into it again, and setViewLocation reads saved
         * positions from it.
         */
        private var sharedPreferences: SharedPreferences? = null

        /**
         * Builds the fragment with the remote serialized under "REMOTE". initView reads it back
         * from that key, and without it initView stops after wiring the buttons.
         */
        fun newInstance(remote: KKRemote?): DiyOttBoxFragment {
            val tvFragment = DiyOttBoxFragment()
            val b = Bundle()
            b.putSerializable("REMOTE", remote)
            tvFragment.arguments = b
            return tvFragment
        }
    }

    override fun initBinding(inflater: LayoutInflater, parent: ViewGroup): FragmentOttBoxBinding {
        return FragmentOttBoxBinding.inflate(inflater, parent, false)
    }

    /**
     * disableAll runs before any argument check, so if there are no arguments every button stays
     * disabled and ivMore stays disabled.
     */
    override fun initView() {
        disableAll()
        setOnClick()
        val e = arguments ?: return
        // Hidden by default. loadView makes it visible only when one of the direction or OK keys
        // has a learned code.
        binding.ivSelectKeyBg.visibility = View.GONE
        mRemote = e.getSerializable("REMOTE") as KKRemote
        diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(mRemote.diyRemoteUUID)
        arrayList = e.getSerializable("key_types") as ArrayList<IrData.IrKey>?

        sharedPreferences = requireContext().getSharedPreferences("OttBoxFragmentPositionInfo", Context.MODE_PRIVATE)
        // Gets the same preferences name as sharedPreferences just above, so dragged positions and
        // the positions that setViewLocation reads come from one file.
        DragViewUtil.initSharedPreferences(activity, "OttBoxFragmentPositionInfo")
        loadView()

        // Registered after loadView, so voice callbacks start only once the layout reflects the
        // learned keys.
        mAIUIModel.setCallback(callBack)
    }

    /**
     * Can run more than once for a single view. It first clears mMoreKeys and removes the views
     * inflated on the last run, so extra keys are not added twice.
     */
    private fun loadView() {
        mMoreKeys.clear()
        mCustomKeyViews.forEach { binding.rootview.removeView(it) }
        mCustomKeyViews.clear()
        this.irDatas =diyRemote?.irDatas
        // When the remote has no learned codes, nothing is enabled here and ivMore stays disabled.
        if (irDatas != null) {
            for (type in  irDatas!!) {
                if (type.diyKeyId1 == 1) {
                    binding.ivPower.isEnabled = true
                    setViewLocation(
                        binding.ivPower,
                        type.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.ivPowerDelete
                    )
                    // Hawk.get returns true when no flag is stored. A key therefore goes into the
                    // "more" list only when a false flag is saved under EditingRemoteUUID plus its
                    // id. For example, with UUID "R7" and id 1, the flag key is "R71".
                    if (!Hawk.get(
                            mRemote.EditingRemoteUUID + type.diyKeyId1,
                            true
                        )
                    ) {
                        addmoreKeys(type)
                    }
                } else if (type.diyKeyId1 == 116) {
                    binding.ivReturn.isEnabled = true
                    setViewLocation(
                        binding.ivReturn,
                        type.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.ivReturnDelete
                    )
                    if (!Hawk.get(
                            mRemote.EditingRemoteUUID + type.diyKeyId1,
                            true
                        )
                    ) {
                        addmoreKeys(type)
                    }
                } else if (type.diyKeyId1 == 46) {
                    binding.ivKeyUp.isEnabled = true
                    binding.ivSelectKeyBg.visibility = View.VISIBLE
                    setViewLocation(
                        binding.clSelectKeyBg,
                        type.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.clSelectKeyBgDelete
                    )
                    if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) {
                        addmoreKeys(type)
                    }
                } else if (type.diyKeyId1 == 48) {
                    binding.ivKeyLeft.isEnabled = true
                    binding.ivSelectKeyBg.visibility = View.VISIBLE
                    // Uses the shared "46" flag rather than this key's own id, so the direction
                    // pad joins the "more" list as one unit.
                    if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) {
                        addmoreKeys(type)
                    }
                } else if (type.diyKeyId1 == 42) {
                    binding.ivKeyOk.isEnabled = true
                    binding.ivSelectKeyBg.visibility = View.VISIBLE
                    if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) {
                        addmoreKeys(type)
                    }
                } else if (type.diyKeyId1 == 49) {
                    binding.ivKeyRight.isEnabled = true
                    binding.ivSelectKeyBg.visibility = View.VISIBLE
                    if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) {
                        addmoreKeys(type)
                    }
                } else if (type.diyKeyId1 == 47) {
                    binding.ivKeyDown.isEnabled = true
                    binding.ivSelectKeyBg.visibility = View.VISIBLE
                    if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) {
                        addmoreKeys(type)
                    }
                } else if (type.diyKeyId1 == 50) {
                    binding.ivVolUp.isEnabled = true
                    setViewLocation(
                        binding.clVolume,
                        type.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.clVolumeDelete
                    )
                    if (!Hawk.get(mRemote.EditingRemoteUUID + "50", true)) {
                        addmoreKeys(type)
                    }
                } else if (type.diyKeyId1 == 51) {
                    binding.ivVolDown.isEnabled = true
                    if (!Hawk.get(mRemote.EditingRemoteUUID + "50", true)) {
                        addmoreKeys(type)
                    }
                } else if (type.diyKeyId1 == 136) {
                    binding.tvHome.isEnabled = true
                    setViewLocation(
                        binding.tvHome,
                        type.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.tvhomeDelete
                    )
                    if (!Hawk.get(
                            mRemote.EditingRemoteUUID + type.diyKeyId1,
                            true
                        )
                    ) {
                        addmoreKeys(type)
                    }
                } else if (type.diyKeyId1 == 45) {
                    binding.ivBoxMenu.isEnabled = true
                    setViewLocation(
                        binding.ivBoxMenu,
                        type.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.ivBoxMenuDelete
                    )
                    if (!Hawk.get(
                            mRemote.EditingRemoteUUID + type.diyKeyId1,
                            true
                        )
                    ) {
                        addmoreKeys(type)
                    }
                } else if (type.diyKeyId1 == 437) {
                    binding.ivSet.isEnabled = true
                    setViewLocation(
                        binding.ivPower,
                        type.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.ivPowerDelete
                    )
                    if (!Hawk.get(
                            mRemote.EditingRemoteUUID + type.diyKeyId1,
                            true
                        )
                    ) {
                        addmoreKeys(type)
                    }
                } else if (type.diyKeyId1 == 45) {
                    binding.ivSet.isEnabled = true
                    setViewLocation(
                        binding.ivPower,
                        type.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.ivPowerDelete
                    )
                    if (!Hawk.get(
                            mRemote.EditingRemoteUUID + type.diyKeyId1,
                            true
                        )
                    ) {
                        addmoreKeys(type)
                    }
                } else {
                    // For an id with no fixed button, a saved MoreKeysEvent decides what happens.
                    // With a stored irKey, the key is drawn as its own view. Without one, the key
                    // goes into the "more" list. A new MoreKeysEvent is the default when nothing
                    // is stored.
                    val key: MoreKeysEvent = Hawk.get(
                        "morekeys" + mRemote.EditingRemoteUUID + type.diyKeyId1,
                        MoreKeysEvent()
                    )
                    if (key.irKey != null) {
                        Log.d("morekeys", "keys" + key.irKey!!.fname)
                        // When the stored irKey has a different fid, the key is neither drawn nor
                        // added to the "more" list.
                        if (key.irKey!!.fid == type.diyKeyId1) {
                            val view = LayoutInflater.from(context).inflate(R.layout.item_key, null)
                            val viewDelete = LayoutInflater.from(context)
                                .inflate(R.layout.item_key_delete, null)

                            // Both inflated views get fresh ids on each load, because they are
                            // rebuilt every time loadView runs.
                            view.id = View.generateViewId()
                            viewDelete.id = View.generateViewId()
                            view.findViewById<TextView>(R.id.tv_model)!!.text = key.irKey!!.fname
                            binding.rootview.addView(view)
                            binding.rootview.addView(viewDelete)
                            // Both views are recorded so that the next loadView removes them.
                            mCustomKeyViews.add(view)
                            mCustomKeyViews.add(viewDelete)
                            setViewLocation(
                                view, type.diyKeyId1, sharedPreferences,
                                binding.rootview, viewDelete
                            )

                            // Captures the learned id, so a tap sends every code stored under that
                            // id.
                            view.setOnClickListener {
                                preseKeyDiy(type.diyKeyId1)
                            }
                        }
                    } else {
                        addmoreKeys(type)
                    }
                }
            }
        }
        // The "more" button is enabled only when at least one key ended up in mMoreKeys on this
        // load.
        if (!mMoreKeys.isEmpty()) {
            binding.ivMore.isEnabled = true
        }
    }

    /**
     * Buttons are enabled only by loadView, so a button without a learned code cannot be pressed.
     */
    private fun disableAll() {
        binding.ivPower.isEnabled = false
        binding.ivReturn.isEnabled = false
        binding.ivKeyUp.isEnabled = false
        binding.ivKeyLeft.isEnabled = false
        binding.ivKeyOk.isEnabled = false
        binding.ivKeyRight.isEnabled = false
        binding.ivKeyDown.isEnabled = false
        binding.ivVolUp.isEnabled = false
        binding.ivVolDown.isEnabled = false
        binding.tvHome.isEnabled = false
        binding.ivBoxMenu.isEnabled = false
        binding.ivSet.isEnabled = false
        binding.ivMore.isEnabled = false
    }

    /**
     * Each fixed button sends the key id that loadView checks for that button. A listener is set
     * even on disabled buttons, and it responds once loadView enables the button.
     */
    private fun setOnClick() {
        binding.ivPower.setOnClickListener {
            preseKeyDiy(1)
        }
        binding.ivReturn.setOnClickListener {
            preseKeyDiy(116)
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
        binding.tvHome.setOnClickListener {
            preseKeyDiy(136)
        }
        binding.ivBoxMenu.setOnClickListener {
            preseKeyDiy(45)
        }
        binding.ivSet.setOnClickListener {
            preseKeyDiy(437)
        }
        // Opens the popup with the live mMoreKeys list, so it shows the keys collected by the most
        // recent loadView.
        binding.ivMore.setOnClickListener {
            XPopup.Builder(context)
                .enableDrag(false)
                .asCustom(
                    RemoteMorePopup(
                        requireContext(),
                        mRemote, mMoreKeys
                    )
                )
                .show()
        }

    }

    /**
     * Builds an IrKey from a learned code. The name comes from LocalDBIrLearn for the current
     * language. The pulse is the integers from ArrayUtils.byteArrayToIntArray joined with
     * joinToString's default ", " separator, so the values 9000 and 4500 become "9000, 4500".
     */
    private fun addmoreKeys(type: DiyIRData) {
        val nowLanguage = LanguageUtils.getLanguage()
        val morekeys = IrData.IrKey()
        morekeys.fid = type.diyKeyId1
        morekeys.fname =
            LocalDBIrLearn.getInstance().getKeyName(type.diyKeyId1, nowLanguage)
        val irData = type.irdata
        val integers = ArrayUtils.byteArrayToIntArray(irData)
        morekeys.pulse = integers.joinToString()
        mMoreKeys.add(KeyBean(morekeys.fname, morekeys))
    }

    /**
     * Because the subscription is sticky and runs on the main thread, an event posted before
     * registration is still delivered. The payload is ignored, and the layout is rebuilt from
     * stored state through loadView.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMoreKeysEvent(e: MoreKeysEvent?) {
        loadView()
    }

    private val callBack = object : OttBoxCallBack {

        // Both voice callbacks pass through to the base remoteOn with true or false and the same
        // intent string.
        override fun remoteOn(intent: String) {
            remoteOn(true, intent)
        }

        override fun remoteOff(intent: String) {
            remoteOn(false, intent)

        }

        override fun volume(volume: Int) {

        }

    }

    override fun aiUIIntent(): String {
        return "setBox"
    }

    /**
     * Ignores isOn, because the same power code is sent for both on and off. It does nothing when
     * the power button is disabled, which happens when no code with id 1 was loaded.
     */
    override fun changePower(isOn: Boolean) {
        val enable = binding.ivPower.isEnabled
        if (!enable) return
        preseKeyDiy(1)
    }

    /**
     * Gives the base class this layout's volume widget.
     */
    override fun getVolumeView(): VolumeView {
        return binding.layoutVolume
    }


    /**
     * Relies on irDatas having been assigned by loadView. Every entry whose id matches is sent in
     * list order, so duplicate ids send more than one code, and an id with no entry sends nothing.
     */
    private fun preseKeyDiy(keyId: Int) {
        for (diyIRData in irDatas!!) {
            if (diyIRData.diyKeyId1 == keyId) {
                pressDiyKey(ArrayUtils.byteArrayToIntArray(diyIRData.irdata))
            }
        }
    }
}
