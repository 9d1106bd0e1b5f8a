/*
 * Shows a fixed set of appliance categories in a list and opens the brand list screen for the
 * category the user taps. The adapter is created once in initView, and updateDatas clears and
 * refills it. updateDatas runs on every onResume and again whenever a sticky UpdateAuthEvent
 * arrives on the main thread, so the list is rebuilt both on return to the screen and after an
 * auth update. OtgPlugEvent switches the orientation listener inherited from BaseActivity, and
 * onCreate hands this activity to BaseActivity as its OrientationChangeListener. A separate method
 * builds a one-page NewbieGuide overlay.
 */
package com.mitalor.okux.view.add

import android.content.Intent
import android.graphics.RectF
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.Toast

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.listener.OnPageChangedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.HighlightOptions
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivityAddRemoteBinding
import com.mitalor.okux.model.EventBusHelper
import com.mitalor.okux.model.bean.RemoteInfoBean
import com.mitalor.okux.model.event.OtgPlugEvent
import com.mitalor.okux.model.event.UpdateAuthEvent
import com.mitalor.okux.view.base.BaseActivity
import com.mitalor.okux.view.brand.UserDatabaseBrandListActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddUirRemoteAcitvity : BaseActivity<ActivityAddRemoteBinding>(), BaseActivity.OrientationChangeListener {
    var adapter: AddRemoteAdapter? = null
    var RemoteID = ""
    private val typeId = -1
    /**
     * The rest of the class reaches views through the nullable binding property, which is why
     * every view access uses safe calls.
     */
    override fun initBinding(): ActivityAddRemoteBinding {
        return ActivityAddRemoteBinding.inflate(layoutInflater)
    }

    override fun initView() {
        adapter = AddRemoteAdapter(this)
        // Each tap starts UserDatabaseBrandListActivity with the tapped entry's applianceType
        // under the "ApplianceType" extra. The cast assumes every adapter item is a
        // RemoteInfoBean, and updateDatas only adds those.
        adapter!!.setOnItemClickListener { _, position: Int ->
            val intent =
                Intent(this@AddUirRemoteAcitvity, UserDatabaseBrandListActivity::class.java)
            intent.putExtra(
                "ApplianceType",
                (adapter!!.getData()[position] as RemoteInfoBean).applianceType
            )
            startActivity(intent)
        }
        binding?.rvRemoteType?.layoutManager = FlowLayoutManager()
        // The adapter is attached while empty and shows nothing until updateDatas fills it.
        binding?.rvRemoteType?.adapter = adapter

        binding?.ivBack?.setOnClickListener { v: View? -> finish() }
        // The search entry is hidden and the title is set to fixed text instead of a string
        // resource.
        binding?.tvSearch?.visibility = View.GONE
        binding?.tvTitle?.text = "用户库"
    }

    /**
     * Clears the adapter first so that repeated calls from onResume and from auth events replace
     * the list instead of appending duplicates. It dereferences adapter with !!, so it must not
     * run before initView. Entries appear in the order they are added, which is not the numeric
     * order of their first arguments: 2 comes before 1, and 13–15 come last.
     */
    fun updateDatas() {
        Log.e("AddUirRemoteAcitvity", "updateDatas")
        adapter!!.clear()
        adapter!!.addData(RemoteInfoBean(2, getString(R.string.MachineType_tv), R.mipmap.icon_em_tv))
        adapter!!.addData(RemoteInfoBean(1, getString(R.string.stb), R.mipmap.icon_em_set_top_box))
        adapter!!.addData(
            RemoteInfoBean(
                5,
                getString(R.string.MachineType_air_conditioner),
                R.mipmap.icon_em_air_conditioning
            )
        )
        adapter!!.addData(
            RemoteInfoBean(
                6,
                getString(R.string.MachineType_projector),
                R.mipmap.icon_em_projector
            )
        )
        adapter!!.addData(
            RemoteInfoBean(
                3,
                getString(R.string.MachineType_ottbox),
                R.mipmap.icon_em_newbox
            )
        )
        adapter!!.addData(RemoteInfoBean(4, getString(R.string.MachineType_dvd), R.mipmap.icon_em_dvd))
        adapter!!.addData(
            RemoteInfoBean(
                7,
                getString(R.string.MachineType_amplifier),
                R.mipmap.icon_em_power_amplifier
            )
        )
        adapter!!.addData(RemoteInfoBean(9, getString(R.string.MachineType_camera), R.mipmap.icon_em_camera))
        adapter!!.addData(RemoteInfoBean(8, getString(R.string.MachineType_fan), R.mipmap.icon_em_fan))
        adapter!!.addData(
            RemoteInfoBean(
                10,
                getString(R.string.MachineType_ir_switch),
                R.mipmap.icon_em_infrared
            )
        )
        adapter!!.addData(
            RemoteInfoBean(
                12,
                getString(R.string.MachineType_water_heater),
                R.mipmap.icon_em_water_heater
            )
        )
        adapter!!.addData(
            RemoteInfoBean(
                11,
                getString(R.string.MachineType_air_cleaner),
                R.mipmap.icon_em_air_purifier
            )
        )
        // 添加Z系列设备
        adapter!!.addData(RemoteInfoBean(13, getString(R.string.MachineType_13), R.mipmap.icon_em_z_1_2x))
        adapter!!.addData(RemoteInfoBean(14, getString(R.string.MachineType_14), R.mipmap.icon_em_z_2_2x))
        adapter!!.addData(RemoteInfoBean(15, getString(R.string.MachineType_15), R.mipmap.icon_em_z_3_2x))

        // A single full refresh after all the additions, instead of one notification per entry.
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Builds a guide page with a circular highlight that the background cannot dismiss, then shows
     * it under the label "guide1". With setShowCounts(1) and alwaysShow(false), NewbieGuide shows
     * a given label at most once.
     */
    private fun showGuideView() {
        // 渐显动画
        val enterAnimation: AlphaAnimation = AlphaAnimation(0.0f, 1.0f)
        enterAnimation.setDuration(600)
        enterAnimation.setFillAfter(true)

        // 渐隐动画
        val exitAnimation: AlphaAnimation = AlphaAnimation(1.0f, 0.0f)
        exitAnimation.setDuration(600)
        exitAnimation.setFillAfter(true)

        // 高亮控件是否可点击
        val highlightOptions: HighlightOptions = HighlightOptions.Builder()
            .setOnClickListener {
                Toast.makeText(this@AddUirRemoteAcitvity, "highlight click", Toast.LENGTH_SHORT).show()
            }
            .build()
        // 绘制高亮图形
        val rectF = RectF(100f, 100f, 200f, 200f)

        val guidePage: GuidePage = GuidePage.newInstance()
            // 不允许点击背景关闭
            .setEverywhereCancelable(false)
            .addHighLight(rectF, HighLight.Shape.CIRCLE)

        // The guide-changed and page-changed listeners are empty, so showing or removing the guide
        // has no side effects here.
        val controller =
            NewbieGuide.with(this@AddUirRemoteAcitvity).setLabel("guide1").setShowCounts(1) //只显示1次
                .alwaysShow(false) //总是显示，调试时可以打开
                .setOnGuideChangedListener(object : OnGuideChangedListener {
                    override fun onShowed(controller: Controller) {
                    }

                    override fun onRemoved(controller: Controller) {
                    }
                })
                .setOnPageChangedListener(object : OnPageChangedListener {
                    override fun onPageChanged(page: Int) {
                    }
                })
                .addGuidePage(guidePage)
                .show()
    }

    override fun onPortrait() {
    }

    override fun onReversePortrait() {
    }

    /**
     * Because the subscription is sticky, an event posted before this activity registered is still
     * delivered when it registers. Removing the event right away keeps it from being delivered
     * again on a later registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onUpdateAuthEvent(event: UpdateAuthEvent?) {
        EventBus.getDefault().removeStickyEvent(event)
        Log.e("MeFragment", "onUpdateAuthEvent")
        updateDatas()
    }

    override fun onStart() {
        super.onStart()
        EventBusHelper.registerEventBus(this, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.registerEventBus(this, false)
    }


    override fun onResume() {
        super.onResume()
        // Rebuilds the category list every time the activity returns to the foreground.
        updateDatas()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both orientation callbacks in this class are empty.
        super.setOrientationChangeListener(this@AddUirRemoteAcitvity)
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOtgPlugEvent(event: OtgPlugEvent) {
        android.util.Log.e("BrandListActivity", "onOtgPlugEvent:" + event.isPlugOtg)
        // Passes the plug state straight through, so the orientation listener is enabled while an
        // OTG device is plugged in and disabled when it is removed.
        enableMOrientationListener(event.isPlugOtg)
    }
}
