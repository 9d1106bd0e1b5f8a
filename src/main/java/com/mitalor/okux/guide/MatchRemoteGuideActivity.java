/*
 * Walks the user through finding which stored infrared code set works with their device, for one
 * brand and appliance type. setup reads the launching intent and loadRemotes asks the Kookong SDK
 * for every candidate remote id. loadRemote then fetches one candidate's IR data, and showRemote
 * labels up to four test keys with it. Pressing a key runs sendTestKey and opens the
 * responsive/not-responding dialog: each "responsive" answer marks that key in okKeys until every
 * shown key is marked and the remote is offered for saving, while "not responding" advances
 * mRemoteIndex to the next candidate until the list runs out. NewbieGuide overlays that share the
 * label "guide1" drive each step, so the label must be reset before another overlay can show; the
 * live overlays are kept in mcontroller and mdialogcontroller, and testcount picks the key page
 * the next overlay opens on.
 */
package com.mitalor.okux.guide;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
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
import com.hzy.tvmao.KKACManagerV2;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RemoteList;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.App;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityMatchRemoteBinding;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.event.AddRemoteEvent;
import com.mitalor.okux.utils.ActivityUtils;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.utils.AuthUtils;
import com.mitalor.okux.utils.KKIRData;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.utils.ScreenUtils;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.mitalor.okux.view.match.QAActivity;
import com.mitalor.okux.view.ownremote.OwnMachineTypeActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * Per-candidate state (mRemoteIndex, mIrData, mKeys, okKeys, currentPressKeyId) is rebuilt
 * together by showRemote and read by the click and answer handlers, so it must stay in step:
 * okKeys has one entry per entry of mKeys, and currentPressKeyId indexes both lists.
 */
public class MatchRemoteGuideActivity extends BaseActivity<ActivityMatchRemoteBinding> {
    //红外发射管理器
    ConsumerIrManager irManager;
    /**
     * Holds the running state for the state-based code path (appliance type 5 with IR data type
     * 2). loadRemote initialises it, sendTestKey changes it to build each pattern, and
     * saveAndClose resets and stores it.
     */
    private KKACManagerV2 mKKACManager = new KKACManagerV2();
    /**
     * Dismissed in onDestroy when it is non-null.
     */
    AlertDialog alert = null;
    //匹配到的遥控器id
    private String matchedRemoteId;
    //所有的按钮
    private List<IrData.IrKey> mKeys;
    /**
     * Candidate remote ids from the SDK; the order of rids is the order candidates are tried, and
     * rids.size() is the total shown in the title and hint text.
     */
    private RemoteList mRemoteList;
    //当前遥控器的红外数据
    private IrData mIrData;
    //当前遥控器在list中的index,也是在匹配的index
    private int mRemoteIndex;
    //新建的只有Brand的遥控器
    private KKRemote newKKRemote;
    //成功的次数
    private int mOkCount;
    /**
     * mcontroller is the overlay over the four key buttons (from showGuideView) and
     * mdialogcontroller the overlay over the answer dialog. downloadRemote dereferences both
     * without a check, so by then each must have been set by an onShowed callback.
     */
    private Controller mcontroller,mdialogcontroller;
    Map<String, Integer> mapKey = new HashMap<>();
    //权限请求
    private RxPermissions rxPermissions;
    /**
     * The key view pressed last; onKeyTestOk marks it selected, so keyClick must run before any
     * answer is recorded.
     */
    private View mClickView;
    /**
     * 是否通过的数组
     */
    private ArrayList<Boolean> okKeys = new ArrayList<>();

