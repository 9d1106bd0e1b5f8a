/*
 * Builds the learned-remote TV page from the DiyRemote found by the KKRemote's DIY UUID. initView
 * hides every fixed key, wires clicks and the two popups, reads the fragment arguments and calls
 * loadView. loadView sorts each learned code into a visible fixed key, the number list, the more
 * list or a placed draggable button. Clicks, voice callbacks and changePower all end in
 * preseKeyDiy, which sends the stored codes through pressDiyKey. Hawk flags keyed by the editing
 * UUID and the "DiyTvFragmentPositionInfo" preferences are the persistent state this page reads,
 * and a MoreKeysEvent makes loadView rebuild it.
 */
package com.mitalor.okux.view.remote.diy

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.seldeno.app.data.IrData
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.mitalor.okux.R
import com.mitalor.okux.databinding.FragmentTvBinding
import com.mitalor.okux.model.FormatModel
import com.mitalor.okux.model.aiui.callback.TvCallback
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
 * Page of a learned (DIY) TV remote, also used for learned robot-vacuum remotes: the TV layout
 * shows only the keys the remote has learned; number keys go to the number popup and other keys
 * to the more popup or, when the user placed them, to draggable buttons, as on the other DIY pages.
 */
class DIYTvFragment : BaseRemoteFragment<FragmentTvBinding>() {
    companion object {
        /**
         * Held in the companion, so every instance shares the one preferences object that initView
         * sets; it is passed to setViewLocation with each positioned view.
         */
        private var sharedPreferences: SharedPreferences? = null
        /**
         * Ids in this set never get a page button; loadView puts them in the list shown by the
         * tv123 popup.
         */
        private val NUM_KEYS = setOf(56, 61, 66, 71, 76, 81, 86, 91, 96, 101, 2267, 10195)

        @JvmStatic
        fun newInstance(remote: KKRemote): DIYTvFragment = newInstance(null, remote)

        @JvmStatic
        fun newInstance(keys: ArrayList<IrData.IrKey>?, remote: KKRemote): DIYTvFragment {
            val fragment = DIYTvFragment()
            val args = Bundle()
            args.putSerializable("REMOTE", remote)
            if (keys != null) args.putSerializable("key_types", keys)
            fragment.arguments = args
            return fragment
        }
    }

    /** A fixed key: its view, the Hawk flag id it shares, and the block placed by its position. */
    private class Slot(val view: View, val flag: Int, val anchor: View? = null, val delete: View? = null, val extra: View? = null)

    private var diyRemote: DiyRemote? = null
    private var irDatas: List<DiyIRData> = emptyList()
    private val mNumKeys: MutableList<KeyBean> = ArrayList()
    private val mMoreKeys: MutableList<KeyBean> = ArrayList()
    private val placedViews: MutableList<View> = ArrayList()
    /**
     * Maps a learned key id to its fixed button. Keys in one group share a flag: the five D-pad
     * keys share 46, the two volume keys 50 and the two channel keys 44. Only the entry with an
     * anchor gets setViewLocation, called with that anchor and its delete view.
     */
    private lateinit var slots: Map<Int, Slot>

    override fun initBinding(inflater: LayoutInflater, parent: ViewGroup): FragmentTvBinding =
        FragmentTvBinding.inflate(inflater, parent, false)

    override fun getVolumeView(): VolumeView = binding.layoutVolume

