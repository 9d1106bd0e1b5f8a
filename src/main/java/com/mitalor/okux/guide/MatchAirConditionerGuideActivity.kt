/*
 * Lets the user choose manual or automatic remote matching for a brand passed in the intent, with
 * NewbieGuide overlays walking them through both choices. initView reads the extras, wires the
 * buttons and shows a first guide over the two match buttons. Choosing auto-match reveals an
 * embedded dialog and swaps in a second guide over that dialog's back icon. Both guides share the
 * "guide1" label and store their Controller in mcontroller, which later steps remove and reset. A
 * Hawk flag "isShowGuide", set on back presses, makes onResume rebuild the first guide, while
 * EventBus events send the user to the auto or manual matching screen.
 */
package com.mitalor.okux.guide

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.HighlightOptions
import com.app.hubert.guide.model.RelativeGuide
import com.seldeno.app.data.BrandList
import com.lxj.xpopup.XPopup
import com.orhanobut.hawk.Hawk
import com.mitalor.okux.R
import com.mitalor.okux.databinding.ActivityMatchAirConditionerBinding
import com.mitalor.okux.model.EventBusHelper
import com.mitalor.okux.model.event.MatchAgainEvent
import com.mitalor.okux.utils.ActivityUtils
import com.mitalor.okux.utils.ScreenUtils
import com.mitalor.okux.view.base.BaseActivity
import com.mitalor.okux.view.match.AutoMatchDiDiActivity
import com.mitalor.okux.view.match.MatchRemoteActivity

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MatchAirConditionerGuideActivity : BaseActivity<ActivityMatchAirConditionerBinding>() {

    /**
     * Falls back to 5 when the "ApplianceType" extra is absent, and is forwarded unchanged to
     * every screen this activity starts.
     */
    private var applianceType: Int = 5
    private var isACType: Boolean = false
    /**
     * Filled from the Serializable "Id" extra in initView and forwarded under the same key to each
     * launched screen.
     */
    private var brand: BrandList.Brand? = null
    private var allRemoteIds: String? = null

    /**
     * Holds the Controller of the latest guide, assigned in both onShowed and onRemoved, and stays
     * null until a guide has first been shown.
     */
    private var mcontroller: Controller? = null

    /**
     * Set to true only by the guide's own back icon; onBackPressed calls super only while it is
     * true.
     */
    private var notback = false

    override fun initBinding(): ActivityMatchAirConditionerBinding =
        ActivityMatchAirConditionerBinding.inflate(layoutInflater)

    override fun initView() {
        applianceType = intent.getIntExtra("ApplianceType", 5)
        // The non-null cast throws if the "Id" extra is missing or of another type, so callers
        // must always supply a BrandList.Brand.
        brand = intent.getSerializableExtra("Id") as BrandList.Brand
        allRemoteIds = intent.getStringExtra("remoteIds")
        isACType = intent.getBooleanExtra("IsACType", false)
        binding.run {
            ivBack.setOnClickListener {
                finish()
            }
            // The plain button opens MatchRemoteActivity, while the guide's highlight over the
            // same view opens MatchRemoteGuideActivity instead.
            tvMatch.setOnClickListener {
                startActivity(
                    Intent(
                        this@MatchAirConditionerGuideActivity,
                        MatchRemoteActivity::class.java
                    ).apply {
                        putExtra("ApplianceType", applianceType)
                        putExtra("Id", brand)
                    }
                )
            }
            tvAutoMatch.setOnClickListener {
                autoMatch()
            }

            // With setShowCounts(1) and alwaysShow(false), this shows anything only if the
            // "guide1" label has not yet used up its single showing.
            showGuideView()

        }

    }

    /**
     * Starts no screen itself: it reveals the embedded dialog with its back icon and right panel,
     * hides the texts, then replaces the current guide with the second one.
     */
    private fun autoMatch() {
        val displayMetrics = resources.displayMetrics
        val screenHeight = displayMetrics.heightPixels
        val targetHeight: Int = screenHeight / 2

        binding.dialogCustomAutoDialog?.root?.visibility = View.VISIBLE
        binding.dialogCustomAutoDialog?.ivBack?.visibility = View.VISIBLE

        // INVISIBLE rather than GONE keeps the space of the title and tips, so the dialog's layout
        // does not shift.
        binding.dialogCustomAutoDialog?.tipTitle?.visibility = View.INVISIBLE
        binding.dialogCustomAutoDialog?.tvTips1?.visibility = View.INVISIBLE
        binding.dialogCustomAutoDialog?.tvTips2?.visibility = View.INVISIBLE
        binding.dialogCustomAutoDialog?.tvTips3?.visibility = View.INVISIBLE

        binding.dialogCustomAutoDialog?.clRight2?.visibility = View.VISIBLE

        // The guide is removed, then its label reset, because showGuideView2 reuses "guide1" with
        // a single allowed showing and would otherwise show nothing.
        mcontroller?.remove()
        mcontroller?.resetLabel()

        showGuideView2()



    }
    /**
     * Delivered on the main thread so it can start activities directly; isAuto true opens
     * AutoMatchDiDiActivity, false opens MatchRemoteActivity, both given the type and brand.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMatchAgainEvent(event: MatchAgainEvent) {
        Log.e("", "onMatchAgainEvent:" + event.isAuto)
        if(event.isAuto) {

            val intent = Intent(this, AutoMatchDiDiActivity::class.java)
            intent.putExtra("ApplianceType", applianceType)
            intent.putExtra("Id", brand)
            startActivity(intent)

        }else{
            val intent = Intent(this, MatchRemoteActivity::class.java)
            intent.putExtra("ApplianceType", applianceType)
            intent.putExtra("Id", brand)
            startActivity(intent)
        }

    }

    private val PERMISSION_REQUEST_CODE = 1001

    /**
     * Request code 1 ties requestRecordAudioPermission to the branch checked in
     * onRequestPermissionsResult.
     */
    private val RECORD_AUDIO_PERMISSION_CODE = 1

    private fun isRecordAudioPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestRecordAudioPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.RECORD_AUDIO),
            RECORD_AUDIO_PERMISSION_CODE
        )
    }

    /**
     * Only request code 1 is handled; an empty grantResults, as when the request is interrupted,
     * is treated like a denial.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == RECORD_AUDIO_PERMISSION_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                val displayMetrics = resources.displayMetrics
            } else {
                // The confirm popup shows both buttons, has no cancel action, and on confirm calls
                // ActivityUtils.startPermissionActivity.
                XPopup.Builder(this).asConfirm(
                    getString(R.string.alert_dialog_title),
                    getString(R.string.get_record_audio_permission),
                    getString(R.string.cancel), getString(R.string.to_open), {
                        ActivityUtils.startPermissionActivity(this)
                    }, null, false
                ).show();
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the false call in onDestroy, so events still reach this activity while a
        // screen it launched covers it.
        EventBusHelper.registerEventBus(this, true)
    }

    override fun onResume() {
        super.onResume()

        // The flag is read with a default of false, so nothing happens unless a back press has set
        // it to true.
        val isShowGuideView: Boolean = Hawk.get("isShowGuide", false)
        if(isShowGuideView){

            // Returns before any guide has been shown and leaves the flag set, so a later resume
            // tries again.
            if (mcontroller==null) return

            // The old overlay is removed and the label reset before rebuilding, otherwise the
            // show-once limit would block showGuideView.
            mcontroller?.remove()
            mcontroller!!.resetLabel()



            // Hides the dialog's right panel that autoMatch made visible, restoring the state the
            // first guide expects.
            binding.dialogCustomAutoDialog?.clRight2?.visibility = View.INVISIBLE

            showGuideView()

            mcontroller?.showPage(0)

            // Clearing the flag makes the guide rebuild once per back press rather than on every
            // resume.
            Hawk.put("isShowGuide", false)

        }


    }



    /**
     * A system back press while notback is false keeps the screen open and only marks the guide
     * for rebuild in onResume; after the guide's back icon sets notback, the activity finishes.
     */
    override fun onBackPressed() {

        if(notback){
            super.onBackPressed()
        }
        Hawk.put("isShowGuide", true)

        // Resetting the label lets the "guide1" guide be shown again despite setShowCounts(1).
        mcontroller?.resetLabel()
    }




    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.registerEventBus(this, false)
    }


    private fun showGuideView(){
        val enterAnimation = AlphaAnimation(0f, 1f)
        enterAnimation.duration = 600
        enterAnimation.fillAfter = true

        val exitAnimation = AlphaAnimation(1f, 0f)
        exitAnimation.duration = 600
        exitAnimation.fillAfter = true


        // Tapping the highlighted auto-match button removes this guide and runs autoMatch, which
        // then shows the second guide.
        val startGuide =
            HighlightOptions.Builder()
                .setOnClickListener {
                    mcontroller?.remove()
                    autoMatch()
                }
                .build()

        val startGuide1 =
            HighlightOptions.Builder()
                .setOnClickListener {
                    mcontroller?.remove()
                    mcontroller?.resetLabel()

                    startActivity(
                        Intent(
                            this@MatchAirConditionerGuideActivity,
                            MatchRemoteGuideActivity::class.java
                        ).apply {
                            putExtra("ApplianceType", applianceType)
                            putExtra("Id", brand)
                        }
                    )
                }
                .build()

        // Opens the guided AutoMatchDiDiGuideActivity, with the guide removed and its label reset
        // first so it can reappear later.
        val gotoAutoDidi =
            HighlightOptions.Builder()
                .setOnClickListener {
                    mcontroller?.remove()
                    mcontroller?.resetLabel()

                    startActivity(
                        Intent(
                            this@MatchAirConditionerGuideActivity,
                            AutoMatchDiDiGuideActivity::class.java
                        ).apply {
                            putExtra("ApplianceType", applianceType)
                            putExtra("Id", brand)
                        }
                    )
                }
                .build()

        // The page cannot be dismissed by tapping elsewhere; its two option highlights (corner
        // radius 100, padding 0) carry the click handlers, and a third highlight on tvAutoMatch
        // places a tip bubble above it.
        val page: GuidePage = GuidePage.newInstance()
            .setEverywhereCancelable(false) // 点击任意地方不消失

            .addHighLightWithOptions(
                binding.tvMatch, HighLight.Shape.ROUND_RECTANGLE,
                100, 0, startGuide1
            )
            .addHighLightWithOptions(
                binding.tvAutoMatch, HighLight.Shape.ROUND_RECTANGLE,
                100, 0, startGuide

            )
            .addHighLight(
                binding.tvAutoMatch, HighLight.Shape.ROUND_RECTANGLE,
                100, 0,
                object : RelativeGuide(R.layout.guide_bg2, Gravity.TOP, 0) {
                    // The bubble sits above the button (Gravity.TOP), so the bottom arrow is shown
                    // and the top one hidden; each !! throws if guide_bg2 lacks that id.
                    override fun onLayoutInflated(view: View) {
                        super.onLayoutInflated(view)
                        val iv_q = view.findViewById<TextView>(R.id.guide_button)!!
                        val iv_top_arrow = view.findViewById<ImageView>(R.id.iv_top_arrow)!!
                        iv_top_arrow.visibility = View.INVISIBLE
                        val iv_bottom_arrow = view.findViewById<ImageView>(R.id.iv_bottom_arrow)!!
                        iv_bottom_arrow.visibility = View.VISIBLE

                        iv_q.text = getText(R.string.elk_guide_match_air_auto_tips)

                    }

                    // Puts the bubble's left edge 120 dp, as converted by ScreenUtils.dp2px, left
                    // of the screen centre; e.g. 1080 px wide and 360 px for 120 dp gives 540 −
                    // 360 = 180 px, with topMargin replaced by 50 px.
                    override fun offsetMargin(
                        marginInfo: MarginInfo,
                        parent: ViewGroup,
                        relativeTo: View
                    ) {
                        super.offsetMargin(marginInfo, parent, relativeTo)
                        marginInfo.leftMargin = resources.displayMetrics.widthPixels / 2 -
                                ScreenUtils.dp2px(this@MatchAirConditionerGuideActivity, 120f)
                        marginInfo.topMargin = 50

                    }

                })

            .setLayoutRes(R.layout.guide_test1, R.id.guide_jump)
            .setOnLayoutInflatedListener(object : OnLayoutInflatedListener {
                // notback must be set before onBackPressed runs, or super is skipped and the
                // activity stays open; the Hawk keys are written after that call returns.
                override fun onLayoutInflated(view: View?, controller: Controller?) {

                    var close: Button? = view!!.findViewById<Button>(R.id.guide_jump)
                    val iv_guide_back = view.findViewById<ImageView>(R.id.iv_guide_back)!!

                    iv_guide_back.setOnClickListener {
                        notback = true
                        onBackPressed()
                        Hawk.put("isShowGuide", true)
                        Hawk.put("ShowGuideKey", false)
                        mcontroller!!.resetLabel()

                    }

                    // With the skip button hidden, the highlights and the back icon are what the
                    // page leaves for the user to tap.
                    if (close!=null) 	close.visibility = View.INVISIBLE
                }
            })
        val page1: GuidePage = GuidePage.newInstance()
            .setEverywhereCancelable(false) // 点击任意地方不消失


            .addHighLightWithOptions(
                binding.dialogCustomAutoDialog?.ivBack, HighLight.Shape.ROUND_RECTANGLE,
                100, 0, gotoAutoDidi
            )
            .addHighLight(
                binding.dialogCustomAutoDialog.ivBack, HighLight.Shape.ROUND_RECTANGLE,
                100, 0,
                object : RelativeGuide(R.layout.popup_auto_match_didiconfirm_guideview, Gravity.TOP, 150) {
                    override fun onLayoutInflated(view: View) {
                        super.onLayoutInflated(view)
                        val ivBack_guide = view.findViewById<Button>(R.id.ivBack)
                        if(ivBack_guide!=null) {
                            ivBack_guide.visibility = View.GONE
                        }

                    }

                    override fun offsetMargin(
                        marginInfo: MarginInfo,
                        parent: ViewGroup,
                        relativeTo: View
                    ) {
                        super.offsetMargin(marginInfo, parent, relativeTo)
                    }

                })


        // With label "guide1", one allowed showing and alwaysShow(false), show() displays the
        // guide only until it has been seen once, unless resetLabel runs first; both callbacks
        // store the controller so mcontroller tracks the newest guide.
        NewbieGuide.with(this)
            .setLabel("guide1")
            .setShowCounts(1)//显示次数
            .alwaysShow(false) //总是显示，调试时可以打开
            .setOnGuideChangedListener(object : OnGuideChangedListener {
                override fun onShowed(controller: Controller) {
                    mcontroller = controller
                }

                override fun onRemoved(controller: Controller) {
                    mcontroller = controller

                }
            })
            .setOnPageChangedListener {

            }
            .addGuidePage(page)//从第一页开始
            .show()
    }



    /**
     * Reached from autoMatch after the dialog is visible; it shows a one-page guide pointing at
     * the dialog's back icon.
     */
    private fun showGuideView2() {

        val enterAnimation = AlphaAnimation(0f, 1f)
        enterAnimation.duration = 600
        enterAnimation.fillAfter = true

        val exitAnimation = AlphaAnimation(1f, 0f)
        exitAnimation.duration = 600
        exitAnimation.fillAfter = true

        // Makes sure the back icon that page1 highlights twice is visible.
        binding.dialogCustomAutoDialog?.ivBack?.visibility = View.VISIBLE

        val startGuide =
            HighlightOptions.Builder()
                .setOnClickListener {
                    mcontroller?.remove()
                    autoMatch()
                }
                .build()

        val startGuide1 =
            HighlightOptions.Builder()
                .setOnClickListener {
                    mcontroller?.remove()
                    mcontroller?.resetLabel()
                    startActivity(
                        Intent(
                            this@MatchAirConditionerGuideActivity,
                            MatchRemoteActivity::class.java
                        ).apply {
                            putExtra("ApplianceType", applianceType)
                            putExtra("Id", brand)
                        }
                    )
                }
                .build()

        // Tapping the highlighted back icon opens AutoMatchDiDiGuideActivity after removing this
        // guide and resetting its label.
        val gotoAutoDidi =
            HighlightOptions.Builder()
                .setOnClickListener {
                    mcontroller?.remove()
                    mcontroller?.resetLabel()
                    startActivity(
                        Intent(
                            this@MatchAirConditionerGuideActivity,
                            AutoMatchDiDiGuideActivity::class.java
                        ).apply {
                            putExtra("ApplianceType", applianceType)
                            putExtra("Id", brand)
                        }
                    )
                }
                .build()


        // Highlights the same ivBack twice: one highlight carries the click options, the other
        // places the confirm-guide layout above it with an offset of 150.
        val page1: GuidePage = GuidePage.newInstance()
            .setEverywhereCancelable(false) // 点击任意地方不消失


            .addHighLightWithOptions(
                binding.dialogCustomAutoDialog?.ivBack, HighLight.Shape.ROUND_RECTANGLE,
                100, 0, gotoAutoDidi
            )
            .addHighLight(
                binding.dialogCustomAutoDialog.ivBack, HighLight.Shape.ROUND_RECTANGLE,
                100, 0,
                object : RelativeGuide(R.layout.popup_auto_match_didiconfirm_guideview, Gravity.TOP, 150) {
                    // Hides the Button with id ivBack inside the inflated layout when present; the
                    // null check allows layouts without it.
                    override fun onLayoutInflated(view: View) {
                        super.onLayoutInflated(view)
                        val ivBack_guide = view.findViewById<Button>(R.id.ivBack)
                        if(ivBack_guide!=null) {
                            ivBack_guide.visibility = View.GONE
                        }

                    }

                    override fun offsetMargin(
                        marginInfo: MarginInfo,
                        parent: ViewGroup,
                        relativeTo: View
                    ) {
                        super.offsetMargin(marginInfo, parent, relativeTo)
                    }

                })


        // Reuses the "guide1" label of the first guide, which is why autoMatch resets the label
        // before calling this.
        NewbieGuide.with(this)
            .setLabel("guide1")
            .setShowCounts(1)//显示次数
            .alwaysShow(false) //总是显示，调试时可以打开
            .setOnGuideChangedListener(object : OnGuideChangedListener {
                override fun onShowed(controller: Controller) {
                    mcontroller = controller
                }

                override fun onRemoved(controller: Controller) {
                    mcontroller = controller

                }
            })
            .setOnPageChangedListener {

            }
            .addGuidePage(page1)//从第一页开始
            .show()

    }

}
