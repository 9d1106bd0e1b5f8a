/*
 * Home screen that keeps the saved remotes in a drawer list, shows the chosen remote's control
 * page as a child fragment in fl_content, and sends key presses to whichever IR output is active.
 * switchView is the hub. It marks a remote as last used, sets mRemote and the title, then replaces
 * the child page, which it picks by the first filled id field of the KKRemote or by its device
 * type. Drawer taps, swipes, deletes, onResume and several events all end in getAllRemotes or
 * switchView, and mposition tracks the matching adapter row. EventBus handlers, registered in
 * onStart and dropped in onStop, refresh edit mode, connection banners and output icons, while
 * Hawk flags carry newbie-guide progress across visits to this screen.
 */
package com.mitalor.okux.view.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.SpannableString;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GestureDetectorCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.bumptech.glide.Glide;
import com.melrorix.elkcarkey.mode.net.CallBackEmpty;
import com.lorbevik.ir.IROTG;
import com.lorbevik.ir.codec.UsbHostManager;
import com.hjq.toast.Toaster;
import com.seldeno.app.data.IrData;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.App;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.RemoteFragmentBinding;
import com.mitalor.okux.evaluation.EvaluationManager;
import com.mitalor.okux.evaluation.platform.GoogleReview;
import com.mitalor.okux.evaluation.storage.HawkStorage;
import com.mitalor.okux.evaluation.trigger.ConditionChecker;
import com.mitalor.okux.guide.AddRemoteGuideActivity;
import com.mitalor.okux.model.EventBusHelper;
import com.mitalor.okux.model.FormatModel;
import com.mitalor.okux.model.OtgHelper;
import com.mitalor.okux.model.OtgModel;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.RemoteSettingsModel;
import com.mitalor.okux.model.RxBleHelper;
import com.mitalor.okux.model.aiui.AIUIModel;
import com.mitalor.okux.model.bean.BleBean;
import com.mitalor.okux.model.bean.CodeBean;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.callback.OnEditCallback;
import com.mitalor.okux.model.event.AddRemoteEvent;
import com.mitalor.okux.model.event.BleFormartEvent;
import com.mitalor.okux.model.event.ConnectOtgEvent;
import com.mitalor.okux.model.event.DarkModelEvent;
import com.mitalor.okux.model.event.KeyTypeEvent;
import com.mitalor.okux.model.event.ReadBleDataEvent;
import com.mitalor.okux.model.event.RemoteSettingEvent;
import com.mitalor.okux.model.event.ShowGuideEvent;
import com.mitalor.okux.model.event.UpdateAuthEvent;
import com.mitalor.okux.model.event.UpdateDiyRemoteEvent;
import com.mitalor.okux.model.event.UpdateFirstLaunchRemoteEvent;
import com.mitalor.okux.utils.ActivityUtils;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.utils.AuthUtils;
import com.mitalor.okux.utils.KKIRData;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.utils.ScreenUtils;
import com.mitalor.okux.utils.StringUtils;
import com.mitalor.okux.utils.VibratorUtil;
import com.mitalor.okux.view.ad.CommonUtil;
import com.mitalor.okux.view.ad.TaobaoFloadAdActivity;
import com.mitalor.okux.view.add.AddRemoteActivity;
import com.mitalor.okux.view.base.BaseFragment;
import com.mitalor.okux.view.ble.BleScanActivity;
import com.mitalor.okux.view.irlearn.GlobalData;
import com.mitalor.okux.view.irlearn.LoginActivity;
import com.mitalor.okux.view.irlearn.mode.DiyRemote;
import com.mitalor.okux.view.irlearn.mode.DiyType;
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn;
import com.mitalor.okux.view.language.HightSettingActivity;
import com.mitalor.okux.view.language.LanguageType;
import com.mitalor.okux.view.newlearn.KeyLearningActivity;
import com.mitalor.okux.view.ownremote.model.OwnRemote;
import com.mitalor.okux.view.ownremote.service.LocalDBOwnRemote;
import com.mitalor.okux.view.remote.AirCleanerFragment;
import com.mitalor.okux.view.remote.AirConditionerFragment;
import com.mitalor.okux.view.remote.AirConditionerOtherFragment;
import com.mitalor.okux.view.remote.AirerFragment;
import com.mitalor.okux.view.remote.AmplifierFragment;
import com.mitalor.okux.view.remote.BaseRemoteFragment;
import com.mitalor.okux.view.remote.CameraFragment;
import com.mitalor.okux.view.remote.CleanRebotFragment;
import com.mitalor.okux.view.remote.DiyRemoteFragment;
import com.mitalor.okux.view.remote.DvdFragment;
import com.mitalor.okux.view.remote.ElectricBlindFragment;
import com.mitalor.okux.view.remote.ElectricHeaterFragment;
import com.mitalor.okux.view.remote.FanFragment;
import com.mitalor.okux.view.remote.FootBathFragment;
import com.mitalor.okux.view.remote.HumidifierFragment;
import com.mitalor.okux.view.remote.IrSwitchFragment;
import com.mitalor.okux.view.remote.KeyboardFragmen;
import com.mitalor.okux.view.remote.MouseFragment;
import com.mitalor.okux.view.remote.OttBoxFragment;
import com.mitalor.okux.view.remote.OwnRemoteJsonFileFragment;
import com.mitalor.okux.view.remote.OwnRemoteSingleKeyFragment;
import com.mitalor.okux.view.remote.ProjectorFragment;
import com.mitalor.okux.view.remote.StbFragment;
import com.mitalor.okux.view.remote.SwitchBotFragment;
import com.mitalor.okux.view.remote.TvCustomRemoteFragment;
import com.mitalor.okux.view.remote.TvFragment;
import com.mitalor.okux.view.remote.USBFragment;
import com.mitalor.okux.view.remote.WaterHeaterFragment;
import com.mitalor.okux.view.remote.activity.AddCustomButtonActivity;
import com.mitalor.okux.view.remote.activity.AddMacroButtonActivity;
import com.mitalor.okux.view.remote.diy.DIYTvFragment;
import com.mitalor.okux.view.remote.diy.DIyDvdFragment;
import com.mitalor.okux.view.remote.diy.DiyAirCleanerFragment;
import com.mitalor.okux.view.remote.diy.DiyAirConditionerOtherFragment;
import com.mitalor.okux.view.remote.diy.DiyAirerFragment;
import com.mitalor.okux.view.remote.diy.DiyAmplifierFragment;
import com.mitalor.okux.view.remote.diy.DiyCameraFragment;
import com.mitalor.okux.view.remote.diy.DiyElectricBlindFragment;
import com.mitalor.okux.view.remote.diy.DiyElectricHeaterFragment;
import com.mitalor.okux.view.remote.diy.DiyFanFragment;
import com.mitalor.okux.view.remote.diy.DiyFootBathFragment;
import com.mitalor.okux.view.remote.diy.DiyHumidifierFragment;
import com.mitalor.okux.view.remote.diy.DiyIrSwitchFragment;
import com.mitalor.okux.view.remote.diy.DiyOttBoxFragment;
import com.mitalor.okux.view.remote.diy.DiyProjectorFragment;
import com.mitalor.okux.view.remote.diy.DiyStbFragment;
import com.mitalor.okux.view.remote.diy.DiyWaterHeaterFragment;
import com.mitalor.okux.view.remote.model.CustomButton;
import com.mitalor.okux.view.remote.model.MacroButton;
import com.mitalor.okux.view.ui.CircleWaveView;
import com.mitalor.okux.view.ui.GridDrawable;
import com.mitalor.okux.view.widget.dialog.MenuItem;
import com.mitalor.okux.view.widget.dialog.PopupMenuView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.Unit;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yc.bluetooth.androidble.ELKBLEManager;
import yc.bluetooth.androidble.event.BLEStatusChangeEvent;

/**
 * Implements UsbHostManager.DiyListener so the USB host code can hand back IR data read from an
 * external device. The binding field comes from BaseFragment, holds the RemoteFragmentBinding made
 * by initBinding, and is cast to that type at every use.
 */
@SuppressWarnings("ALL")
public class RemoteFragment extends BaseFragment<RemoteFragmentBinding> implements UsbHostManager.DiyListener {
    /**
     * Shared log tag for most Log calls here, though some handlers log under literal tags instead.
     */
    protected static final String TAG = "RemoteFragment";
    /**
     * Request code that jumpScan passes when it opens the BLE scan screen for a result.
     */
    private static final int REQUEST_ADD_BLE = 1;
    /**
     * Both permission requests in checkPermission use this code, and onRequestPermissionsResult
     * ignores results that carry any other code.
     */
    private final int REQUEST_PERMISSION_CODE = 120;
    protected int keyIRFreq = 38000;
    float currentProgress = 0;
    /**
     * Remote whose page is shown now; it is assigned only in switchView. Menu actions,
     * onKeyTypeEvent and the reset path read its fields directly, so they rely on switchView
     * having run at least once.
     */
    private KKRemote mRemote;
    /**
     * Child page placed in fl_content by the latest switchView. Edit-mode toggles, AIUI recording
     * state and showAddView's release call all work through this reference, and each of them
     * checks it for null first.
     */
    private BaseRemoteFragment currentFragment; // 保存当前Fragment的引用
    /**
     * Holds the same instance as currentFragment after each switch; switchView casts it back to
     * BaseRemoteFragment once the transaction is committed.
     */
    private Fragment mfragment;
    /**
     * Built once in initView and reused; showRemoteFunction clears and refills its items on every
     * open.
     */
    private PopupMenuView popupMenu;
    private View RemoteItemView;

    /**
     * Set during a standard IR switchView when the key list has a key with fid 1, and read by
     * callers through isHasPower.
     */
    private boolean hasPower;


    //新用户引导
    private Controller mcontroller; //引导控制器
    /**
     * Copy of the Hawk flag "ShowGuideKey". When onResume finds it true it restarts the guide from
     * its first page and then writes the flag back to false.
     */
    private boolean ShowGuideKey;
    private boolean isShowGuideback;//是否从Me返回
    /**
     * Machine-type id of the DIY remote last titled by setTitle, which assigns it only in its DIY
     * branch. The DIY branch of switchView picks the page from this value, and it is right because
     * switchView calls setTitle before its switch.
     */
    private int mdiyType;

    /**
     * Captured in initView and used later for intents, menus, the store-review checks and
     * analytics.
     */
    private Context context;

    @Override
    public void onReadTestIrData(byte[] code) {
        Log.i("LA", "收到了测试数据:" + ArrayUtils.byteArrayToIntArray(code));
        Integer[] recvarray = ArrayUtils.byteArrayToIntArray(code);
        // Equal arrays mean the device holds the same code that was sent; otherwise both arrays
        // and their lengths are logged so they can be compared by hand.
        if (ArrayUtils.isEqual(targetIR, recvarray)) {
            Log.i("TestData", "两个码值相等：" + "[]");
        } else {
            Log.i("TestData", "-->两个码值不相等：" + "[]" + "  srcSize= " + targetIR.length + "targetSize" + recvarray.length);
            Log.i("TestData", "-->【原码值：" + ArrayUtils.IntegerArrayToString(targetIR) + "】");
            Log.i("TestData", "-->【设备值：" + ArrayUtils.IntegerArrayToString(recvarray) + "】");
        }
    }

    @Override
    public void onReadLearnedIrData(byte[] code) {

    }

    /**
     * Last IR array sent through the external USB output in onKeyTypeEvent. onReadTestIrData
     * compares the device's read-back data against it.
     */
    Integer[] targetIR = null;

    /**
     * Plain factory; the fragment takes no arguments and loads its state from RemoteModel in
     * initView.
     */
    public static RemoteFragment newInstance() {
        return new RemoteFragment();
    }

    @Override
    protected RemoteFragmentBinding initBinding(LayoutInflater inflater, ViewGroup container) {
        return RemoteFragmentBinding.inflate(inflater, container, false);
    }

