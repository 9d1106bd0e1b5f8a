/*
 * Runs a guided, one-key-at-a-time infrared remote matching flow. It reads the appliance type,
 * brand and candidate remote ids from the launching intent and asks KKSingleMatchManager for
 * groups of test keys. It shows one key at a time: the user fires it, then answers in an in-layout
 * dialog whether the appliance responded. A yes reports the key as working, and a no moves to the
 * next key or reports the whole group as failing. Every manager answer comes back through the
 * single iSingleMatchResult callback: a new group restarts at its first key, and a match downloads
 * IR data and shows a success dialog whose confirm saves the remote. Each step is wrapped in a
 * NewbieGuide overlay under the shared label "guide1", and the latest overlay controller is kept
 * in mcontroller. Hawk flags record whether the guide should show again.
 */
package com.mitalor.okux.guide;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.app.hubert.guide.util.LogUtil;
import com.hzy.tvmao.KKSingleMatchManager;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.interf.ISingleMatchResult;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RcTestRemoteKeyV3;
import com.seldeno.app.data.RemoteList;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.App;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityMatchSingleLayoutBinding;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.event.AddRemoteEvent;
import com.mitalor.okux.utils.ActivityUtils;
import com.mitalor.okux.utils.AuthUtils;
import com.mitalor.okux.utils.KKIRData;
import com.mitalor.okux.utils.ScreenUtils;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.mitalor.okux.view.match.QAActivity;
import com.mitalor.okux.view.ownremote.OwnMachineTypeActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Lint for concatenated text is suppressed because key labels and titles are built by appending
 * numbers to strings, such as displayName plus a 1-based index.
 */
@SuppressLint("SetTextI18n")
public class SingleKeyMatchRemoteGuideActivity extends BaseActivity<ActivityMatchSingleLayoutBinding> {
    /**
     * Remote being assembled: setup sets its device type and brand, and downloadRemote and the
     * success guide set its IR data before it is saved.
     */
    private KKRemote newKKRemote;


    /**
     * Current group of test keys from the last onNextGroupKey; mIndex always indexes into this
     * list.
     */
    private List<RcTestRemoteKeyV3> testKeyList;

   /**
    * True until the first group arrives, so that only the first group is captured in mtestKeyList;
    * onDestroy sets it back to true.
    */
   private boolean firstinit = true;
    /**
     * True until the first group whose size differs from the first group's is stored in
     * mtestKeyListtwo.
     */
    private boolean firstinitlist2 = true;
    /**
     * First group received. Later groups are told apart from it only by comparing list sizes, not
     * contents.
     */
    private List<RcTestRemoteKeyV3> mtestKeyList;
    /**
     * First group whose size differs from the first group's; stays null until such a group has
     * arrived.
     */
    private List<RcTestRemoteKeyV3> mtestKeyListtwo;
    /**
     * 当前进度 - 当前组的第几个按键
     **/
    private int mIndex;
    /**
     * Counts "responsive" answers given through the dialog guide; together with testbadcount, a
     * zero value means no answer has been given yet, which decides whether the key guide shows its
     * tip text.
     */
    private int testcount = 0;
    /**
     * Counts "not responding" answers given through the dialog guide.
     */
    private int testbadcount = 0;
    private RxPermissions rxPermissions;
    /**
     * Controller of the most recently shown or removed guide; null until the first guide calls
     * back, which is why most callers check it before removing or resetting.
     */
    private Controller mcontroller;
    private String[] ketlist;

    /**
     * Candidate remote ids from the intent extra "remoteIds1", handed to getMatchKey to limit the
     * match.
     */
    private String allRemoteIds;
    private RemoteList mRemoteList;
    /**
     * Remote id reported by onMatchedIR; its IR data is downloaded next.
     */
    private String matchedRemoteId;
    /**
     * Match session created in setup; every later report about keys goes through this same
     * instance.
     */
    private KKSingleMatchManager singleMatch;
    /**
     * onBackPressed runs the default back action only while this is true; only the guide's back
     * arrow sets it.
     */
    private boolean notback = false;
    private PopupWindow popupWindow;
    private View customDialogView;
    AlertDialog alert = null;
    @Override
    protected ActivityMatchSingleLayoutBinding initBinding() {
        return ActivityMatchSingleLayoutBinding.inflate(getLayoutInflater());
    }
    /**
     * Null when the device has no IR service; isIrPhoneOpen treats null as no emitter.
     */
    ConsumerIrManager irManager;

    /**
     * True only when an IR service exists, it has an emitter, and the IRPHONE module is enabled;
     * any missing part gives false.
     */
    private boolean isIrPhoneOpen() {
        if (irManager == null) {
            return false;
        }
        return irManager.hasIrEmitter() && AuthUtils.getInstance().isEnable(AuthUtils.ModuleIndex.IRPHONE);
    }

