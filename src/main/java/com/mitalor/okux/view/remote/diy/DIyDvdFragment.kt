/*
 * Shows a DVD-style remote for a user-learned remote: only the buttons whose key ids appear in the
 * stored DiyRemote's irDatas are shown, and tapping one sends that key's stored IR bytes. initView
 * hides the fixed buttons, wires their clicks and reads the KKRemote from the arguments. It then
 * loads the DiyRemote by UUID and calls loadView. loadView places each present button with
 * setViewLocation against the "DvdFragmentPositionInfo" preferences, and sorts number keys and
 * unplaced keys into two lists that popups show. Keys saved in Hawk as MoreKeysEvent entries are
 * inflated as extra views, and a sticky main-thread MoreKeysEvent rebuilds the whole layout. Every
 * click resolves through preseKeyDiy, which reads irDatas at click time, so loadView must have run
 * before any button works.
 */
package com.mitalor.okux.view.remote.diy

import android.annotation.SuppressLint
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
import com.mitalor.okux.databinding.FragmentDvdBinding
import com.mitalor.okux.model.FormatModel
import com.mitalor.okux.model.aiui.callback.DVDCallback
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
 * mRemote, arrayList, mAIUIModel, setViewLocation, pressDiyKey and remoteOn are used here but come
 * from BaseRemoteFragment, not from this class.
 */
class DIyDvdFragment : BaseRemoteFragment<FragmentDvdBinding>() {

    private var diyRemote: DiyRemote? = null
    /**
     * Set only by loadView from diyRemote; preseKeyDiy dereferences it with !!, so it must be
     * non-null before any click.
     */
    private var irDatas: List<DiyIRData>? = null
    private var longpressDataKeys: Array<Int>? = null
    /**
     * Keys that are not placed on the main layout; RemoteMorePopup shows them, and ivMore is made
     * visible only when this list is non-empty.
     */
    private val mMoreKeys: MutableList<KeyBean> = ArrayList()
    /**
     * Number-pad keys passed to RemoteNumPopup; tv123 is made visible only when this list is
     * non-empty.
     */
    private val mNumKeys: MutableList<KeyBean> = ArrayList()
    /**
     * Holds each inflated key view together with its delete view, so loadView can remove both
     * before adding new ones.
     */
    private val mCustomKeyViews: MutableList<View> = ArrayList()

