/*
 * Builds a foot-bath remote screen from a list of IR keys. Fixed buttons for known fids are
 * enabled and placed, custom keys stored in Hawk become extra inflated views, and keys flagged off
 * the main layout are gathered for a "more" popup. initView first disables every button and wires
 * the click listeners, then reads the remote and key list from the arguments and calls loadView. A
 * sticky MoreKeysEvent runs loadView again, so loadView must clear what it built before. Each
 * button press, popup entry and voice power intent ends in base-class calls keyed by the same fid
 * numbers.
 */
package com.mitalor.okux.view.remote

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
import com.mitalor.okux.model.FormatModel
import com.mitalor.okux.model.aiui.callback.AirCleanerCallback
import com.mitalor.okux.model.bean.KKRemote
import com.mitalor.okux.model.bean.KeyBean
import com.mitalor.okux.model.event.MoreKeysEvent
import com.mitalor.okux.utils.DragViewUtil
import com.mitalor.okux.view.widget.VolumeView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FootBathFragment : BaseRemoteFragment<FragmentFootbathBinding>() {


    /**
     * Stays null until initView opens the "AirCleanerFragmentButtonPositionInfo" preferences;
     * loadView passes it to setViewLocation for every placed button.
     */
    private var sharedPreferences: SharedPreferences? = null
    /**
     * Keys shown in the "more" popup; loadView clears and refills it, and the popup is handed this
     * same list object.
     */
    private val mMoreKeys: MutableList<KeyBean> = ArrayList()
    private var mWindSpeed = 1
    /**
     * Every key view and delete view this fragment adds to rootview for custom keys, kept so the
     * next loadView can remove exactly those views.
     */
    private val mCustomKeyViews: MutableList<View> = ArrayList()


    companion object {
        @JvmStatic
        fun newInstance(keyTypes: ArrayList<IrData.IrKey>, remote: KKRemote): FootBathFragment {

            val fragment = FootBathFragment()
            val args = Bundle()
            args.putSerializable("key_types", keyTypes)
            args.putSerializable("REMOTE", remote)
            fragment.arguments = args
            return fragment

        }
    }

    override fun initBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentFootbathBinding {
        // attachToRoot is false, so the inflated layout is not added to parent here.
        return FragmentFootbathBinding.inflate(inflater, parent, false)
    }

    /**
     * disableAll and setOnClick run before the arguments are checked, so with no arguments the
     * screen stays fully disabled and no voice callback is set.
     */
    override fun initView() {
        disableAll()
        setOnClick()
        val arguments = arguments ?: return
        // mRemote and arrayList are base-class fields that loadView and the Hawk keys depend on,
        // so they must be set before loadView runs.
        mRemote = arguments.getSerializable("REMOTE") as KKRemote
        arrayList = arguments.getSerializable("key_types") as ArrayList<IrData.IrKey>
        sharedPreferences =
            context?.getSharedPreferences("AirCleanerFragmentButtonPositionInfo", Context.MODE_PRIVATE)

        val isFirstUse = sharedPreferences?.getBoolean(mRemote.reName+mRemote.remoteData.rid+ "isFirstTime", true)
        // Uses the same preferences name as sharedPreferences above, so drag handling and
        // setViewLocation share one store of button positions.
        DragViewUtil.initSharedPreferences(activity, "AirCleanerFragmentButtonPositionInfo")
        loadView()
        for (key in mMoreKeys) {
            Log.d("new Remote----", "fname:" + key.key.fname + "  fid:" + key.key.fid)
        }
        mAIUIModel.setCallback(callback)
    }

    /**
     * Rebuilds the screen from arrayList. Known fids enable their fixed button, and other fids
     * either become an inflated custom key or go to mMoreKeys.
     */
    private fun loadView() {

        // Resetting the list and removing earlier custom views first keeps repeated calls from
        // onMoreKeysEvent from piling up duplicates.
        mMoreKeys.clear()
        for (view in mCustomKeyViews) {
            binding.rootview.removeView(view)
        }
        mCustomKeyViews.clear()

        for (key in arrayList) {

            // Each known-fid branch enables its own button but makes tvFrequency visible,
            // whichever button matched; the fids here match those used in setOnClick.
            if (key.fid == 1) {
                binding.ivPower.isEnabled = true
                binding.tvFrequency.visibility = View.VISIBLE
                setViewLocation(
                    binding.ivPower,
                    key.fid,
                    sharedPreferences,
                    binding.rootview,
                    binding.ivPowerDelete
                )

                // The Hawk flag key is the editing UUID followed by the fid digits, so fid 1
                // appends "1". A stored false adds the key to the more list while its main button
                // stays enabled.
                if (!Hawk.get(
                        mRemote.EditingRemoteUUID + key.fid,
                        true
                    )
                ) {

                    mMoreKeys.add(
                        KeyBean(
                            FormatModel.getKeyName(key.fid),
                            key
                        )
                    )
                }

            } else if (key.fid == 3058) {

                binding.tvMassage.isEnabled = true
                binding.tvFrequency.visibility = View.VISIBLE
                setViewLocation(
                    binding.tvMassage,
                    key.fid,
                    sharedPreferences,
                    binding.rootview,
                    binding.clAmassageDelete
                )


                if (!Hawk.get(
                        (mRemote.EditingRemoteUUID + key.fid),
                        true
                    )
                ) {
                    mMoreKeys.add(
                        KeyBean(
                            FormatModel.getKeyName(key.fid),
                            key
                        )
                    )
                }

            } else if (key.fid == 3059) {
                binding.tvBubble.isEnabled = true
                binding.tvFrequency.visibility = View.VISIBLE
                setViewLocation(
                    binding.tvBubble,
                    key.fid,
                    sharedPreferences,
                    binding.rootview,
                    binding.clBubbleDelete
                )
                if (!Hawk.get(
                        (mRemote.EditingRemoteUUID + key.fid),
                        true
                    )
                ) {
                    mMoreKeys.add(
                        KeyBean(
                            FormatModel.getKeyName(key.fid),
                            key
                        )
                    )
                }


            } else if (key.fid == 23) {

                binding.ivTiming.isEnabled = true
                binding.tvFrequency.visibility = View.VISIBLE
                setViewLocation(
                    binding.ivTiming,
                    key.fid,
                    sharedPreferences,
                    binding.rootview,
                    binding.ivTimingDelete
                )
                if (!Hawk.get(
                        mRemote.EditingRemoteUUID + key.fid,
                        true
                    )
                ) {
                    mMoreKeys.add(
                        KeyBean(
                            FormatModel.getKeyName(key.fid),
                            key
                        )
                    )
                }

            } else if (key.fid == 1304) {

                binding.tvTemperature.isEnabled = true
                binding.tvFrequency.visibility = View.VISIBLE
                setViewLocation(
                    binding.tvTemperature,
                    key.fid,
                    sharedPreferences,
                    binding.rootview,
                    binding.ivTemperatureDelete
                )
                if (!Hawk.get(
                        mRemote.EditingRemoteUUID + key.fid,
                        true
                    )
                ) {
                    mMoreKeys.add(
                        KeyBean(
                            FormatModel.getKeyName(key.fid),
                            key
                        )
                    )
                }

            } else if (key.fid == 5037) {

                binding.tvFrequency.isEnabled = true
                binding.tvFrequency.visibility = View.VISIBLE
                setViewLocation(
                    binding.tvFrequency,
                    key.fid,
                    sharedPreferences,
                    binding.rootview,
                    binding.clFrequencyDelete
                )
                if (!Hawk.get(
                        mRemote.EditingRemoteUUID + key.fid,
                        true
                    )
                ) {
                    mMoreKeys.add(
                        KeyBean(
                            FormatModel.getKeyName(key.fid),
                            key
                        )
                    )
                }

            } else if (key.fid == 2) {

                binding.tvLightmode.isEnabled = true
                binding.tvFrequency.visibility = View.VISIBLE
                setViewLocation(
                    binding.tvLightmode,
                    key.fid,
                    sharedPreferences,
                    binding.rootview,
                    binding.ivLightmodeDelete
                )
                if (!Hawk.get(
                        mRemote.EditingRemoteUUID + key.fid,
                        true
                    )
                ) {
                    mMoreKeys.add(
                        KeyBean(
                            FormatModel.getKeyName(key.fid),
                            key
                        )
                    )
                }

            } else {
                // Any other fid looks up a saved MoreKeysEvent under "morekeys" plus the UUID plus
                // the fid, falling back to a new MoreKeysEvent.
                val keyEvent =
                    Hawk.get(
                        "morekeys"
                                + mRemote.EditingRemoteUUID + key.fid, MoreKeysEvent()
                    )
                // With no saved irKey the key is listed in the more popup; with a saved irKey it
                // is shown on screen only when the fids match, and is otherwise dropped from both.
                if (keyEvent.irKey != null) {
                    Log.d("morekeys", "keys" + keyEvent.irKey!!.fname)
                    if (keyEvent.irKey!!.fid == key.fid) {
                        //添加morekeys中的自定义按钮
                        val moreView = LayoutInflater.from(context).inflate(R.layout.item_key, null)
                        val deleteView =
                            LayoutInflater.from(context).inflate(R.layout.item_key_delete, null)
                        // Fresh ids are needed for the inflated views to be placed within
                        // rootview; copies added by an earlier loadView call are removed first.
                        moreView.id = View.generateViewId()
                        deleteView.id = View.generateViewId()
                        // The non-null assertion throws if item_key has no tv_model view.
                        val textView = moreView.findViewById<TextView>(R.id.tv_model)!!
                        textView.text = keyEvent.irKey!!.fname
                        binding.rootview.addView(moreView)
                        binding.rootview.addView(deleteView)
                        mCustomKeyViews.add(moreView)
                        mCustomKeyViews.add(deleteView)
                        setViewLocation(
                            moreView,
                            key.fid,
                            sharedPreferences,
                            binding.rootview,
                            deleteView
                        )

                        //btn Click
                        moreView.setOnClickListener {
                            // The listener captures this loop's fid, so each custom view sends its
                            // own key.
                            pressKey(key.fid)
                        }
                    }
                } else {
                    mMoreKeys.add(
                        KeyBean(
                            FormatModel.getKeyName(key.fid),
                            key
                        )
                    )
                }
            }
        }

        // Only disableAll sets ivMore back to disabled, so it is enabled here once any key has
        // been collected for the popup.
        if (mMoreKeys.isNotEmpty()) {
            binding.ivMore.isEnabled = true
        }
    }

    /**
     * Every fixed button is disabled and hidden. ivMore is only disabled and keeps its layout
     * visibility.
     */
    private fun disableAll() {

        binding.ivPower.isEnabled = false
        binding.tvBubble.isEnabled = false
        binding.tvMassage.isEnabled = false
        binding.ivTiming.isEnabled = false
        binding.tvFrequency.isEnabled = false
        binding.tvTemperature.isEnabled = false
        binding.ivMore.isEnabled = false
        binding.tvLightmode.isEnabled = false

        binding.ivPower.visibility = View.INVISIBLE

        binding.tvBubble.visibility = View.INVISIBLE

        binding.tvMassage.visibility = View.INVISIBLE

        binding.ivTiming.visibility = View.INVISIBLE

        binding.tvFrequency.visibility = View.INVISIBLE

        binding.tvTemperature.visibility = View.INVISIBLE

        binding.tvLightmode.visibility = View.INVISIBLE

    }

    /**
     * Each listener sends the fid that loadView matched for that button, so the two mappings must
     * change together.
     */
    private fun setOnClick() {

        binding.ivPower.setOnClickListener {
            pressKey(1)
        }

        binding.tvMassage.setOnClickListener {
            pressKey(3058)
        }
        binding.tvBubble.setOnClickListener {
            pressKey(3059)
        }
        binding.tvTemperature.setOnClickListener {
            pressKey(1304)
        }

        binding.tvFrequency.setOnClickListener {
            pressKey(5037)
        }


        binding.ivTiming.setOnClickListener {
            pressKey(23)
        }
        binding.tvLightmode.setOnClickListener {
            pressKey(2)
        }

        // The popup receives mRemote and the live mMoreKeys list, with dragging turned off.
        binding.ivMore.setOnClickListener {
            val context = context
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
     * Voice callback from mAIUIModel. On and off intents both go to the base remoteOn with a flag
     * and the intent text, and volume requests are ignored.
     */
    private val callback: AirCleanerCallback = object : AirCleanerCallback {

        override fun remoteOn(intent: String) {
            remoteOn(true, intent)
        }

        override fun remoteOff(intent: String) {
            remoteOn(false, intent)
        }

        override fun volume(volume: Int) {

        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN,
        sticky = true
    )
    /**
     * Sticky delivery means the last posted MoreKeysEvent is handed over again when the fragment
     * registers. The event's content is ignored, and the whole layout is rebuilt on the main
     * thread.
     */
    fun onMoreKeysEvent(keyEvent: MoreKeysEvent) {
        loadView()
    }

    override fun aiUIIntent(): String {
        // The intent name this fragment gives the base class for voice handling.
        return "setAirCleaner"
    }

    /**
     * isOn is not used, and fid 1 is sent as a press. The enabled check skips remotes whose key
     * list had no fid 1, since disableAll left ivPower disabled for them.
     */
    override fun changePower(isOn: Boolean) {
        if (!binding.ivPower.isEnabled) return
        pressKey(1)
    }

    /**
     * The volume widget comes from the layout binding.
     */
    override fun getVolumeView(): VolumeView = binding.layoutVolume


}