    /**
     * Index into mKeys and okKeys of the key under test, set to 0..3 by keyClick and reset to -1
     * whenever a new candidate is shown.
     */
    private int currentPressKeyId = -1;
    /**
     * Which key overlay page was tapped (0..3); the answer overlay reads it to pick its cancel and
     * confirm hint strings.
     */
    private int buttonkey=0;
    private boolean firstinit=true;
    /**
     * Count of keys confirmed as responsive through the answer overlay. It is the page index
     * showGuideView opens on after a success and selects the congratulation text; a "not
     * responding" tap through the overlay sets it back to 0.
     */
    private int testcount =0;
    /**
     * Set true by any overlay's back arrow so that onBackPressed passes the press on to the
     * platform and the activity closes; an ordinary back press leaves it false.
     */
    private boolean notback=false;
    @Override
    protected ActivityMatchRemoteBinding initBinding() {
        return ActivityMatchRemoteBinding.inflate(getLayoutInflater());
    }
    //家电类型
    int applianceType= 0;
    int brandId= 0;
    /**
     * Created on the thread that constructs the activity, so messages posted from the Timer thread
     * in keyClick are handled on the main thread, where views may be changed.
     */
    private Handler handler=  new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 is the only message sent, by keyClick's timer; it switches the pilot lamp
            // back to its normal icon, ending the flash started when a key was pressed.
            if (msg.what==1){
                binding.ivPilotLamp.setImageResource(R.mipmap.icon_indicator_light_n);
            }
        }
    };
    /**
     * Reports IR sending as available only when the system IR service exists, the device has an
     * emitter, and AuthUtils enables the IRPHONE module; a missing service gives false instead of
     * a null dereference.
     */
    private boolean isIrPhoneOpen() {
        if (irManager == null) {
            return false;
        }
        return irManager.hasIrEmitter() && AuthUtils.getInstance().isEnable(AuthUtils.ModuleIndex.IRPHONE);
    }

    /**
     * Wires every control before setup() starts the network load, so the buttons already have
     * listeners when the first candidate arrives.
     */
    @Override
    public void initView() {
        // The lookup can return null on devices without the service, which isIrPhoneOpen accounts
        // for.
        irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        binding.ivBack.setOnClickListener(view -> finish());

        binding.tvKeyOne.setOnClickListener(this::keyClick);
        binding.tvKeyTwo.setOnClickListener(this::keyClick);
        binding.tvKeyThree.setOnClickListener(this::keyClick);
        binding.tvKeyFour.setOnClickListener(this::keyClick);
        // These two answer paths skip the overlay, so unlike the overlay's own handlers they leave
        // testcount unchanged.
        binding.tvResponsive.setOnClickListener(view -> onKeyTestOk());
        binding.tvNotResponding.setOnClickListener(view -> onKeyTestFail());
        // The answer buttons start hidden; keyClick enables them after a press and the answer
        // handlers disable them again.
        binding.tvResponsive.setVisibility(View.INVISIBLE);
        binding.tvNotResponding.setVisibility(View.INVISIBLE);
        // Opens the help Q&A screen.
        binding.tvTouchMe.setOnClickListener(view -> openWeb());
        setup();

        // The answer dialog is a view inside this layout rather than a separate window; showing or
        // hiding it means switching both the dialog layout and the dim overlay behind it, which
        // every handler below does in pairs.
        binding.dialogCustomMatch.customDialogLayout.setVisibility(View.INVISIBLE);
        binding.backgroundOverlay.setVisibility(View.INVISIBLE);
        // The single-button confirm is hidden by default; showConfirmAlert reveals it from the
        // fourth candidate on, and downloadRemote reveals it for the success message.
        binding.dialogCustomMatch.confirmButtonOk.setVisibility(View.INVISIBLE);
        binding.dialogCustomMatch.cancelButtonTx.setText(getText(R.string.not_responding));
        binding.dialogCustomMatch.confirmButtonTx.setText(getText(R.string.responsive));
        binding.dialogCustomMatch.confirmButtonTxok.setText(getText(R.string.responsive));
        binding.dialogCustomMatch.notificationContent.setText(getText(R.string.match_dialog_content));
        binding.dialogCustomMatch.notificationTitle.setText(getText(R.string.match_dialog_title));
        // "Not responding" from the dialog itself: moves on to the next candidate, then hides the
        // dialog and the overlay.
        binding.dialogCustomMatch.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyTestFail();
                binding.dialogCustomMatch.customDialogLayout.setVisibility(View.INVISIBLE);
                binding.backgroundOverlay.setVisibility(View.INVISIBLE);
            }
        });
        // "Responsive" from the dialog itself; the two confirm buttons share this path, which
        // records the current key through onKeyTestOk and then hides the dialog.
        binding.dialogCustomMatch.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyTestOk();
                binding.dialogCustomMatch.customDialogLayout.setVisibility(View.INVISIBLE);
                binding.backgroundOverlay.setVisibility(View.INVISIBLE);
            }
        });
        binding.dialogCustomMatch.confirmButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyTestOk();
                binding.dialogCustomMatch.customDialogLayout.setVisibility(View.INVISIBLE);
                binding.backgroundOverlay.setVisibility(View.INVISIBLE);
            }
        });

    }

    private void openWeb() {
        ActivityUtils.startActivity(this, QAActivity.class);
    }

    /**
     * Reads the appliance type (2 when the extra is absent) and the brand from the launching
     * intent, seeds newKKRemote with both, and starts loading candidates. The "Id" extra must be a
     * non-null BrandList.Brand, because its brandId is read without a check.
     */
    private void setup() {
        applianceType = getIntent().getIntExtra("ApplianceType", 2);
        BrandList.Brand brandId = (BrandList.Brand) getIntent().getSerializableExtra("Id");
        Log.i("MatchRemoteGuideActivity", "家电类型为:" + applianceType);
        newKKRemote = new KKRemote();
        newKKRemote.setDeviceType(applianceType);
        newKKRemote.setBrand(brandId);
        loadRemotes(brandId.brandId, applianceType);
    }

    /**
     * A back press only leaves the screen when notback was set by an overlay's back arrow. Either
     * way it stores isShowGuide as true and resets the key overlay's label so that overlay can
     * show again.
     */
    @Override
    public void onBackPressed() {
        if (notback){
            super.onBackPressed();
        }
        Hawk.put("isShowGuide",true);
        if (mcontroller!=null){
            mcontroller.resetLabel();
        }

    }

    /**
     * Dismisses the held AlertDialog, if any, after the platform teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alert != null) {
            alert.dismiss();
        }
    }

    /**
     * Shows a confirm popup with a fixed message whose only action finishes the activity; the
     * popup is destroyed on dismissal.
     */
    private void noHandwareError() {
        new XPopup.Builder(this).isDestroyOnDismiss(true)
                .asConfirm(getString(R.string.alert_dialog_title), "没有找到相关的硬件设备", null,
                        getString(R.string.sure), this::finish, null, true).show();
    }

    /**
     * 展示下一个遥控器
     */
    private void showNextRemote() {
        // The index advances before the bound check, so it always names the candidate being
        // loaded; loadRemote itself never changes mRemoteIndex. Example: with 5 ids and index 4,
        // the increment gives 5, which fails the check and ends matching.
        mRemoteIndex++;
        if (mRemoteIndex < mRemoteList.rids.size()) {
            Log.e("MatchRemote", "this.mRemoteIndex=" + mRemoteIndex + "   " + mRemoteList.rids.size());
            loadRemote(mRemoteList.rids.get(mRemoteIndex), applianceType);
        } else {
            // Every candidate has been rejected or failed to load.
            onNoRemote();
        }
    }

    /**
     * Shows a loading indicator during the request, and App.country narrows the lookup. On success
     * the result replaces mRemoteList and the first id is loaded while mRemoteIndex is still 0; an
     * empty list leads to nothing further. On failure the SDK message is shown as a toast and the
     * screen closes.
     */
    private void loadRemotes(int brandId, final int deviceType) {
        showLoading();
        KookongSDK.getAllRemoteIds(deviceType, brandId, App.country, new IRequestResult<RemoteList>() {
            @Override
            public void onSuccess(String msg, RemoteList remoteList) {
                hideLoading();
                mRemoteList = remoteList;
                Log.i("MatcgRmote", String.valueOf(remoteList.rids));
                if (remoteList.rids.size() > 0) {
                    loadRemote(remoteList.rids.get(0), deviceType);
                }
            }

            @Override
            public void onFail(Integer code, String msg) {
                hideLoading();
                Toast.makeText(MatchRemoteGuideActivity.this, msg, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Fetches one candidate's IR data by id, sending the rid as a string. deviceType is passed
     * through so onSuccess can choose the state-based path.
     */
    private void loadRemote(final int rid, final int deviceType) {
        showLoading();
        KookongSDK.getIRDataById(String.valueOf(rid), deviceType, new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String msg, IrDataList irList) {
                hideLoading();
                List<IrData> irDataList = irList.getIrDataList();
                // Only the first IrData in the response becomes the current candidate.
                mIrData = irDataList.get(0);
                Log.e("MatchRmote", "rid:" + mIrData.rid + "-type:" + mIrData.type + "-fre:" + mIrData.fre + "-deviceType:" + deviceType);
                // On the state-based path the manager is re-initialised with this candidate's rid,
                // ext data and keys, and its state string is set to empty before the first key
                // press.
                if (deviceType == 5 && mIrData.type == 2) {
                    Log.i("MatchRmote", "切换空调");
                    mKKACManager.initIRData(mIrData.rid, mIrData.exts, mIrData.keys);
                    mKKACManager.setACStateV2FromString("");
                }
                showRemote();
            }

            @Override
            public void onFail(Integer code, String msg) {
                hideLoading();
                Log.i("Match","chucle");
                // A failed request counts as a rejection: the index advances and the next id
                // loads, or onNoRemote runs after the last one.
                showNextRemote();
            }
        });
    }

    /**
     * Rebuilds everything tied to the current candidate, then opens the key overlay on page 0.
     */
    private void showRemote() {
        // The slide-in only plays from the second candidate on; the first candidate appears
        // without it.
        if (mRemoteIndex > 0) {
            Animation slide = AnimationUtils.loadAnimation(MatchRemoteGuideActivity.this, R.anim.match_slide_left);
            binding.tvKeyOne.setAnimation(slide);
            binding.tvKeyTwo.setAnimation(slide);
            binding.tvKeyThree.setAnimation(slide);
            binding.tvKeyFour.setAnimation(slide);
            slide.start();
        }
        mKeys = new ArrayList<>();
        // State-based path: the four keys are built here instead of being taken from the IR data,
        // with fid 1, 3, 4, 2 in button order and labels chosen by whether the app language is
        // "zh". sendTestKey dispatches on these fids.
        if (newKKRemote.getDeviceType() == 5 && mIrData.type == 2) {
            boolean isZh = "zh".equals(LanguageUtils.getLanguage());
            IrData.IrKey keyPower = new IrData.IrKey();
            keyPower.fid = 1;
            keyPower.fname = isZh ? "开关" : "Power";
            IrData.IrKey keyTmp1 = new IrData.IrKey();
            keyTmp1.fid = 3;
            keyTmp1.fname = isZh ? "温度+" : "Temp+";
            IrData.IrKey keyTmp2 = new IrData.IrKey();
            keyTmp2.fid = 4;
            keyTmp2.fname = isZh ? "温度-" : "Temp-";
            IrData.IrKey keyModel = new IrData.IrKey();
            keyModel.fid = 2;
            keyModel.fname = isZh ? "模式" : "Mode";
            mKeys.add(keyPower);
            mKeys.add(keyTmp1);
            mKeys.add(keyTmp2);
            mKeys.add(keyModel);
        } else {
            // Otherwise the first keys of the IR data are used, capped at four because there are
            // four buttons. Example: 6 keys give 4 buttons; 2 keys give buttons one and two, and
            // three and four are set GONE below.
            int count = mIrData.keys.size() < 4 ? mIrData.keys.size() : 4;
            for (int i = 0; i < count; i++) {
                mKeys.add(mIrData.keys.get(i));
            }
        }
        int keyNum = mKeys.size();
        // One false entry per shown key; the candidate is accepted only once every entry has
        // become true.
        okKeys = new ArrayList<>();
        for (int i = 0; i < keyNum; i++) {
            okKeys.add(false);
        }
        // No key is under test until the next keyClick.
        currentPressKeyId = -1;

        // Shows the 1-based position among all candidates; for example, mRemoteIndex 2 with 10 ids
        // yields 3 and 10.
        binding.tvTitle.setText(String.format(Locale.getDefault(), getString(R.string.match_remote_with_num), mRemoteIndex + 1,
                mRemoteList.rids.size()));
        binding.tvKeyOne.setSelected(false);
        binding.tvKeyTwo.setSelected(false);
        binding.tvKeyThree.setSelected(false);
        binding.tvKeyFour.setSelected(false);

        // Buttons past the key count are GONE, so each visible button has a matching mKeys entry
        // for keyClick.
        binding.tvKeyOne.setVisibility(keyNum > 0 ? View.VISIBLE : View.GONE);
        binding.tvKeyTwo.setVisibility(keyNum > 1 ? View.VISIBLE : View.GONE);
        binding.tvKeyThree.setVisibility(keyNum > 2 ? View.VISIBLE : View.GONE);
        binding.tvKeyFour.setVisibility(keyNum > 3 ? View.VISIBLE : View.GONE);
        if (keyNum > 0) {
            binding.tvKeyOne.setText(mKeys.get(0).fname);
        }
        if (keyNum > 1) {
            binding.tvKeyTwo.setText(mKeys.get(1).fname);
        }
        if (keyNum > 2) {
            binding.tvKeyThree.setText(mKeys.get(2).fname);
        }
        if (keyNum > 3) {
            binding.tvKeyFour.setText(mKeys.get(3).fname);
        }
        // The walkthrough restarts on the first key each time a candidate is shown.
        showGuideView(0);
    }

    /**
     * Builds one overlay page per key button, four in all, and shows the one at index page, which
     * onShowed jumps to. Tapping a highlighted key removes the overlay, runs keyClick for that
     * button, and records its index in buttonkey. Only the first page carries instruction text;
     * the other pages hide their hint and arrows and show just the highlight.
     */
    private void showGuideView(int page) {
        AlphaAnimation enter = new AlphaAnimation(0.0f, 1.0f);
        enter.setDuration(600);
        enter.setFillAfter(true);
        AlphaAnimation exit = new AlphaAnimation(1.0f, 0.0f);
        exit.setDuration(600);
        exit.setFillAfter(true);
        // Tapping the highlight acts as a press on key one; mcontroller must already be set, since
        // it is removed first.
        HighlightOptions options1 = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mcontroller.remove();
                keyClick(binding.tvKeyOne);
                // Assigned after keyClick returns; the answer overlay's hint text reads it.
                buttonkey =0;
            }
        }).build();
        HighlightOptions options2 = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mcontroller.remove();
                keyClick(binding.tvKeyTwo);
                buttonkey =1;
            }
        }).build();
        HighlightOptions options3 = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mcontroller.remove();
                keyClick(binding.tvKeyThree);
                buttonkey =2;
            }
        }).build();
        HighlightOptions options4 = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mcontroller.remove();
                keyClick(binding.tvKeyFour);
                buttonkey =3;
            }
        }).build();
        // Page one highlights key one twice: once with the tap handler, and once with the hint
        // layout placed above it.
        GuidePage guidePage =
                GuidePage.newInstance()
                        .setEverywhereCancelable(false)
                        .addHighLightWithOptions(binding.tvKeyOne, HighLight.Shape.ROUND_RECTANGLE, 10, 0, options1)
                        .addHighLight(binding.tvKeyOne, HighLight.Shape.ROUND_RECTANGLE, 10, 0,
                                new RelativeGuide(R.layout.guide_bg2, Gravity.TOP, 10) {
                                    // Places the hint at the key's left edge in window
                                    // coordinates, with a fixed top margin of 50; for example, a
                                    // key whose window x is 96 puts the hint's left margin at 96.
                                    @Override
                                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View guide) {
                                        super.offsetMargin(marginInfo, parent, guide);
                                        int[] location = new int[2];
                                        binding.tvKeyOne.getLocationInWindow(location);
                                        int x = location[0] ;
                                        int y = location[1];
                                        int marg = (binding.tvKeyOne.getWidth() - ScreenUtils.dp2px(MatchRemoteGuideActivity.this, 70)) / 2;
                                        int height = binding.tvKeyOne.getHeight();
                                        marginInfo.leftMargin =x ;
                                        marginInfo.topMargin = 50;
                                    }

                                    // Shows only the bottom arrow and fills the hint with the
                                    // 1-based candidate position and the total count, passing the
                                    // total to the format string twice.
                                    @Override
                                    protected void onLayoutInflated(View view) {
                                        super.onLayoutInflated(view);
                                        TextView button = view.findViewById(R.id.guide_button);
                                        ImageView mViewTop = view.findViewById(R.id.iv_top_arrow);
                                        ImageView mViewBottom = view.findViewById(R.id.iv_bottom_arrow);
                                        mViewTop.setVisibility(View.INVISIBLE);
                                        mViewBottom.setVisibility(View.VISIBLE);
                                        button.setTextSize(14);
                                        button.setText(String.format(Locale.getDefault(), getString(R.string.elk_guide_match_click_tips), mRemoteIndex + 1,
                                                mRemoteList.rids.size(), mRemoteList.rids.size()));
                                        button.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        });
                                    }
                                })
                        .setLayoutRes(R.layout.guide_test1, R.id.guide_jump)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            // Wires the controls every page shares: the back arrow and the skip
                            // button.
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                Button jump = view.findViewById(R.id.guide_jump);
                                ImageView jump1 = view.findViewById(R.id.iv_guide_back);
                                jump1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Setting notback before calling onBackPressed lets the
                                        // press reach the platform and close the activity.
                                        notback=true;
                                        onBackPressed();
                                    }
                                });
                                jump.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Skip removes the overlay, opens the home screen and
                                        // stores all three guide flags as false. Unlike the skip
                                        // on the answer overlays, this one does not finish the
                                        // activity.
                                        controller.remove();
                                        Intent intent = new Intent(MatchRemoteGuideActivity.this, HomeActivityKotlin.class);
                                        startActivity(intent);
                                        Hawk.put("isShowGuide", false);
                                        Hawk.put("ShowGuideKey",false);
                                        Hawk.put("isShowGuideScreen",false);
                                    }
                                });
                            }
                        });
        ///2指引
        GuidePage guidePage2 =
                GuidePage.newInstance()
                        .setEverywhereCancelable(false)
                        .addHighLightWithOptions(binding.tvKeyTwo, HighLight.Shape.ROUND_RECTANGLE, 10, 0, options2)
                        .addHighLight(binding.tvKeyTwo, HighLight.Shape.ROUND_RECTANGLE, 10, 0,
                                new RelativeGuide(R.layout.guide_test, Gravity.TOP, 10) {
                                    // Same placement as page one, anchored to key two.
                                    @Override
                                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View guide) {
                                        super.offsetMargin(marginInfo, parent, guide);
                                        int[] location = new int[2];
                                        binding.tvKeyTwo.getLocationInWindow(location);
                                        int x = location[0];
                                        int y = location[1];
                                        int marg = (binding.tvKeyTwo.getWidth() - ScreenUtils.dp2px(MatchRemoteGuideActivity.this, 90)) / 2;
                                        int height = binding.tvKeyTwo.getHeight();
                                        marginInfo.leftMargin = x;
                                        marginInfo.topMargin = 50;
                                    }

                                    // Pages two to four hide the hint text and both arrows,
                                    // leaving only the highlight.
                                    @Override
                                    protected void onLayoutInflated(View view) {
                                        super.onLayoutInflated(view);
                                        TextView button = view.findViewById(R.id.guide_button);
                                        ImageView mViewTop = view.findViewById(R.id.iv_top_arrow);
                                        ImageView mViewBottom = view.findViewById(R.id.iv_bottom_arrow);
                                        mViewTop.setVisibility(View.INVISIBLE);
                                        mViewBottom.setVisibility(View.INVISIBLE);
                                        button.setVisibility(View.INVISIBLE);
                                        button.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        });
                                    }
                                })
                        .setLayoutRes(R.layout.guide_test1, R.id.guide_jump)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                Button jump = view.findViewById(R.id.guide_jump);
                                ImageView jump1 = view.findViewById(R.id.iv_guide_back);
                                jump1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        notback=true;
                                        onBackPressed();
                                    }
                                });
                                jump.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        controller.remove();
                                        Intent intent = new Intent(MatchRemoteGuideActivity.this, HomeActivityKotlin.class);
                                        startActivity(intent);
                                        Hawk.put("isShowGuide", false);
                                        Hawk.put("ShowGuideKey",false);
                                        Hawk.put("isShowGuideScreen",false);
                                    }
                                });
                            }
                        });
        //3指引
        GuidePage guidePage3 =
                GuidePage.newInstance()
                        .setEverywhereCancelable(false)
                        .addHighLightWithOptions(binding.tvKeyThree, HighLight.Shape.ROUND_RECTANGLE, 10, 0, options3)
                        .addHighLight(binding.tvKeyThree, HighLight.Shape.ROUND_RECTANGLE, 10, 0,
                                new RelativeGuide(R.layout.guide_test, Gravity.TOP, 10) {
                                    @Override
                                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View guide) {
                                        super.offsetMargin(marginInfo, parent, guide);
                                        int[] location = new int[2];
                                        binding.tvKeyThree.getLocationInWindow(location);
                                        int x = location[0] ;
                                        int y = location[1];
                                        int marg = (binding.tvKeyThree.getWidth() - ScreenUtils.dp2px(MatchRemoteGuideActivity.this, 70)) / 2;
                                        int height = binding.tvKeyThree.getHeight();
                                        marginInfo.leftMargin =x ;
                                        marginInfo.topMargin = 50;
                                    }

                                    @Override
                                    protected void onLayoutInflated(View view) {
                                        super.onLayoutInflated(view);
                                        TextView button = view.findViewById(R.id.guide_button);
                                        ImageView mViewTop = view.findViewById(R.id.iv_top_arrow);
                                        ImageView mViewBottom = view.findViewById(R.id.iv_bottom_arrow);
                                        mViewTop.setVisibility(View.INVISIBLE);
                                        mViewBottom.setVisibility(View.INVISIBLE);
                                        button.setVisibility(View.INVISIBLE);
                                        button.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        });
                                    }
                                })
                        .setLayoutRes(R.layout.guide_test1, R.id.guide_jump)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                Button jump = view.findViewById(R.id.guide_jump);
                                ImageView jump1 = view.findViewById(R.id.iv_guide_back);
                                jump1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        notback=true;
                                        onBackPressed();
                                    }
                                });
                                jump.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        controller.remove();
                                        Intent intent = new Intent(MatchRemoteGuideActivity.this, HomeActivityKotlin.class);
                                        startActivity(intent);
                                        Hawk.put("isShowGuide", false);
                                        Hawk.put("ShowGuideKey",false);
                                        Hawk.put("isShowGuideScreen",false);
                                    }
                                });
                            }
                        });
        //4指引
        GuidePage guidePage4 =
                GuidePage.newInstance()
                        .setEverywhereCancelable(false)
                        .addHighLightWithOptions(binding.tvKeyFour, HighLight.Shape.ROUND_RECTANGLE, 10, 0, options4)
                        .addHighLight(binding.tvKeyFour, HighLight.Shape.ROUND_RECTANGLE, 10, 0,
                                new RelativeGuide(R.layout.guide_test, Gravity.TOP, 10) {
                                    @Override
                                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View guide) {
                                        super.offsetMargin(marginInfo, parent, guide);
                                        int[] location = new int[2];
                                        binding.tvKeyFour.getLocationInWindow(location);
                                        int x = location[0] ;
                                        int y = location[1];
                                        int marg = (binding.tvKeyFour.getWidth() - ScreenUtils.dp2px(MatchRemoteGuideActivity.this, 70)) / 2;
                                        int height = binding.tvKeyFour.getHeight();
                                        marginInfo.leftMargin =x ;
                                        marginInfo.topMargin = 50;
                                    }

                                    @Override
                                    protected void onLayoutInflated(View view) {
                                        super.onLayoutInflated(view);
                                        ImageView mViewTop = view.findViewById(R.id.iv_top_arrow);
                                        ImageView mViewBottom = view.findViewById(R.id.iv_bottom_arrow);
                                        mViewTop.setVisibility(View.INVISIBLE);
                                        mViewBottom.setVisibility(View.INVISIBLE);
                                        TextView button = view.findViewById(R.id.guide_button);
                                        button.setVisibility(View.INVISIBLE);
                                        button.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        });
                                    }
                                })
                        .setLayoutRes(R.layout.guide_test1, R.id.guide_jump)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                ImageView jump1 = view.findViewById(R.id.iv_guide_back);
                                jump1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        notback=true;
                                        onBackPressed();
                                    }
                                });
                                Button jump = view.findViewById(R.id.guide_jump);
                                jump.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        controller.remove();
                                        Intent intent = new Intent(MatchRemoteGuideActivity.this, HomeActivityKotlin.class);
                                        startActivity(intent);
                                        Hawk.put("isShowGuide", false);
                                        Hawk.put("ShowGuideKey",false);
                                        Hawk.put("isShowGuideScreen",false);
                                    }
                                });
                            }
                        });
        // Every guide builder in this class uses the label "guide1" with a show count of 1, so a
        // builder shows only if the label's count was reset since the previous show. That is why
        // several callers call resetLabel on the live controller before building a new overlay.
        NewbieGuide.with(this)
                .setLabel("guide1")
                .setShowCounts(1)//控制显示次数
                .alwaysShow(false)// true表示每次进入注册的view都会弹出引导层，false表示仅第一次進入會彈出引導層
                .setOnGuideChangedListener(new OnGuideChangedListener() {//设置监听器
                    // When the key overlay appears, any answer overlay still up is removed, the
                    // controller is kept for later removal, and the requested page is opened.
                    // Pages run 0..3, so a page of 4 or more makes no jump.
                    @Override
                    public void onShowed(Controller controller1) {
                        if (mdialogcontroller!=null){
                            mdialogcontroller.remove();
                        }
                        mcontroller = controller1;
                        if (page < 4) {
                            controller1.showPage(page);
                        }

                    }

                    // The controller is kept even after removal so resetLabel can still be called
                    // on it.
                    @Override
                    public void onRemoved(Controller controller) {
                        mcontroller = controller;
                    }
                }).setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int page) {
                    }
                })
                .addGuidePage(guidePage)
                .addGuidePage(guidePage2)
                .addGuidePage(guidePage3)
                .addGuidePage(guidePage4)
                .show();
    }
    /**
     * Builds the overlay over the answer dialog. A tap on the confirm highlight hides the dialog,
     * removes the key overlay, counts one more confirmed key and records the success; a tap on the
     * cancel highlight hides the dialog, removes the key overlay, zeroes testcount and rejects the
     * candidate. From the fourth candidate (index above 2) the dialog has a single confirm button,
     * so a one-button page replaces the cancel/confirm page; either page is followed by the
     * congratulation page.
     */
    private void showGuideViewDialog() {
        AlphaAnimation enter = new AlphaAnimation(0.0f, 1.0f);
        enter.setDuration(600);
        enter.setFillAfter(true);
        AlphaAnimation exit = new AlphaAnimation(1.0f, 0.0f);
        exit.setDuration(600);
        exit.setFillAfter(true);
        HighlightOptions options1 = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.dialogCustomMatch.customDialogLayout.setVisibility(View.INVISIBLE);
                binding.backgroundOverlay.setVisibility(View.INVISIBLE);
                mcontroller.remove();
                // Incremented before onKeyTestOk so the key overlay it reopens lands on the next
                // key's page; for example, testcount 0 becomes 1 and showGuideView(1) highlights
                // key two.
                testcount++;
                onKeyTestOk();
            }
        }).build();
        HighlightOptions options2 = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.dialogCustomMatch.customDialogLayout.setVisibility(View.INVISIBLE);
                binding.backgroundOverlay.setVisibility(View.INVISIBLE);
                mcontroller.remove();
                // Reset before moving on, so the next candidate's overlay and congratulation text
                // start again from the first key.
                testcount = 0;
                onKeyTestFail();
            }
        }).build();
        //取消和确认
        GuidePage guidePage =
                GuidePage.newInstance()
                        .addHighLightWithOptions(binding.dialogCustomMatch.cancelButton, HighLight.Shape.ROUND_RECTANGLE, 10, 0, options2)
                        .addHighLightWithOptions(binding.dialogCustomMatch.confirmButton, HighLight.Shape.ROUND_RECTANGLE, 10, 0, options1)
                        .setEverywhereCancelable(false)
                        .addHighLight(binding.dialogCustomMatch.cancelButton, HighLight.Shape.ROUND_RECTANGLE, 10, 0,
                                new RelativeGuide(R.layout.guide_test, Gravity.BOTTOM, 10) {

                                    // Places the hint under the cancel button, at its window
                                    // position plus its height and shifted 20 to the right.
                                    // Example: a button at (100, 800) that is 120 tall gives a
                                    // left margin of 120 and a top margin of 920.
                                    @Override
                                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View guide) {
                                        super.offsetMargin(marginInfo, parent, guide);
                                        int[] location = new int[2];
                                        binding.dialogCustomMatch.cancelButton.getLocationInWindow(location);
                                        int x = location[0];
                                        int y = location[1] + binding.dialogCustomMatch.cancelButton.getHeight();
                                        marginInfo.leftMargin = x + 20;
                                        marginInfo.topMargin = y;

                                    }

                                    // Uses a left-pointing arrow, and the text is chosen by
                                    // buttonkey: 0, 1 and 2 pick the matching string, and any
                                    // other value picks the fourth.
                                    @Override
                                    protected void onLayoutInflated(View view) {
                                        super.onLayoutInflated(view);
                                        TextView button = view.findViewById(R.id.guide_button);
                                        ImageView mViewTop = view.findViewById(R.id.iv_top_arrow);
                                        mViewTop.setImageResource(R.mipmap.icon_guide_arrow_l);
                                        if (buttonkey == 0) {
                                            button.setText(getText(R.string.elk_guide_diolog_air_cancel1));

                                        } else if (buttonkey == 1) {
                                            button.setText(getText(R.string.elk_guide_diolog_air_cancel2));
                                        } else if (buttonkey == 2) {
                                            button.setText(getText(R.string.elk_guide_diolog_air_cancel3));
                                        } else {
                                            button.setText(getText(R.string.elk_guide_diolog_air_cancel4));

                                        }
                                        button.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        });
                                    }
                                })
                        .addHighLight(binding.dialogCustomMatch.confirmButton, HighLight.Shape.ROUND_RECTANGLE, 10, 0,
                                new RelativeGuide(R.layout.guide_test, Gravity.BOTTOM, 10) {

                                    // Same placement as the cancel hint, under the confirm button,
                                    // with a right-pointing arrow.
                                    @Override
                                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View guide) {
                                        super.offsetMargin(marginInfo, parent, guide);
                                        int[] location = new int[2];
                                        binding.dialogCustomMatch.confirmButton.getLocationInWindow(location);
                                        int x = location[0];
                                        int y = location[1] + binding.dialogCustomMatch.confirmButton.getHeight();
                                        marginInfo.leftMargin = x + 20;
                                        marginInfo.topMargin = y;

                                    }

                                    @Override
                                    protected void onLayoutInflated(View view) {
                                        super.onLayoutInflated(view);
                                        TextView button = view.findViewById(R.id.guide_button);
                                        ImageView mViewTop = view.findViewById(R.id.iv_top_arrow);
                                        mViewTop.setImageResource(R.mipmap.icon_guide_arrow_r);
                                        if (buttonkey == 0) {
                                            button.setText(getText(R.string.elk_guide_diolog_air_confirmation1));
                                        } else if (buttonkey == 1) {
                                            button.setText(getText(R.string.elk_guide_diolog_air_confirmation2));
                                        } else if (buttonkey == 2) {
                                            button.setText(getText(R.string.elk_guide_diolog_air_confirmation3));
                                        } else {
                                            button.setText(getText(R.string.elk_guide_diolog_air_confirmation4));
                                        }
                                        button.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        });
                                    }
                                }).setLayoutRes(R.layout.guide_test1, R.id.guide_jump)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            // Same back-arrow and skip wiring as the key overlay pages.
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                ImageView jump1 = view.findViewById(R.id.iv_guide_back);
                                jump1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        notback=true;
                                        onBackPressed();
                                    }
                                });
                                Button jump = view.findViewById(R.id.guide_jump);
                                jump.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Unlike the key overlay's skip, this one also finishes
                                        // the activity after opening the home screen.
                                        controller.remove();
                                        Intent intent = new Intent(MatchRemoteGuideActivity.this, HomeActivityKotlin.class);
                                        startActivity(intent);
                                        finish();
                                        Hawk.put("isShowGuide", false);
                                        Hawk.put("ShowGuideKey",false);
                                        Hawk.put("isShowGuideScreen",false);
                                    }
                                });
                            }
                        });
        //确认
        GuidePage guidePage1 =
                GuidePage.newInstance()
                        .addHighLightWithOptions(binding.dialogCustomMatch.confirmButtonOk, HighLight.Shape.ROUND_RECTANGLE, 80, 0, options1)
                        .setEverywhereCancelable(false)
                        .addHighLight(binding.dialogCustomMatch.confirmButtonOk, HighLight.Shape.ROUND_RECTANGLE, 80, 0,
                                new RelativeGuide(R.layout.guide_test, Gravity.TOP, 10) {

                                    // The left margin is half the screen width in pixels minus
                                    // ScreenUtils.dp2px(70); for example, a width of 1080 and a
                                    // dp2px result of 210 give 330. The bottom margin is fixed at
                                    // 50.
                                    @Override
                                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View guide) {
                                        super.offsetMargin(marginInfo, parent, guide);
                                        int lengts = getResources().getDisplayMetrics().widthPixels / 2 - ScreenUtils.dp2px(MatchRemoteGuideActivity.this, 70);
                                        marginInfo.leftMargin = lengts;
                                        marginInfo.bottomMargin = 50;
                                    }

                                    @Override
                                    protected void onLayoutInflated(View view) {
                                        super.onLayoutInflated(view);
                                        TextView button = view.findViewById(R.id.guide_button);
                                        button.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        });
                                    }
                                }).setLayoutRes(R.layout.guide_test1, R.id.guide_jump)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                ImageView jump1 = view.findViewById(R.id.iv_guide_back);
                                jump1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        notback=true;
                                        onBackPressed();
                                    }
                                });
                                Button jump = view.findViewById(R.id.guide_jump);
                                jump.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        controller.remove();
                                        Intent intent = new Intent(MatchRemoteGuideActivity.this, HomeActivityKotlin.class);
                                        startActivity(intent);
                                        finish();
                                        Hawk.put("isShowGuide", false);
                                        Hawk.put("ShowGuideKey",false);
                                        Hawk.put("isShowGuideScreen",false);
                                    }
                                });
                            }
                        });
        //操作次数
        GuidePage guidePage2 =
                GuidePage.newInstance()
                        .addHighLightWithOptions(binding.dialogCustomMatch.confirmButtonOk, HighLight.Shape.ROUND_RECTANGLE, 10, 0, options1)
                        .setEverywhereCancelable(false)
                        .addHighLight(binding.dialogCustomMatch.confirmButtonOk, HighLight.Shape.ROUND_RECTANGLE, 10, 0,
                                new RelativeGuide(R.layout.guide_test, Gravity.BOTTOM, 150) {

                                    @Override
                                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View guide) {
                                        super.offsetMargin(marginInfo, parent, guide);
                                        // Same formula with 90; for example, a width of 1080 and a
                                        // dp2px result of 270 give 270.
                                        int lengts = getResources().getDisplayMetrics().widthPixels / 2 - ScreenUtils.dp2px(MatchRemoteGuideActivity.this, 90);
                                        marginInfo.leftMargin = lengts;
                                        marginInfo.bottomMargin = 50;
                                    }

                                    @Override
                                    protected void onLayoutInflated(View view) {
                                        super.onLayoutInflated(view);
                                        TextView button = view.findViewById(R.id.guide_button);

                                        // The congratulation text depends on testcount: 0 gives
                                        // the first-key message, 1 the second, and any higher
                                        // value the third. Because the value is read when the page
                                        // is inflated, it reflects testcount at that moment, not
                                        // when the page was built.
                                        if (testcount == 0) {
                                            button.setText("恭喜你，第一个按键匹配成功");
                                        } else if (testcount == 1) {
                                            button.setText("恭喜你，第二个按键匹配成功");

                                        } else {
                                            button.setText("恭喜你，第三个按键匹配成功");

                                        }
                                        button.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        });
                                    }
                                }).setLayoutRes(R.layout.guide_test1, R.id.guide_jump)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                ImageView jump1 = view.findViewById(R.id.iv_guide_back);
                                jump1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        notback=true;
                                        onBackPressed();
                                    }
                                });
                                Button jump = view.findViewById(R.id.guide_jump);
                                jump.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        controller.remove();
                                        Intent intent = new Intent(MatchRemoteGuideActivity.this, HomeActivityKotlin.class);
                                        startActivity(intent);
                                        finish();
                                        Hawk.put("isShowGuide", false);
                                        Hawk.put("ShowGuideKey",false);
                                        Hawk.put("isShowGuideScreen",false);
                                    }
                                });
                            }
                        });
        //创建一个构造器
        if (mRemoteIndex > 2) {
            // Index above 2 matches showConfirmAlert, which shows the single confirm button for
            // those candidates, so this overlay highlights that button instead of the
            // cancel/confirm pair.
            NewbieGuide.with(this)
                    .setLabel("guide1")
                    .setShowCounts(1)//控制显示次数
                    .alwaysShow(false)// true表示每次进入注册的view都会弹出引导层，false表示仅第一次進入會彈出引導層
                    .setOnGuideChangedListener(new OnGuideChangedListener() {//设置监听器
                        @Override
                        public void onShowed(Controller controller1) {
                            // Only the dialog controller is stored here; showGuideView and
                            // downloadRemote remove it later.
                            mdialogcontroller = controller1;
                        }

                        @Override
                        public void onRemoved(Controller controller) {
                        }
                    }).setOnPageChangedListener(new OnPageChangedListener() {
                        @Override
                        public void onPageChanged(int page) {
                        }
                    })
                    .addGuidePage(guidePage1)
                    .addGuidePage(guidePage2)
                    .show();
        } else {
            NewbieGuide.with(this)
                    .setLabel("guide1")
                    .setShowCounts(1)//控制显示次数
                    .alwaysShow(false)// true表示每次进入注册的view都会弹出引导层，false表示仅第一次進入會彈出引導層
                    .setOnGuideChangedListener(new OnGuideChangedListener() {//设置监听器
                        @Override
                        public void onShowed(Controller controller1) {
                            mdialogcontroller = controller1;
                        }

                        @Override
                        public void onRemoved(Controller controller) {
                        }
                    }).setOnPageChangedListener(new OnPageChangedListener() {
                        @Override
                        public void onPageChanged(int page) {
                        }
                    })
                    .addGuidePage(guidePage)
                    .addGuidePage(guidePage2)
                    .show();

        }
    }
    /**
     * Final overlay over the single confirm button once every key is confirmed. Its tap stores the
     * candidate's IR data in newKKRemote, then asks for a new name when a remote with the same rid
     * is already saved, or saves directly otherwise, and finally resets the key overlay's label.
     */
    private void showGuideViewDialogSuccess() {
        AlphaAnimation enter = new AlphaAnimation(0.0f, 1.0f);
        enter.setDuration(600);
        enter.setFillAfter(true);
        AlphaAnimation exit = new AlphaAnimation(1.0f, 0.0f);
        exit.setDuration(600);
        exit.setFillAfter(true);
        HighlightOptions options1 = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses mIrData as it is at tap time.
                newKKRemote.setRemoteData(mIrData);
                int rid = newKKRemote.getRemoteData().rid;
                if (RemoteModel.getInstance().isExist(rid)) {
                    remoteExistAlert(newKKRemote);
                } else {
                    saveAndClose(newKKRemote);
                }
                mcontroller.resetLabel();
            }
        }).build();
        //确认
        GuidePage guidePage =
                GuidePage.newInstance()
                        .addHighLightWithOptions(binding.dialogCustomMatch.confirmButtonOk, HighLight.Shape.ROUND_RECTANGLE, 10, 0, options1)
                        .setEverywhereCancelable(false)
                        .addHighLight(binding.dialogCustomMatch.confirmButtonOk, HighLight.Shape.ROUND_RECTANGLE, 10, 0,
                                new RelativeGuide(R.layout.guide_test, Gravity.BOTTOM, 10) {

                                    @Override
                                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View guide) {
                                        super.offsetMargin(marginInfo, parent, guide);
                                        int lengts = getResources().getDisplayMetrics().widthPixels / 2 - ScreenUtils.dp2px(MatchRemoteGuideActivity.this, 70);
                                        marginInfo.leftMargin = lengts;
                                        marginInfo.bottomMargin = 50;
                                    }

                                    @Override
                                    protected void onLayoutInflated(View view) {
                                        super.onLayoutInflated(view);
                                        TextView button = view.findViewById(R.id.guide_button);
                                        button.setText(getText(R.string.elk_guide_save_remote));
                                        button.setGravity(Gravity.CENTER);
                                        button.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        });
                                    }
                                }).setLayoutRes(R.layout.guide_test1, R.id.guide_jump)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                ImageView jump1 = view.findViewById(R.id.iv_guide_back);
                                jump1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        notback=true;
                                        onBackPressed();
                                    }
                                });
                                Button jump = view.findViewById(R.id.guide_jump);
                                jump.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        controller.remove();
                                        Intent intent = new Intent(MatchRemoteGuideActivity.this, HomeActivityKotlin.class);
                                        startActivity(intent);
                                        finish();
                                        Hawk.put("isShowGuide", false);
                                        Hawk.put("ShowGuideKey",false);
                                        Hawk.put("isShowGuideScreen",false);
                                    }
                                });
                            }
                        });
        //创建一个构造器
        NewbieGuide.with(this)
                .setLabel("guide1")
                .setShowCounts(1)//控制显示次数
                .alwaysShow(false)// true表示每次进入注册的view都会弹出引导层，false表示仅第一次進入會彈出引導層
                .setOnGuideChangedListener(new OnGuideChangedListener() {//设置监听器
                    // Stored so showGuideView can remove this overlay when the key overlay
                    // appears.
                    @Override
                    public void onShowed(Controller controller1) {
                        mdialogcontroller = controller1;
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                    }
                }).setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int page) {
                    }
                })
                .addGuidePage(guidePage)
                .show();
    }
    /**
     * 遥控器的匹配完全
     */
    private void onNoRemote() {
        // Confirm closes the activity; the other button opens the own-remote flow and is hidden
        // when AuthUtils says the IRLIBRARY module is not to be shown. Back presses and outside
        // taps do not dismiss the popup, so one of its buttons must be used.
        Boolean showModule = AuthUtils.getInstance().isShowModule(AuthUtils.ModuleIndex.IRLIBRARY);
        new XPopup.Builder(this).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asConfirm(getString(R.string.alert_dialog_title), getString(R.string.no_remote), getString(R.string.own_remote_enter)
                        , getString(R.string.sure), this::finish, this::gotoOwnRemote, !showModule).show();
    }

    /**
     * 进入自定义遥控器
     */
    private void gotoOwnRemote() {
        // finish only marks the activity to close, so the startActivity after it still runs in the
        // same call.
        finish();
        startActivity(new Intent(this, OwnMachineTypeActivity.class));
    }

    /**
     * Maps the pressed view to its key slot, and any view other than buttons two to four counts as
     * key one. The lamp lights, the key is sent, the answer buttons are enabled, a timer turns the
     * lamp off again after 10 ms, and the answer dialog opens.
     */
    private void keyClick(View view) {
        mClickView = view;
        IrData.IrKey irKey;
        // Compares by identity against the binding's views; mKeys must hold an entry at the chosen
        // slot.
        if (mClickView == binding.tvKeyTwo) {
            irKey = mKeys.get(1);
            currentPressKeyId = 1;
        } else if (mClickView == binding.tvKeyThree) {
            irKey = mKeys.get(2);
            currentPressKeyId = 2;
        } else if (mClickView == binding.tvKeyFour) {
            irKey = mKeys.get(3);
            currentPressKeyId = 3;
        } else {
            irKey = mKeys.get(0);
            currentPressKeyId = 0;
        }
        binding.ivPilotLamp.setImageResource(R.mipmap.icon_indicator_light);
        sendTestKey(irKey);
        binding.tvResponsive.setEnabled(true);
        binding.tvNotResponding.setEnabled(true);
        // TimerTask.run executes on the Timer's thread, not the main thread, so it only posts a
        // message for the handler; cancel() ends the task after its single run.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what =1;
                handler.sendMessage(msg);
                cancel();
            }
        }, 10);
        showConfirmAlert();
    }

    /**
     * 执行发送
     *
     * @param irKey 按键
     */
    private void sendTestKey(IrData.IrKey irKey) {

        // Builds the IR pattern for the pressed key as an int array. On the state-based path the
        // manager's state is first changed according to fid and the pattern is read from it;
        // otherwise KKIRData supplies the pattern from the rid and key. It returns early without a
        // pattern when no candidate is loaded, when temperature cannot be adjusted, or when the
        // pattern is empty.
        int[] patternArr;
        Log.i("MatchRemoteGuideActivity", "按键被点击了" + irKey.fname);
        if (mIrData == null) {
            return;
        }
        // The state path dispatches on the fids built in showRemote: 1 toggles power, 3 and 4
        // raise and lower the temperature, and 2 sets the mode.
        if (newKKRemote.getDeviceType() == 5 && mIrData.type == 2) {
            if (irKey.fid == 1) {
                //开关
                mKKACManager.changePowerState();
            } else if (irKey.fid == 3) {
                // For fid 3, 4 and 2, a power state of 1 is first changed to 0 through
                // changePowerState(0) before the adjustment.
                if (mKKACManager.getPowerState() == 1) {
                    mKKACManager.changePowerState(0);
                }
                // Returns before reading any pattern, so in a mode without temperature control the
                // press only shows a toast.
                if (!mKKACManager.isTempCanControl()) {
                    Toast.makeText(this, "在该模式下温度不能调节", Toast.LENGTH_SHORT).show();
                    return;
                }
                mKKACManager.increaseTmp();
            } else if (irKey.fid == 4) {
                if (mKKACManager.getPowerState() == 1) {
                    mKKACManager.changePowerState(0);
                }
                if (!mKKACManager.isTempCanControl()) {
                    Toast.makeText(this, "在该模式下温度不能调节", Toast.LENGTH_SHORT).show();
                    return;
                }
                mKKACManager.decreaseTmp();
            } else if (irKey.fid == 2) {
                if (mKKACManager.getPowerState() == 1) {
                    mKKACManager.changePowerState(0);
                }
                // fid 2 sets target model 0 and target temperature 24 on the manager.
                mKKACManager.changeACTargetModel(0);
                mKKACManager.setTargetTemp(24);
            }
            // The manager's int pattern is boxed by ArrayUtils and then unboxed back into an int[]
            // through a stream.
            Integer[] objArr = ArrayUtils.intToInteger(mKKACManager.getACIRPatternIntArray());

            patternArr = Arrays.stream(objArr).mapToInt(Integer::intValue).toArray();

        } else {
            // Non-state path: KKIRData returns the pattern for this rid and key as an Integer[].
            Integer[] objArr = KKIRData.getInt32IR(mIrData.rid, irKey);
            patternArr = Arrays.stream(objArr).mapToInt(Integer::intValue).toArray();
        }
        // An empty pattern is only logged.
        if (patternArr == null || patternArr.length == 0) {
            Log.i("MatchRemoteGuideActivity", "没有获取到遥控码");
            return;

        }

    }

    //测试成功
    private void onKeyTestOk() {
        // Records a "responsive" answer for the key under test. keyClick must have run first, so
        // that mClickView is set and currentPressKeyId is a valid index. When every shown key is
        // confirmed, downloadRemote shows the success dialog; otherwise the key overlay is reset
        // and reopened on page testcount.
        binding.tvResponsive.setEnabled(false);
        binding.tvNotResponding.setEnabled(false);
        // The selected state marks the button as confirmed on screen; showRemote clears it for the
        // next candidate.
        mClickView.setSelected(true);
        okKeys.set(currentPressKeyId, true);

        // Stays true only if no entry is false. Example: okKeys [true, false, true, true] gives
        // false; once key two is confirmed, every entry is true.
        boolean findRemote = true;
        for (int i = 0; i < okKeys.size(); i++) {
            if (!okKeys.get(i)) {
                findRemote = false;
            }
        }
        Log.e("Match", "测试的结果:" + okKeys.toString());
        if (findRemote) {
            downloadRemote(true);
        }
        if (!findRemote) {
            if (mcontroller != null) {
                mcontroller.resetLabel();
                mcontroller.remove();
            }
            // testcount chooses the page: after the first key confirmed through the overlay it is
            // 1, which highlights key two. A confirm through the plain dialog buttons does not
            // advance it.
            showGuideView(testcount);
        }

    }

    /**
     * 显示匹配成功的对话框
     */
    private void downloadRemote(boolean request) {
        // Stores the candidate's IR data and turns the answer dialog into the success dialog with
        // only the single confirm button and the success text. It then removes both overlays,
        // resets the shared label and shows the save overlay.
        newKKRemote.setRemoteData(mIrData);
        int rid = newKKRemote.getRemoteData().rid;
        binding.dialogCustomMatch.customDialogLayout.setVisibility(View.VISIBLE);
        binding.backgroundOverlay.setVisibility(View.VISIBLE);
        //用户选择-是
        //隐藏匹配的取消按钮
        binding.dialogCustomMatch.confirmButtonOk.setVisibility(View.VISIBLE);
        // noCencel is hidden in success mode, leaving only the single confirm button.
        binding.dialogCustomMatch.noCencel.setVisibility(View.GONE);
        binding.dialogCustomMatch.notificationTitle.setText(getString(R.string.alert_dialog_title));
        binding.dialogCustomMatch. notificationContent.setText(getString(R.string.match_success_tips));
        binding.dialogCustomMatch.confirmButtonTxok.setText(getString(R.string.sure));

        // Both controllers must be non-null here: mdialogcontroller from the answer overlay and
        // mcontroller from the key overlay.
        mdialogcontroller.remove();
        mcontroller.remove();
        // Resetting the shared "guide1" label lets the save overlay show.
        mdialogcontroller.resetLabel();
        showGuideViewDialogSuccess();
    }

    /**
     * 遥控器已存在
     */
    private void remoteExistAlert(KKRemote r) {
        // Prompts for a new name, prefilled with the remote's current name followed by its rid;
        // for example, the name "Remote" and rid 1234 give "Remote1234". Both confirm and cancel
        // save the remote, and only non-empty input replaces reName.
        new XPopup.Builder(this).asInputConfirm(getString(R.string.rename_remote_promote), getString(R.string.rename_remote_content),
                null, RemoteModel.getInstance().getRemoteName(r, this) + r.getRemoteData().rid, new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String reName) {
                        if (!reName.isEmpty()) {
                            r.reName = reName;
                        }
                        saveAndClose(r);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        saveAndClose(r);
                    }
                }, 0).show();
    }

    /**
     * 保存并关闭
     */
    private void saveAndClose(KKRemote r) {
        // Adds the remote through RemoteModel. On the state-based path the manager is reset to
        // power 0, model 0 and target 24, and its state string is stored in Hawk under "ACState_"
        // plus the rid, such as "ACState_1234". It then pops back toward the home screen, stores
        // the guide flags, and posts a sticky AddRemoteEvent, which EventBus also delivers to
        // subscribers that register after the post.
        RemoteModel.getInstance().addRemote(r);
        Log.i("MatchRemoteGuideActivity", "保存遥控器,返回主页面");
        if (r.getDeviceType() == 5 && mIrData.type == 2) {
            mKKACManager.setACStateV2FromString("");
            mKKACManager.changePowerState(0);
            mKKACManager.changeACTargetModel(0);
            mKKACManager.setTargetTemp(24);
            Hawk.put("ACState_" + mIrData.rid, mKKACManager.getACStateV2InString());
        }
        App.popActivity(HomeActivityKotlin.class);
        Hawk.put("isShowGuide", true);
        Hawk.put("isShowGuideback", false);
        EventBus.getDefault().postSticky(new AddRemoteEvent(r));
    }

    /**
     * 申请读取电话状态权限
     */
    private void getPhonePermission() {
        // Requests READ_PHONE_STATE with a lazily created RxPermissions that is reused on later
        // calls. If granted, downloadRemote(false) runs; a denial that can still be explained
        // shows a toast; a permanent denial offers a popup that opens the permission settings
        // through ActivityUtils. The subscription is passed to addDisposable.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        addDisposable(rxPermissions.requestEachCombined(Manifest.permission.READ_PHONE_STATE).subscribe(permission -> {
            if (permission.granted) {
                downloadRemote(false);
            } else if (permission.shouldShowRequestPermissionRationale) {
                showToast(R.string.get_phone_state_permission_error);
            } else {
                new XPopup.Builder(this).asConfirm(getString(R.string.alert_dialog_title), getString(R.string.need_phone_state_permission),
                        getString(R.string.cancel), getString(R.string.to_open), () -> ActivityUtils.startPermissionActivity(this), null, false).show();
            }
        }));
    }

    /**
     * 测试按键的结果--ng
     */
    private void onKeyTestFail() {
        // Disables the answer buttons and re-enables all four key buttons before moving to the
        // next candidate.
        binding.tvResponsive.setEnabled(false);
        binding.tvNotResponding.setEnabled(false);
        binding.tvKeyOne.setEnabled(true);
        binding.tvKeyTwo.setEnabled(true);
        binding.tvKeyThree.setEnabled(true);
        binding.tvKeyFour.setEnabled(true);
        // showNextRemote only starts an asynchronous load, so showRemote opens page 0 again once
        // the next candidate arrives, after the overlay shown below.
        showNextRemote();
        if (mcontroller != null) {
            mcontroller.resetLabel();
            mcontroller.remove();
        }
        showGuideView(0);
    }

    /**
     * Opens the answer dialog after a key press. From the fourth candidate on (index above 2) the
     * dialog switches to the single confirm button. The key overlay is then removed and its label
     * reset, so the answer overlay, which uses the same label, can show.
     */
    private void showConfirmAlert() {
        if (mRemoteIndex > 2) {
            binding.dialogCustomMatch.confirmButtonOk.setVisibility(View.VISIBLE);
            binding.dialogCustomMatch.noCencel.setVisibility(View.GONE);
        }
        binding.dialogCustomMatch.customDialogLayout.setVisibility(View.VISIBLE);
        binding.backgroundOverlay.setVisibility(View.VISIBLE);
        if (mcontroller != null) {
            mcontroller.resetLabel();
            mcontroller.remove();
        }

        showGuideViewDialog();

    }


}