    @Override
    public void initView() {
        // getSystemService can return null on devices without consumer IR support, so irManager
        // may stay null.
        irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        binding.ivBack.setOnClickListener(v -> finish());
        // Tapping the key label takes the full test path: it flashes the lamp, sends the key, and
        // opens the confirm dialog.
        binding.tvKeyOne1.setOnClickListener(this::keyClick);
        // The second key label only sends the current key, with no dialog; showTestKey makes it
        // visible only for groups after the first.
        binding.tvKeyOne2.setOnClickListener(v -> {
            sendTestKey();
        });
        binding.tvKeyOne2.setVisibility(View.INVISIBLE);
        // The confirm dialog and its overlay start hidden; showConfirmAlert and downloadRemote
        // show them.
        binding.dialogCustom.customDialogLayout.setVisibility(View.INVISIBLE);
        binding.backgroundOverlay.setVisibility(View.INVISIBLE);
        // The single OK button belongs to the success state and is revealed only by
        // downloadRemote.
        binding.dialogCustom.confirmButtonOk.setVisibility(View.INVISIBLE);
        binding.dialogCustom.cancelButtonTx.setText(getText(R.string.not_responding));
        binding.dialogCustom.confirmButtonTx.setText(getText(R.string.responsive));
        binding.dialogCustom.confirmButtonTxok.setText(getText(R.string.responsive));
        binding.dialogCustom.notificationContent.setText(getText(R.string.match_dialog_content));
        binding.dialogCustom.notificationTitle.setText(getText(R.string.match_dialog_title));

        // "Not responding": onKeyTestFail moves to the next key or reports the group before the
        // dialog is hidden.
        binding.dialogCustom.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyTestFail();
                binding.dialogCustom.customDialogLayout.setVisibility(View.INVISIBLE);
                binding.backgroundOverlay.setVisibility(View.INVISIBLE);
            }
        });
        // "Responsive": the current key is reported as working, and the manager's answer arrives
        // through iSingleMatchResult.
        binding.dialogCustom.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyTestOk();
                binding.dialogCustom.customDialogLayout.setVisibility(View.INVISIBLE);
                binding.backgroundOverlay.setVisibility(View.INVISIBLE);
            }
        });
        // Success-state OK button; it reports the current key as working the same way as the
        // confirm button.
        binding.dialogCustom.confirmButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyTestOk();
                binding.dialogCustom.customDialogLayout.setVisibility(View.INVISIBLE);
                binding.backgroundOverlay.setVisibility(View.INVISIBLE);
            }
        });

        binding.tvResponsive.setVisibility(View.INVISIBLE);
        binding.tvNotResponding.setVisibility(View.INVISIBLE);
        binding.tvTouchMe.setOnClickListener(v -> {
            openWeb();
        });
        binding.remoteNext.setVisibility(View.VISIBLE);
        binding.remoteBack.setVisibility(View.VISIBLE);
        // Next and back step through keys inside the current group only; both stop at the group's
        // ends.
        binding.remoteNext.setOnClickListener(v -> {
            showTestKeyadd();
        });

        binding.remoteBack.setOnClickListener(v -> {
            showTestKeyback();
        });
        // Matching starts only after every listener and initial visibility has been set, because
        // the first group callback updates these views.
        setup();

    }

    private void openWeb() {
        ActivityUtils.startActivity(this, QAActivity.class);
    }

    private void dismissCustomDialog() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Shows a centred list of the given labels; picking one jumps straight to that key index
     * through showTestKeyinput, so ss must line up with testKeyList.
     */
    private void check( String[] ss) {

        new XPopup.Builder(this)
                .asCenterList("请选择一项", ss,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                showTestKeyinput(position);
                            }
                        }).show();

    }


    private void setup() {
        // 智能配对
        int ApplianceType = getIntent().getIntExtra("ApplianceType1", 2);
        BrandList.Brand brand = (BrandList.Brand) getIntent().getSerializableExtra("Id1");
        allRemoteIds = getIntent().getStringExtra("remoteIds1");
        Log.i("MatchRemoteActivity", "家电类型为:" + ApplianceType);

        Log.i("MatchRemoteActivity", "allRemoteIds:" + allRemoteIds);
        newKKRemote = new KKRemote();
        newKKRemote.setDeviceType(ApplianceType);
        newKKRemote.setBrand(brand);
        singleMatch = new KKSingleMatchManager();
        // The same callback object is passed here and to every later report, so all match progress
        // flows through iSingleMatchResult.
        singleMatch.getMatchKey(ApplianceType, allRemoteIds, true, iSingleMatchResult);

    }

    /**
     * Central state machine for matching: a new group resets mIndex and shows the key guide, a
     * match starts the download, and no match or an error ends the flow with a dialog or toast.
     */
    ISingleMatchResult iSingleMatchResult = new ISingleMatchResult() {
        @Override
        public void onMatchedIR(String remoteId) {
            //匹配上了，下载能匹配上的数据
            matchedRemoteId = remoteId;
            // A match skips any remaining keys and goes straight to downloading that remote's IR
            // data.
            downloadIR(matchedRemoteId);
        }

        @Override
        public void onNextGroupKey(List<RcTestRemoteKeyV3> keyList) {

            // Groups are identified by size: for example, if the first group has 5 keys it becomes
            // mtestKeyList; a later 3-key group is stored once as mtestKeyListtwo; a later 5-key
            // group is treated as the first group again.
            testKeyList = keyList;
            ketlist = new String[testKeyList.size()];
            if (firstinit) {
                mtestKeyList = testKeyList;
                firstinit = false;
            }
            //每组的按键，都从第一个开始

            mIndex = 0;
            // This runs before mtestKeyListtwo is stored below, so on the second group's first
            // arrival showTestKey still sees it as null.
            showTestKey(mIndex);
            if (mtestKeyList.size() == testKeyList.size()) {
                // For the first group the guide is shown with dialogcancel false, so onShowed does
                // not force page 0.
                showGuideView(binding.tvKeyOne1, false, mIndex + 1, false);
                if (mcontroller != null)
                    mcontroller.resetLabel();
            } else {
                if (firstinitlist2) {
                    mtestKeyListtwo = testKeyList;
                    firstinitlist2 = false;
                }
                // Groups after the first pass dialogcancel true, so the guide jumps to its first
                // page as soon as it shows.
                showGuideView(binding.tvKeyOne1, true, mIndex + 1, false);
                if (mcontroller != null)
                    mcontroller.resetLabel();

            }
        }

        @Override
        public void onNotMatchIR() {
            // Ends the flow with the pair-failed dialog, which offers to finish or to go to
            // own-remote setup.
            showMatchResultView("匹配结束\n没有匹配的红外码", false);
        }

        @Override
        public void onError() {
            // Only a toast is shown; no state is reset, so the screen stays on the current key.
            Toast.makeText(SingleKeyMatchRemoteGuideActivity.this, "网络出错了,请重匹配", Toast.LENGTH_LONG).show();

        }
    };

    @Override
    public void onBackPressed() {
        // The default back action, which closes the screen, runs only after the guide's back arrow
        // has set notback; otherwise back just records the flag and removes the guide.
        if (notback) {
            super.onBackPressed();
        }
        // Marks the guide to be shown again and clears the guide's shown count so it can reappear.
        Hawk.put("isShowGuide", true);
        if (mcontroller != null) {
            mcontroller.remove();
            mcontroller.resetLabel();
        }

    }

    /**
     * 显示引导
     */

    private void showGuideView(View view, boolean dialogcancel, int page, boolean dialogshow) {
        // Builds and shows the one-page key guide: it highlights the key label, shows a tip card
        // above it, and wires the back arrow and skip button. Tapping the highlight behaves like
        // tapping the key.
        Animation cancle_animation = new AlphaAnimation(0.0F, 1.0F);
        cancle_animation.setDuration(600L);
        cancle_animation.setFillAfter(true);
        Animation animation = new AlphaAnimation(1.0F, 0.0F);
        animation.setDuration(600L);
        animation.setFillAfter(true);
        HighlightOptions highlightOptions1 = new HighlightOptions.Builder()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTestKeyad();
                    }
                })
                .build();
        HighlightOptions highlightOptions2 = new HighlightOptions.Builder()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTestKeyback();
                    }
                })
                .build();

        // Tapping the highlighted key runs keyClick, the same path as a plain tap on the key
        // label, and then removes the guide.
        HighlightOptions highlightOptions3 = new HighlightOptions.Builder()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        keyClick(v);
                        mcontroller.remove();
                    }
                })
                .build();
        // With everywhere-cancel off, taps outside the highlights do not dismiss the guide, so the
        // user must act on the key, back, or skip.
        GuidePage guidePage = GuidePage.newInstance()
                .setEverywhereCancelable(false)
                .addHighLightWithOptions(view, HighLight.Shape.ROUND_RECTANGLE, 10, 0, highlightOptions3)
                .addHighLight(view, HighLight.Shape.ROUND_RECTANGLE, 10, 0, new RelativeGuide(R.layout.guide_bg2, Gravity.TOP, 10) {
                    @Override
                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View targetView) {
                        super.offsetMargin(marginInfo, viewGroup, targetView);
                        // Centres the tip card: on a 1080 px wide screen where 120 dp converts to
                        // 360 px, the left margin is 540 − 360 = 180 px, and the top margin is
                        // fixed at 50 px.
                        marginInfo.leftMargin = getResources().getDisplayMetrics().widthPixels / 2 - ScreenUtils.dp2px(SingleKeyMatchRemoteGuideActivity.this, 120);
                        marginInfo.topMargin = 50;
                    }

                    @Override
                    protected void onLayoutInflated(View root) {
                        super.onLayoutInflated(root);
                        ImageView imageView = root.findViewById(R.id.iv_top_arrow);
                        imageView.setVisibility(View.INVISIBLE);
                        ImageView imageViewbottom = root.findViewById(R.id.iv_bottom_arrow);
                        imageViewbottom.setVisibility(View.VISIBLE);
                        TextView textView = root.findViewById(R.id.guide_button);
                        // The tip text and arrow appear only before any dialog answer; once
                        // testcount or testbadcount is non-zero, both are hidden.
                        if (testbadcount == 0 && testcount == 0) {
                            textView.setTextSize(14);
                            // The format receives the 1-based current key and the group size
                            // twice; for example, the first key of a 5-key group gives 1, 5, 5.
                            textView.setText(String.format(Locale.getDefault(), getString(R.string.elk_guide_match_click_tips), mIndex + 1, testKeyList.size(), testKeyList.size()));
                        } else {
                            textView.setVisibility(View.INVISIBLE);
                            imageViewbottom.setVisibility(View.INVISIBLE);
                        }
                    }
                })
                .setLayoutRes(R.layout.guide_test1, R.id.guide_jump)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        ImageView imageview = view.findViewById(R.id.iv_guide_back);
                        imageview.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Setting notback first lets onBackPressed go past its guard and
                                // close the screen.
                                notback = true;
                                onBackPressed();
                                Hawk.put("isShowGuide", true);
                                mcontroller.resetLabel();
                            }
                        });
                        Button btn = view.findViewById(R.id.guide_jump);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Skip removes this guide, opens the home screen, and clears all
                                // three guide flags so guides stop showing.
                                controller.remove();
                                Intent intent = new Intent(SingleKeyMatchRemoteGuideActivity.this, HomeActivityKotlin.class);
                                startActivity(intent);
                                Hawk.put("isShowGuide", false);
                                Hawk.put("ShowGuideKey", false);
                                Hawk.put("isShowGuideScreen", false);

                            }
                        });
                    }
                });

        // All guides here share the label "guide1" with a show count of 1, so a guide under that
        // label appears again only after resetLabel clears the count; that is why callers reset
        // the label before showing a new guide.
        NewbieGuide.with(this)
                .setLabel("guide1")
                .setShowCounts(1)//控制次数,默认无限次
                .alwaysShow(false) //总是显示，调试时可以打开
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller1) {
                        // 第一组不直接显示引导页
                        if (dialogcancel)
                        {
                            // Forces the first page when dialogcancel is true; the first group's
                            // guide skips this call.
                            controller1.showPage(0);
                        }
                        // Stores the live controller so other methods can remove or reset this
                        // guide later.
                        mcontroller = controller1;
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // The removed controller is kept too, so later resetLabel calls still have
                        // a controller to use.
                        mcontroller = controller;
                    }
                })
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int page) {

                    }
                })
                .addGuidePage(guidePage)
                .show();


    }

    /**
     * 显示引导
     */

    private void showGuideViewDialog() {

        // Builds the guide over the confirm dialog. It highlights the "not responding" and
        // "responsive" buttons with tip cards below each, and gives each highlight the same action
        // as its dialog button plus the answer counter.
        Animation cancle_animation = new AlphaAnimation(0.0F, 1.0F);
        cancle_animation.setDuration(600L);
        cancle_animation.setFillAfter(true);
        Animation animation = new AlphaAnimation(1.0F, 0.0F);
        animation.setDuration(600L);
        animation.setFillAfter(true);
        // A "responsive" tap reports the current key, hides the dialog, and removes and resets the
        // guide; testcount then turns off the key guide's tip text.
        HighlightOptions highlightOptions3 = new HighlightOptions.Builder()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKeyTestOk();
                        binding.dialogCustom.customDialogLayout.setVisibility(View.INVISIBLE);
                        binding.backgroundOverlay.setVisibility(View.INVISIBLE);
                        mcontroller.remove();
                        mcontroller.resetLabel();
                        testcount++;
                    }
                })
                .build();
        // A "not responding" tap moves to the next key or reports the group; testbadcount then
        // hides the key guide's tip text the same way.
        HighlightOptions highlightOptions4 = new HighlightOptions.Builder()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKeyTestFail();
                        testbadcount++;
                        binding.dialogCustom.customDialogLayout.setVisibility(View.INVISIBLE);
                        binding.backgroundOverlay.setVisibility(View.INVISIBLE);
                        mcontroller.remove();
                        mcontroller.resetLabel();
                    }
                })
                .build();


        GuidePage guidePage = GuidePage.newInstance()
                .addHighLightWithOptions(binding.dialogCustom.cancelButton, HighLight.Shape.ROUND_RECTANGLE, 10, 0, highlightOptions4)
                .addHighLightWithOptions(binding.dialogCustom.confirmButton, HighLight.Shape.ROUND_RECTANGLE, 10, 0, highlightOptions3)
                .setEverywhereCancelable(false)
                .addHighLight(binding.dialogCustom.cancelButton, HighLight.Shape.ROUND_RECTANGLE, 10, 0,
                        new RelativeGuide(R.layout.guide_test, Gravity.BOTTOM, 10) {
                            @Override
                            protected void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View targetView) {
                                super.offsetMargin(marginInfo, viewGroup, targetView);
                                // Places the card just under the cancel button: a button at window
                                // position (100, 800) with a height of 120 gives a left margin of
                                // 105 and a top margin of 920.
                                int[] location = new int[2];
                                binding.dialogCustom.cancelButton.getLocationInWindow(location);
                                int left = location[0];
                                int top = location[1] + binding.dialogCustom.cancelButton.getHeight();
                                marginInfo.leftMargin = left + 5;
                                marginInfo.topMargin = top;
                            }

                            @Override
                            protected void onLayoutInflated(View root) {
                                super.onLayoutInflated(root);
                                ImageView imageView = root.findViewById(R.id.iv_top_arrow);
                                imageView.setImageResource(R.mipmap.icon_guide_arrow_l);
                                TextView textView = root.findViewById(R.id.guide_button);
                                // A size equal to the first group's means the first group. Size checks then tell the second group from the third,
                                // matching the rule in onNextGroupKey.
                                if (mtestKeyList.size() == testKeyList.size()) {
                                    textView.setText(getText(R.string.elk_guide_diolog_tv_cancel1));
                                } else if (mtestKeyListtwo.size() == testKeyList.size()) {
                                    textView.setText(getText(R.string.elk_guide_diolog_tv_cancel2));
                                } else {
                                    textView.setText(getText(R.string.elk_guide_diolog_tv_cancel3));
                                }
                                // The empty listener makes the tip text clickable, so taps on it
                                // are consumed instead of reaching the views underneath.
                                textView.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                            }
                        })
                .addHighLight(binding.dialogCustom.confirmButton,
                        HighLight.Shape.ROUND_RECTANGLE, 10, 0,
                        new RelativeGuide(R.layout.guide_test, Gravity.BOTTOM, 10) {
                            @Override
                            protected void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View targetView) {
                                super.offsetMargin(marginInfo, viewGroup, targetView);
                                int[] location = new int[2];
                                binding.dialogCustom.confirmButton.getLocationInWindow(location);
                                int left = location[0];
                                int top = location[1] + binding.dialogCustom.confirmButton.getHeight();
                                // Same placement rule as the cancel card, but shifted 15 px
                                // instead of 5 px to the right of the button's left edge.
                                marginInfo.leftMargin = left + 15;
                                marginInfo.topMargin = top;
                            }

                            @Override
                            protected void onLayoutInflated(View root) {
                                super.onLayoutInflated(root);
                                ImageView imageView = root.findViewById(R.id.iv_top_arrow);
                                imageView.setImageResource(R.mipmap.icon_guide_arrow_r);
                                TextView textView = root.findViewById(R.id.guide_button);
                                // Confirm text uses the same size rule: the first group's size
                                // gives text 1, the second group's size gives text 2, and any
                                // other size gives text 3.
                                if (mtestKeyList.size() == testKeyList.size()) {
                                    textView.setText(getText(R.string.elk_guide_diolog_tv_confirmation1));
                                } else if (mtestKeyListtwo.size() == testKeyList.size()) {
                                    textView.setText(getText(R.string.elk_guide_diolog_tv_confirmation2));
                                } else {
                                    textView.setText(getText(R.string.elk_guide_diolog_tv_confirmation3));
                                }
                                textView.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                            }
                        })
                .setLayoutRes(R.layout.guide_test1, R.id.guide_jump)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        ImageView imageview = view.findViewById(R.id.iv_guide_back);
                        imageview.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The back arrow behaves as in the key guide: it closes the screen
                                // and keeps the guide enabled for next time.
                                notback = true;
                                onBackPressed();
                                Hawk.put("isShowGuide", true);
                                mcontroller.resetLabel();
                            }
                        });
                        Button btn = view.findViewById(R.id.guide_jump);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Skip here also finishes this screen after opening home and
                                // clearing all three guide flags.
                                controller.remove();
                                Intent intent = new Intent(SingleKeyMatchRemoteGuideActivity.this, HomeActivityKotlin.class);
                                startActivity(intent);
                                finish();
                                Hawk.put("isShowGuide", false);
                                Hawk.put("ShowGuideKey", false);
                                Hawk.put("isShowGuideScreen", false);

                            }
                        });
                    }
                });


        GuidePage guidePage2 = GuidePage.newInstance()
                .addHighLightWithOptions(binding.dialogCustom.confirmButtonOk, HighLight.Shape.ROUND_RECTANGLE, 10, 0, highlightOptions3)
                .setEverywhereCancelable(false)
                .addHighLight(binding.dialogCustom.confirmButtonOk, HighLight.Shape.ROUND_RECTANGLE, 10, 0,
                        new RelativeGuide(R.layout.guide_test, Gravity.BOTTOM, 10) {

                            @Override
                            protected void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View targetView) {
                                super.offsetMargin(marginInfo, viewGroup, targetView);
                                marginInfo.leftMargin = getResources().getDisplayMetrics().widthPixels / 2 - ScreenUtils.dp2px(SingleKeyMatchRemoteGuideActivity.this, 70);
                                marginInfo.bottomMargin = 50;
                            }

                            @Override
                            protected void onLayoutInflated(View root) {
                                super.onLayoutInflated(root);
                                ImageView imageView = root.findViewById(R.id.iv_top_arrow);
                                imageView.setImageResource(R.mipmap.icon_guide_arrow_red);
                                TextView textView = root.findViewById(R.id.guide_button);
                                textView.setGravity(Gravity.CENTER);

                                textView.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                            }
                        })
                .setLayoutRes(R.layout.guide_test1, R.id.guide_jump)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        ImageView imageview = view.findViewById(R.id.iv_guide_back);
                        imageview.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                notback = true;
                                onBackPressed();
                                Hawk.put("isShowGuide", true);
                                mcontroller.resetLabel();
                            }
                        });
                        Button btn = view.findViewById(R.id.guide_jump);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                controller.remove();
                                Intent intent = new Intent(SingleKeyMatchRemoteGuideActivity.this, HomeActivityKotlin.class);
                                startActivity(intent);
                                finish();
                                Hawk.put("isShowGuide", false);
                                Hawk.put("ShowGuideKey", false);
                                Hawk.put("isShowGuideScreen", false);

                            }
                        });
                    }
                });


        // Only the first page is added; it uses the shared label, so showConfirmAlert resets that
        // label before calling this method.
        NewbieGuide.with(this)
                .setLabel("guide1")
                .setShowCounts(1)//控制次数,默认无限次
                .alwaysShow(false) //总是显示，调试时可以打开
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller1) {
                        // Replaces mcontroller, so later removes and resets act on this dialog
                        // guide.
                        mcontroller = controller1;
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        mcontroller = controller;
                    }
                })
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int page) {

                    }
                })
                .addGuidePage(guidePage)
                .show();


    }

    /**
     * 显示引导
     */

    private void showGuideViewDialogSuccess(IrData mIrData) {
        // Shows a single-page guide over the success OK button; tapping the highlight stores the
        // matched IR data and saves the remote, asking for a new name first if one already exists.
        Animation cancle_animation = new AlphaAnimation(0.0F, 1.0F);
        cancle_animation.setDuration(600L);
        cancle_animation.setFillAfter(true);
        Animation animation = new AlphaAnimation(1.0F, 0.0F);
        animation.setDuration(600L);
        animation.setFillAfter(true);


        HighlightOptions highlightOptions3 = new HighlightOptions.Builder()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The IR data is set again from the argument, so the saved remote carries
                        // exactly the data this guide was built with.
                        newKKRemote.setRemoteData(mIrData);
                        // The rid must be numeric text, because Integer.valueOf throws on anything
                        // else before the existence check runs.
                        boolean isExistRemote = RemoteModel.getInstance().isExist(Integer.valueOf(newKKRemote.getRemoteData().rid));
                        if (isExistRemote) {
                            // 重名
                            remoteExistAlert(newKKRemote);
                        } else {
                            saveAndClose(newKKRemote);
                        }

                        // This uses the controller stored by an earlier guide, because this
                        // guide's listeners leave mcontroller unchanged.
                        mcontroller.resetLabel();

                    }
                })
                .build();


        GuidePage guidePage = GuidePage.newInstance()
                .addHighLightWithOptions(binding.dialogCustom.confirmButtonOk, HighLight.Shape.ROUND_RECTANGLE, 10, 0, highlightOptions3)
                .setEverywhereCancelable(false)
                .addHighLight(binding.dialogCustom.confirmButtonOk, HighLight.Shape.ROUND_RECTANGLE, 10, 0,
                        new RelativeGuide(R.layout.guide_test, Gravity.BOTTOM, 10) {
                            @Override
                            protected void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View targetView) {
                                super.offsetMargin(marginInfo, viewGroup, targetView);
                                // Centres the card above the OK button: a 1080 px wide screen with
                                // 70 dp converting to 210 px gives 540 − 210 = 330 px.
                                marginInfo.leftMargin = getResources().getDisplayMetrics().widthPixels / 2 - ScreenUtils.dp2px(SingleKeyMatchRemoteGuideActivity.this, 70);
                                marginInfo.bottomMargin = 50;
                            }

                            @Override
                            protected void onLayoutInflated(View root) {
                                super.onLayoutInflated(root);
                                TextView textView = root.findViewById(R.id.guide_button);
                                // Unlike the other cards, this one replaces the tip text with the
                                // save-remote prompt.
                                textView.setText(getText(R.string.elk_guide_save_remote));

                                textView.setGravity(Gravity.CENTER);

                                textView.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                            }
                        })
                .setLayoutRes(R.layout.guide_test1, R.id.guide_jump)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        ImageView imageview = view.findViewById(R.id.iv_guide_back);
                        imageview.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                notback = true;
                                onBackPressed();
                                Hawk.put("isShowGuide", true);
                                mcontroller.resetLabel();
                            }
                        });
                        Button btn = view.findViewById(R.id.guide_jump);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                controller.remove();
                                Intent intent = new Intent(SingleKeyMatchRemoteGuideActivity.this, HomeActivityKotlin.class);
                                startActivity(intent);
                                finish();
                                Hawk.put("isShowGuide", false);
                                Hawk.put("ShowGuideKey", false);
                                Hawk.put("isShowGuideScreen", false);

                            }
                        });
                    }
                });


        NewbieGuide.with(this)
                .setLabel("guide1")
                .setShowCounts(1)//控制次数,默认无限次
                .alwaysShow(false) //总是显示，调试时可以打开
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                    }
                })
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int page) {

                    }
                })
                .addGuidePage(guidePage)
                .show();


    }

    /**
     * 上报此按键是否对上
     *
     * @param key 选择的按键
     */
    private void reportWorkKey(RcTestRemoteKeyV3 key) {
        // The manager's answer to this report arrives through the shared callback: a match, a new
        // group, no match, or an error.
        singleMatch.keyIsWorking(key, iSingleMatchResult);
    }

    private void reportGroupKeyNotWork(List<RcTestRemoteKeyV3> keyList) {
        // Reports that every key in the group failed; the next group or final result comes back
        // through the same callback.
        singleMatch.groupKeyNotWork(keyList, iSingleMatchResult);
    }

    private void downloadIR(String matchedRemoteId) {
        // Fetches the IR data for the matched remote id and device type; only the first entry in
        // the returned list is used.
        KookongSDK.getIRDataById(matchedRemoteId, newKKRemote.getDeviceType(), new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String s, IrDataList irDataList) {
                List<IrData> irDataList1 = irDataList.getIrDataList();
                // A null or empty list ends the flow here with no dialog and no message.
                if (irDataList1 != null && irDataList1.size() > 0) {
                    IrData mIrData = irDataList1.get(0);
                    downloadRemote(mIrData);
                }
            }

            @Override
            public void onFail(Integer code, String s) {
                // The toast shows both the failure code and the message so the cause can be seen.
                Toast.makeText(SingleKeyMatchRemoteGuideActivity.this, "红外码下载失败code=" + code + ",msg=" + s, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Switches the shared dialog into its success state: it hides the two-button area, shows the
     * single OK button, and replaces the title and text.
     */
    private void downloadRemote(IrData mIrData) {
        newKKRemote.setRemoteData(mIrData);
        // 匹配成功提示
        binding.dialogCustom.customDialogLayout.setVisibility(View.VISIBLE);
        binding.backgroundOverlay.setVisibility(View.VISIBLE);
        binding.dialogCustom.confirmButtonOk.setVisibility(View.VISIBLE);
        binding.dialogCustom.noCencel.setVisibility(View.GONE);
        binding.dialogCustom.notificationTitle.setText(getString(R.string.alert_dialog_title));
        binding.dialogCustom.notificationContent.setText(getString(R.string.match_success_tips));
        binding.dialogCustom.confirmButtonTxok.setText(getString(R.string.sure));
        // The current guide is removed and its label cleared first, because the success guide uses
        // the same label and would otherwise be suppressed.
        if (mcontroller != null) {
            mcontroller.resetLabel();
            mcontroller.remove();
        }
        showGuideViewDialogSuccess(mIrData);
    }

    private void remoteExistAlert(KKRemote newKKRemote) {
        // Asks for a new name, pre-filled with the remote's name followed by its rid; both confirm
        // and cancel still save.
        new XPopup.Builder(this)
                .asInputConfirm(getString(R.string.rename_remote_promote), getString(R.string.rename_remote_content), null,
                        RemoteModel.getInstance().getRemoteName(newKKRemote, this) + newKKRemote.getRemoteData().rid, new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                // An empty entry leaves reName unset, so the remote keeps its
                                // default name.
                                if (!text.isEmpty()) {
                                    newKKRemote.reName = text;
                                }
                                saveAndClose(newKKRemote);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                saveAndClose(newKKRemote);
                            }
                        }, 0)

                .show();

    }

    /**
     * Adds the remote to the model, returns toward the home screen, updates the guide flags, and
     * announces the new remote.
     */
    private void saveAndClose(KKRemote newKKRemote) {
        // 保存遥控器
        RemoteModel.getInstance().addRemote(newKKRemote);
        Log.i("SingleMatch", "保存遥控器,返回主页面");
        App.popActivity(HomeActivityKotlin.class);
        Hawk.put("isShowGuide", true);
        Hawk.put("isShowGuideback", false);
        // A sticky post keeps the event for subscribers that register after this call, such as a
        // screen that resumes later.
        EventBus.getDefault().postSticky(new AddRemoteEvent(newKKRemote));
    }

    /**
     * Steps back one key; at index 0 it does nothing.
     */
    private void showTestKeyback() {  //上翻
        if (mIndex - 1 < 0) {
            return;
        }
        mIndex = mIndex - 1;
        // The slide animation plays only when the new index is above 0, so stepping from key 2 to
        // key 1 shows no animation.
        if (mIndex > 0) {
            Animation slideLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.match_slide_right);
            binding.tvKeyOne1.setAnimation(slideLeftAnimation);
            slideLeftAnimation.start();
        }
        binding.tvKeyOne1.setVisibility(View.VISIBLE);

        binding.remoteNext.setVisibility(View.VISIBLE);
        binding.remoteBack.setVisibility(View.VISIBLE);

        RcTestRemoteKeyV3 key = testKeyList.get(mIndex);
        // The label is the key name plus its 1-based position; for example, a key named "Power" at
        // index 2 shows "Power3".
        binding.tvKeyOne1.setText(key.displayName + (mIndex + 1));

        binding.tvTitle.setText(String.format(Locale.getDefault(), getString(R.string.match_remote_with_num), mIndex + 1, testKeyList.size()));
    }

    /**
     * Steps forward one key unless already on the last one, then resets the label and shows the
     * key guide again for the new key.
     */
    private void showTestKeyadd() { //下翻
        if (mIndex + 1 >= testKeyList.size()) {
            return;
        }
        mIndex = mIndex + 1;
        showTestKey(mIndex);
        if (mcontroller != null)
            mcontroller.resetLabel();
        showGuideView(binding.tvKeyOne1, true, mIndex, true);
    }

    /**
     * Same forward step as showTestKeyadd, but without showing the guide again.
     */
    private void showTestKeyad() { //下翻
        if (mIndex + 1 >= testKeyList.size()) {
            return;
        }
        mIndex = mIndex + 1;
        showTestKey(mIndex);
        if (mcontroller != null)
            mcontroller.resetLabel();
    }

    private void showTestKeyinput(int position) {

        // Jumping to a later key slides left; jumping to the same or an earlier key slides right.
        if (position - mIndex > 0) {
            Animation slideLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.match_slide_left);
            binding.tvKeyOne1.setAnimation(slideLeftAnimation);
            slideLeftAnimation.start();
        } else {
            Animation slideLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.match_slide_right);
            binding.tvKeyOne1.setAnimation(slideLeftAnimation);
            slideLeftAnimation.start();

        }
        binding.tvKeyOne1.setVisibility(View.VISIBLE);

        // There is no bounds check, so position must be a valid index into testKeyList or get
        // throws.
        mIndex = position;
        RcTestRemoteKeyV3 key = testKeyList.get(position);
        binding.tvKeyOne1.setText(key.displayName + (mIndex + 1));

        binding.tvTitle.setText(String.format(Locale.getDefault(), getString(R.string.match_remote_with_num), mIndex + 1, testKeyList.size()));
    }

    /**
     * Shows the key at mIndex and ignores the argument; every caller sets mIndex before or while
     * passing it, so the two always match.
     */
    private void showTestKey(int index) {
        binding.tvKeyOne1.setVisibility(View.VISIBLE);

        binding.remoteNext.setVisibility(View.VISIBLE);
        binding.remoteBack.setVisibility(View.VISIBLE);
        RcTestRemoteKeyV3 key = testKeyList.get(mIndex);
        binding.tvKeyOne1.setText(key.displayName + (mIndex + 1));
        // First group: the second label stays hidden, and it takes its text from the first group
        // at the same index, which is valid because both lists have the same size.
        if (mtestKeyList.size() == testKeyList.size()) {
            binding.tvKeyOne2.setVisibility(View.INVISIBLE);
            RcTestRemoteKeyV3 key2 = mtestKeyList.get(mIndex);
            binding.tvKeyOne2.setText(key2.displayName + (mIndex + 1));
        } else {
            // Later groups show the second label and use fixed names instead of displayName.
            binding.tvKeyOne2.setVisibility(View.VISIBLE);
            // mtestKeyListtwo is still null when the second group first arrives, because
            // onNextGroupKey stores it only after calling this method; that case gets the second
            // group's label.
            if (mtestKeyListtwo != null) {
                if (testKeyList.size() == mtestKeyListtwo.size()) {
                    binding.tvKeyOne1.setText("静音" + (mIndex + 1));
                } else {
                    binding.tvKeyOne1.setText("音量+  " + (mIndex + 1));
                }
            } else {
                binding.tvKeyOne1.setText("静音" + (mIndex + 1));
            }
        }


        // The title shows the 1-based position and group size; for example, index 0 of 4 keys
        // formats as 1 and 4.
        binding.tvTitle.setText(String.format(Locale.getDefault(), getString(R.string.match_remote_with_num), mIndex + 1, testKeyList.size()));
    }

    /**
     * 获取下一组模糊匹配
     *
     * @param currentKeyList 上一组模糊匹配按键列表
     */
    private void getGroupNextKey(List<RcTestRemoteKeyV3> currentKeyList) {
        // 上一组的最后一个按键
        if (mIndex == currentKeyList.size() - 1) {
            // The current key was the group's last one, so the whole group is reported as not
            // working and the manager decides the next step.
            LogUtil.d("这一组按键都不工作");
            // 报告给服务器这一组按键都不工作
            reportGroupKeyNotWork(currentKeyList);

        } else {
            // Otherwise the index moves to the next key: for example, with 4 keys, a failure at
            // index 1 shows index 2, and a failure at index 3 reports the group.
            LogUtil.d("测试这一组的下一个键");
            showTestKey(++mIndex);
        }
    }

    /**
     * Throws IndexOutOfBoundsException if the index is outside the current group.
     */
    private RcTestRemoteKeyV3 getCurTestKey(int index) {
        return testKeyList.get(index);
    }

    /**
     * 匹配结果展示
     *
     * @param strMsg 展示消息信息
     * @param isFind 是否发现合适的遥控器
     */
    private void showMatchResultView(String strMsg, boolean isFind) {
        // The last argument hides the own-remote button unless the IRLIBRARY module is shown; the
        // confirm button finishes the screen.
        Boolean showModule = AuthUtils.getInstance().isShowModule(AuthUtils.ModuleIndex.IRLIBRARY);
        new XPopup.Builder(this)
                .asConfirm(getString(R.string.alert_dialog_title), getString(R.string.pairFailed), getString(R.string.own_remote_enter), getString(R.string.sure),
                        this::finish, this::gotoOwnRemote, !showModule)
                .show();
    }


    private void gotoOwnRemote() {
        // This screen finishes before the own-remote screen starts, so back from that screen does
        // not return here.
        finish();
        startActivity(new Intent(this, OwnMachineTypeActivity.class));
    }


    @Override
    protected void onDestroy() {
        // firstinit is set back so the next group list would be captured as the first group again,
        // and any stored dialog is dismissed.
        super.onDestroy();
        firstinit = true;
        if (alert != null) {
            alert.dismiss();

        }
    }

    /**
     * Tells the user that a remote with this id already exists; confirming closes the screen.
     */
    private void remoteExistAlert(String rid) {
        new XPopup.Builder(this)
                .asConfirm(getString(R.string.alert_dialog_title), "本地已经存在ID为" + rid + "的遥控器", null, getString(R.string.sure),
                        this::gotoMain, null, true)
                .show();
    }

    private void gotoMain() {
        finish();
    }

    /**
     * Hardware error dialog; its only button closes the screen.
     */
    private void noHandwareError() {
        new XPopup.Builder(this)
                .asConfirm(getString(R.string.alert_dialog_title), "没有找到相关的硬件设备", null, getString(R.string.sure),
                        this::finish, null, true)
                .show();
    }


    /**
     * Lights the indicator lamp, sends the current key, and re-enables the answer buttons. It then
     * schedules the lamp to turn off and opens the confirm dialog with its guide.
     */
    private void keyClick(View v) {
        binding.ivPilotLamp.setImageResource(R.mipmap.icon_indicator_light);

        sendTestKey();
        binding.tvResponsive.setEnabled(true);
        binding.tvNotResponding.setEnabled(true);
        // The timer runs on its own thread, so it posts a message to the handler rather than
        // changing views itself.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // 100ms 后熄灭指示灯
                Message subsequentMsg = new Message();
                subsequentMsg.what = 1;
                handler.sendMessage(subsequentMsg);
                // Cancelling the task makes the 100 ms lamp-off a one-shot action.
                cancel();
            }
        }, 100);
        showConfirmAlert();
    }

    private void sendTestKey() {
        // Sends the key at mIndex in the current group; an out-of-range index throws from
        // getCurTestKey.
        RcTestRemoteKeyV3 curTestKey = getCurTestKey(mIndex);

        String pulseData = curTestKey.pulseData;

        Integer[] int32IR = KKIRData.getInt32IR(curTestKey.remoteIds, curTestKey);

        // When no code can be built for this key, the method logs and returns without sending.
        if (int32IR == null || int32IR.length == 0) {
            Log.i("MatchRemoteActivity", "没有获取到遥控码");
            return;
        }
        // Unboxes the Integer pattern into a primitive int array.
        int[] intArray = Arrays.stream(int32IR).mapToInt(Integer::intValue).toArray();

    }


    /**
     * Disables both answer buttons so one key cannot be answered twice, then reports the current
     * key as working.
     */
    private void onKeyTestOk() {
        binding.tvResponsive.setEnabled(false);
        binding.tvNotResponding.setEnabled(false);
        reportWorkKey(getCurTestKey(mIndex));
    }

    /**
     * Disables the answer buttons, advances or reports the group, and then shows the key guide
     * again. The order matters: the guide must see the updated mIndex.
     */
    private void onKeyTestFail() {
        binding.tvResponsive.setEnabled(false);
        binding.tvNotResponding.setEnabled(false);
        getGroupNextKey(testKeyList);
        if (mcontroller != null)
            mcontroller.resetLabel();
        showGuideView(binding.tvKeyOne1, true, mIndex, true);
    }

    /**
     * Created when the activity is constructed, so it is bound to the main thread's looper and may
     * change views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // 处理接收到的信息
            if (msg.what == 1) {
                // Message 1 is the lamp-off signal sent by keyClick's timer 100 ms after the key
                // is sent.
                binding.ivPilotLamp.setImageResource(R.mipmap.icon_indicator_light_n);
            }
        }
    };


    /**
     * Removes the key guide and clears the shared label before showing the dialog and its guide;
     * without the reset, the count of 1 under "guide1" would suppress the dialog guide.
     */
    private void showConfirmAlert() {
        if (mcontroller != null) {
            mcontroller.remove();
            mcontroller.resetLabel();
        }
        binding.dialogCustom.customDialogLayout.setVisibility(View.VISIBLE);
        binding.backgroundOverlay.setVisibility(View.VISIBLE);
        showGuideViewDialog();

    }


    /**
     * Depth-first search through the view tree for a Button whose text equals the "responsive"
     * string; it returns the first match in child order, or null if there is none.
     */
    private Button findConfirmButton(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof Button) {
                Button button = (Button) child;
                if (button.getText().toString().equals(getString(R.string.responsive))) {
                    return button;
                }
            } else if (child instanceof ViewGroup) {
                Button button = findConfirmButton((ViewGroup) child);
                if (button != null) {
                    return button;
                }
            }
        }

        return null;
    }
}
