/*
 * Shows a learned (DIY) electric-heater remote with power, volume up/down, timer and a "more"
 * popup, each button sending infrared data the user recorded earlier. initView loads the remote
 * from the fragment arguments, finds its learned key list in the local learning database and calls
 * loadView. loadView enables and positions a fixed button for each learned key id it knows, builds
 * draggable buttons for other keys that were placed on the layout, and collects the rest into
 * mMoreKeys for the popup. Sticky MoreKeysEvent posts rerun loadView. Voice-assistant on/off
 * intents come in through the callback field.
 */
package com.mitalor.okux.view.remote.diy

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.content.SharedPreferences
import com.seldeno.app.data.IrData
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.mitalor.okux.R
import com.mitalor.okux.databinding.FragmentElectricHeaterBinding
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

/**
 * Button ids used throughout: 1 is power, 3 volume up, 4 volume down, 23 timer; any other id is a
 * custom key.
 */
class DiyElectricHeaterFragment : BaseRemoteFragment<FragmentElectricHeaterBinding>() {
    private var diyRemote: DiyRemote? = null
    private var irDatas: MutableList<DiyIRData>? = null
    /**
     * Entries shown by the more popup; refilled on every loadView run.
     */
    private val mMoreKeys: MutableList<KeyBean> = ArrayList()
    /**
     * Views loadView inflated for custom keys, kept so the next run can remove them from the root
     * layout.
     */
    private val mCustomKeyViews: MutableList<View> = ArrayList()
    private var longpressDataKeys: Array<Int?>? = null
    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): FragmentElectricHeaterBinding {
        return FragmentElectricHeaterBinding.inflate(inflater, container, false)
    }

    /**
     * Buttons are disabled and wired before the argument check, so a fragment without arguments
     * shows every button disabled.
     */
    override fun initView() {
        disableAll()
        setOnClick()
        if (arguments == null) return


        // Requires a KKRemote under "REMOTE"; newInstance supplies it but not "key_types", so
        // arrayList is null for fragments built that way.
        mRemote = requireArguments().getSerializable("REMOTE") as KKRemote

        diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(mRemote.diyRemoteUUID)

        // The preferences must be assigned before loadView, because every setViewLocation call
        // reads the saved positions from them.
        arrayList = requireArguments().getSerializable("key_types") as ArrayList<IrData.IrKey>?
        sharedPreferences = requireContext().getSharedPreferences(
            "ElectricHeaterFragmentPositionInfo",
            Context.MODE_PRIVATE
        )
        DragViewUtil.initSharedPreferences(activity,"ElectricHeaterFragmentPositionInfo")
        // Hidden until loadView finds learned key 3; a remote without volume up never shows the
        // volume group, even with learned key 4.
        binding.clVolume.visibility = View.GONE
        loadView()

        mAIUIModel.setCallback(callback)
    }

    /**
     * Callable repeatedly: it first removes the views and popup entries from an earlier run. A
     * learned key whose Hawk visibility flag is false, looked up under EditingRemoteUUID followed
     * by the key id with default true, is enabled on the layout but also added to the popup list.
     * For example, learned key 23 with its flag stored as false enables ivTimer and adds a timer
     * entry to mMoreKeys.
     */
    private fun loadView() {
        mMoreKeys.clear()
        for (view in mCustomKeyViews) {
            binding.rootview.removeView(view)
        }
        mCustomKeyViews.clear()
        // A null diyRemote leaves irDatas null, so nothing is enabled or added.
        irDatas = diyRemote?.irDatas
        if (irDatas != null) {
            for (type in irDatas!!) {
                if (type.diyKeyId1 == 1) {
                    binding.ivPower.isEnabled = true
                    setViewLocation(
                        binding.ivPower,
                        type.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.ivPowerDelete

                    )
                    if (!(Hawk.get(
                            mRemote.EditingRemoteUUID + type.diyKeyId1,
                            true
                        ) as Boolean)
                    ) {
                        addmoreKeys(type)
                    }
                } else if (type.diyKeyId1 == 3) {
                    binding.ivVolUp.isEnabled = true

                    binding.clVolume.visibility = View.VISIBLE
                    setViewLocation(
                        binding.clVolume,
                        3,
                        sharedPreferences,
                        binding.rootview,
                        binding.clVolumeDelete
                    )
                    if (!(Hawk.get(
                            mRemote.EditingRemoteUUID + 3,
                            true
                        ) as Boolean)
                    ) {
                        addmoreKeys(type)
                    }
                } else if (type.diyKeyId1 == 4) {
                    binding.ivVolDown.isEnabled = true
                    // Volume down shares the visibility flag of the volume group (key 3)
                    if (!(Hawk.get(
                            mRemote.EditingRemoteUUID + 3,
                            true
                        ) as Boolean)
                    ) {
                        addmoreKeys(type)
                    }
                } else if (type.diyKeyId1 == 23) {
                    binding.ivTimer.isEnabled = true
                    setViewLocation(
                        binding.ivTimer,
                        type.diyKeyId1,
                        sharedPreferences,
                        binding.rootview,
                        binding.ivTimerDelete
                    )
                    if (!(Hawk.get(
                            mRemote.EditingRemoteUUID + type.diyKeyId1,
                            true
                        ) as Boolean)
                    ) {
                        addmoreKeys(type)
                    }
                } else {
                    // Custom keys are stored under "morekeys" followed by the remote UUID and the
                    // key id; the default MoreKeysEvent has no irKey, which means the key was
                    // never placed on the layout.
                    val moreKeysEvent = Hawk.get<MoreKeysEvent>(
                        "morekeys" + mRemote.EditingRemoteUUID + type.diyKeyId1,
                        MoreKeysEvent()
                    )
                    if (moreKeysEvent.irKey != null) {
                        Log.d("morekeys", "keys" + moreKeysEvent.irKey!!.fname)
                        // If a stored event has an irKey whose fid differs from this id, the key
                        // is neither drawn nor added to the popup.
                        if (moreKeysEvent.irKey!!.fid == type.diyKeyId1) {
                            val localView =
                                LayoutInflater.from(context).inflate(R.layout.item_key, null)
                            val deleteView =
                                LayoutInflater.from(context).inflate(R.layout.item_key_delete, null)
                            // Fresh ids let setViewLocation and the root layout tell apart several
                            // custom keys inflated from the same layout.
                            localView.id = View.generateViewId()
                            deleteView.id = View.generateViewId()
                            localView.findViewById<TextView>(R.id.tv_model)!!.text =
                                moreKeysEvent.irKey!!.fname

                            binding.rootview.addView(localView)
                            binding.rootview.addView(deleteView)
                            mCustomKeyViews.add(localView)
                            mCustomKeyViews.add(deleteView)
                            setViewLocation(
                                localView,
                                type.diyKeyId1,
                                sharedPreferences,
                                binding.rootview,
                                deleteView
                            )



                            // Clicks send the learned data of this key id through the same path as
                            // the fixed buttons.
                            localView.setOnClickListener {
                                preseKeyDiy(type.diyKeyId1)
                            }
                        }
                    } else {
                        addmoreKeys(type)

                    }

                }
            }

            // ivMore is only ever enabled here, so on a rerun it stays enabled even if mMoreKeys
            // has become empty.
            if (mMoreKeys.isNotEmpty()) {
                binding.ivMore.isEnabled = true
            }
        }
    }


    private fun disableAll() {
        binding.ivPower.isEnabled = false

        binding.ivVolUp.isEnabled = false
        binding.ivVolDown.isEnabled = false
        binding.ivTimer.isEnabled = false

        binding.ivMore.isEnabled = false
    }

    private fun setOnClick() {
        binding.ivPower.setOnClickListener { preseKeyDiy(1) }
        binding.ivVolUp.setOnClickListener { preseKeyDiy(3) }

        binding.ivVolDown.setOnClickListener { preseKeyDiy(4) }

        binding.ivTimer.setOnClickListener { preseKeyDiy(23) }

        // The popup receives the mMoreKeys list object itself, not a copy taken at click time.
        binding.ivMore.setOnClickListener {
            XPopup.Builder(context).enableDrag(false).asCustom(
                RemoteMorePopup(requireContext(), mRemote, mMoreKeys)
            ).show()
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMoreKeysEvent(event: MoreKeysEvent) {
        // Each sticky event reruns loadView, which removes the custom key views from an earlier
        // run before adding new ones; mMoreKeys is cleared first so popup entries are not doubled.
        loadView()
    }

    override fun aiUIIntent() = "setHeater"
    /**
     * Power is a single learned key, so isOn is ignored and both on and off requests send key 1,
     * but only once a power code has been learned.
     */
    override fun changePower(isOn: Boolean) {
        if (!binding.ivPower.isEnabled) return
        preseKeyDiy(1)
    }

    override fun getVolumeView(): VolumeView {
        return binding.layoutVolume
    }

    /**
     * Builds a popup entry named in the current app language from the learning database. The
     * learned bytes become an int array joined by joinToString's default ", " separator, so ints
     * 9000 and 4500 give the pulse string "9000, 4500".
     */
    private fun addmoreKeys(type: DiyIRData) {
        val language: String = LanguageUtils.getLanguage()
        val irKey = IrData.IrKey()
        irKey.fid = type.diyKeyId1
        val fname: String =
            LocalDBIrLearn.getInstance().getKeyName(type.diyKeyId1, language)
        irKey.fname = fname
        val irData = ArrayUtils.byteArrayToIntArray(type.irdata)!!
        val str = irData.joinToString()
        irKey.pulse = str
        mMoreKeys.add(
            KeyBean(
                fname, irKey
            )
        )
    }


    /**
     * Relies on loadView having set irDatas. Every learned entry with a matching id is sent, so
     * two entries learned for id 3 send two codes for one tap.
     */
    private fun preseKeyDiy(keyId: Int) {
        for (type in irDatas!!) {
            if (type.diyKeyId1 == keyId) {
                pressDiyKey(
                    ArrayUtils.byteArrayToIntArray(type.irdata)
                )
            }
        }
    }

    companion object {
        /**
         * Kept in the companion object, so one reference is shared by every instance of this
         * fragment and is replaced on each initView.
         */
        private var sharedPreferences: SharedPreferences? = null

        /**
         * Only the remote is put in the arguments; initView reads it under the same "REMOTE" key.
         */
        fun newInstance(remote: KKRemote?): DiyElectricHeaterFragment {
            val fragment = DiyElectricHeaterFragment()
            val args = Bundle()
            args.putSerializable("REMOTE", remote)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Routes voice-assistant on and off intents to the base class remoteOn with true or false;
     * volume requests are ignored.
     */
    private val callback: EmptyCallback = object : EmptyCallback {
        override fun remoteOn(intent: String) {
            Log.e("ElectricBlindFragment", "打开")
            this@DiyElectricHeaterFragment.remoteOn(true, intent)
        }

        override fun remoteOff(intent: String) {
            Log.e("ElectricBlindFragment", "打开")
            this@DiyElectricHeaterFragment.remoteOn(false, intent)
        }

        override fun volume(volume: Int) {}
    }
}