    /**
     * Drawer list adapter. Its data is loaded from RemoteModel in getAllRemotes, and mposition
     * indexes into it for swipes, rename and delete.
     */
    private RemoteAdapter mAdapter;
    /**
     * Adapter index of the remote now shown. The drawer tap, swipe, delete, getAllRemotes and
     * onSwitchReverseRemote paths keep it in step with switchView.
     */
    private int mposition = 0;
    /**
     * Created lazily by showDownload and reused for every download; downloading updates its range
     * and progress.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public void initView() {
        context = getContext();
        ((RemoteFragmentBinding) binding).clMenu.getLayoutParams().width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.7);
        ((RemoteFragmentBinding) binding).tvAdClose.setOnClickListener(v -> {
            closeAd();
        });
        ((RemoteFragmentBinding) binding).tvAdImage.setOnClickListener(v -> {
            showAd();
        });

        // 广告根据手机屏幕大小设置标题宽度
        ((RemoteFragmentBinding) binding).clAd.setVisibility(View.GONE);
        ((RemoteFragmentBinding) binding).clUmad.setVisibility(View.GONE);
        // On screens 2000 px tall or less the title gets a fixed 200 dp width and is selected. A
        // TextView must be selected before a layout-defined marquee will scroll, so long names can
        // still be read.
        if (ScreenUtils.getScreenHeight(getContext()) <= 2000) { // 屏幕小
            ViewGroup.LayoutParams layoutParams = ((RemoteFragmentBinding) binding).tvTitle.getLayoutParams();
            layoutParams.width = ScreenUtils.dp2px(getContext(), 200);
            ((RemoteFragmentBinding) binding).tvTitle.setLayoutParams(layoutParams);
            ((RemoteFragmentBinding) binding).tvTitle.setSelected(true);
        }

        ((RemoteFragmentBinding) binding).clConnect.setVisibility(View.GONE);
        ((RemoteFragmentBinding) binding).clAd.setVisibility(View.GONE);
        ((RemoteFragmentBinding) binding).clUmad.setVisibility(View.GONE);

        ((RemoteFragmentBinding) binding).ivAdd.setOnClickListener(this::jumpAddRemote);
        ((RemoteFragmentBinding) binding).ivDrawerAdd.setOnClickListener(this::jumpAddRemote);

        ((RemoteFragmentBinding) binding).ivMenu.setOnClickListener(this::showMenu);

        ((RemoteFragmentBinding) binding).guideSuccessTips.setVisibility(View.INVISIBLE);
        ((RemoteFragmentBinding) binding).guideSuccessTipsMe.setVisibility(View.INVISIBLE);
        ((RemoteFragmentBinding) binding).guideSuccessTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RemoteFragmentBinding) binding).guideSuccessTips.setVisibility(View.INVISIBLE);
                ((RemoteFragmentBinding) binding).guideSuccessTipsMe.setVisibility(
                        View.INVISIBLE);
                // onResume reads isShowGuide and ShowGuideKey, so both must be false here for the
                // guide to stay closed.
                Hawk.put("isShowGuide", false);
                Hawk.put("ShowGuideKey", false);
                Hawk.put("isShowGuideScreen", false);
            }
        });
        ((RemoteFragmentBinding) binding).guideSuccessTipsMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RemoteFragmentBinding) binding).guideSuccessTips.setVisibility(View.INVISIBLE);
                ((RemoteFragmentBinding) binding).guideSuccessTipsMe.setVisibility(
                        View.INVISIBLE);
                Hawk.put("isShowGuide", false);
                Hawk.put("ShowGuideKey", false);
                Hawk.put("isShowGuideScreen", false);
            }
        });

        ((RemoteFragmentBinding) binding).viewDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The adapter is built with the current language so it can localize the remote names it
        // shows.
        String language = LanguageUtils.getLanguage();
        mAdapter = new RemoteAdapter(getContext(), language);
        // A drawer tap closes the drawer, stores the tapped index in mposition before switching,
        // and then shows that remote. Storing it first lets later swipes continue from the tapped
        // row.
        mAdapter.setOnItemClickListener((adapter, position) -> {
            Log.e(TAG, "点击了:" + position);
            ((RemoteFragmentBinding) binding).viewDrawer.closeDrawer(Gravity.START, true);
            KKRemote remote = mAdapter.getData().get(position);
            mposition = position;
            showAddView(false);
            switchView(remote);
        });

        // Rename and delete from the row menu both receive the adapter position of the affected
        // row.
        mAdapter.setDeleteCallback(new OnEditCallback() {
            @Override
            public void onRename(int position) {
                rename(position);
            }

            @Override
            public void onDelete(int position) {
                deleteItem(position);
            }
        });

        // Created with the hosting activity and kept for the life of this view.
        popupMenu = new PopupMenuView(getActivity());
        ((RemoteFragmentBinding) binding).tvDownload.setOnClickListener(view -> {
            // A BLE device is called "smart" when its name, compared in upper case, contains
            // "SMARTREMOTE" or "E508". A null name leaves the flag false. The flag only decides
            // whether the download item appears in the menu.
            String connectBleName = RxBleHelper.getInstance().getConnectedBLEName();
            boolean contains = false;
            if (connectBleName != null) {
                contains = RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("SMARTREMOTE") ||
                        RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("E508");
            }

            // With no remote shown there is nothing to configure, so the tap only logs.
            if (mRemote != null) {
                Log.i("RemoteFragment", "showRemoteFunction 1");
                showRemoteFunction(view, contains);
            } else {
                Log.i("RemoteFragment", "showRemoteFunction 2");
            }
        });
        ((RemoteFragmentBinding) binding).ivDrivingdevice.setOnClickListener(view -> showOutputSelection(view));


        ((RemoteFragmentBinding) binding).tvConnect.setOnClickListener(view -> {
            Log.i("RemoteFg", "连接按钮点击了");
            // The connect button starts the BLE permission check with no callback view.
            checkPermission(null);
        });

        ((RemoteFragmentBinding) binding).rvRemoteList.setLayoutManager(new LinearLayoutManager(getContext()));
        ((RemoteFragmentBinding) binding).rvRemoteList.setAdapter(mAdapter);
        // If a last used remote was saved, getAllRemotes reselects it. Otherwise the output icon
        // is hidden and the list is loaded with the empty add view.
        KKRemote remote = getLastUseRemote();
        Log.e(TAG, "getLastUseRemote--是否为空 ");
        if (remote != null) {
            getAllRemotes(remote);
        } else {
            ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.INVISIBLE);
            getAllRemotes(null);
        }
        // The ad banner appears only when at least one remote exists, App.remoteUIAd is set, and
        // closeAd has not stored "isCloseAd" plus that ad's id.
        if (!RemoteModel.getInstance().getAllRemotes().isEmpty()) {
            Log.e(TAG, "处理广告UI的逻辑 ");
            //处理广告UI的逻辑
            if (App.remoteUIAd != null) {
                Boolean isClose = Hawk.get("isCloseAd" + App.remoteUIAd.getId(), false);
                if (!isClose) {
                    showAd(true);
                }
            }
        }

        // On a fresh view no controller exists yet, so leftover guide flags from an earlier run
        // are cleared. This keeps onResume's isShowGuide branch from trying to show a page with no
        // controller.
        if (mcontroller == null) {
            Hawk.put("isShowGuide", false);
            Hawk.put("isShowGuideScreen", false);
        }
        ShowGuideKey = Hawk.get("ShowGuideKey", false);//是否需要重新显示引导
        isShowGuideback = Hawk.get("isShowGuideback", false);//是否从引导返回
        /***   渠道评价入口 ******/
        ((RemoteFragmentBinding) binding).ivAdvDelete.setOnClickListener(v -> {
            ((RemoteFragmentBinding) binding).viewAdv.setVisibility(View.GONE);
            // Closing the review entry records a dismissal under the marker chosen by isGoogleAdv:
            // 1 and 2 pick different markers, and any other value records nothing.
            if (HawkStorage.INSTANCE.isGoogleAdv() == 1) {
                HawkStorage.INSTANCE.markTriggered("google");
            } else if (HawkStorage.INSTANCE.isGoogleAdv() == 2) {
                HawkStorage.INSTANCE.markTriggered("amazon");
            }
        });
        ((RemoteFragmentBinding) binding).viewAdv.setOnClickListener(v -> {
            // A tap opens the in-app review flow for value 1 or the store page for value 2,
            // records the matching marker, and then hides the entry.
            if (HawkStorage.INSTANCE.isGoogleAdv() == 1) {
                GoogleReview.INSTANCE.launch(getActivity());
                HawkStorage.INSTANCE.markTriggered("google");
            } else if (HawkStorage.INSTANCE.isGoogleAdv() == 2) {
                EvaluationManager.INSTANCE.jumpToAmazon(context);
                HawkStorage.INSTANCE.markTriggered("amazon");
            }
            ((RemoteFragmentBinding) binding).viewAdv.setVisibility(View.GONE);
        });
        // Runs last, after the binding views have been set up, because it attaches a touch
        // listener to the root view.
        initMoveEvent();
    }

    /**
     * Returns a new array one longer than the input, with newElement last; for example {"a"} plus
     * "b" gives {"a","b"}. The input array is left unchanged.
     */
    private String[] addElement(String[] array, String newElement) {
        int oldLength = array.length;
        String[] newArray = new String[oldLength + 1];
        System.arraycopy(array, 0, newArray, 0, oldLength);
        newArray[oldLength] = newElement;
        return newArray;
    }

    /**
     * Shows a bottom list of the outputs that are present. items and list grow together, so
     * list.get(i) is the ConnectedDeviceType value for items[i]. count is the row of the current
     * type, or -1 when it is not listed, which leaves no row checked.
     */
    private void showOutputSelection(View view) {
        // Type 0 means no output is selected, so the no-infrared popup is shown instead of the
        // list.
        if (OtgModel.getInstance().ConnectedDeviceType == 0) {
            showDisconnect();
            return;
        }
        String[] items = {};
        String blastone = "";
        String ble = "";
        String phoneRef = "";
        // Labels come in Chinese or English depending on LanguageUtils; every other language gets
        // the English text.
        if (LanguageUtils.getLanguage().equals(LanguageType.Chinese)) {
            phoneRef = "手机红外";
            blastone = "胶囊遥控器";
            ble = "遥控超人";
        } else {
            phoneRef = "Mobile phone infrared";
            blastone = "Smart IR Blaster";
            ble = "Remote control superman";
        }
        int checkedItem = OtgModel.getInstance().ConnectedDeviceType;
        final List<Integer> list = new ArrayList<>();
        int count = -1;
        // Example: phone IR absent, USB blaster and BLE both connected, current type 3. This gives
        // items {blaster, BLE}, list {2, 3} and count 1.
        if (OtgModel.getInstance().hasInnerDevice) {
            items = addElement(items, phoneRef);
            list.add(1);
            if (checkedItem == 1) {
                count = list.size() - 1;
            }
        }
        if (OtgModel.getInstance().isDeviceConnected) {
            items = addElement(items, blastone);
            list.add(2);
            if (checkedItem == 2) {
                count = list.size() - 1;
            }
        }
        if (ELKBLEManager.getInstance().isCurConnState()) {
            items = addElement(items, ble);
            list.add(3);
            if (checkedItem == 3) {
                count = list.size() - 1;
            }
        }
        new XPopup.Builder(getActivity()).asBottomList(getString(R.string.elk_switching_devices), items, null, count,
                new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // The chosen row is mapped back through list. The list holds at most three
                        // entries, one per output kind, so positions 0 to 2 cover every case.
                        if (position == 0) {
                            OtgModel.getInstance().ConnectedDeviceType = list.get(0);
                        } else if (position == 1) {
                            OtgModel.getInstance().ConnectedDeviceType = list.get(1);
                        } else if (position == 2) {
                            OtgModel.getInstance().ConnectedDeviceType = list.get(2);
                        }
                        Log.i("菜单", "postion=" + position + mdiyType);
                        // Posted sticky so that onUpdateAuthEvent, and any subscriber that
                        // registers later, refreshes the output icon and connection banner for the
                        // new type.
                        EventBus.getDefault().postSticky(new UpdateAuthEvent());
                    }
                }).show();
    }

    /**
     * Lets a horizontal fling anywhere on the root view step to the previous or next remote in the
     * drawer list, without opening the drawer.
     */
    private void initMoveEvent() {
        View rootView = ((RemoteFragmentBinding) binding).rootview;

        if (rootView == null) {
            android.util.Log.d("RemoteFragment", "保险一下，正常情况下这里不会是 null");
            return;
        }

        final GestureDetectorCompat mDetector = new GestureDetectorCompat(requireContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                android.util.Log.d("RemoteFragment", "onFling vx=" + velocityX + " vy=" + velocityY);
                // A fling counts only when it is mostly horizontal (|dx| greater than |dy|) and
                // both the distance and the velocity exceed 100. Example: dx -180 px, dy 40 px, vx
                // -900 px/s is a left swipe and shows the next remote.
                float deltaX = e2.getX() - e1.getX();
                float deltaY = e2.getY() - e1.getY();

                // Check if the fling is primarily horizontal
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    // Ignore very small movements
                    if (Math.abs(deltaX) > 100 && Math.abs(velocityX) > 100) {
                        // A positive dx is a rightward swipe, which steps back to the previous
                        // row.
                        if (deltaX > 0) {
                            // Swipe Right
                            android.util.Log.d("RemoteFragment", "--------> 右划");
                            // Switch to the previous item in your adapter
                            if (mposition - 1 >= 0 && !RemoteSettingsModel.getInstance().getEditing()) {  // 编辑状态下不切换
                                // The remote is read before mposition changes, and index 0 is the
                                // lower bound, so swiping right on the first row does nothing.
                                KKRemote remote = mAdapter.getData().get(mposition - 1);
                                mposition--;

                                showAddView(false);
                                switchView(remote);

                            }
                        } else {
                            // Swipe Left
                            android.util.Log.d("RemoteFragment", "--------> 左划");
                            // Switch to the next item in your adapter
                            if (mposition + 1 < mAdapter.getData().size() && !RemoteSettingsModel.getInstance().getEditing()) {      // 编辑状态下不切换
                                // The upper bound is the adapter size, so swiping left on the last
                                // row does nothing; both directions are also blocked while a
                                // layout is being edited.
                                KKRemote remote = mAdapter.getData().get(mposition + 1);
                                mposition++;
                                showAddView(false);
                                switchView(remote);
                            }
                        }
                        // Returning true marks a qualifying fling as handled; short or mostly
                        // vertical flings fall through to false.
                        return true;
                    }
                }
                return false;
            }


            @Override
            public boolean onDown(MotionEvent e) {
                // Must return true to handle further touch events in this gesture
                return true;
            }
        });

        // Apply the touch listener to your rootView
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only touches that no child view consumed reach this listener, so swipes work
                // over empty parts of the page while buttons keep their own clicks.
                return mDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Attach-menu variant of the settings choice. Plain IR remotes, which have no USB, keyboard,
     * mouse or SwitchBot id, get edit and rename; the other kinds get rename only.
     */
    private void showSettingsSelection(View view) {
        // 如果 USBRemoteID、KeyBoardRemoteID、MouseRemoteID、SwitchBotRemoteID 都为空，显示编辑和重命名选项
        if (mRemote.USBRemoteID.isEmpty() && mRemote.KeyBoardRemoteID.isEmpty() && mRemote.MouseRemoteID.isEmpty() && mRemote.SwitchBotRemoteID.isEmpty()) {
            String[] items = new String[]{getString(R.string.elk_remote_edit), getString(R.string.elk_remote_rename)};
            new XPopup.Builder(getContext()).atView(view).asAttachList(items, null, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    if (position == 0) {
                        // Edit is a toggle of the shared RemoteSettingsModel flag. Turning it on
                        // redraws the page with a grid background, points the model at this
                        // remote's EditingRemoteUUID and hides the menu icon. Turning it off
                        // rebuilds the page through switchView and posts a non-editing event.
                        boolean isEditing = RemoteSettingsModel.getInstance().getEditing();
                        isEditing = !isEditing;
                        RemoteSettingsModel.getInstance().setEditing(isEditing);
                        if (isEditing) {
                            if (currentFragment != null) {
                                // The sticky RemoteSettingEvent with key 0 only sets the editing
                                // flag in onRemoteSettingEvent, because no key-0 branch exists
                                // there.
                                EventBus.getDefault().postSticky(new RemoteSettingEvent(0, true));
                                currentFragment.initView();
                                GridDrawable gridDrawable = new GridDrawable(currentFragment.getActivity());
                                currentFragment.getView().setBackground(gridDrawable);
                                RemoteSettingsModel.getInstance().setRemoteId(mRemote.EditingRemoteUUID);
                                ((RemoteFragmentBinding) binding).ivMenu.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            if (currentFragment != null) {
                                switchView(mRemote);
                                EventBus.getDefault().postSticky(new RemoteSettingEvent(0, false));
                                Log.d("settingsRemote", "关闭编辑: " + view.getClass().getSimpleName());
                            }
                        }
                        Log.d("settingsRemote", "关闭编辑: " + isEditing);
                    } else if (position == 1) {
                        rename(mposition);
                    }
                }
            }).show();
        } else {
            String[] items = new String[]{getString(R.string.elk_remote_rename)};
            new XPopup.Builder(getContext()).atView(view).asAttachList(items, null, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    if (position == 0) {
                        rename(mposition);
                    } else if (position == 1) {
                        rename(mposition);
                    }
                }
            }).show();
        }
    }

    /**
     * Adds a delete icon to the top-end corner of child when child is a ViewGroup; tapping the
     * icon removes child from rootLayout. For a plain View the icon is created but never attached,
     * so nothing appears.
     */
    private void addDeleteIconToChild(View child, ViewGroup rootLayout) {
        ImageView deleteIcon = new ImageView(child.getContext());
        deleteIcon.setImageResource(R.mipmap.ic_delete);
        deleteIcon.setLayoutParams(new ViewGroup.LayoutParams(40, 40));

        if (child instanceof ViewGroup) {
            ViewGroup childLayout = (ViewGroup) child;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP | Gravity.END;
            childLayout.addView(deleteIcon, params);
        }

        deleteIcon.setOnClickListener(v -> rootLayout.removeView(child));
    }

    /**
     * Toggles the remote's popup menu. Each open rebuilds the items for the remote kind and the
     * connected device. Actions are chosen by each MenuItem's id, the third constructor argument,
     * not by its row, so left-out items never shift the meaning of the others.
     */
    private void showRemoteFunction(View view, Boolean bSmartremote) {

        // Both values are the inverted current settings, worked out before the menu opens. Ids 4
        // and 5 therefore flip the Fahrenheit and dark-mode settings.
        Boolean degree = !HightSettingActivity.getToggletheFahrenheit();
        Boolean isDarkModel = !RemoteSettingsModel.getInstance().getDarkModel();
        // Items are cleared on every call, so a dismissed menu never keeps stale entries for the
        // next remote.
        popupMenu.clearItems();

        if (popupMenu.isShowing()) {
            popupMenu.dismiss();
        } else {
            Log.d(TAG, "mRemote.SwitchBotRemoteID" + mRemote.SwitchBotRemoteID + "" + "  " + "getDeviceType: " + mRemote.getDeviceType());
            // 根据条件添加菜单项
            if (!mRemote.diyRemoteUUID.isEmpty()) {
                popupMenu.addItem(new MenuItem(R.mipmap.icon_remote_ir_len, this.getString(R.string.MachineType_diy), 8));
            }

            // Id 0, download, needs a smart BLE device, a remote that is not a SwitchBot one, and
            // device type 5, the air-conditioner case in switchView.
            if (bSmartremote && mRemote.SwitchBotRemoteID.isEmpty() && mRemote.getDeviceType() == 5) {
                popupMenu.addItem(new MenuItem(R.mipmap.icon_remote_edit, this.getString(R.string.download), 0));
            }

            // SwitchBot remotes get no edit item; every kind can still rename and add custom or
            // macro buttons.
            if (mRemote.SwitchBotRemoteID.isEmpty()) {
                popupMenu.addItem(new MenuItem(R.mipmap.icon_remote_edit, this.getString(R.string.elk_remote_edit), 1));
            }

            popupMenu.addItem(new MenuItem(R.mipmap.icon_remote_rename, this.getString(R.string.elk_remote_rename), 2));

            popupMenu.addItem(new MenuItem(R.mipmap.icon_remote_addnewbt, this.getString(R.string.elk_remote_addnewbt), 3));
            popupMenu.addItem(new MenuItem(R.mipmap.icon_remote_add_bt1, this.getString(R.string.elk_remote_addnew_macrobt), 7));

            // The temperature-unit item appears only for the same type-5, data-type-2 combination
            // for which switchView builds seven fixed keys.
            if (mRemote.getDeviceType() == 5 && mRemote.getRemoteData() != null && mRemote.getRemoteData().type == 2) {
                popupMenu.addItem(new MenuItem(R.mipmap.icon_turn_temp, this.getString(R.string.elk_temperature_sb), 4));
            }
            popupMenu.addItem(new MenuItem(R.mipmap.icon_turn_darkmode, this.getString(R.string.elk_remote_recolor), 5));
            popupMenu.addItem(new MenuItem(R.mipmap.icon_reset_edit, this.getString(R.string.elk_reset), 6));

            // 设置菜单项点击事件
            popupMenu.setOnItemClickListener((item, index) -> {
                switch (item.getId()) {
                    case 0:
                        download(mRemote);

                        break;
                    case 1:
                        // Entering edit mode redraws the page on a grid, posts the editing event,
                        // hides the menu icon and points the model at EditingRemoteUUID. Leaving
                        // rebuilds the page, resets pending positions through LocationReset and
                        // posts a non-editing event, which shows the menu icon again.
                        boolean isEditing = RemoteSettingsModel.getInstance().getEditing();
                        isEditing = !isEditing;
                        RemoteSettingsModel.getInstance().setEditing(isEditing);
                        if (isEditing) {
                            if (currentFragment != null) {
                                currentFragment.initView();
                                GridDrawable gridDrawable = new GridDrawable(currentFragment.getActivity());
                                currentFragment.getView().setBackground(gridDrawable);

                                EventBus.getDefault().postSticky(new RemoteSettingEvent(0, true));
                                ((RemoteFragmentBinding) binding).ivMenu.setVisibility(View.INVISIBLE);
                                RemoteSettingsModel.getInstance().setRemoteId(mRemote.EditingRemoteUUID);

                            }
                        } else {
                            if (currentFragment != null) {
                                switchView(mRemote);
                                RemoteSettingsModel.getInstance().LocationReset();
                                EventBus.getDefault().postSticky(new RemoteSettingEvent(0, false));
                                Log.d("settingsRemote", "关闭编辑: " + view.getClass().getSimpleName());

                            }
                        }
                        Log.d("settingsRemote", "关闭编辑: " + isEditing);
                        break;
                    case 2:
                        rename(mposition);
                        break;
                    case 3:
                        // Starts the custom-button screen through the companion start helper,
                        // which receives the current remote.
                        Intent intent = new Intent(context, AddCustomButtonActivity.class);
                        AddCustomButtonActivity.Companion.start(context, mRemote);
                        break;
                    case 4:
                        // The unit setting is flipped first and the page is then rebuilt so the
                        // new unit shows. onResume is then called directly to rerun its refresh
                        // steps.
                        HightSettingActivity.setToggletheFahrenheit(degree);
                        switchView(mRemote);
                        //刷新ui
                        onResume();
                        break;
                    case 5:
                        // Dark mode is stored first, the sticky DarkModelEvent tells other
                        // screens, and the page is rebuilt last so it draws with the new colours.
                        RemoteSettingsModel.getInstance().setDarkModel(isDarkModel);
                        EventBus.getDefault().postSticky(new DarkModelEvent());
                        //刷新ui
                        onResume();
                        switchView(mRemote);
                        break;
                    case 6:
                        // Key 3 with editing false runs the reset path in onRemoteSettingEvent,
                        // which clears saved positions, custom buttons and macro buttons for this
                        // remote.
                        EventBus.getDefault().postSticky(new RemoteSettingEvent(3, false));
                        break;
                    case 7:
                        // The null argument opens the macro screen with no existing macro to edit.
                        AddMacroButtonActivity.Companion.start(context, mRemote, null);
                        break;
                    case 8:
                        // Without a logged-in user the login screen gets the DIY remote's
                        // machine-type id and remote id, and the record is parked in
                        // GlobalData.tempForEditDiy. A logged-in user goes straight to the
                        // learning screen.
                        if (GlobalData.getInstance().getUserInfo() == null) {
                            Intent loginIntent = new Intent(context, LoginActivity.class);
                            DiyRemote diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(mRemote.diyRemoteUUID);
                            loginIntent.putExtra("ApplianceType", diyRemote.getMachineType().getId());
                            loginIntent.putExtra("RemoteID", diyRemote.getId());
                            GlobalData.getInstance().tempForEditDiy = diyRemote;
                            startActivity(loginIntent);
                        } else {
                            gotoDiyActivity();
                        }
                        break;
                }

                // The PopupMenuView listener is a Kotlin function that returns Unit, so the Java
                // lambda must return Unit.INSTANCE.
                return Unit.INSTANCE;
            });

            // 显示菜单
            popupMenu.showPopupMenu(view);
        }
    }

    /**
     * Fixed three-row attach menu. Row 0 downloads to the BLE device, row 1 toggles edit mode the
     * same way showRemoteFunction does, and row 2 renames the current row.
     */
    private void showDowloadeSelection(View view) {

        String[] items;
        items = new String[]{getString(R.string.download), getString(R.string.elk_remote_edit) ,getString(R.string.elk_remote_rename)};

        List<Integer> list = new ArrayList<>();

        new XPopup.Builder(getContext()).atView(view).asAttachList(items, null, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                if (position == 0) {
                    download(mRemote);
                } else if (position == 1) {
                    boolean isEditing = RemoteSettingsModel.getInstance().getEditing();
                    isEditing = !isEditing;
                    RemoteSettingsModel.getInstance().setEditing(isEditing);
                    if (isEditing) {
                        if (currentFragment != null) {
                            currentFragment.initView();
                            GridDrawable gridDrawable = new GridDrawable(currentFragment.getActivity());
                            currentFragment.getView().setBackground(gridDrawable);

                            EventBus.getDefault().postSticky(new RemoteSettingEvent(0, true));
                            ((RemoteFragmentBinding) binding).ivMenu.setVisibility(View.INVISIBLE);
                            RemoteSettingsModel.getInstance().setRemoteId(mRemote.EditingRemoteUUID);

                        }
                    } else {
                        if (currentFragment != null) {
                            switchView(mRemote);
                            RemoteSettingsModel.getInstance().LocationReset();
                            EventBus.getDefault().postSticky(new RemoteSettingEvent(0, false));
                            Log.d("settingsRemote", "关闭编辑: " + view.getClass().getSimpleName());

                        }
                    }
                    Log.d("settingsRemote", "关闭编辑: " + isEditing);
                } else if (position == 2) {
                   rename(mposition);
                }
            }
        }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowGuideEvent(ShowGuideEvent event) {
        if (event.isShowGuide()) {
            showGuideView(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        KKRemote remote = getLastUseRemote();
        Log.e(TAG, "getLastUseRemote--是否为空 ");
        if (remote != null) {
            getAllRemotes(remote);
        }
        // Static flag shared with BaseRemoteFragment: false while this screen is resumed and
        // shown; onPause and onHiddenChanged set it otherwise.
        BaseRemoteFragment.RemoteHidden = false;
        boolean isShow = Hawk.get("isShowGuide", false);
        isShowGuideback = Hawk.get("isShowGuideback", false);
        ShowGuideKey = Hawk.get("ShowGuideKey", false);//是否需要重新显示引导
        // Restart request: a Controller for label "guide1" is built only to remove any overlay and
        // reset that label's show count. Then the guide is shown fresh with the ivAdd bubble
        // layout hidden, and the flag is cleared so this runs once.
        if (ShowGuideKey) {
            Builder builder = new Builder(this);
            builder.setShowCounts(1);
            builder.setLabel("guide1");
            Controller newbieGuide = new Controller(builder);
            newbieGuide.remove();
            newbieGuide.resetLabel();//guide1 重新显示
            showGuideView(true);
            ((RemoteFragmentBinding) binding).viewDrawer.closeDrawer(Gravity.START, true);
            newbieGuide.resetLabel();//guide1 重新显示
            Hawk.put("ShowGuideKey", false);
            return;
        } else if (isShow) {//判断是否从Me界面过来
            if (mcontroller == null) {
                Hawk.put("isShowGuideScreen", false);
                Hawk.put("isShowGuide", false);
                return;
            } else {
                // With a remote shown and not coming back from the guide, the menu page (index 1)
                // is shown; otherwise the first page (index 0).
                if (mRemote != null) {
                    if (!isShowGuideback) {
                        mcontroller.showPage(1);
                    } else {
                        mcontroller.showPage(0);
                    }
                } else {
                    mcontroller.showPage(0);
                }
                mcontroller.resetLabel();//guide1 重新显示
                Hawk.put("isShowGuide", false);
                Hawk.put("isShowGuideback", false);
            }

        } else {
            // No guide is wanted, so any leftover overlay is removed.
            if (mcontroller != null) {
                mcontroller.remove();
            }
        }
        Log.e("BLEManager", "onUpdateAuthEvent:" + OtgModel.getInstance().ConnectedDeviceType);
        // May move the page to a USB, mouse, keyboard or SwitchBot remote if RemoteModel recorded
        // such a device; it runs before the auth refresh so the icons match the final page.
        onSwitchReverseRemote();
        EventBus.getDefault().postSticky(new UpdateAuthEvent());
        // The review entry is shown when either condition checker says it should trigger, and
        // hidden otherwise, on every resume that reaches this point.
        if (ConditionChecker.INSTANCE.shouldTriggerAmazon(context)
                || ConditionChecker.INSTANCE.shouldTriggerGoogle(context)) {
            ((RemoteFragmentBinding) binding).viewAdv.setVisibility(View.VISIBLE);
        } else {
            ((RemoteFragmentBinding) binding).viewAdv.setVisibility(View.GONE);
        }
    }

    /**
     * When the first list row's simpleName equals "remote_sample_name", and any non-null child
     * fragment exists while an output is available, the output icon is shown and the connect
     * banner made invisible. Each loop pass applies the same change, so one qualifying fragment is
     * enough.
     */
    private void isShowOutputIrIcon() {
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (mAdapter != null) {
            int mAdapterCount = 0;
            mAdapterCount = mAdapter.getItemCount();
            if (!mAdapter.getData().isEmpty() && mAdapter.getData().get(0).simpleName.equals("remote_sample_name")) {
                for (Fragment fragment : fragments) {
                    if (fragment != null) {
                        Log.d("FragmentLog", "Current Fragment: " + fragment.getClass().getSimpleName());
                        if (OtgModel.getInstance().isDeviceConnected || ELKBLEManager.getInstance().isConnectIng() || OtgModel.getInstance().hasInnerDevice) {
                            ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                            ((RemoteFragmentBinding) binding).clConnect.setVisibility(View.INVISIBLE);
                        } else {
                            continue;
                        }
                    }
                }

                Log.d("isshowIR", "mAdapterCount:" + mAdapterCount + "   simpleName:" + mAdapter.getData().get(0).simpleName);
            }
        }

        AuthUtils.getInstance().isShowModule(AuthUtils.ModuleIndex.IRPHONE);

    }


    /**
     * Builds and shows the three-page newbie guide. Page one points at the menu and add icons,
     * page two at the menu icon, page three at the drawer's add icon. IsShowivadd hides the ivAdd
     * bubble's extra layout. Every page has a skip button that removes the guide and clears the
     * flags.
     */
    private void showGuideView(boolean IsShowivadd) {

        // The flags are written before the guide shows, so the onResume that runs after returning
        // from the guided add screen knows a guide is in progress.
        Hawk.put("isShowGuideScreen", true);
        Hawk.put("isShowGuide", true);
        // Fade in and out over 600 ms; setFillAfter keeps the final alpha after each animation
        // ends.
        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);

        Animation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);
        /*   引导界面 ivAdd / ivDrawerAdd 选项   */
        HighlightOptions options = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View ignored) {
                jumpAddRemoteGUide(ignored);
                mcontroller.resetLabel();
            }
        })
                .build();

        /*   引导界面ivMenu 选项（第二页）   */
        HighlightOptions options1 = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View ignored) {
                showMenu(ignored);
                mcontroller.remove();
                showSuccessGuide();
            }
        }).build();

        /*   引导界面ivMenu 选项：打开抽屉并跳到第三页   */
        HighlightOptions options2 = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View ignored) {
                ((RemoteFragmentBinding) binding).viewDrawer.openDrawer(Gravity.START);
                if (mcontroller == null) {
                    return;
                } else {
                    mcontroller.showPage(2);
                }

            }
        }).build();


        // Not cancelable by tapping anywhere, so only the highlights and the skip button move the
        // guide on.
        GuidePage guidePage = GuidePage.newInstance().setEverywhereCancelable(false)
                /*icon Menu高亮选项*/
                .addHighLightWithOptions(((RemoteFragmentBinding) binding).ivMenu, HighLight.Shape.ROUND_RECTANGLE, 360, 0, options2)
                /*icon Menu高亮dw 选项*/
                .addHighLight(((RemoteFragmentBinding) binding).ivMenu, HighLight.Shape.ROUND_RECTANGLE, 360, 0,
                        new RelativeGuide(R.layout.guide_test, Gravity.BOTTOM, 0) {
                            @Override
                            protected void onLayoutInflated(View view) {
                                super.onLayoutInflated(view);
                                // Only the bubble's text is replaced; its click handler is empty,
                                // so tapping the text does nothing.
                                TextView kefu = view.findViewById(R.id.guide_button);
                                kefu.setText(getText(R.string.elk_guide_remotefragment_menu));
                                kefu.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            }

                            @Override
                            protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View view) {
                                // The bubble's top arrow is pinned to the start edge with a 15 px
                                // left margin, so it points at the menu icon on the left.
                                super.offsetMargin(marginInfo, parent, view);
                                int[] xy = new int[2];
                                ((RemoteFragmentBinding) binding).ivMenu.getLocationInWindow(xy);
                                ImageView ivTopArrow = view.findViewById(R.id.iv_top_arrow);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivTopArrow.getLayoutParams();
                                layoutParams.gravity = Gravity.START;
                                layoutParams.leftMargin = 15;
                                ivTopArrow.setLayoutParams(layoutParams);
                            }
                        })
                /*icon Add高亮选项*/
                .addHighLightWithOptions(((RemoteFragmentBinding) binding).ivAdd, HighLight.Shape.ROUND_RECTANGLE, 360, -55, options)
                /*icon Add高亮dw 选项*/
                .addHighLight(((RemoteFragmentBinding) binding).ivAdd, HighLight.Shape.ROUND_RECTANGLE, 360, -55,
                        new RelativeGuide(R.layout.guide_test, Gravity.BOTTOM, 0) {
                            @Override
                            protected void onLayoutInflated(View view) {
                                super.onLayoutInflated(view);
                                //流程2 IsShowivadd模块
                                if (IsShowivadd) {
                                    LinearLayout wrapLl = view.findViewById(R.id.custom_dialog_layout);
                                    wrapLl.setVisibility(View.GONE);
                                }

                                TextView kefu = view.findViewById(R.id.guide_button);
                                kefu.setText(getText(R.string.elk_guide_remotefragment_add));

                                kefu.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            }

                            @Override
                            protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View view) {
                                super.offsetMargin(marginInfo, parent, view);
                                // Places the bubble half the screen width minus 70 dp from the
                                // left. On a 1080 px wide screen at density 3 that is 540 - 210 =
                                // 330 px, with a 50 px bottom margin.
                                int ivAdd_left = getResources().getDisplayMetrics().widthPixels  / 2 - ScreenUtils.dp2px(getActivity(), 70);
                                marginInfo.leftMargin = ivAdd_left;
                                marginInfo.bottomMargin = 50;
                            }
                        })
                .setLayoutRes(R.layout.guide_test1, R.id.guide_jump).setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        ImageView backIv = view.findViewById(R.id.iv_guide_back);
                        backIv.setVisibility(View.GONE);
                        Button guidejump = view.findViewById(R.id.guide_jump);
                        guidejump.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View ignored) {
                                controller.remove();
                                Hawk.put("isShowGuide", false);
                                Hawk.put("ShowGuideKey", false);
                                Hawk.put("isShowGuideScreen", false);
                            }
                        });
                    }
                });

        // Second page: a circular highlight on the menu icon, with options1 finishing the guide on
        // tap.
        GuidePage guidePage2 = GuidePage.newInstance().setEverywhereCancelable(false)
                /*icon Menu高亮选项*/
                .addHighLightWithOptions(((RemoteFragmentBinding) binding).ivMenu, HighLight.Shape.CIRCLE, options1)
                /*icon Menu高亮dw 选项*/
                .addHighLight(((RemoteFragmentBinding) binding).ivMenu, HighLight.Shape.CIRCLE, 0,
                        new RelativeGuide(R.layout.guide_bg2, Gravity.BOTTOM, 0) {
                            @Override
                            protected void onLayoutInflated(View view) {
                                super.onLayoutInflated(view);
                                TextView kefu = view.findViewById(R.id.guide_button);
                                kefu.setText(getText(R.string.elk_guide_remotefragment_menu2));
                                kefu.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            }

                            @Override
                            protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View view) {
                                super.offsetMargin(marginInfo, parent, view);
                                int[] xy = new int[2];
                                ((RemoteFragmentBinding) binding).ivMenu.getLocationInWindow(xy);
                                ImageView ivTopArrow = view.findViewById(R.id.iv_top_arrow);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivTopArrow.getLayoutParams();
                                layoutParams.gravity = Gravity.START;
                                layoutParams.leftMargin = 15;
                                ivTopArrow.setLayoutParams(layoutParams);
                            }
                        })
                .setLayoutRes(R.layout.guide_test1, R.id.guide_jump).setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        ImageView backIv = view.findViewById(R.id.iv_guide_back);
                        backIv.setVisibility(View.GONE);
                        Button guidejump = view.findViewById(R.id.guide_jump);
                        guidejump.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View ignored) {
                                controller.remove();
                                Hawk.put("isShowGuide", false);
                                Hawk.put("ShowGuideKey", false);
                                Hawk.put("isShowGuideScreen", false);
                            }
                        });
                    }
                });

        // Third page, reached from page one's menu tap once the drawer is open. It highlights the
        // drawer's add icon with the same guided-add options.
        GuidePage guidePage3 = GuidePage.newInstance().setEverywhereCancelable(false)
                .addHighLightWithOptions(((RemoteFragmentBinding) binding).ivDrawerAdd, HighLight.Shape.ROUND_RECTANGLE, 360, -38, options)
                /*icon add高亮dw 选项*/
                .addHighLight(((RemoteFragmentBinding) binding).ivDrawerAdd, HighLight.Shape.ROUND_RECTANGLE, 360, -38,
                        new RelativeGuide(R.layout.guide_test, Gravity.BOTTOM, 10) {
                            @Override
                            protected void onLayoutInflated(View view) {
                                super.onLayoutInflated(view);
                                TextView kefu = view.findViewById(R.id.guide_button);
                                kefu.setText(getText(R.string.elk_guide_remotefragment_list_addtips));
                                kefu.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                            }

                            @Override
                            protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View view) {
                                super.offsetMargin(marginInfo, parent, view);
                                //获取icon组件的位置
                                int[] xy = new int[2];
                                ((RemoteFragmentBinding) binding).ivDrawerAdd.getLocationInWindow(xy);
                                // Anchors the bubble to where the drawer add icon sits in the
                                // window, 30 dp to its left. With the icon at x 900 px and density
                                // 3 the left margin is 810 px.
                                marginInfo.bottomMargin = 10;
                                marginInfo.leftMargin = xy[0] - ScreenUtils.dp2px(getActivity(), 30);
                            }
                        }).setLayoutRes(R.layout.guide_test1, R.id.guide_jump).setOnLayoutInflatedListener(new OnLayoutInflatedListener() {

                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        ImageView backIv = view.findViewById(R.id.iv_guide_back);
                        backIv.setVisibility(View.GONE);
                        Button guidejump = view.findViewById(R.id.guide_jump);
                        guidejump.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View ignored) {
                                controller.remove();
                                Hawk.put("ShowGuideKey", false);
                                Hawk.put("isShowGuide", false);
                                Hawk.put("isShowGuideScreen", false);

                            }
                        });
                    }
                });

        if (IsShowivadd) {
            // Label "guide1" with a show count of 1 and alwaysShow false means the guide appears
            // only while its count has not been used, which is why other steps call resetLabel.
            // Both listeners store the controller, so mcontroller stays set even after removal.
            NewbieGuide.with(getActivity())
                    .setLabel("guide1")//设置引导层标示区分多个引导层，必传！否则报错
                    .setShowCounts(1)//设置引导层显示次数
                    .alwaysShow(false)
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {
                            mcontroller = controller;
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
                    .addGuidePage(guidePage.setEnterAnimation(enterAnimation).setExitAnimation(exitAnimation))
                    .addGuidePage(guidePage2.setEnterAnimation(enterAnimation).setExitAnimation(exitAnimation))
                    .addGuidePage(guidePage3.setEnterAnimation(enterAnimation).setExitAnimation(exitAnimation))
                    .show();
        } else {
            NewbieGuide.with(getActivity())
                    .setLabel("guide1")//设置引导层标示区分多个引导层，必传！否则报错
                    .setShowCounts(1)//设置引导层显示次数
                    .alwaysShow(false)
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {
                            mcontroller = controller;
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
                    .addGuidePage(guidePage.setEnterAnimation(enterAnimation).setExitAnimation(exitAnimation))
                    .addGuidePage(guidePage2.setEnterAnimation(enterAnimation).setExitAnimation(exitAnimation))
                    .addGuidePage(guidePage3.setEnterAnimation(enterAnimation).setExitAnimation(exitAnimation))
                    .show();
        }


    }

    private void showSuccessGuide() {
        // Confirm dialog that cannot be closed by touching outside it. Confirm closes the drawer
        // and shows the success tips; the other button does nothing.
        new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).asConfirm(this.getString(R.string.tip_title), this.getString(R.string.elk_guide_add_tips), this.getString(R.string.not_responding), this.getString(R.string.elk_guide_gotit), () -> {
            ((RemoteFragmentBinding) binding).viewDrawer.closeDrawer(Gravity.START, true);
            showSuccessTips();
        }, () -> {

        }, true).show();


    }

    /**
     * Shows both success tips and resets the "guide1" label first, so the follow-up guide can
     * reuse that label despite its show count of 1.
     */
    private void showSuccessTips() {
        ((RemoteFragmentBinding) binding).guideSuccessTips.setVisibility(View.VISIBLE);
        ((RemoteFragmentBinding) binding).guideSuccessTipsMe.setVisibility(View.VISIBLE);
        if (mcontroller != null) {
            mcontroller.resetLabel();
        }
        showGuideViewfinishTips();
    }


    /*引导完成后的提示*/
    private void showGuideViewfinishTips() {
        // Overlay that highlights both success tips; tapping either one removes the guide, hides
        // the tips and clears the guide flags.
        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);

        Animation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);
        /*   点击提示后关闭引导   */
        HighlightOptions options = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View ignored) {
                mcontroller.remove();
                ((RemoteFragmentBinding) binding).guideSuccessTipsMe.setVisibility(View.GONE);
                ((RemoteFragmentBinding) binding).guideSuccessTips.setVisibility(View.GONE);
                Hawk.put("isShowGuide", false);
                Hawk.put("ShowGuideKey", false);
                Hawk.put("isShowGuideScreen", false);
            }
        }).build();

        /*   打开抽屉的选项（未使用）   */
        HighlightOptions options2 = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View ignored) {
                ((RemoteFragmentBinding) binding).viewDrawer.openDrawer(Gravity.START);

            }
        }).build();

        GuidePage guidePage = GuidePage.newInstance().setEverywhereCancelable(false)
                .addHighLightWithOptions(((RemoteFragmentBinding) binding).guideSuccessTips, HighLight.Shape.ROUND_RECTANGLE, 24, -5, options)
                .addHighLightWithOptions(((RemoteFragmentBinding) binding).guideSuccessTipsMe, HighLight.Shape.ROUND_RECTANGLE, 24, -5, options);
        NewbieGuide.with(getActivity())
                .setLabel("guide1")//设置引导层标示区分多个引导层，必传！否则报错
                .setShowCounts(1)//设置引导层显示次数
                .alwaysShow(false)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        mcontroller = controller;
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
                .addGuidePage(guidePage.setEnterAnimation(enterAnimation).setExitAnimation(exitAnimation))
                .show();

    }

    /**
     * Adding a remote from here first runs the BLE permission check with no callback view.
     */
    private void addRemote(View view) {
        checkPermission(null);
    }


    /**
     * Hides the banner and stores "isCloseAd" plus the ad id, so initView skips this ad later.
     * App.remoteUIAd must be set, which holds whenever the banner was shown.
     */
    private void closeAd() {
        showAd(false);
        Hawk.put("isCloseAd" + App.remoteUIAd.getId(), true);
    }

    /**
     * Hides the banner, reports the click to the server (both callbacks ignore the outcome), then
     * opens the ad link in a way that depends on the language and the installed apps.
     */
    private void showAd() {
        showAd(false);
        //网络通知服务器，用户点击了广告
        NetworkOkxDB.Companion.getInstance().sendClickNewAd(App.remoteUIAd.getId(), new CallBackEmpty() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
            }
        });
        String url = App.remoteUIAd.getClickLink();
        String language = LanguageUtils.getLanguage();
        // Outside Chinese the link always opens in the browser.
        if (!LanguageType.Chinese.equals(language)) {
            CommonUtil.INSTANCE.openBrowser(getContext(), url);
        } else {
            // In Chinese, when the package checked by isPkgInstalled is installed, short-link URLs
            // open an in-app screen and any other link is handed to gotoGoodsDetail with that
            // app's scheme prefixed.
            if (CommonUtil.INSTANCE.isPkgInstalled(getContext(), "com.taobao.taobao")) {
                if (url.startsWith("https://s.click") || url.startsWith("http://s.click")) {
                    // The URL is handed over through a static field set before the activity
                    // starts.
                    TaobaoFloadAdActivity.url = url;
                    ActivityUtils.startActivity(this, TaobaoFloadAdActivity.class);
                } else {
                    CommonUtil.INSTANCE.gotoGoodsDetail(getActivity(), "taobao://" + url);
                }
            } else {
                if (url.startsWith("https://") || url.startsWith("http://")) {
                    CommonUtil.INSTANCE.openBrowser(getContext(), url);
                } else {
                    CommonUtil.INSTANCE.openBrowser(getContext(), "https://" + url);
                }
            }
        }
    }

    /**
     * Shows or hides the ad banner; the image is loaded with Glide only when showing, so hiding
     * never starts a network load.
     */
    private void showAd(Boolean show) {
        ((RemoteFragmentBinding) binding).clAd.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            Glide.with(getContext())
                    .load(App.remoteUIAd.getImgUrl()) // 网络图片地址
                    .into(((RemoteFragmentBinding) binding).tvAdImage);
        }
    }


    /*  ir学习遥控器 弹出菜单方法  */
    private void showDiyMenu(View view) {
        if (AuthUtils.getInstance().isShowModule(AuthUtils.ModuleIndex.LENRNLOGIN)) {
            String[] items = null;
            items = new String[]{getString(R.string.MachineType_diy), getString(R.string.ir_learn_upload_server),
                    getString(R.string.elk_remote_edit), getString(R.string.elk_remote_rename)};
            new XPopup.Builder(getContext()).atView(view).asAttachList(items, null, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    if (GlobalData.getInstance().getUserInfo() == null) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        DiyRemote diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(mRemote.diyRemoteUUID);
                        intent.putExtra("ApplianceType", diyRemote.getMachineType().getId());
                        intent.putExtra("RemoteID", diyRemote.getId());
                        GlobalData.getInstance().tempForEditDiy = diyRemote;
                        startActivity(intent);
                    } else {
                        if (position == 0) {
                            gotoDiyActivity();
                        } else if (position == 1) {
                            /*   选择上传服务器后判断是否已经登录过   */
                            if (!Hawk.get("NotLogin", false)) {
                                uploadDiyRemote();
                            } else {
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.putExtra("FirLogin", 1);
                                startActivity(intent);
                            }

                        } else if (position == 2) {
                            // 处理编辑逻辑
                            boolean isEditing = RemoteSettingsModel.getInstance().getEditing();
                            isEditing = !isEditing;
                            RemoteSettingsModel.getInstance().setEditing(isEditing);
                            if (isEditing) {
                                if (currentFragment != null) {
                                    currentFragment.initView();

                                    // 获取currentFragment的Activity
                                    GridDrawable gridDrawable = new GridDrawable(currentFragment.getActivity());
                                    currentFragment.getView().setBackground(gridDrawable);

                                    EventBus.getDefault().postSticky(new RemoteSettingEvent(0, true));

                                    // A DIY remote gets an EditingRemoteUUID on first edit, so its
                                    // saved button positions have a stable key.
                                    if (mRemote.EditingRemoteUUID.isEmpty()) {
                                        mRemote.EditingRemoteUUID = UUID.randomUUID().toString();
                                    }

                                    // 设置当前编辑的remoteId
                                    RemoteSettingsModel.getInstance().setRemoteId(mRemote.EditingRemoteUUID);

                                    // 隐藏 ivMenu 图标
                                    ((RemoteFragmentBinding) binding).ivMenu.setVisibility(View.INVISIBLE);
                                }

                            } else {
                                if (currentFragment != null) {
                                    switchView(mRemote);
                                    RemoteSettingsModel.getInstance().LocationReset();
                                    EventBus.getDefault().postSticky(new RemoteSettingEvent(0, false));

                                    Log.d("settingsRemote", "关闭编辑: " + view.getClass().getSimpleName());

                                }
                            }
                            Log.d("settingsRemote", "关闭编辑: " + isEditing);
                        } else if (position == 3) {
                            rename(mposition);
                        }
                        Log.i("菜单", "postion=" + position + mdiyType);
                    }
                }
            }).show();
        } else {
            String[] items = null;
            // While editing, the menu shrinks to a single edit row, so row 0 then means leaving
            // edit mode rather than opening the learning screen.
            if (RemoteSettingsModel.getInstance().getEditing()) {
                items = new String[]{getString(R.string.elk_remote_edit)};
            } else {
                items = new String[]{getString(R.string.MachineType_diy), getString(R.string.elk_remote_edit), getString(R.string.elk_remote_rename)};
            }
            new XPopup.Builder(getContext()).atView(view).asAttachList(items, null, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    if (GlobalData.getInstance().getUserInfo() == null) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        DiyRemote diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(mRemote.diyRemoteUUID);
                        intent.putExtra("ApplianceType", diyRemote.getMachineType().getId());
                        intent.putExtra("RemoteID", diyRemote.getId());
                        GlobalData.getInstance().tempForEditDiy = diyRemote;
                        startActivity(intent);
                    } else {
                        if (position == 0) {// ir学习功能
                            if (RemoteSettingsModel.getInstance().getEditing()) {
                                // 切换编辑状态
                                boolean isEditing = RemoteSettingsModel.getInstance().getEditing();
                                isEditing = !isEditing;
                                RemoteSettingsModel.getInstance().setEditing(isEditing);
                                if (isEditing) {
                                    if (currentFragment != null) {
                                        currentFragment.initView();

                                        // 获取currentFragment的Activity
                                        GridDrawable gridDrawable = new GridDrawable(currentFragment.getActivity());
                                        currentFragment.getView().setBackground(gridDrawable);

                                        EventBus.getDefault().postSticky(new RemoteSettingEvent(0, true));
                                        if (mRemote.EditingRemoteUUID.isEmpty()) {
                                            mRemote.EditingRemoteUUID = UUID.randomUUID().toString();
                                        }

                                        // 设置当前编辑的remoteId
                                        RemoteSettingsModel.getInstance().setRemoteId(mRemote.EditingRemoteUUID);

                                        // 隐藏 ivMenu 图标
                                        ((RemoteFragmentBinding) binding).ivMenu.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    if (currentFragment != null) {
                                        switchView(mRemote);
                                        RemoteSettingsModel.getInstance().LocationReset();
                                        EventBus.getDefault().postSticky(new RemoteSettingEvent(0, false));

                                        Log.d("settingsRemote", "关闭编辑: " + view.getClass().getSimpleName());
                                    }
                                }
                                Log.d("settingsRemote", "关闭编辑: " + isEditing);
                            } else {
                                gotoDiyActivity();
                            }

                        } else if (position == 1) {
                            // 处理编辑逻辑
                            boolean isEditing = RemoteSettingsModel.getInstance().getEditing();
                            if (isEditing) {
                                // 进入重命名选项
                                rename(mposition);

                            } else {
                                isEditing = !isEditing;

                                RemoteSettingsModel.getInstance().setEditing(isEditing);
                                if (isEditing) {
                                    if (currentFragment != null) {
                                        currentFragment.initView();

                                        // 获取currentFragment的Activity
                                        GridDrawable gridDrawable = new GridDrawable(currentFragment.getActivity());
                                        currentFragment.getView().setBackground(gridDrawable);

                                        EventBus.getDefault().postSticky(new RemoteSettingEvent(0, true));

                                        if (mRemote.EditingRemoteUUID.isEmpty()) {
                                            mRemote.EditingRemoteUUID = UUID.randomUUID().toString();
                                        }

                                        // 设置当前编辑的remoteId
                                        RemoteSettingsModel.getInstance().setRemoteId(mRemote.EditingRemoteUUID);

                                        // 隐藏 ivMenu 图标
                                        ((RemoteFragmentBinding) binding).ivMenu.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    if (currentFragment != null) {
                                        switchView(mRemote);
                                        RemoteSettingsModel.getInstance().LocationReset();
                                        EventBus.getDefault().postSticky(new RemoteSettingEvent(0, false));

                                        Log.d("settingsRemote", "关闭编辑: " + view.getClass().getSimpleName());
                                    }
                                }
                                Log.d("settingsRemote", "关闭编辑: " + isEditing);
                            }

                        } else if (position == 2) {
                            // 进入重命名选项
                            rename(mposition);
                        }
                        Log.i("菜单", "postion=" + position);
                    }
                    Log.i("菜单", "postion=" + position + mdiyType);
                }
            }).show();
        }
    }

    /**
     * Opens the key-learning screen for the current DIY remote. It needs an external USB or BLE
     * output, since phone IR alone shows a toast, and it returns silently when the DIY record is
     * not found locally.
     */
    private void gotoDiyActivity() {
        if (!OtgModel.getInstance().isDeviceConnected && !ELKBLEManager.getInstance().isCurConnState()) {
            Toast.makeText(getContext(), this.getString(R.string.elk_not_len_device), Toast.LENGTH_SHORT).show();
        } else {

            Intent intent = new Intent(getContext(), KeyLearningActivity.class);
            DiyRemote diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(mRemote.diyRemoteUUID);
            if (diyRemote == null) {
                return;
            }
            // The learning screen receives the record's ids, brand and model in extras, and the
            // full record through GlobalData.tempForEditDiy.
            intent.putExtra("ApplianceType", diyRemote.getMachineType().getId());
            intent.putExtra("RemoteID", diyRemote.getId());
            intent.putExtra("BrandpeId", diyRemote.getId());
            intent.putExtra("BrandName", diyRemote.getBrandName());
            intent.putExtra("RcModel", diyRemote.getRemoteMode());
            GlobalData.getInstance().tempForEditDiy = diyRemote;
            startActivity(intent);
        }
    }

    /**
     * Uploads the current remote's DIY record with the flag set to true, and reports the outcome
     * in an alert from whichever callback fires.
     */
    private void uploadDiyRemote() {
        DiyRemote diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(mRemote.diyRemoteUUID);
        NetworkOkxDB.Companion.getInstance().uploadDiyRemote(diyRemote, true, new CallBackEmpty() {
            @Override
            public void onFailure(Call call, Exception e) {
                Log.e("Upload", "上传遥控器失败:" + e.toString());
                showUploadAlert(false);
            }

            @Override
            public void onResponse(String response) {
                Log.e("Upload", "上传遥控器成功");
                showUploadAlert(true);
            }
        });
    }

    /**
     * Single-button alert whose text depends on success; the cancel text is null and the confirm
     * action is empty.
     */
    private void showUploadAlert(Boolean success) {
        String title = this.getString(R.string.alert_dialog_title);
        String text = this.getString(success ? R.string.ir_learn_upload_s : R.string.ir_learn_upload_f);
        new XPopup.Builder(getContext()).isDestroyOnDismiss(true)
                .asConfirm(title, text, null, this.getString(R.string.sure),
                        () -> {

                        }, null, true).show();
    }


    /**
     * Opens an input dialog prefilled with the row's custom name, or its generated name when it
     * has none. position must be a valid adapter index.
     */
    private void rename(int position) {
        KKRemote remote = mAdapter.getData().get(position);

        String temp = "";
        if (remote.reName.isEmpty()) {
            temp = RemoteModel.getInstance().getRemoteName(remote, getContext());
        } else {
            temp = remote.reName;
        }

        new XPopup.Builder(getContext()).hasStatusBarShadow(false).isDestroyOnDismiss(true).autoOpenSoftInput(true)
                .asInputConfirm(this.getString(R.string.rename), null, temp, null, reName -> {
                    // The new name is set on the shared KKRemote object, then the whole adapter
                    // list is copied and saved through setAllRemotes so the stored list keeps it.
                    // Finally the drawer and title are redrawn.
                    remote.reName = reName;
                    ArrayList<KKRemote> remotes = new ArrayList<>();
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        remotes.add(mAdapter.getData().get(i));
                    }
                    RemoteModel.getInstance().setAllRemotes(remotes);

                    mAdapter.notifyDataSetChanged();
                    getLastUseRemote();
                    setTitle(remote);
                }).show();
    }


    /**
     * 下载遥控器码值到蓝牙设备
     *
     * @param remote rm
     */
    private void download(KKRemote remote) {
        showDownload(true);
        // E508 devices first receive a fixed five-byte prefix before any key data. This call
        // assumes a connected name exists, which holds because the download item is offered only
        // when the name matched.
        if (RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("E508")) {
            byte[] tmp_prefix_data = new byte[]{(byte) 0xE2, (byte) 0xE2, (byte) 0xE2, (byte) 0xE2, (byte) 0x01,};
            ELKBLEManager.getInstance().sendData(tmp_prefix_data);
        }
        disposableDownload = RemoteModel.getInstance().getKeysCode(remote).subscribe(this::downloading, throwable -> {
            showToast(throwable.getMessage());
            showDownload(false);
        }, () -> {
            showToast(R.string.download_success);
            showDownload(false);
        });

        // Registered through addDisposable so the subscription is tied to this fragment's
        // lifetime.
        addDisposable(disposableDownload);
    }

    /**
     * Kept so downloading can cancel the stream when a format-failure event arrives.
     */
    private Disposable disposableDownload = null;
    /**
     * Set by onBleFormartEvent and checked on the next data chunk; the stream is not cancelled at
     * the moment the event arrives.
     */
    private boolean isDownloadFailed = false;

    private void downloadRemote(KKRemote remote, boolean hasResult) {
    }

    private void saveData2Ble(KKRemote remote) {

    }

    /**
     * Each CodeBean carries either a maximum (greater than 0, which sets the bar's range) or a
     * progress value. Example: a first bean with max 20, then beans with max 0 and progress 1 to
     * 20 fill the bar.
     */
    private void downloading(CodeBean codeBean) {
        if (mProgressDialog != null) {
            if (codeBean.getMax() > 0) {
                mProgressDialog.setMax(codeBean.getMax());
            } else {
                mProgressDialog.setProgress(codeBean.getProgress());
            }
        }
        // Chunks with data go to the BLE device. When a failure was flagged, the next data chunk
        // is dropped instead, the stream is disposed, the dialog closes and the flag is cleared
        // for the next download.
        if (codeBean.getData() != null) {
            if (isDownloadFailed) {
                disposableDownload.dispose();
                disposableDownload = null;
                showDownload(false);
                isDownloadFailed = false;
                Log.i("RemoteFragment", "失败了取消下载");
            } else {
                ELKBLEManager.getInstance().sendData(codeBean.getData());
            }
        }


    }

    //EventBus 通信返回数据的判定一定是添加了注解的 而且是public方法 且是有入参的 否则不会认为是一个正确的方法
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBleFormartEvent(BleFormartEvent event) {
        // The sticky event is removed at once so it cannot fail a later download; the handler only
        // raises the flag.
        EventBus.getDefault().removeStickyEvent(event);
        isDownloadFailed = true;
    }

    /**
     * Deletes a remote locally, and also from the server when it is a DIY remote and a user with a
     * token is logged in. Then it shows a neighbour or the empty add view.
     */
    private void deleteItem(int position) {
        KKRemote remoteToDelete;

        // 检查position是否在有效范围内
        if (position >= 0 && position < mAdapter.getData().size()) {
            remoteToDelete = mAdapter.getData().get(position);
        } else {
            // 如果超出边界，取最后一个元素
            remoteToDelete = mAdapter.getData().get(mAdapter.getData().size() - 1);
        }
        // 是DIY遥控器且用户已登录时，同时删除服务器上的
        if (!remoteToDelete.diyRemoteUUID.isEmpty()) {
            // The server delete is asynchronous, and its result is only logged; local deletion
            // goes ahead either way.
            if (GlobalData.getInstance().getUserInfo() != null && GlobalData.getInstance().getUserInfo().token != null) {
                NetworkOkxDB.Companion.getInstance().deleteDiyRemoteById(remoteToDelete.diyRemoteUUID, new CallBackEmpty() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        Log.i(TAG, "从服务器删除diy 遥控器失败" + e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i(TAG, "从服务器删除diy 遥控器成功");
                    }
                });
            }
        }
        RemoteModel.getInstance().deleteRemote(position);
        mAdapter.remove(position);
        // Deleting the last remote also clears the stored last used remote, so the empty view
        // stays on the next resume.
        if (mAdapter.getItemCount() == 0) {
            deleteUseRemote();
            showAddView(true);

        } else {
            //删除时，直接将 position的ui索引取出来，没有就取上一个
            mposition = mAdapter.getItemCount() > position ? position : position - 1;
            mAdapter.setSelectedPosition(mposition);
            switchView(mAdapter.getData().get(mposition));
        }
        updateRenameTips();
    }

    private void updateRenameTips() {
    }

    /**
     * Reloads the drawer from RemoteModel and shows remote, or its stored twin. A null or empty
     * list only shows the add view and leaves the adapter data as it was; a null remote loads the
     * list but still shows the add view.
     */
    private void getAllRemotes(KKRemote remote) {
        ArrayList<KKRemote> remotes = RemoteModel.getInstance().getAllRemotes();
        if (remotes == null || remotes.isEmpty()) {
            showAddView(true);
        } else {
            mAdapter.setData(remotes);
            if (remote == null) {
                showAddView(true);
            } else {
                showAddView(false);
                KKRemote sameRemote = remote;
                // 普通红外遥控器：在列表中查找与之相同的遥控器，找不到时显示第一个
                if (remote != null) {
                    // Plain IR remotes, meaning no DIY, own, USB, mouse, keyboard or SwitchBot id
                    // and device type other than 311, are matched by rid and reName against the
                    // list, first match wins. Other kinds are shown as passed in. getRemoteData
                    // must be non-null for plain remotes here.
                    if (remote.diyRemoteUUID.isEmpty() && remote.ownRemoteUUID.isEmpty() && remote.USBRemoteID.isEmpty()
                            && remote.MouseRemoteID.isEmpty() && remote.KeyBoardRemoteID.isEmpty() && remote.SwitchBotRemoteID.isEmpty()
                            && remote.getDeviceType() != 311) {
                        sameRemote = null;
                        int rid = remote.getRemoteData().rid;
                        for (KKRemote remote2 : remotes) {
                            if (remote2.diyRemoteUUID.isEmpty() && remote2.ownRemoteUUID.isEmpty() && remote2.USBRemoteID.isEmpty()
                                    && remote.MouseRemoteID.isEmpty() && remote.KeyBoardRemoteID.isEmpty() && remote.SwitchBotRemoteID.isEmpty()) {
                                if (remote2.getRemoteData() != null && remote2.getRemoteData().rid == rid && remote2.reName.equals(remote.reName)) {
                                    sameRemote = remote2;
                                    break;
                                }
                            }
                        }
                    }
                }
                // With no match the first stored remote is shown instead.
                if (sameRemote == null) {
                    switchView(remotes.get(0));
                } else {
                    switchView(sameRemote);
                    // 找到匹配的遥控器，选择该遥控器
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        if (mAdapter.getData().get(i).reName.isEmpty()) {
                            String temp = RemoteModel.getInstance().getRemoteName(mAdapter.getData().get(i), getContext());
                            Log.e(TAG, "初始化时获取到的position: " + i + " remote" + temp);
                            Log.e(TAG, "初始化时获取到的position: " + i + " remote1" + mAdapter.getData().get(i).EditingRemoteUUID);
                            if (temp.equals(RemoteModel.getInstance().getRemoteName(sameRemote, getContext()))) {
                                mposition = i;
                                mAdapter.setSelectedPosition(i);
                            }
                        } else {
                            if (mAdapter.getData().get(i).reName.equals(sameRemote.reName)) {
                                mposition = i;
                                mAdapter.setSelectedPosition(i);
                            }
                            Log.e(TAG, "初始化时获取到的position: " + i + " remote" + mAdapter.getData().get(i).reName);
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the drawer; the guide's page-two handler also calls this.
     */
    private void showMenu(View view) {
        ((RemoteFragmentBinding) binding).viewDrawer.openDrawer(Gravity.START);
    }

    /**
     * Stores the remote as last used, so getLastUseRemote returns it on the next initView or
     * onResume.
     */
    private void saveRemote(KKRemote remote) {
        RemoteModel.getInstance().saveCurrentRemote(remote);
    }

    /**
     * Clears the stored last used remote, which makes initView and onResume start from the empty
     * add view.
     */
    private void deleteUseRemote() {
        RemoteModel.getInstance().deleteUseRemote();
    }

    private KKRemote getLastUseRemote() {
        return RemoteModel.getInstance().getLastUseRemote();
    }

    /**
     * Closes the drawer without animation before starting the add screen, so the drawer is shut on
     * return.
     */
    private void jumpAddRemote(View view) {
        ((RemoteFragmentBinding) binding).viewDrawer.closeDrawer(Gravity.START, false);
        ActivityUtils.startActivity(getActivity(), AddRemoteActivity.class);
    }

    /**
     * Guided variant used by the newbie guide highlights; it opens the guided add screen instead.
     */
    private void jumpAddRemoteGUide(View view) {
        ((RemoteFragmentBinding) binding).viewDrawer.closeDrawer(Gravity.START, false);
        ActivityUtils.startActivity(getActivity(), AddRemoteGuideActivity.class);
    }

    /**
     * Shortcut that passes false for noChange.
     */
    private void switchView(KKRemote remote) {
        switchView(remote, false);
    }

    /**
     * Makes nextRemote current and rebuilds the page. It gives the remote an edit id, saves it as
     * last used, sets mRemote and the title, hides the visible child pages, then replaces
     * fl_content with the page picked by the first filled id field (own, USB, mouse, keyboard,
     * SwitchBot, DIY), then device type 311, then the standard IR device type.
     */
    public void switchView(KKRemote nextRemote, Boolean noChange) {
        Log.i(TAG, "switchView");
        Log.i(TAG, "EditingRemoteUUID:" + nextRemote.EditingRemoteUUID);
        Log.i(TAG, "diyRemoteUUID:" + nextRemote.diyRemoteUUID);
        Log.i(TAG, "ownRemoteUUID:" + nextRemote.ownRemoteUUID);
        Log.i(TAG, "simpleName:" + nextRemote.simpleName);
        // A random UUID on first show gives the remote a stable key for saved button layouts;
        // saveRemote below stores it with the remote.
        if (nextRemote.EditingRemoteUUID.isEmpty()) {
            nextRemote.EditingRemoteUUID = UUID.randomUUID().toString();
        }

        // 设置当前编辑的remoteId
        RemoteSettingsModel.getInstance().setRemoteId(nextRemote.EditingRemoteUUID);

        saveRemote(nextRemote);
        mRemote = nextRemote;
        // setTitle runs before the page switch because its DIY branch updates mdiyType, which the
        // DIY switch below reads.
        setTitle(nextRemote);

        // 获取 Fragment 管理器
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        List<Fragment> fragments = fragmentManager.getFragments();
        // Every child still visible is hidden in the same transaction that later replaces
        // fl_content, so no earlier page stays on screen.
        for (Fragment fragment : fragments) {
            Log.d("FragmentLog", "Current Fragment: " + fragment.getClass().getSimpleName());
            if (fragment.isHidden() == false) {
                transaction.hide(fragment);
            }
        }

        if (mRemote == null && mRemote.diyRemoteUUID.isEmpty()) {
            ((RemoteFragmentBinding) binding).tvDownload.setVisibility(View.INVISIBLE);
        } else {
            ((RemoteFragmentBinding) binding).tvDownload.setVisibility(View.VISIBLE);
        }

        if (!nextRemote.ownRemoteUUID.isEmpty()) {
            OwnRemote ownRemote = LocalDBOwnRemote.getInstance().getOwnRemoteById(nextRemote.ownRemoteUUID);
            // If the own-remote record is gone, only the hide step is committed and the content
            // area stays empty.
            if (ownRemote == null) {
                transaction.commit();
                return;
            }

            // The data type "SINGLEKEY" picks the single-key page; any other type uses the
            // JSON-file page.
            if (ownRemote.getRemoteDataType().equals("SINGLEKEY")) {
                // 显示 Fragment
                currentFragment = OwnRemoteSingleKeyFragment.newInstance(nextRemote);
                RemoteModel.getInstance().setCurrentRemoteClassName(currentFragment.getClass().getSimpleName());
                transaction.replace(R.id.fl_content, currentFragment);
                transaction.commit();

                mfragment = currentFragment;
                if (mfragment instanceof BaseRemoteFragment) {
                    currentFragment = (BaseRemoteFragment) mfragment;
                }
            } else {
                currentFragment = OwnRemoteJsonFileFragment.newInstance(nextRemote);
                RemoteModel.getInstance().setCurrentRemoteClassName(currentFragment.getClass().getSimpleName());
                transaction.replace(R.id.fl_content, currentFragment);
                transaction.commit();
            }
        } else if (!nextRemote.USBRemoteID.isEmpty()) {
            // 显示 Fragment
            currentFragment = USBFragment.newInstance(null, nextRemote);
            RemoteModel.getInstance().setCurrentRemoteClassName(currentFragment.getClass().getSimpleName());
            transaction.replace(R.id.fl_content, currentFragment);
            transaction.commit();

            mfragment = currentFragment;
            if (mfragment instanceof BaseRemoteFragment) {
                currentFragment = (BaseRemoteFragment) mfragment;
            }
        } else if (!nextRemote.MouseRemoteID.isEmpty()) {
            // 显示 Fragment
            currentFragment = MouseFragment.newInstance(null, nextRemote);
            RemoteModel.getInstance().setCurrentRemoteClassName(currentFragment.getClass().getSimpleName());
            transaction.replace(R.id.fl_content, currentFragment);
            transaction.commit();

            mfragment = currentFragment;
            if (mfragment instanceof BaseRemoteFragment) {
                currentFragment = (BaseRemoteFragment) mfragment;
            }
        } else if (!nextRemote.KeyBoardRemoteID.isEmpty()) {
            // 显示 Fragment
            currentFragment = KeyboardFragmen.newInstance(null, nextRemote);
            mfragment = currentFragment;
            RemoteModel.getInstance().setCurrentRemoteClassName(currentFragment.getClass().getSimpleName());
            transaction.replace(R.id.fl_content, currentFragment);
            transaction.commit();
            if (mfragment instanceof BaseRemoteFragment) {
                currentFragment = (BaseRemoteFragment) mfragment;
            }
        } else if (!nextRemote.SwitchBotRemoteID.isEmpty()) {
            // 显示 Fragment
            currentFragment = SwitchBotFragment.newInstance(null, nextRemote);
            mfragment = currentFragment;
            RemoteModel.getInstance().setCurrentRemoteClassName(currentFragment.getClass().getSimpleName());
            transaction.replace(R.id.fl_content, currentFragment);
            transaction.commit();
            if (mfragment instanceof BaseRemoteFragment) {
                currentFragment = (BaseRemoteFragment) mfragment;
            }
        } else if (!nextRemote.diyRemoteUUID.isEmpty()) {

            String temp = "DIYyaokomhq";
            Log.e(temp, "getDeviceType：" + mdiyType);
            // DIY pages are chosen by mdiyType, the machine-type id read in setTitle. Each case
            // also shows the output icon when BLE, a USB blaster or phone IR is available, but
            // never hides it.
            switch (mdiyType) {
                case 1://机顶盒
                    currentFragment = DiyStbFragment.Companion.newInstance(nextRemote);
                    mfragment = currentFragment;
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2://电视
                    currentFragment = DIYTvFragment.newInstance(nextRemote);
                    mfragment = currentFragment;
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3://盒子
                    currentFragment = DiyOttBoxFragment.Companion.newInstance(nextRemote);
                    mfragment = currentFragment;
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4://DVD
                    currentFragment = DIyDvdFragment.Companion.newInstance(nextRemote);
                    mfragment = currentFragment;
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 5://空调
                    if (mdiyType == 1) {
                        // 显示 Fragment
                        currentFragment = DiyAirConditionerOtherFragment.newInstance(nextRemote);
                        mfragment = currentFragment;
                    } else {
                        currentFragment = DiyAirConditionerOtherFragment.newInstance(nextRemote);
                        mfragment = currentFragment;
                    }
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 6://投影仪
                    currentFragment = DiyProjectorFragment.Companion.newInstance(nextRemote);
                    mfragment = currentFragment;
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 7://功放
                    currentFragment = DiyAmplifierFragment.Companion.newInstance(nextRemote);
                    mfragment = currentFragment;
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 8://风扇
                    currentFragment = DiyFanFragment.Companion.newInstance(nextRemote);
                    mfragment = currentFragment;
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 9://摄像头
                    currentFragment = DiyCameraFragment.Companion.newInstance(nextRemote);
                    mfragment = currentFragment;
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 10://开关灯
                    currentFragment = DiyIrSwitchFragment.Companion.newInstance(nextRemote);
                    mfragment = currentFragment;
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 11://空气净化器
                    currentFragment = DiyAirCleanerFragment.Companion.newInstance(nextRemote);
                    mfragment = currentFragment;
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 12://热水器
                    currentFragment = DiyWaterHeaterFragment.Companion.newInstance(nextRemote);
                    mfragment = currentFragment;
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 13://电取暖器
                    currentFragment = DiyElectricHeaterFragment.Companion.newInstance(nextRemote);
                    mfragment = currentFragment;
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 14://扫地机器人
                    currentFragment = DIYTvFragment.newInstance(nextRemote);
                    mfragment = currentFragment;
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 15://电动窗帘
                    currentFragment = DiyElectricBlindFragment.Companion.newInstance(nextRemote);
                    mfragment = currentFragment;
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 16://加湿器
                    currentFragment = DiyHumidifierFragment.newInstance(nextRemote);
                    mfragment = currentFragment;
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 17://晾衣架
                    currentFragment = DiyAirerFragment.newInstance(nextRemote);
                    mfragment = currentFragment;
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 18://足浴盆
                    currentFragment = DiyFootBathFragment.newInstance(nextRemote);
                    mfragment = currentFragment;
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                default://默认
                    // Any machine type without its own case, including 0, gets the generic DIY
                    // page.
                    currentFragment = DiyRemoteFragment.newInstance(nextRemote);
                    mfragment = currentFragment;
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
            }


            // The page's class name is recorded in RemoteModel before the commit, so other code
            // can tell which page kind is active.
            RemoteModel.getInstance().setCurrentRemoteClassName(currentFragment.getClass().getSimpleName());
            transaction.replace(R.id.fl_content, currentFragment);
            transaction.commit();

            mfragment = currentFragment;
            if (mfragment instanceof BaseRemoteFragment) {
                currentFragment = (BaseRemoteFragment) mfragment;
            }
        } else if (nextRemote.getDeviceType() == 311) {
            // 显示 Fragment
            currentFragment = TvCustomRemoteFragment.newInstance(nextRemote);
            mfragment = currentFragment;
            RemoteModel.getInstance().setCurrentRemoteClassName(currentFragment.getClass().getSimpleName());
            transaction.replace(R.id.fl_content, currentFragment);
            transaction.commit();
            mfragment = currentFragment;
            if (mfragment instanceof BaseRemoteFragment) {
                currentFragment = (BaseRemoteFragment) mfragment;
            }
        } else {
            // Standard IR remotes use the key list from their data, except type 5 with data type
            // 2, which gets seven fixed keys instead.
            ArrayList<IrData.IrKey> keys = nextRemote.getRemoteData().keys;
            if (nextRemote.getDeviceType() == 5 && nextRemote.getRemoteData().type == 2) {
                keys = new ArrayList<>();
                IrData.IrKey IrKey_power = new IrData.IrKey();
                IrKey_power.fid = 1;
                IrKey_power.fname = "开关";
                IrData.IrKey IrKey_mode = new IrData.IrKey();
                IrKey_mode.fid = 2;
                IrKey_mode.fname = "模式";
                IrData.IrKey IrKey_add = new IrData.IrKey();
                IrKey_add.fid = 3;
                IrKey_add.fname = "温度+";
                IrData.IrKey IrKey_sub = new IrData.IrKey();
                IrKey_sub.fid = 4;
                IrKey_sub.fname = "温度-";
                IrData.IrKey IrKey_fs = new IrData.IrKey();
                IrKey_fs.fid = 5;
                IrKey_fs.fname = "风量";
                IrData.IrKey IrKey_sf = new IrData.IrKey();
                IrKey_sf.fid = 6;
                IrKey_sf.fname = "扫风";
                IrData.IrKey IrKey_fx = new IrData.IrKey();
                IrKey_fx.fid = 7;
                IrKey_fx.fname = "风向";
                // Each key is inserted at index 0 in reverse, so the final order is fid 1 to 7:
                // power, mode, temperature up, temperature down, fan speed, swing, direction.
                keys.add(0, IrKey_fx);

                keys.add(0, IrKey_sf);

                keys.add(0, IrKey_fs);

                keys.add(0, IrKey_sub);

                keys.add(0, IrKey_add);

                keys.add(0, IrKey_mode);

                keys.add(0, IrKey_power);
            }
            // hasPower is recomputed on every standard switch; with the fixed air-conditioner keys
            // it is always true because fid 1 is present.
            hasPower = false;
            for (IrData.IrKey key : keys) { // 检查是否有开机键
                if (key.fid == 1) {
                    hasPower = true;
                    break;
                }
            }
            // tag is the Hawk key under which the remote is stored per appliance. Type 11 and
            // unknown types keep "setAirCleaner", and types 16 to 18 share "setBlind".
            String tag = "setAirCleaner";
            switch (nextRemote.getDeviceType()) {
                case 1:// 机顶盒
                    currentFragment = StbFragment.newInstance(keys, nextRemote);
                    mfragment = currentFragment;
                    tag = "setStb";
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:// 电视
                    if (nextRemote.diyRemoteUUID.isEmpty() == false) {
                        currentFragment = DIYTvFragment.newInstance(keys, nextRemote);
                        mfragment = currentFragment;
                    } else {
                        currentFragment = TvFragment.newInstance(keys, nextRemote);
                        mfragment = currentFragment;
                    }
                    tag = "setTV";
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:// IPTV盒子
                    currentFragment = OttBoxFragment.newInstance(keys, nextRemote);
                    mfragment = currentFragment;
                    tag = "setBox";
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:// DVD
                    currentFragment = DvdFragment.newInstance(keys, nextRemote);
                    mfragment = currentFragment;
                    tag = "setDvd";
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 5:// 空调
                    // Remote data type 1 picks the other air-conditioner page, and any other type,
                    // including 2, picks the standard one.
                    if (nextRemote.getRemoteData().type == 1) {
                        // 显示 Fragment
                        currentFragment = AirConditionerOtherFragment.newInstance(keys, nextRemote);
                        mfragment = currentFragment;
                    } else {
                        currentFragment = AirConditionerFragment.newInstance(keys, nextRemote);
                        mfragment = currentFragment;
                    }
                    tag = "setAir";
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }

                    break;
                case 6:// 投影仪
                    // 显示 Fragment
                    currentFragment = ProjectorFragment.newInstance(keys, nextRemote);
                    mfragment = currentFragment;
                    tag = "setProjector";
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 7:
                    currentFragment = AmplifierFragment.newInstance(keys, nextRemote);
                    mfragment = currentFragment;
                    tag = "setAmplifier";
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 8:
                    // 显示 Fragment
                    currentFragment = FanFragment.newInstance(keys, nextRemote);
                    mfragment = currentFragment;
                    tag = "setFan";
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 9:
                    // 显示 Fragment
                    currentFragment = CameraFragment.newInstance(keys, nextRemote);
                    mfragment = currentFragment;
                    tag = "setCamera";
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 10:
                    // 显示 Fragment
                    currentFragment = IrSwitchFragment.newInstance(keys, nextRemote);
                    mfragment = currentFragment;
                    tag = "setIRSwitch";
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 11:
                    // 显示 Fragment
                    currentFragment = AirCleanerFragment.newInstance(keys, nextRemote);
                    mfragment = currentFragment;

                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 12:
                    currentFragment = WaterHeaterFragment.newInstance(keys, nextRemote);
                    mfragment = currentFragment;
                    tag = "setWaterHeater";

                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 13:
                    currentFragment = ElectricHeaterFragment.newInstance(keys, nextRemote);
                    mfragment = currentFragment;
                    tag = "setHeater";

                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 14:
                    currentFragment = CleanRebotFragment.newInstance(keys, nextRemote);
                    mfragment = currentFragment;
                    tag = "setReboot";

                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 15:
                    currentFragment = ElectricBlindFragment.newInstance(keys, nextRemote);
                    mfragment = currentFragment;
                    tag = "setBlind";

                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 16:
                    currentFragment = HumidifierFragment.newInstance(keys, nextRemote);
                    mfragment = currentFragment;
                    tag = "setBlind";

                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 17:
                    currentFragment = AirerFragment.newInstance(keys, nextRemote);
                    mfragment = currentFragment;
                    tag = "setBlind";

                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                case 18:
                    currentFragment = FootBathFragment.newInstance(keys, nextRemote);
                    mfragment = currentFragment;
                    tag = "setBlind";

                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
                // Unknown device types fall back to the air-cleaner page.
                default:
                    // 显示 Fragment
                    currentFragment = AirCleanerFragment.newInstance(keys, nextRemote);
                    mfragment = currentFragment;
                    if (ELKBLEManager.getInstance().isCurConnState() || OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice) {
                        ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // Stores the remote under the appliance tag before the page replaces fl_content.
            Hawk.put(tag, nextRemote);
            RemoteModel.getInstance().setCurrentRemoteClassName(currentFragment.getClass().getSimpleName());
            transaction.replace(R.id.fl_content, currentFragment);
            transaction.commit();

            if (mfragment instanceof BaseRemoteFragment) {
                currentFragment = (BaseRemoteFragment) mfragment;
            }

        }
    }

    /**
     * Sets title.
     *
     * @param remote the remote
     */
    private void setTitle(KKRemote remote) {

        if (!remote.reName.isEmpty()) {
            String name = remote.reName;
            ((RemoteFragmentBinding) binding).tvTitle.setText(name);
        } else {
            if (!remote.diyRemoteUUID.isEmpty()) {
                DiyRemote diyRemote = null;

                diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(remote.diyRemoteUUID);


                if (diyRemote != null) {
                    String language = LanguageUtils.getLanguage();
                    String machineTypeName = "";
                    if (language.equals(LanguageType.Chinese)) {
                        machineTypeName = diyRemote.getMachineType().getName();
                    } else {
                        machineTypeName = diyRemote.getMachineType().getNameEn();
                    }
                    DiyType machineType = new DiyType();
                    // The only place mdiyType is set; a DIY remote with a custom name skips this
                    // branch and keeps the previous value.
                    mdiyType = diyRemote.getMachineType().getId();
                    ((RemoteFragmentBinding) binding).tvTitle.setText(diyRemote.getBrandName() + " " + machineTypeName + " " + diyRemote.getRemoteMode());

                }
            } else if (!remote.ownRemoteUUID.isEmpty()) {
                OwnRemote ownRemote = LocalDBOwnRemote.getInstance().getOwnRemoteById(remote.ownRemoteUUID);
                if (ownRemote != null) {
                    String language = LanguageUtils.getLanguage();
                    if (language.equals(LanguageType.Chinese)) {
                        ((RemoteFragmentBinding) binding).tvTitle.setText(ownRemote.getOwnBrand().getName() + " " + ownRemote.getOwnMachineType().getName() + " " + ownRemote.getRemoteMode());
                    } else {
                        ((RemoteFragmentBinding) binding).tvTitle.setText(ownRemote.getOwnBrand().getNameEn() + " " + ownRemote.getOwnMachineType().getNameEn() + " " + ownRemote.getRemoteMode());
                    }
                }
            } else if (!remote.USBRemoteID.isEmpty()) {
                ((RemoteFragmentBinding) binding).tvTitle.setText(remote.USBRemoteID);
            } else if (!remote.MouseRemoteID.isEmpty()) {
                ((RemoteFragmentBinding) binding).tvTitle.setText(remote.MouseRemoteID);
            } else if (!remote.KeyBoardRemoteID.isEmpty()) {
                ((RemoteFragmentBinding) binding).tvTitle.setText(remote.KeyBoardRemoteID);
            } else if (!remote.SwitchBotRemoteID.isEmpty()) {
                ((RemoteFragmentBinding) binding).tvTitle.setText("小酷开关超人");
            } else {
                // Example for a plain remote: generated name "Sony TV" and rid 1234 give "Sony
                // TV-1234". When simpleName is filled, the remote_sample_name text is appended to
                // the name first.
                String name = RemoteModel.getInstance().getRemoteName(remote, getContext());
                if (remote.simpleName.isEmpty()) {
                    SpannableString temp = StringUtils.highlight(getContext(), "" + name, "", "#EA2D2D", 0, 0);
                    ((RemoteFragmentBinding) binding).tvTitle.setText(temp + "-" + remote.getRemoteData().rid);
                } else {
                    SpannableString temp = StringUtils.highlight(getContext(), name + this.getString(R.string.remote_sample_name), this.getString(R.string.remote_sample_name), "#EA2D2D", 0, 0);
                    ((RemoteFragmentBinding) binding).tvTitle.setText(temp + "-" + remote.getRemoteData().rid);
                }
            }
        }

        // The banner text depends on the current remote: USB, mouse, keyboard and SwitchBot
        // remotes get the USB-not-open tip, all others the no-remote-connected text.
        if (mRemote != null && (mRemote.USBRemoteID != null && !mRemote.USBRemoteID.isEmpty() || mRemote.MouseRemoteID != null && !mRemote.MouseRemoteID.isEmpty() || mRemote.KeyBoardRemoteID != null && !mRemote.KeyBoardRemoteID.isEmpty() || mRemote.SwitchBotRemoteID != null && !mRemote.SwitchBotRemoteID.isEmpty())) {
            ((RemoteFragmentBinding) binding).tvConnectNot.setText((int) R.string.elk_usb_not_open_tips);
        } else {
            ((RemoteFragmentBinding) binding).tvConnectNot.setText((int) R.string.not_connect_any_remote);
        }

    }

    /**
     * Switches between the empty add view and the remote page. The AIUI bar needs a page and AIUI
     * mode. The connect banner needs a stored last remote and no connection in RemoteModel.
     * Showing the empty view also releases the current page.
     */
    private void showAddView(boolean isShow) {
        ((RemoteFragmentBinding) binding).tvTitle.setVisibility(isShow ? View.GONE : View.VISIBLE);
        ((RemoteFragmentBinding) binding).flContent.setVisibility(isShow ? View.GONE : View.VISIBLE);
        ((RemoteFragmentBinding) binding).ivBg.setVisibility(isShow ? View.VISIBLE : View.GONE);
        ((RemoteFragmentBinding) binding).tvHead.setVisibility(isShow ? View.VISIBLE : View.GONE);
        ((RemoteFragmentBinding) binding).ivAdd.setVisibility(isShow ? View.VISIBLE : View.GONE);
        ((RemoteFragmentBinding) binding).tvAdd.setVisibility(isShow ? View.VISIBLE : View.GONE);
        ((RemoteFragmentBinding) binding).layoutMove.setVisibility(isShow || !AIUIModel.isAIUIModeShow() ? View.GONE : View.VISIBLE);
        ((RemoteFragmentBinding) binding).clConnect.setVisibility(getLastUseRemote() == null || RemoteModel.getInstance().isConnected() ? View.GONE : View.VISIBLE);
        if (isShow && currentFragment != null) {
            currentFragment.release();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.registerEventBus(this, true);

        // Recording is resumed only when this fragment is the visible tab.
        if (!isHidden()) {
            changeAIUIState(false);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Remote pages see RemoteHidden true while this screen is paused.
        BaseRemoteFragment.RemoteHidden = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        BaseRemoteFragment.RemoteHidden = hidden;
        if (!hidden) {
            if (mRemote != null) {
                ((RemoteFragmentBinding) binding).tvDownload.setVisibility(View.VISIBLE);
            } else {
                ((RemoteFragmentBinding) binding).tvDownload.setVisibility(View.INVISIBLE);
            }
            if (getLastUseRemote() != null && AIUIModel.isAIUIModeShow()) {
                ((RemoteFragmentBinding) binding).layoutMove.setVisibility(View.VISIBLE);
                if (currentFragment != null && currentFragment.getVolumeView() != null) {
                    currentFragment.getVolumeView().setVisibility(Hawk.get("aiui_is_on", false)
                            ? View.VISIBLE : View.GONE);
                }
            } else {
                ((RemoteFragmentBinding) binding).layoutMove.setVisibility(View.GONE);
                if (currentFragment != null && currentFragment.getVolumeView() != null) {
                    currentFragment.getVolumeView().setVisibility(View.GONE);
                }
            }

            if (ConditionChecker.INSTANCE.shouldTriggerAmazon(context)
                    || ConditionChecker.INSTANCE.shouldTriggerGoogle(context)) {
                ((RemoteFragmentBinding) binding).viewAdv.setVisibility(View.VISIBLE);
            } else {
                ((RemoteFragmentBinding) binding).viewAdv.setVisibility(View.GONE);
            }
        }
        changeAIUIState(hidden);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.registerEventBus(this, false);
        if (!isHidden()) {
            changeAIUIState(true);
        } else {
            if (getActivity() != null && !getClass().getSimpleName().equals("KeyboardFragment")) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    }

    /**
     * Passes the background state to the current page, but only in AIUI mode and when a page
     * exists.
     */
    private void changeAIUIState(boolean isBack) {
        if (AIUIModel.isAIUIModeShow()) {
            if (currentFragment != null) {
                currentFragment.changeRecordState(isBack);
            }
        }
    }

    /**
     * Exposes the status text view so other components can show voice-assistant state.
     */
    public TextView getAudioView() {
        return ((RemoteFragmentBinding) binding).tvState;
    }

    /**
     * True when the page last built by a standard IR switchView had a power key.
     */
    public boolean isHasPower() {
        return hasPower;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAddRemoteEvent(AddRemoteEvent event) {
        if (event.getRemote().diyRemoteUUID.isEmpty()) {
            if (!event.getRemote().EditingRemoteUUID.isEmpty()) {

                Log.i("RemoteFragment", "onAddRemoteEvent: own" + event.getRemote().EditingRemoteUUID);
            } else {

                if (!event.getRemote().ownRemoteUUID.isEmpty()) {
                } else if (!event.getRemote().USBRemoteID.isEmpty()) {

                } else if (!event.getRemote().KeyBoardRemoteID.isEmpty()) {

                } else if (!event.getRemote().MouseRemoteID.isEmpty()) {

                } else if (!event.getRemote().SwitchBotRemoteID.isEmpty()) {

                }
            }
        }
        EventBus.getDefault().removeStickyEvent(event);
        getAllRemotes(event.getRemote());
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReadBleDataEvent(ReadBleDataEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        String temp = "RemoteFragment";
        Log.e(temp, "onReadBleDataEvent");
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateDiyRemoteEvent(UpdateDiyRemoteEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        getAllRemotes(mRemote);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateFirstLaunchRemoteEvent(UpdateFirstLaunchRemoteEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        ArrayList<KKRemote> remotes = RemoteModel.getInstance().getAllRemotes();
        if (remotes != null && !remotes.isEmpty()) {
            // On first launch the list data is refreshed, and the first remote's page opens while
            // no page is shown yet.
            mAdapter.setData(remotes);
            // A page already on screen is left alone; only when nothing is shown does the first
            // remote open.
            if (mRemote == null) {
                getAllRemotes(remotes.get(0));
            }
        }
    }

    /**
     * Asks for phone-state permission. When granted it continues to downloadRemote. A refusal that
     * can still be explained shows a toast. A permanent refusal offers a dialog that opens the
     * permission settings.
     */
    private void getPhonePermission(KKRemote remote) {
        addDisposable(new RxPermissions(this).requestEachCombined("android.permission.READ_PHONE_STATE").subscribe(permission -> {
            if (permission.granted) {
                downloadRemote(remote, false);
            } else if (permission.shouldShowRequestPermissionRationale) {
                showToast(R.string.get_phone_state_permission_error);
            } else {
                new XPopup.Builder(getContext()).isDestroyOnDismiss(true)
                        .asConfirm(this.getString(R.string.alert_dialog_title),
                                this.getString(R.string.need_phone_state_permission),
                                this.getString(R.string.cancel),
                                this.getString(R.string.to_open),
                                () -> ActivityUtils.startPermissionActivity(this), null, false)
                        .show();
            }
        }));
    }

    //EventBus 通信返回数据的判定一定是添加了注解的 而且是public方法 且是有入参的 否则不会认为是一个正确的方法
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBLEStatusChangeEvent(BLEStatusChangeEvent event) {
        // BLE status codes used here: 17 connecting, 1 connected, 3 disconnected, 2 failed. While
        // a USB device is connected, statuses 17, 3 and 2 change nothing, so the USB banner state
        // stays.
        switch (event.status) {
            case 17:     //连接中
                Log.e("RemoteFragment", "蓝牙连接中。。。");
                if (OtgHelper.getInstance().isConnected()) {
                    return;
                }

                if (getLastUseRemote() != null) {
                    // While connecting, the banner stays hidden if another output is usable: USB
                    // blaster, phone IR, or the phone-IR module enabled.
                    if (OtgModel.getInstance().isDeviceConnected || OtgModel.getInstance().hasInnerDevice || AuthUtils.getInstance().isShowModule(AuthUtils.ModuleIndex.IRPHONE)) {
                        ((RemoteFragmentBinding) binding).clConnect.setVisibility(View.INVISIBLE);
                    } else {
                        ((RemoteFragmentBinding) binding).clConnect.setVisibility(View.VISIBLE);
                    }
                }

                ((RemoteFragmentBinding) binding).tvConnectNot.setText(R.string.connecting);
                ((RemoteFragmentBinding) binding).tvConnectNot.setGravity(Gravity.CENTER);
                ((RemoteFragmentBinding) binding).tvConnect.setVisibility(View.GONE);
                break;
            case 1:     //连接成功
                // The loading dialog from jumpScan is closed only when the home pager is on page
                // 0, the page that showed it.
                if (HomeActivity.CurrentPagePostion == 0) hideLoading();
                Log.e("RemoteFragment", "蓝牙连接成功");
                ((RemoteFragmentBinding) binding).clConnect.setVisibility(View.GONE);

                // Refreshes the output icon and banner for the current device type now that BLE is
                // up.
                UpOutPutStatus();
                break;
            case 3:     //已断开
                Log.e("RemoteFragment", "蓝牙已经断开连接");
                if (OtgHelper.getInstance().isConnected()) {
                    return;
                }
                if (getLastUseRemote() != null) {
                    ((RemoteFragmentBinding) binding).clConnect.setVisibility(View.VISIBLE);
                }
                // With phone IR present the connect button stays hidden, since an output is still
                // available.
                if (OtgModel.getInstance().hasInnerDevice) {
                    ((RemoteFragmentBinding) binding).tvConnect.setVisibility(View.GONE);
                } else {
                    ((RemoteFragmentBinding) binding).tvConnect.setVisibility(View.VISIBLE);
                }

                ((RemoteFragmentBinding) binding).tvConnectNot.setGravity(Gravity.LEFT);
                if (mRemote != null && !mRemote.USBRemoteID.isEmpty() && !mRemote.KeyBoardRemoteID.isEmpty()
                        && !mRemote.MouseRemoteID.isEmpty() && !mRemote.SwitchBotRemoteID.isEmpty()) {
                    ((RemoteFragmentBinding) binding).tvConnectNot.setText((int) R.string.elk_usb_not_open_tips);
                } else {
                    ((RemoteFragmentBinding) binding).tvConnectNot.setText((int) R.string.not_connect_any_remote);
                }
                break;
            case 2:     //连接失败
                Log.e("RemoteFragment", "蓝牙连接失败");
                if (OtgHelper.getInstance().isConnected()) {
                    return;
                }
                if (getLastUseRemote() != null) {
                    ((RemoteFragmentBinding) binding).clConnect.setVisibility(View.VISIBLE);
                }
                if (OtgModel.getInstance().hasInnerDevice) {
                    ((RemoteFragmentBinding) binding).tvConnect.setVisibility(View.GONE);
                } else {
                    ((RemoteFragmentBinding) binding).tvConnect.setVisibility(View.VISIBLE);
                }

                ((RemoteFragmentBinding) binding).tvConnectNot.setGravity(Gravity.LEFT);
                if (mRemote != null && !mRemote.USBRemoteID.isEmpty() && !mRemote.KeyBoardRemoteID.isEmpty()
                        && !mRemote.MouseRemoteID.isEmpty() && !mRemote.SwitchBotRemoteID.isEmpty()) {
                    ((RemoteFragmentBinding) binding).tvConnectNot.setText((int) R.string.elk_usb_not_open_tips);
                } else {
                    ((RemoteFragmentBinding) binding).tvConnectNot.setText((int) R.string.not_connect_any_remote);
                }
                if (HomeActivity.CurrentPagePostion == 0) hideLoading();
                break;
            default:
                break;
        }

    }

    //EventBus 通信返回数据的判定一定是添加了注解的 而且是public方法 且是有入参的 否则不会认为是一个正确的方法
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onConnectOtgEvent(ConnectOtgEvent event) {
        // Consumes the sticky event. A USB connection hides the banner. A disconnect leaves things
        // as they are while BLE is still connected; otherwise the banner follows phone-IR
        // availability and the connect button is hidden.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.isConnected()) {
            ((RemoteFragmentBinding) binding).clConnect.setVisibility(View.GONE);
        } else {
            if (ELKBLEManager.getInstance().isCurConnState()) return;
            if (getLastUseRemote() != null) {
                if (OtgModel.getInstance().hasInnerDevice) {
                    ((RemoteFragmentBinding) binding).clConnect.setVisibility(View.GONE);
                } else {
                    ((RemoteFragmentBinding) binding).clConnect.setVisibility(View.VISIBLE);
                }
            }
            ((RemoteFragmentBinding) binding).tvConnect.setVisibility(View.GONE);
            if (mRemote != null && !mRemote.USBRemoteID.isEmpty() && !mRemote.KeyBoardRemoteID.isEmpty()
                    && !mRemote.MouseRemoteID.isEmpty() && !mRemote.SwitchBotRemoteID.isEmpty()) {
                ((RemoteFragmentBinding) binding).tvConnectNot.setText((int) R.string.elk_usb_not_open_tips);
            } else {
                ((RemoteFragmentBinding) binding).tvConnectNot.setText((int) R.string.not_connect_any_remote);
            }
        }
    }

    /**
     * Maps ConnectedDeviceType to the output icon and banner: types 1 to 3 each show their own
     * icon and make the banner invisible, while 0 and unknown values show the no-device icon with
     * the banner.
     */
    private void UpOutPutStatus() {
        switch (OtgModel.getInstance().ConnectedDeviceType) {
            case 0:
                ((RemoteFragmentBinding) binding).ivDrivingdevice.setImageResource(R.mipmap.ic_not_device);
                ((RemoteFragmentBinding) binding).clConnect.setVisibility(View.VISIBLE);
                break;
            case 1:
                ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                ((RemoteFragmentBinding) binding).clConnect.setVisibility(View.INVISIBLE);
                ((RemoteFragmentBinding) binding).ivDrivingdevice.setImageResource(R.mipmap.ic_drivingdevice);
                break;
            case 2:
                ((RemoteFragmentBinding) binding).clConnect.setVisibility(View.INVISIBLE);
                ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                ((RemoteFragmentBinding) binding).ivDrivingdevice.setImageResource(R.mipmap.ic_phoneirlogo);
                break;
            case 3:
                ((RemoteFragmentBinding) binding).clConnect.setVisibility(View.INVISIBLE);
                ((RemoteFragmentBinding) binding).ivDrivingdevice.setVisibility(View.VISIBLE);
                ((RemoteFragmentBinding) binding).ivDrivingdevice.setImageResource(R.mipmap.ic_blelogo);
                break;
            default:
                ((RemoteFragmentBinding) binding).clConnect.setVisibility(View.VISIBLE);
                ((RemoteFragmentBinding) binding).ivDrivingdevice.setImageResource(R.mipmap.ic_not_device);
                break;
        }
    }

    //EventBus 通信返回数据的判定一定是添加了注解的 而且是public方法 且是有入参的 否则不会认为是一个正确的方法
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateAuthEvent(UpdateAuthEvent event) {
        // This sticky event is not removed, so it runs again each time the fragment registers in
        // onStart, refreshing the icon and banner on return.
        isShowOutputIrIcon();
        UpOutPutStatus();
    }

    //EventBus 通信返回数据的判定一定是添加了注解的 而且是public方法 且是有入参的 否则不会认为是一个正确的方法
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRemoteSettingEvent(RemoteSettingEvent event) {
        // Central handler for edit mode. The editing flag is copied from the event first. Then the
        // button key picks the action: 1 saves the list, 2 saves positions only, 3 resets the
        // layout, 4 reloads the page; key 4 while editing also rebuilds the page in edit mode.
        EventBus.getDefault().removeStickyEvent(event);

        RemoteSettingsModel.getInstance().setEditing(event.isEditing());
        if (event.isEditing()) {
            // 设置当前编辑的remoteId
            if (event.getButtonKey() == 4) {
                Log.d("SAVE_BUTTON_LOCATION", "重载页面");
                if (currentFragment != null) {

                    // Positions are saved before the rebuild, so the new page draws with them.
                    RemoteSettingsModel.getInstance().saveToSharedPreferences();

                    switchView(mRemote);

                    // 确保在 UI 线程上执行
                    binding.getRoot().post(() -> {
                        if (currentFragment != null && currentFragment.isAdded()) {
                            View view = currentFragment.getView();
                            if (view != null) {
                                view.setBackground(new GridDrawable(currentFragment.getActivity()));
                            }

                            ((RemoteFragmentBinding) binding).ivMenu.setVisibility(View.INVISIBLE);
                            RemoteSettingsModel.getInstance().setRemoteId(mRemote.EditingRemoteUUID);

                            Log.d("SAVE_BUTTON_LOCATION", "重载页面完成");
                        }
                    });
                }
            }

            if (event.getButtonKey() == 1) {
                // Saving copies the adapter list into the stored list and then lets
                // RemoteSettingsModel check and report whether the remote already exists.
                ArrayList<KKRemote> remotes = new ArrayList<>();
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    remotes.add(mAdapter.getData().get(i));
                }
                RemoteModel.getInstance().setAllRemotes(remotes);
                RemoteSettingsModel.getInstance().remoteExistAlert(mRemote, getActivity());

            }
        } else {
            ((RemoteFragmentBinding) binding).ivMenu.setVisibility(View.VISIBLE);

            int buttonKey = event.getButtonKey();

            switch (buttonKey) {
                case 1:
                    // 保存
                    ArrayList<KKRemote> remotes = new ArrayList<>();
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        remotes.add(mAdapter.getData().get(i));
                    }
                    RemoteModel.getInstance().setAllRemotes(remotes);
                    RemoteSettingsModel.getInstance().remoteExistAlert(mRemote, getActivity());

                    break;
                case 2:
                    // 保存，仅仅保存位置
                    ArrayList<KKRemote> remotes1 = new ArrayList<>();
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        remotes1.add(mAdapter.getData().get(i));
                    }
                    RemoteModel.getInstance().setAllRemotes(remotes1);

                    if (currentFragment != null) {
                        switchView(mRemote);
                    }
                    // 设置当前编辑的remoteId
                    if (mRemote != null) {
                        RemoteSettingsModel.getInstance().setRemoteId(mRemote.EditingRemoteUUID);
                    }


                    break;
                case 3:
                    // 重置
                    String remoteId = mRemote.EditingRemoteUUID;
                    Log.d("SAVE_BUTTON_LOCATION", "复位 kaiguan :  " + remoteId);
                    if (mRemote.getDeviceType() == 5) {
                        Hawk.put(remoteId + 1, true);
                        Hawk.put(remoteId + 2, true);
                        Hawk.put(remoteId + 5, true);
                        Hawk.put(remoteId + 6, true);
                        Hawk.put(remoteId + 7, true);
                        Hawk.put(remoteId + 23, true);
                        Hawk.put(remoteId + 3, true);

                        // For each key, the "morekeys" entry is deleted and a flag stored as false
                        // is set back to true; missing flags read as true and are left unset.
                        for (int i = 0; i < mRemote.getRemoteData().keys.size(); i++) {
                            boolean hasPressedKey = Hawk.get(remoteId + mRemote.getRemoteData().keys.get(i).fid, true);
                            Log.d("SAVE_BUTTON_LOCATION", "复位 kaiguan :  " + mRemote.getRemoteData().keys.get(i).fid);
                            Hawk.delete("morekeys" + remoteId + mRemote.getRemoteData().keys.get(i).fid);


                            if (!hasPressedKey) {
                                Log.d("SAVE_BUTTON_LOCATION", "复位 kaiguan :  " + remoteId + mRemote.getRemoteData().keys.get(i).fid);
                                Hawk.put(remoteId + mRemote.getRemoteData().keys.get(i).fid, true);


                            }
                        }
                    } else {
                        // For non-AC remotes the per-key reset runs for remotes that are not DIY ones.
                        if (mRemote.diyRemoteUUID.isEmpty()) {
                            for (int i = 0; i < mRemote.getRemoteData().keys.size(); i++) {
                                boolean hasPressedKey = Hawk.get(remoteId + mRemote.getRemoteData().keys.get(i).fid, true);
                                Log.d("SAVE_BUTTON_LOCATION", "复位 kaiguan :  " + mRemote.getRemoteData().keys.get(i).fid);
                                Hawk.delete("morekeys" + remoteId + mRemote.getRemoteData().keys.get(i).fid);


                                if (!hasPressedKey) {
                                    Log.d("SAVE_BUTTON_LOCATION", "复位 kaiguan :  " + remoteId + mRemote.getRemoteData().keys.get(i).fid);
                                    Hawk.put(remoteId + mRemote.getRemoteData().keys.get(i).fid, true);


                                }
                            }
                        }
                    }
                    // Clears all saved positions for this remote, then deletes custom and macro
                    // buttons while iterating over copies, so the loops stay valid even if the
                    // delete calls shrink the remote's own lists.
                    if (currentFragment != null) {
                        // 设置当前编辑的remoteId
                        RemoteSettingsModel.getInstance().setRemoteId(mRemote.EditingRemoteUUID);

                        // 清空该遥控器保存的所有按钮位置
                        RemoteSettingsModel.getInstance().deleteAllLocationsForRemoteId();

                        // 清空自定义按钮和宏按键信息
                        try {
                            // 1. 删除所有自定义按钮
                            List<CustomButton> customs = mRemote.getCustomButtonList();
                            if (customs != null && !customs.isEmpty()) {
                                List<CustomButton> copy = new ArrayList<>(customs);
                                for (CustomButton cb : copy) {
                                    RemoteModel.getInstance().deleteCustomButton(mRemote, cb);
                                }
                            }

                            // 2. 删除所有宏按键
                            List<MacroButton> macros = mRemote.getMacroButtonList();
                            if (macros != null && !macros.isEmpty()) {
                                List<MacroButton> macrosCopy = new ArrayList<>(macros);
                                for (MacroButton mb : macrosCopy) {
                                    RemoteModel.getInstance().deleteMacroButton(mRemote, mb);
                                }
                            }
                        } catch (Exception e) {
                            Log.w("RemoteFragment", "清空自定义按钮/宏按键信息失败", e);
                        }

                        switchView(mRemote);
                    }
                    break;
                case 4:
                    // 重载页面
                    if (currentFragment != null) {
                        currentFragment.initView();
                        currentFragment.onResume();
                        GridDrawable gridDrawable = new GridDrawable(currentFragment.getActivity());
                        currentFragment.getView().setBackground(gridDrawable);
                        ((RemoteFragmentBinding) binding).ivMenu.setVisibility(View.VISIBLE);
                        RemoteSettingsModel.getInstance().setRemoteId(mRemote.EditingRemoteUUID);
                        Log.d("SAVE_BUTTON_LOCATION", "重载页面");
                    }
                    break;
                default:
                    break;
            }

        }
    }

    //EventBus 通信返回数据的判定一定是添加了注解的 而且是public方法 且是有入参的 否则不会认为是一个正确的方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyTypeEvent(KeyTypeEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (mRemote.diyRemoteUUID.isEmpty()) {
            mRemote.ownRemoteUUID.isEmpty();
        }
        String current = "";

        switch (event.getDeviceType()) {
            // Phone IR takes primitive ints, so the boxed array is copied into an int[] first.
            case 1:
                VibratorUtil.INSTANCE.vibrate(50);
                Integer[] irData = event.getIrData();
                int[] intArray = new int[irData.length];
                for (int i = 0; i < irData.length; i++) {
                    intArray[i] = irData[i];
                }
                IROTG.Companion.getInstance().sendIrDataToInnerOtg(intArray, event.getIrFreq());
                current = "phone";
                break;
            case 2:
                VibratorUtil.INSTANCE.vibrate(50);
                // The USB blaster gets the boxed array and frequency directly; the array is kept
                // as targetIR for read-back checks, and the evaluation manager counts the send.
                IROTG.Companion.getInstance().sendIRDataToExternalDevice(OtgModel.getInstance().mUsbHostManager, event.getIrData(), event.getIrFreq());
                current = AuthUtils.getInstance().currentDevice;
                targetIR = event.getIrData();
                EvaluationManager.INSTANCE.onRemoteCodeSent();
                break;
            case 3:
                // While the BLE manager is still sending, the press is dropped and logged instead
                // of queued.
                if (!ELKBLEManager.getInstance().isSendingData) {
                    VibratorUtil.INSTANCE.vibrate(50);
                    ELKBLEManager.getInstance().sendData(event.getIrData());
                    if (RxBleHelper.getInstance().getConnectedBLEName() != null) {
                        // The BLE name is matched in upper case in this order: SMARTREMOTE, E312,
                        // E236, M0511, OCSTAR, E508. The first match names the device in
                        // analytics; no match gives an empty label.
                        if (RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("SMARTREMOTE")) {
                            current = "SMARTREMOTE";
                        } else if (RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("E312")) {
                            current = "E312";
                        } else if (RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("E236")) {
                            current = "E236";
                        } else if (RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("M0511")) {
                            current = "M0511";
                        } else {
                            if (RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("OCSTAR")) {
                                current = "OCSTAR";
                            } else if (RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("E508")) {
                                current = "E508";
                            } else {
                                current = "";
                            }
                        }
                    }
                } else {
                    Log.e("RemoteFragment", "您按的太快了");
                }

                break;
            default:
                // 未连接任何发射设备
                showDisconnect();
                current = "";
                break;
        }

        // Plain IR remotes report appliance type, brand, brand id, rid and key name; DIY and own
        // remotes report fixed placeholder values; USB, mouse, keyboard and SwitchBot remotes
        // report nothing.
        if (mRemote.MouseRemoteID.isEmpty() && mRemote.KeyBoardRemoteID.isEmpty() && mRemote.USBRemoteID.isEmpty()
                && mRemote.diyRemoteUUID.isEmpty() && mRemote.SwitchBotRemoteID.isEmpty() && mRemote.ownRemoteUUID.isEmpty()) {
            try {
                Map<String, Object> params = new HashMap<>();
                params.put("user_phone", OtgModel.getInstance().getUserPhoneMode());
                params.put("device", current);
                params.put("remote_type", FormatModel.getApplianceName(mRemote.getDeviceType(), getContext()));
                params.put("remote_brandname", mRemote.getBrand().cname);
                params.put("remote_brandid", "brandid:" + mRemote.getBrand().brandId);
                params.put("remote_rid", "rid:" + mRemote.getRemoteData().rid);
                params.put("remote_keyid", FormatModel.getKeyName(event.getFid()));
                // The use-count fields are added only while the Hawk flag read here is false.
                if (!Hawk.get("UMisReportForUse", false)) {
                    params.put("remote_useNum", mRemote.reName + "-kk");
                    params.put("device_useNum", current);
                    params.put("UMisReport", true);
                }
                MobclickAgent.onEventObject(getContext(), "remote_click_android", params);
            } catch (Error err) {
                Log.e("MobclickAgent", "上传失败" + err.toString());
            }
        } else if (!mRemote.diyRemoteUUID.isEmpty()) {
            try {
                Map<String, Object> params = new HashMap<>();
                params.put("user_phone", OtgModel.getInstance().getUserPhoneMode());
                params.put("device", current);
                params.put("remote_type", "diy-" + FormatModel.getApplianceName(mRemote.getDeviceType(), getContext()));
                params.put("remote_brandname", "diyremote");
                params.put("remote_brandid", "diyremote");
                params.put("remote_rid", "diyremote");
                params.put("remote_keyid", "diyremote");
                if (!Hawk.get("UMisReport", false)) {
                    params.put("remote_useNum", mRemote.reName + "-diy");
                    params.put("device_useNum", current);
                    params.put("UMisReport", true);
                }
                MobclickAgent.onEventObject(getContext(), "remote_click_android", params);
            } catch (Error err) {
                Log.e("MobclickAgent", "上传失败" + err.toString());
            }
        } else if (!mRemote.ownRemoteUUID.isEmpty()) {
            try {
                Map<String, Object> params = new HashMap<>();
                params.put("user_phone", OtgModel.getInstance().getUserPhoneMode());
                params.put("device", current);
                params.put("remote_type", "own-" + FormatModel.getApplianceName(mRemote.getDeviceType(), getContext()));
                params.put("remote_brandname", "ownRemote");
                params.put("remote_brandid", "ownRemote");
                params.put("remote_rid", "ownRemote");
                params.put("remote_keyid", "ownRemote");
                if (!Hawk.get("UMisReport", false)) {
                    params.put("remote_useNum", mRemote.reName + "-own");
                    params.put("device_useNum", current);
                    params.put("UMisReport", true);
                }
                MobclickAgent.onEventObject(getContext(), "remote_click_android", params);
            } catch (Error err) {
                Log.e("MobclickAgent", "上传失败" + err.toString());
            }
        }
    }

    /**
     * Finds the first key in arrayList with fid keyId and converts its IR data for the current rid
     * into a plain int array. Returns null when arrayList is null, no key matches, or conversion
     * gives null.
     */
    private int[] getIrDataByKeyId_int(int keyId) {
        if (arrayList == null) return null;

        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).fid == keyId) {
                Integer[] data = KKIRData.getInt32IR(mRemote.getRemoteData().rid, arrayList.get(i));

                if (data != null) {
                    int[] intArray = new int[data.length];

                    for (int j = 0; j < data.length; j++) {
                        intArray[j] = data[j];
                    }
                    return intArray;
                }

            }
        }
        return null;
    }

    private void showDisconnect() {
        // Popup explaining that no IR output is available; dragging is disabled so it closes only
        // through its own controls.
        BasePopupView popupView = new XPopup.Builder(getContext()).enableDrag(false).asCustom(new NoInfraredView(getContext(), getActivity()));
        popupView.show();
    }


    /**
     * The dialog is created once, cannot be dismissed by Back or outside taps, and uses a
     * horizontal bar; each show resets progress to 0.
     */
    private void showDownload(boolean show) {
        if (show) {
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(getContext());
                mProgressDialog.setCancelable(false); // 设置是否可以通过点击Back键取消
                mProgressDialog.setCanceledOnTouchOutside(false); // 设置在点击Dialog外是否取消Dialog进度条
                mProgressDialog.setTitle(R.string.alert_dialog_title);
                mProgressDialog.setMessage(getString(R.string.downloading));
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 设置样式为水平进度条
            }

            mProgressDialog.setProgress(0); // 当前进度
            mProgressDialog.show();
        } else {
            if (mProgressDialog != null) mProgressDialog.dismiss();
        }
    }

    private CircleWaveView circleView;

    // 根据连接的 USB 设备类型切换到对应的遥控器
    private void onSwitchReverseRemote() {
        // The USB type is 1 multimedia, 2 mouse, 3 keyboard, 4 SwitchBot; any other value switches
        // nothing. The loop does not stop, so every matching remote is switched to in turn and the
        // last one stays shown.
        int type = RemoteModel.getInstance().getUSBType();
        ArrayList<KKRemote> remotes = RemoteModel.getInstance().getAllRemotes();
        switch (type) {
            case 1: //多媒体
                for (int i = 0; i < remotes.size(); i++) {
                    if (!remotes.get(i).USBRemoteID.isEmpty()) {
                        KKRemote temp = remotes.get(i);
                        mposition = i;
                        switchView(temp);
                    }
                }
                break;
            case 2: //鼠标
                for (int i = 0; i < remotes.size(); i++) {
                    if (!remotes.get(i).MouseRemoteID.isEmpty()) {
                        KKRemote temp = remotes.get(i);
                        mposition = i;
                        switchView(temp);
                    }
                }

                break;
            case 3: //键盘
                for (int i = 0; i < remotes.size(); i++) {
                    if (!remotes.get(i).KeyBoardRemoteID.isEmpty()) {
                        KKRemote temp = remotes.get(i);
                        mposition = i;
                        switchView(temp);
                    }
                }
                break;
            case 4: //小酷开关超人
                for (int i = 0; i < remotes.size(); i++) {
                    if (!remotes.get(i).SwitchBotRemoteID.isEmpty()) {
                        KKRemote temp = remotes.get(i);
                        mposition = i;
                        switchView(temp);
                    }
                }
                break;
        }
        // The selection follows mposition even when no switch happened, and the type is reset to 0
        // so this runs once per recorded device.
        mAdapter.setSelectedPosition(mposition);
        RemoteModel.getInstance().setUSBType(0);
    }


    /**
     * The view argument is not used; the handler goes straight to scanning or connecting.
     */
    private void excuteRealBLEPermissionHanlder(View v) {
        Log.e("RemoteFragment", "连接蓝牙按钮");
        jumpScan();
    }


    /**
     * View passed to checkPermission, held while the asynchronous permission request runs and
     * cleared once the granted path runs.
     */
    private View blePermissionCallbackView = null;

    /**
     * With permission granted, the scan or connect step runs only if Bluetooth is enabled. A
     * denial shows a toast asking the user to enable Bluetooth permission in settings.
     */
    private void setBLEPermission(Boolean granted) {
        if (granted) {
            if (ELKBLEManager.getInstance().isEnableBle(getContext())) {
                excuteRealBLEPermissionHanlder(blePermissionCallbackView);
                blePermissionCallbackView = null;
            }
        } else {
            Toaster.show("请先去设置打开蓝牙权限");
        }
    }


    //检查权限
    protected void checkPermission(View v) {
        // Returns silently when BLE is unsupported or switched off, so the connect button then
        // does nothing.
        if (!ELKBLEManager.getInstance().isSupportBle()) {
            return;
        }
        if (!ELKBLEManager.getInstance().isEnableBle(getContext())) {
            return;
        }

        blePermissionCallbackView = v;
        // Android 12 and later need the scan, connect and advertise permissions; older versions
        // need coarse and fine location to scan. If all are held it proceeds at once, otherwise
        // the request result arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (hasPermission(getActivity(),"android.permission.BLUETOOTH_SCAN") &&
                hasPermission(getActivity(),"android.permission.BLUETOOTH_CONNECT") &&
                hasPermission(getActivity(),"android.permission.BLUETOOTH_ADVERTISE")) {
                Log.e("Tag", "onRequestPermissionsResult--于12");
                setBLEPermission(true);
            } else {
                //如果没有授予权限，就去提示用户请求
                requestPermissions(new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE"}, REQUEST_PERMISSION_CODE);
            }

        } else {
            if (hasPermission(getActivity(),"android.permission.ACCESS_COARSE_LOCATION") &&
                hasPermission(getActivity(),"android.permission.ACCESS_FINE_LOCATION")) {
                Log.e("Tag", "onRequestPermissionsResult--于11");
                setBLEPermission(true);
            } else {
                //如果没有授予权限，就去提示用户请求
                requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, REQUEST_PERMISSION_CODE);
            }
        }
    }

    //这个方法会在用户处理完权限请求弹框之后被回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Rechecks the actual permission state instead of grantResults, so the scan or connect
        // step runs only when every needed permission is held.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //当请求码匹配时，说明是我们关心的权限请求
        if (requestCode == REQUEST_PERMISSION_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (hasPermission(getActivity(),"android.permission.BLUETOOTH_SCAN") &&
                    hasPermission(getActivity(),"android.permission.BLUETOOTH_CONNECT") &&
                    hasPermission(getActivity(),"android.permission.BLUETOOTH_ADVERTISE")
                ) {

                    Log.e("Tag", "onRequestPermissionsResult--12");
                    setBLEPermission(true);

                } else {
                    Log.e("Tag", "onRequestPermissionsResult--12未授权");
                    setBLEPermission(false);

                }

            } else {
                if (hasPermission(getActivity(),"android.permission.ACCESS_COARSE_LOCATION") &&
                    hasPermission(getActivity(),"android.permission.ACCESS_FINE_LOCATION")) {
                    Log.e("Tag", "onRequestPermissionsResult--11");
                    setBLEPermission(true);
                } else {
                    Log.e("Tag", "onRequestPermissionsResult--11未授权");
                    setBLEPermission(false);
                }
            }
        }
    }

    // 无已保存设备时进入扫描页，否则直接连接第一个已保存的设备
    private void jumpScan() {
        // Saved devices come from the Hawk key "key_devices". With none the scan screen opens;
        // otherwise the first saved device is connected by address under a loading dialog that the
        // BLE status handler closes.
        ArrayList<BleBean> devices = Hawk.get("key_devices", new ArrayList<>());
        if (devices.isEmpty()) {
            ActivityUtils.startActivityForResult(this, BleScanActivity.class, REQUEST_ADD_BLE);
        } else {
            BleBean device = devices.get(0);
            showLoadingAlways(this.getString(R.string.connecting));
            // 执行连接操作
            ELKBLEManager.getInstance().connectBLE(device.getAddress());
        }
    }

}