    override fun initView() {
        val b = binding
        slots = mapOf(
            1 to Slot(b.ivPower, 1, b.ivPower, b.ivPowerDelete),
            111 to Slot(b.tvTvAv, 111, b.tvTvAv, b.tvTvAvDelete),
            46 to Slot(b.ivKeyUp, 46, b.clSelectKeyBg, b.clSelectKeyBgDelete, b.ivSelectKeyBg),
            48 to Slot(b.ivKeyLeft, 46, extra = b.ivSelectKeyBg),
            42 to Slot(b.ivKeyOk, 46, extra = b.ivSelectKeyBg),
            49 to Slot(b.ivKeyRight, 46, extra = b.ivSelectKeyBg),
            47 to Slot(b.ivKeyDown, 46, extra = b.ivSelectKeyBg),
            50 to Slot(b.ivVolUp, 50, b.clVolume, b.clVolumeDelete),
            51 to Slot(b.ivVolDown, 50),
            43 to Slot(b.ivChannelUp, 44, extra = b.tvChannel),
            44 to Slot(b.ivChannelDown, 44, b.clChannel, b.clChannelDelete, b.tvChannel),
            45 to Slot(b.tvMenu, 45, b.tvMenu, b.tvMenudelete),
            116 to Slot(b.tvI, 116, b.tvI, b.tvIDelete),
            106 to Slot(b.ivMute, 106, b.ivMute, b.ivMuteDelete),
            121 to Slot(b.tvQuit, 121, b.tvQuit, b.tvQuitDelete)
        )
        // Every key starts hidden; loadView shows the learned ones.
        slots.values.forEach { it.view.visibility = View.INVISIBLE }
        b.tv123.visibility = View.INVISIBLE
        b.ivMore.visibility = View.INVISIBLE
        b.tvChannel.visibility = View.GONE
        b.ivSelectKeyBg.visibility = View.GONE
        // The synergy volume and its learn buttons belong to the database TV page.
        b.clVolumeSynergy.visibility = View.GONE
        b.tvLearn.visibility = View.GONE
        b.tvLearnSwitch.visibility = View.GONE
        // Clicks send the slot's own id, not its flag, so the left key sends the code learned as
        // 48 even though it shares flag 46.
        slots.forEach { (id, slot) -> slot.view.setOnClickListener { preseKeyDiy(id) } }
        b.tv123.setOnClickListener {
            // The popup is given the mNumKeys list that loadView fills, so it shows whatever the
            // last loadView put there.
            XPopup.Builder(context).enableDrag(false)
                .asCustom(RemoteNumPopup(requireContext(), 2, mRemote, mNumKeys)).show()
        }
        b.ivMore.setOnClickListener {
            XPopup.Builder(context).enableDrag(false)
                .asCustom(RemoteMorePopup(requireContext(), mRemote, mMoreKeys)).show()
        }

        // Without arguments the method stops here: every key stays hidden, loadView is not run and
        // no voice callback is set.
        val args = arguments ?: return
        mRemote = args.getSerializable("REMOTE") as KKRemote
        // A null result leaves the page empty, because loadView falls back to an empty list of
        // codes.
        diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(mRemote.diyRemoteUUID)
        @Suppress("UNCHECKED_CAST")
        arrayList = args.getSerializable("key_types") as ArrayList<IrData.IrKey>?
        sharedPreferences = requireContext().getSharedPreferences("DiyTvFragmentPositionInfo", Context.MODE_PRIVATE)
        DragViewUtil.initSharedPreferences(activity, "DiyTvFragmentPositionInfo")
        loadView()
        // Set after loadView, so voice commands arrive only once irDatas is filled and key
        // visibility is decided.
        mAIUIModel.setCallback(callback)
    }

    /**
     * Wraps a learned code as a popup entry: fid is the key id, fname the database name in the
     * current language, and pulse the code joined as text. For example, codes 9000 and 4500 give
     * "9000, 4500" with joinToString's default separator.
     */
    private fun keyBean(data: DiyIRData, name: String): KeyBean {
        val irKey = IrData.IrKey()
        irKey.fid = data.diyKeyId1
        irKey.fname = LocalDBIrLearn.getInstance().getKeyName(data.diyKeyId1, LanguageUtils.getLanguage())
        irKey.pulse = ArrayUtils.byteArrayToIntArray(data.irdata).joinToString()
        return KeyBean(name, irKey)
    }

