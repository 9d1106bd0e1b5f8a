/*
 * Shows a user-defined water heater remote, loaded from LocalDBIrLearn, as a power button, movable
 * extra key views and a "more" popup, and sends IR codes when they are tapped. initView first
 * disables both buttons and wires their clicks. It then reads the remote from the arguments and
 * calls loadView, which re-enables only the keys the stored IR data contains. loadView sorts each
 * stored key into one of three outcomes: the power button, an inflated on-screen key, or the
 * mMoreKeys list shown by the popup. A sticky MoreKeysEvent reruns loadView, and the voice
 * callback maps on and off intents to remoteOn.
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
import com.mitalor.okux.databinding.FragmentWaterHeaterBinding
import com.mitalor.okux.model.aiui.callback.WaterHeaterCallback
import com.mitalor.okux.model.bean.KKRemote
import com.mitalor.okux.model.bean.KeyBean
import com.mitalor.okux.model.bean.KeyTypeBean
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
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DiyWaterHeaterFragment : BaseRemoteFragment<FragmentWaterHeaterBinding>() {
    /**
     * Filled by loadView; preseKeyDiy dereferences it without a check, which holds because ivPower
     * is only enabled inside loadView.
     */
    private var irDatas: List<DiyIRData>? = null
    /**
     * Keys not placed on screen, shown by RemoteMorePopup; cleared and refilled on every loadView.
     */
    private val mMoreKeys: MutableList<KeyBean> = ArrayList()
    /**
     * Views inflated by loadView, kept so the next rebuild can remove them from rootview instead
     * of stacking duplicates.
     */
    private val mKeyViews: MutableList<View> = ArrayList()
    private var diyRemote: DiyRemote? = null
    private val longpressDataKeys //所有按键
            : Array<Int>? = null

    override fun initBinding(inflater: LayoutInflater, parent: ViewGroup): FragmentWaterHeaterBinding {
        return FragmentWaterHeaterBinding.inflate(inflater, parent, false)
    }

    override fun initView() {
        disableAll()
        setOnClick()

        // Without arguments both buttons stay disabled and no AIUI callback is set.
        val arguments = arguments ?: return
        mRemote = arguments.getSerializable("REMOTE") as KKRemote
        diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(mRemote.diyRemoteUUID)
        // newInstance only puts "REMOTE", so this stays null unless a caller adds "key_types"
        // itself.
        arrayList = arguments.getSerializable("key_types") as java.util.ArrayList<IrData.IrKey>?

        // 读取按钮位置信息
        sharedPreferences = requireContext().getSharedPreferences("WaterHeaterFragmentButtonPositionInfo", Context.MODE_PRIVATE)
        // 获取当前语言并加载相应的视图
        val lang = LanguageUtils.getLanguage()
        // 获取保存状态
        val isSaveButtonInfo = sharedPreferences?.getBoolean(diyRemote?.id + diyRemote?.irDatas + "isFirstTime", true)
        DragViewUtil.initSharedPreferences(activity, "DiyWaterHeaterFragmentButtonPositionInfo")
        Log.d("SAVE_BUTTON_LOCATION", "是否存过按钮:$isSaveButtonInfo")
        loadView(lang)
        mAIUIModel.setCallback(callback)
    }

    /**
     * Sends every stored entry whose diyKeyId1 equals fid, converting its bytes to an int pulse
     * array; two matches transmit twice, none sends nothing.
     */
    private fun preseKeyDiy(fid: Int) {
        for (data in irDatas!!) {
            if (data.diyKeyId1 == fid) {
                val intArray = ArrayUtils.byteArrayToIntArray(data.irdata)
                pressDiyKey(intArray)
            }
        }
    }

    private fun loadView(lang: String) {
        mMoreKeys.clear()
        for (view in mKeyViews) binding.rootview.removeView(view)
        mKeyViews.clear()
        val remote = diyRemote
        irDatas = remote?.irDatas
        for (type in irDatas.orEmpty()) {
            val diyKeyId = type.diyKeyId1
            // Key id 1 is the power key; continue keeps it out of the morekeys path, and the Hawk
            // flag (default true) only decides whether it is also listed under more.
            if (diyKeyId == 1) {
                binding.ivPower.isEnabled = true
                setViewLocation(binding.ivPower, type.diyKeyId1, sharedPreferences, binding.rootview, binding.ivPowerDelete)
                if(!Hawk.get(mRemote.EditingRemoteUUID + type.diyKeyId1, true)){
                    //系统的功能按键添加在更多里面
                    addmoreKeys(type)
                }

                continue
            }
            // The Hawk entry is keyed by "morekeys" + EditingRemoteUUID + key id; when absent the
            // empty MoreKeysEvent has a null irKey, so the key goes to the more list.
            val moreKeysEvent = Hawk.get("morekeys" + mRemote.EditingRemoteUUID + type.diyKeyId1, MoreKeysEvent())
            if (moreKeysEvent.irKey != null) {
                Log.d("morekeys", "keys" + moreKeysEvent.irKey!!.fname)
                // A stored irKey whose fid differs from this key id leaves the key neither on
                // screen nor in the more list.
                if (moreKeysEvent.irKey!!.fid == type.diyKeyId1) {
                    val key = LayoutInflater.from(context).inflate(R.layout.item_key, null)
                    val deleteView = LayoutInflater.from(context).inflate(R.layout.item_key_delete, null)

                    // 使用setId()方法设置key的独特ID
                    key.id = View.generateViewId()
                    deleteView.id = View.generateViewId()

                    val name = key.findViewById<TextView>(R.id.tv_model)!!
                    name.text = moreKeysEvent.irKey!!.fname
                    binding.rootview.addView(key)
                    binding.rootview.addView(deleteView)
                    mKeyViews.add(key)
                    mKeyViews.add(deleteView)

                    setViewLocation(key, type.diyKeyId1, sharedPreferences, binding.rootview, deleteView)

                    // Uses the base class pressKey rather than preseKeyDiy.
                    key.setOnClickListener { pressKey(type.diyKeyId1) }
                }
            } else {
                addmoreKeys(type)
            }
        }

        //有更多按键，设置按键可用
        if (!mMoreKeys.isEmpty()) {
            binding.ivMore.isEnabled = true
        }
    }

    private fun disableAll() {
        binding.ivPower.isEnabled = false
        binding.ivMore.isEnabled = false
    }

    private fun setOnClick() {
        binding.ivPower.setOnClickListener { preseKeyDiy(1) }
        binding.ivMore.setOnClickListener {
            XPopup.Builder(context)
                    .enableDrag(false)
                    .asCustom(RemoteMorePopup(requireContext(), mRemote, mMoreKeys))
                    .show()
        }
    }

    /**
     * Builds an IrKey from the stored entry, naming it in the current language. The pulse is the
     * int values joined with ", ", so [9000, 4500] becomes "9000, 4500".
     */
    private fun addmoreKeys(type: DiyIRData?) {
        val lang = LanguageUtils.getLanguage()
        val key = IrData.IrKey()
        key.fid = type!!.diyKeyId1
        val name = LocalDBIrLearn.getInstance().getKeyName(type.diyKeyId1, lang)
        key.fname = name
        key.pulse = ArrayUtils.byteArrayToIntArray(type.irdata).joinToString()
        Log.e("码值","m发码" + key.pulse)
        mMoreKeys.add(KeyBean(name, key))
    }

    /**
     * Sticky and delivered on the main thread; the event's contents are ignored and the whole view
     * is rebuilt from the database and Hawk.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMoreKeysEvent(moreKeysEvent: MoreKeysEvent) {
        val lang = LanguageUtils.getLanguage()
        loadView(lang)
    }

    override fun aiUIIntent(): String {
        return "setWaterHeater"
    }

    /**
     * isOn is ignored: the power key is sent either way, and nothing happens when this remote has
     * no power key.
     */
    override fun changePower(isOn: Boolean) {
        if (!binding.ivPower.isEnabled) return
        pressKey(1)
    }

    override fun getVolumeView(): VolumeView {
        return binding.layoutVolume
    }

    private val callback: WaterHeaterCallback = object : WaterHeaterCallback {
        override fun remoteOn(intent: String) {
            this@DiyWaterHeaterFragment.remoteOn(true, intent)
        }

        override fun remoteOff(intent: String) {
            this@DiyWaterHeaterFragment.remoteOn(false, intent)
        }

        // Volume intents are ignored for this device.
        override fun volume(volume: Int) {}

    }

    companion object {
        @JvmStatic
        fun newInstance(remote: KKRemote?): DiyWaterHeaterFragment {
            val args = Bundle()
            args.putSerializable("REMOTE", remote)
            val fragment = DiyWaterHeaterFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