    companion object {
        // Lives in the companion object, so every instance shares one reference, and each initView
        // reassigns it to the same preference file.
        private var sharedPreferences: SharedPreferences? = null

        // Only "REMOTE" is put in the bundle; initView's read of "key_types" yields null when that
        // key is absent, because Bundle.getSerializable returns null for missing keys.
        fun newInstance(remote: KKRemote): DIyDvdFragment {
            val fragment = DIyDvdFragment()
            val args = Bundle()
            args.putSerializable("REMOTE", remote)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Passing false keeps the binding unattached while still using parent for layout params.
     */
    override fun initBinding(inflater: LayoutInflater, parent: ViewGroup): FragmentDvdBinding {
        return FragmentDvdBinding.inflate(inflater, parent, false)
    }

    /**
     * Order matters: disableAll runs before loadView so only stored keys turn visible, and
     * listeners can be set first because they look up IR data only when clicked. With no arguments
     * it returns early, leaving every button hidden and the voice callback unset.
     */
    override fun initView() {
        disableAll()
        setOnClick()
        val arguments = arguments ?: return
        mRemote = arguments.getSerializable("REMOTE") as KKRemote?
        binding.ivSelectKeyBg.visibility = View.GONE
        // diyRemote can be null when no stored remote matches this UUID, and loadView then leaves
        // irDatas null.
        diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(mRemote.diyRemoteUUID)
        //获取布局列表
        arrayList = arguments.getSerializable("key_types") as ArrayList<IrData.IrKey>?
        sharedPreferences = requireContext().getSharedPreferences("DvdFragmentPositionInfo", Context.MODE_PRIVATE)
        // Gets the same preference file name that sharedPreferences uses, and that file is what
        // setViewLocation receives.
        DragViewUtil.initSharedPreferences(activity, "DvdFragmentPositionInfo")
        // The layout is built before the voice callback is attached, so voice commands arriving
        // afterwards already find irDatas set.
        loadView()
        mAIUIModel.setCallback(callback)
    }

    /**
     * Can run many times (initView and every MoreKeysEvent), so it first empties both key lists
     * and removes earlier custom views to avoid duplicates. Fixed buttons are not re-hidden here,
     * because only initView calls disableAll.
     */
    private fun loadView() {
        mMoreKeys.clear()
        mNumKeys.clear()
        mCustomKeyViews.forEach { binding.rootview.removeView(it) }
        mCustomKeyViews.clear()

        irDatas = diyRemote?.irDatas
        irDatas?.forEach { type ->
            if (type.diyKeyId1 == 1) {
                binding.ivPower.visibility = View.VISIBLE
                //设置显示的位置
                setViewLocation(
                    binding.ivPower,
                    type.diyKeyId1,
                    sharedPreferences,
                    binding.rootview,
                    binding.ivPowerDelete
                )

                //如果没有编辑过加入更多列表
                if (!Hawk.get(mRemote.EditingRemoteUUID + type.diyKeyId1, true)) {
                    // Reached only when Hawk holds an explicit false for EditingRemoteUUID
                    // followed by the key id (for power, the UUID followed by "1"). Because the
                    // default is true, a key with no stored entry stays off the more list.
                    addmoreKeys(type)
                }
            } else if (type.diyKeyId1 == 186) {
                binding.ivDvdInout.visibility = View.VISIBLE
                //设置显示的位置
                setViewLocation(
                    binding.ivDvdInout,
                    type.diyKeyId1,
                    sharedPreferences,
                    binding.rootview,
                    binding.ivDvdInoutDelete
                )
                //如果没有编辑过加入更多列表
                if (!Hawk.get(mRemote.EditingRemoteUUID + type.diyKeyId1, true)) {
                    addmoreKeys(type)
                }
            } else if (type.diyKeyId1 == 46) {
                // Up, left, OK, right and down (46, 48, 42, 49, 47) share one pad: only this
                // branch positions clSelectKeyBg, and all five check the flag stored under "46",
                // so the pad moves and is listed as a unit.
                binding.ivKeyUp.visibility = View.VISIBLE
                binding.ivSelectKeyBg.visibility = View.VISIBLE
                setViewLocation(
                    binding.clSelectKeyBg,
                    type.diyKeyId1,
                    sharedPreferences,
                    binding.rootview,
                    binding.clSelectKeyBgDelete
                )
                // The literal "46" equals type.diyKeyId1 in this branch; the other pad keys reuse
                // the same string.
                if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) {
                    addmoreKeys(type)
                }
            } else if (type.diyKeyId1 == 48) {
                binding.ivKeyLeft.visibility = View.VISIBLE
                binding.ivSelectKeyBg.visibility = View.VISIBLE
                // Left has no setViewLocation call of its own; it sits inside clSelectKeyBg and
                // follows the up key's edited flag.
                if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) {
                    addmoreKeys(type)
                }
            } else if (type.diyKeyId1 == 42) {
                binding.ivKeyOk.visibility = View.VISIBLE
                binding.ivSelectKeyBg.visibility = View.VISIBLE
                if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) {
                    addmoreKeys(type)
                }
            } else if (type.diyKeyId1 == 49) {
                binding.ivKeyRight.visibility = View.VISIBLE
                binding.ivSelectKeyBg.visibility = View.VISIBLE
                if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) {
                    addmoreKeys(type)
                }
            } else if (type.diyKeyId1 == 47) {
                binding.ivKeyDown.visibility = View.VISIBLE
                binding.ivSelectKeyBg.visibility = View.VISIBLE
                if (!Hawk.get(mRemote.EditingRemoteUUID + "46", true)) {
                    addmoreKeys(type)
                }
            } else if (type.diyKeyId1 == 50) {
                // Volume up and down (50, 51) share clVolume, which only this branch positions,
                // and both read the flag stored under "50".
                binding.ivVolUp.visibility = View.VISIBLE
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
                binding.ivVolDown.visibility = View.VISIBLE
                // Volume down follows the flag stored under "50", not its own id.
                if (!Hawk.get(mRemote.EditingRemoteUUID + "50", true)) {
                    addmoreKeys(type)
                }
            } else if (type.diyKeyId1 == 106) {
                binding.ivMute.visibility = View.VISIBLE
                //设置显示的位置
                setViewLocation(
                    binding.ivMute,
                    type.diyKeyId1,
                    sharedPreferences,
                    binding.rootview,
                    binding.ivMuteDelete
                )
                //如果没有编辑过加入更多列表
                if (!Hawk.get(mRemote.EditingRemoteUUID + type.diyKeyId1, true)) {
                    addmoreKeys(type)
                }
            } else if (type.diyKeyId1 == 45) {
                binding.ivDvdMenu.visibility = View.VISIBLE
                //设置显示的位置
                setViewLocation(
                    binding.ivDvdMenu,
                    type.diyKeyId1,
                    sharedPreferences,
                    binding.rootview,
                    binding.ivDvdMenuDelete
                )
                //如果没有编辑过加入更多列表
                if (!Hawk.get(mRemote.EditingRemoteUUID + type.diyKeyId1, true)) {
                    addmoreKeys(type)
                }
            } else if (type.diyKeyId1 == 146) {
                binding.ivPlay.visibility = View.VISIBLE
                //设置显示的位置
                setViewLocation(
                    binding.ivPlay,
                    type.diyKeyId1,
                    sharedPreferences,
                    binding.rootview,
                    binding.ivPlayDelete
                )
                //如果没有编辑过加入更多列表
                if (!Hawk.get(mRemote.EditingRemoteUUID + type.diyKeyId1, true)) {
                    addmoreKeys(type)
                }
            } else if (type.diyKeyId1 == 161) {
                binding.ivStop.visibility = View.VISIBLE
                //设置显示的位置
                setViewLocation(
                    binding.ivStop,
                    type.diyKeyId1,
                    sharedPreferences,
                    binding.rootview,
                    binding.ivStopDelete
                )
                //如果没有编辑过加入更多列表
                if (!Hawk.get(mRemote.EditingRemoteUUID + type.diyKeyId1, true)) {
                    addmoreKeys(type)
                }
            } else if (type.diyKeyId1 == 141) {
                binding.ivRewind.visibility = View.VISIBLE
                //设置显示的位置
                setViewLocation(
                    binding.ivRewind,
                    type.diyKeyId1,
                    sharedPreferences,
                    binding.rootview,
                    binding.ivRewindDelete
                )
                //如果没有编辑过加入更多列表
                if (!Hawk.get(mRemote.EditingRemoteUUID + type.diyKeyId1, true)) {
                    addmoreKeys(type)
                }
            } else if (type.diyKeyId1 == 151) {
                binding.ivForward.visibility = View.VISIBLE
                //设置显示的位置
                setViewLocation(
                    binding.ivForward,
                    type.diyKeyId1,
                    sharedPreferences,
                    binding.rootview,
                    binding.ivForwardDelete
                )
                //如果没有编辑过加入更多列表
                if (!Hawk.get(mRemote.EditingRemoteUUID + type.diyKeyId1, true)) {
                    addmoreKeys(type)
                }
            } else if (type.diyKeyId1 == 201) {
                binding.tvPrevious.visibility = View.VISIBLE
                //设置显示的位置
                setViewLocation(
                    binding.tvPrevious,
                    type.diyKeyId1,
                    sharedPreferences,
                    binding.rootview,
                    binding.tvPreviousDelete
                )
                //如果没有编辑过加入更多列表
                if (!Hawk.get(mRemote.EditingRemoteUUID + type.diyKeyId1, true)) {
                    addmoreKeys(type)
                }
            } else if (type.diyKeyId1 == 206) {
                binding.tvNext.visibility = View.VISIBLE
                //设置显示的位置
                setViewLocation(
                    binding.tvNext,
                    type.diyKeyId1,
                    sharedPreferences,
                    binding.rootview,
                    binding.tvNextDelete
                )
                //如果没有编辑过加入更多列表
                if (!Hawk.get(mRemote.EditingRemoteUUID + type.diyKeyId1, true)) {
                    addmoreKeys(type)
                }
            } else if (type.diyKeyId1 == 56 || type.diyKeyId1 == 61 || type.diyKeyId1 == 66 || type.diyKeyId1 == 71 || type.diyKeyId1 == 76 || type.diyKeyId1 == 81 || type.diyKeyId1 == 86 || type.diyKeyId1 == 91 || type.diyKeyId1 == 96 || type.diyKeyId1 == 101 || type.diyKeyId1 == 2267 || type.diyKeyId1 == 10195) {
                addNumKeys(type)
            } else {
                // Any other id is looked up under "morekeys" + EditingRemoteUUID + id. When
                // nothing is stored, the supplied default MoreKeysEvent is returned, and if its
                // irKey is null the key goes to the more list.
                val moreKeysEvent = Hawk.get("morekeys" + mRemote.EditingRemoteUUID + type.diyKeyId1, MoreKeysEvent())
                if (moreKeysEvent.irKey != null) {
                    //展示更多里面的按钮
                    Log.d("morekeys", "keys" + moreKeysEvent.irKey!!.fname)
                    // A stored event whose fid differs from this id draws nothing and does not add
                    // the key to the more list either.
                    if (moreKeysEvent.irKey!!.fid == type.diyKeyId1) {
                        // Inflated with a null root, so the views receive default layout params
                        // when added to rootview.
                        @SuppressLint("InflateParams") val inflate =
                            LayoutInflater.from(context).inflate(R.layout.item_key, null)
                        @SuppressLint("InflateParams") val inflate2 =
                            LayoutInflater.from(context).inflate(R.layout.item_key_delete, null)
                        // Each rebuild gives both new views fresh generated ids.
                        inflate.id = View.generateViewId()
                        inflate2.id = View.generateViewId()
                        val keyName = inflate.findViewById<TextView>(R.id.tv_model)!!
                        keyName.text = moreKeysEvent.irKey!!.fname
                        // The views are tracked so the next loadView removes them before adding
                        // new ones.
                        binding.rootview.addView(inflate)
                        binding.rootview.addView(inflate2)
                        mCustomKeyViews.add(inflate)
                        mCustomKeyViews.add(inflate2)
                        setViewLocation(inflate, type.diyKeyId1, sharedPreferences, binding.rootview, inflate2)
                        // The inflated key sends its IR through the same id lookup as the fixed
                        // buttons.
                        inflate.setOnClickListener { preseKeyDiy(type.diyKeyId1) }
                    }
                } else {
                    addmoreKeys(type)
                }
            }
        }


        //如果有数字按钮则显示123
        if (mNumKeys.isNotEmpty()) {
            // Visibility is only ever turned on here; a rebuild that empties a list leaves tv123
            // or ivMore as it was.
            binding.tv123.visibility = View.VISIBLE
        }
        if (mMoreKeys.isNotEmpty()) binding.ivMore.visibility = View.VISIBLE
    }

    /**
     * Uses INVISIBLE, so hidden buttons keep their space in the layout. ivMore and the delete
     * views are not touched here.
     */
    private fun disableAll() {
        //全部不显示,再根据按钮显示

        binding.ivPower.visibility = View.INVISIBLE
        binding.ivDvdInout.visibility = View.INVISIBLE
        binding.ivKeyUp.visibility = View.INVISIBLE
        binding.ivKeyLeft.visibility = View.INVISIBLE
        binding.ivKeyOk.visibility = View.INVISIBLE
        binding.ivKeyRight.visibility = View.INVISIBLE
        binding.ivKeyDown.visibility = View.INVISIBLE
        binding.ivVolUp.visibility = View.INVISIBLE
        binding.ivVolDown.visibility = View.INVISIBLE
        binding.ivMute.visibility = View.INVISIBLE
        binding.ivDvdMenu.visibility = View.INVISIBLE
        binding.ivPlay.visibility = View.INVISIBLE
        binding.ivStop.visibility = View.INVISIBLE
        binding.ivRewind.visibility = View.INVISIBLE
        binding.ivForward.visibility = View.INVISIBLE
        binding.tv123.visibility = View.INVISIBLE
        binding.tvPrevious.visibility = View.INVISIBLE
        binding.tvNext.visibility = View.INVISIBLE
    }

    /**
     * Each listener passes a fixed key id; when no entry in irDatas has that id, preseKeyDiy finds
     * no match and nothing is sent.
     */
    private fun setOnClick() {
        binding.ivPower.setOnClickListener { preseKeyDiy(1) }
        binding.ivDvdInout.setOnClickListener { preseKeyDiy(186) }
        binding.ivKeyUp.setOnClickListener { preseKeyDiy(46) }
        binding.ivKeyLeft.setOnClickListener { preseKeyDiy(48) }
        binding.ivKeyOk.setOnClickListener { preseKeyDiy(42) }
        binding.ivKeyRight.setOnClickListener { preseKeyDiy(49) }
        binding.ivKeyDown.setOnClickListener { preseKeyDiy(47) }
        binding.ivVolUp.setOnClickListener { preseKeyDiy(50) }
        binding.ivVolDown.setOnClickListener { preseKeyDiy(51) }
        binding.ivMute.setOnClickListener { preseKeyDiy(106) }
        binding.ivDvdMenu.setOnClickListener { preseKeyDiy(45) }
        binding.ivPlay.setOnClickListener { preseKeyDiy(146) }
        binding.ivStop.setOnClickListener { preseKeyDiy(161) }
        binding.ivRewind.setOnClickListener { preseKeyDiy(141) }
        binding.ivForward.setOnClickListener { preseKeyDiy(151) }
        // The popup is created on every tap with the current mNumKeys, so it shows whatever the
        // last loadView collected.
        binding.tv123.setOnClickListener {
            XPopup.Builder(context)
                .enableDrag(false)
                .asCustom(RemoteNumPopup(requireContext(), 4, mRemote, mNumKeys))
                .show()
        }
        binding.tvPrevious.setOnClickListener { preseKeyDiy(201) }
        binding.tvNext.setOnClickListener { preseKeyDiy(206) }
        // Built per tap with the current mMoreKeys, like the number popup.
        binding.ivMore.setOnClickListener {
            XPopup.Builder(context)
                .enableDrag(false)
                .asCustom(RemoteMorePopup(requireContext(), mRemote, mMoreKeys))
                .show()
        }
    }

    /**
     * Being sticky, it also receives the last posted event when registered. The event's contents
     * are ignored, and the layout is rebuilt from Hawk.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMoreKeysEvent(moreKeysEvent: MoreKeysEvent?) {
        loadView()
    }

    /**
     * Intent name that identifies this screen to the voice model.
     */
    override fun aiUIIntent(): String = "setDvd"

    /**
     * isOn is ignored: both on and off send key 1, and only while ivPower is enabled. disableAll
     * changes visibility, not the enabled state.
     */
    override fun changePower(isOn: Boolean) {
        if (!binding.ivPower.isEnabled) return
        preseKeyDiy(1)
    }

    override fun getVolumeView(): VolumeView = binding.layoutVolume

    /**
     * Display name comes from LocalDBIrLearn in the current language. pulse is the int array
     * joined with joinToString's default ", ", so [1, 2, 3] becomes "1, 2, 3".
     */
    private fun addmoreKeys(type: DiyIRData) {
        val lang = LanguageUtils.getLanguage()
        val irKey = IrData.IrKey()
        irKey.fid = type.diyKeyId1
        val keyName = LocalDBIrLearn.getInstance().getKeyName(type.diyKeyId1, lang)
        irKey.fname = keyName
        irKey.pulse = ArrayUtils.byteArrayToIntArray(type.irdata).joinToString()
        mMoreKeys.add(KeyBean(keyName, irKey))
    }

    /**
     * Linear scan over irDatas; every entry with a matching id is sent, so a duplicated id
     * transmits once per copy.
     */
    private fun preseKeyDiy(keyId: Int) {
        irDatas!!.forEach { type ->
            if (type.diyKeyId1 == keyId) {
                pressDiyKey(ArrayUtils.byteArrayToIntArray(type.irdata))
            }
        }
    }

    /**
     * Same IrKey construction as addmoreKeys, but the KeyBean label comes from
     * FormatModel.getKeyName, while fname still comes from the database.
     */
    private fun addNumKeys(type: DiyIRData) {
        val lang = LanguageUtils.getLanguage()
        val irKey = IrData.IrKey()
        irKey.fid = type.diyKeyId1
        irKey.fname = LocalDBIrLearn.getInstance().getKeyName(type.diyKeyId1, lang)
        irKey.pulse = ArrayUtils.byteArrayToIntArray(type.irdata).joinToString()
        mNumKeys.add(KeyBean(FormatModel.getKeyName(type.diyKeyId1), irKey))
    }

    /**
     * Voice commands map onto the base class's remoteOn: remoteOn passes true, and remoteOff
     * passes false.
     */
    private val callback = object : DVDCallback {
        override fun remoteOn(intent: String) {
            Log.e("DvdFragment", "打开")
            this@DIyDvdFragment.remoteOn(true, intent)
        }

        override fun remoteOff(intent: String) {
            Log.e("DvdFragment", "打开")
            this@DIyDvdFragment.remoteOn(false, intent)
        }

        // Voice volume values have no effect on this screen.
        override fun volume(volume: Int) {}
    }
}