    private fun loadView() {
        // Removes buttons placed by a previous run and empties both lists first, so a rebuild
        // after a MoreKeysEvent does not duplicate anything.
        placedViews.forEach { binding.rootview.removeView(it) }
        placedViews.clear()
        mMoreKeys.clear()
        mNumKeys.clear()
        irDatas = diyRemote?.irDatas ?: emptyList()
        // Every Hawk key below starts with this UUID, so flags and placed keys are kept per
        // remote.
        val uuid = mRemote.EditingRemoteUUID
        for (data in irDatas) {
            val id = data.diyKeyId1
            val slot = slots[id]
            if (slot != null) {
                slot.view.visibility = View.VISIBLE
                slot.extra?.visibility = View.VISIBLE
                // The group is positioned only when its anchor-carrying key was learned; a learned
                // left key alone is shown but not positioned here.
                if (slot.anchor != null) {
                    setViewLocation(slot.anchor, id, sharedPreferences, binding.rootview, slot.delete)
                }
                // A stored false sends the key to the more popup, and with nothing stored the
                // default true keeps it out. Because grouped keys share a flag, a false under 46
                // lists every learned D-pad key in the popup.
                if (!Hawk.get(uuid + slot.flag, true)) {
                    mMoreKeys.add(keyBean(data, FormatModel.getKeyName(id)))
                }
            } else if (id in NUM_KEYS) {
                mNumKeys.add(keyBean(data, FormatModel.getKeyName(id)))
            } else {
                // Looked up under "morekeys" + UUID + id, falling back to a new MoreKeysEvent. A
                // stored irKey whose fid differs from this id puts the key neither on the page nor
                // in a popup.
                val placed: MoreKeysEvent = Hawk.get("morekeys$uuid$id", MoreKeysEvent())
                val irKey = placed.irKey
                if (irKey == null) {
                    // keyBean is called with an empty name and the entry is rebuilt with fname, so
                    // the popup shows the database name.
                    val bean = keyBean(data, "")
                    mMoreKeys.add(KeyBean(bean.key.fname, bean.key))
                } else if (irKey.fid == id) {
                    // A key the user pulled out of the more popup gets its own draggable button.
                    val keyView = LayoutInflater.from(context).inflate(R.layout.item_key, null)
                    val deleteView = LayoutInflater.from(context).inflate(R.layout.item_key_delete, null)
                    // The views are inflated with no parent, get ids here, and are then added to
                    // rootview and tracked in placedViews for removal on the next loadView.
                    keyView.id = View.generateViewId()
                    deleteView.id = View.generateViewId()
                    keyView.findViewById<TextView>(R.id.tv_model)?.text = irKey.fname
                    binding.rootview.addView(keyView)
                    binding.rootview.addView(deleteView)
                    placedViews.add(keyView)
                    placedViews.add(deleteView)
                    setViewLocation(keyView, id, sharedPreferences, binding.rootview, deleteView)
                    keyView.setOnClickListener { preseKeyDiy(id) }
                }
            }
        }
        // Each popup button appears once its list has at least one entry.
        if (mNumKeys.isNotEmpty()) binding.tv123.visibility = View.VISIBLE
        if (mMoreKeys.isNotEmpty()) binding.ivMore.visibility = View.VISIBLE
    }

    /** Sends every learned code stored under the key id. */
    private fun preseKeyDiy(key: Int) {
        // A key learned more than once has several entries with the same id, and each is sent in
        // list order; an id with no entry sends nothing.
        irDatas.filter { it.diyKeyId1 == key }
            .forEach { pressDiyKey(ArrayUtils.byteArrayToIntArray(it.irdata)) }
    }

    private fun pressIfShown(key: Int) {
        // Voice commands act only on keys whose fixed button is visible, which loadView does only
        // for learned keys; an id missing from slots is ignored.
        if (slots[key]?.view?.visibility == View.VISIBLE) preseKeyDiy(key)
    }

    private val callback: TvCallback = object : TvCallback {
        override fun menu() = pressIfShown(45)
        override fun menuUp() = pressIfShown(46)
        override fun menuDown() = pressIfShown(47)
        override fun menuLeft() = pressIfShown(48)
        override fun menuRight() = pressIfShown(49)
        override fun menuConfirm() = pressIfShown(42)
        override fun menuReturn() = pressIfShown(116)
        // No learned key stands for home or an absolute volume value, so these two do nothing.
        override fun menuHome() {}
        override fun programUp() = pressIfShown(43)
        override fun programDown() = pressIfShown(44)
        override fun volumeUp() = pressIfShown(50)
        override fun volumeDown() = pressIfShown(51)
        override fun volume(value: Int) {}
        override fun remoteOn(address: String) = remoteOn(true, address)
        override fun remoteOff(address: String) = remoteOn(false, address)
    }

    override fun aiUIIntent(): String = "setTV"

    /** A learned remote has one power toggle, sent for on and off alike. */
    override fun changePower(isOn: Boolean) = pressIfShown(1)

    /**
     * Sticky, so EventBus also delivers the last posted MoreKeysEvent when this subscriber
     * registers. The event's content is ignored, and the whole page is rebuilt from storage on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMoreKeysEvent(keysEvent: MoreKeysEvent?) {
        loadView()
    }
}
