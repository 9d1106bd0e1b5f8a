/*
 * Runs the main remote-control screen. It keeps a drawer list of saved remotes from RemoteModel
 * and shows the selected one as a child fragment in fl_content. It also maintains a connection
 * banner, an ad banner, a DIY-remote menu, a key-code download to the Bluetooth device, and a
 * three-page newbie guide overlay. Remotes flow from RemoteModel through getAllRemotes into
 * switchView, which saves the choice, sets the title and swaps the child fragment. EventBus is
 * registered in onStart and unregistered in onStop, so remote updates, connection changes and key
 * presses only arrive while the fragment is started. Key presses are sent over OTG when a USB
 * device is attached, otherwise over Bluetooth.
 */
package com.mitalor.okux.guide;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hubert.guide.NewbieGuide;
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
import com.seldeno.app.data.IrData.IrKey;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.App;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.RemoteFragmentBinding;
import com.mitalor.okux.model.EventBusHelper;
import com.mitalor.okux.model.OtgHelper;
import com.mitalor.okux.model.OtgModel;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.RxBleHelper;
import com.mitalor.okux.model.aiui.AIUIModel;
import com.mitalor.okux.model.bean.BleBean;
import com.mitalor.okux.model.bean.CodeBean;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.callback.OnEditCallback;
import com.mitalor.okux.model.event.AddRemoteEvent;
import com.mitalor.okux.model.event.AirStateEvent;
import com.mitalor.okux.model.event.BleFormartEvent;
import com.mitalor.okux.model.event.ConnectOtgEvent;
import com.mitalor.okux.model.event.KeyTypeEvent;
import com.mitalor.okux.model.event.ReadBleDataEvent;
import com.mitalor.okux.model.event.UpdateDiyRemoteEvent;
import com.mitalor.okux.model.event.UpdateFirstLaunchRemoteEvent;
import com.mitalor.okux.utils.ActivityUtils;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.utils.AuthUtils;
import com.mitalor.okux.utils.LanguageUtils;
import com.mitalor.okux.utils.ScreenUtils;
import com.mitalor.okux.utils.StringUtils;
import com.mitalor.okux.view.ad.CommonUtil;
import com.mitalor.okux.view.ad.TaobaoFloadAdActivity;
import com.mitalor.okux.view.add.AddRemoteActivity;
import com.mitalor.okux.view.base.BaseFragment;
import com.mitalor.okux.view.ble.BleScanActivity;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.mitalor.okux.view.home.NetworkOkxDB;
import com.mitalor.okux.view.home.NoInfraredView;
import com.mitalor.okux.view.home.RemoteAdapter;
import com.mitalor.okux.view.irlearn.DiyKeyListActivity;
import com.mitalor.okux.view.irlearn.GlobalData;
import com.mitalor.okux.view.irlearn.LoginActivity;
import com.mitalor.okux.view.irlearn.mode.DiyRemote;
import com.mitalor.okux.view.irlearn.mode.DiyType;
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn;
import com.mitalor.okux.view.language.LanguageType;
import com.mitalor.okux.view.ownremote.model.OwnRemote;
import com.mitalor.okux.view.ownremote.service.LocalDBOwnRemote;
import com.mitalor.okux.view.remote.AirCleanerFragment;
import com.mitalor.okux.view.remote.AirConditionerFragment;
import com.mitalor.okux.view.remote.AirConditionerOtherFragment;
import com.mitalor.okux.view.remote.AmplifierFragment;
import com.mitalor.okux.view.remote.BaseRemoteFragment;
import com.mitalor.okux.view.remote.CameraFragment;
import com.mitalor.okux.view.remote.CleanRebotFragment;
import com.mitalor.okux.view.remote.DiyRemoteFragment;
import com.mitalor.okux.view.remote.DvdFragment;
import com.mitalor.okux.view.remote.ElectricBlindFragment;
import com.mitalor.okux.view.remote.ElectricHeaterFragment;
import com.mitalor.okux.view.remote.FanFragment;
import com.mitalor.okux.view.remote.IrSwitchFragment;
import com.mitalor.okux.view.remote.OttBoxFragment;
import com.mitalor.okux.view.remote.OwnRemoteJsonFileFragment;
import com.mitalor.okux.view.remote.OwnRemoteSingleKeyFragment;
import com.mitalor.okux.view.remote.ProjectorFragment;
import com.mitalor.okux.view.remote.StbFragment;
import com.mitalor.okux.view.remote.TvFragment;
import com.mitalor.okux.view.remote.WaterHeaterFragment;
import com.mitalor.okux.view.ui.CircleWaveView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import yc.bluetooth.androidble.ELKBLEManager;
import yc.bluetooth.androidble.event.BLEStatusChangeEvent;

/**
 * Implements UsbHostManager.DiyListener so the OTG layer can hand back IR data read from the
 * attached device. mRemote and currentFragment hold the remote on screen and its child fragment,
 * and switchView keeps the two in step.
 */
public class RemoteGuideFragment extends BaseFragment<RemoteFragmentBinding>
        implements UsbHostManager.DiyListener {
    /**
     * Request code for the Bluetooth scan screen that jumpScan opens with startActivityForResult
     * when no device has been saved yet.
     */
    private static final int REQUEST_ADD_BLE = 1;
    protected static final String TAG = "RemoteGuideFragment";
    /**
     * The remote currently shown. Only switchView assigns it, so it stays null until the first
     * remote is switched to. The download button, the DIY menu actions and the title refresh after
     * a rename all read it.
     */
    private KKRemote mRemote;
    private RemoteAdapter mAdapter;

    /**
     * The last child remote fragment committed by switchView. showAddView(true) releases it,
     * changeAIUIState forwards record state to it, and onHiddenChanged toggles its volume view.
     */
    private BaseRemoteFragment currentFragment;
    /**
     * Created lazily by showDownload on first use, then reused for every later download. It is
     * dismissed rather than discarded.
     */
    private ProgressDialog mProgressDialog;
    private CircleWaveView circleView;

    /**
     * Recomputed only on the IR-code path of switchView: true when any key of the shown remote has
     * fid 1. When switchView takes the DIY or own-remote branch it returns early and this keeps
     * its previous value. It is read through isHasPower.
     */
    private boolean hasPower;

    public static RemoteGuideFragment newInstance() {
        return new RemoteGuideFragment();
    }

    @Override
    protected RemoteFragmentBinding initBinding(LayoutInflater inflater,
                                                ViewGroup container) {
        return RemoteFragmentBinding.inflate(inflater, container, false);
    }

    /**
     * Guide controller received from the NewbieGuide listeners. It stays null until the library
     * reports a show. Because onRemoved also assigns it, it still holds the removed controller
     * after the guide closes rather than becoming null.
     */
    private Controller mcontroller;
    /**
     * Page index last reported by the guide's page-change listener in showGuideView. Indices
     * follow the order of addGuidePage: 0, 1, 2.
     */
    private int GuidPage;

    float currentProgress = 0f;
    @Override
    public void initView() {
        context = getContext();
        // Drawer panel width is 70% of the screen width, truncated to int. For example, 1080 px
        // becomes 756 px.
        int navWidth = (int)(getContext().getResources().getDisplayMetrics().widthPixels * 0.7);
        binding.clMenu.getLayoutParams().width = navWidth;
        binding.tvAdClose.setOnClickListener(v -> {
            closeAd();
        });

        binding.tvAdImage.setOnClickListener(v -> {
            showAd();
        });

        binding.clAd.setVisibility(View.GONE);


        // On screens no taller than 2000 px, the title is capped at 200 dp so long remote names
        // don't push other header items. Selecting the TextView is the usual trigger for marquee
        // scrolling when the layout uses marquee ellipsizing.
        if (ScreenUtils.getScreenHeight(getContext()) <= 2000) {
            ViewGroup.LayoutParams titleLP = binding.tvTitle.getLayoutParams();
            titleLP.width = ScreenUtils.dp2px(getContext(),200);
            binding.tvTitle.setLayoutParams(titleLP);
            binding.tvTitle.setSelected(true);
        }

        // The connection banner starts hidden. showAddView and the Bluetooth and OTG event
        // handlers decide later whether it appears.
        binding.clConnect.setVisibility(View.GONE);
        binding.ivAdd.setOnClickListener(this::jumpAddRemote);
        binding.ivDrawerAdd.setOnClickListener(this::jumpAddRemote);
        binding.ivMenu.setOnClickListener(this::showMenu);
        // Locked closed so the drawer can't be opened by swiping. It only opens through openDrawer
        // calls from showMenu and the guide, while closeDrawer still works from item clicks and
        // the add buttons.
        binding.viewDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        String lang = LanguageUtils.getLanguage();

        mAdapter = new RemoteAdapter(getContext(),lang);
        Log.d(TAG, "有多少个遥控器:" + mAdapter.getData().size());
        // position indexes mAdapter.getData(). showAddView(false) runs before switchView so the
        // content area is visible again and switchView's own download-button visibility is the one
        // that sticks.
        mAdapter.setOnItemClickListener((adapter1, position) -> {
            Log.e(TAG, "点击了:" + position);
            binding.viewDrawer.closeDrawer(Gravity.START, true);
            KKRemote remote = mAdapter.getData().get(position);
            showAddView(false);
            switchView(remote);
        });
        // Routes the rename and delete actions from each adapter row back to this fragment, keyed
        // by adapter position.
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

        // The DIY UUID is checked before the own-remote UUID, so a remote with both set gets the
        // DIY menu. Code-library remotes (both UUIDs empty) start a download to the Bluetooth
        // device. Nothing happens while no remote is shown.
        binding.tvDownload.setOnClickListener(v -> {
            if (mRemote != null) {
                if(!mRemote.diyRemoteUUID.isEmpty()){
                    showDiyMenu(v);
                }else if(!mRemote.ownRemoteUUID.isEmpty()){
                    Toast.makeText(getContext(),"暂不支持下载",Toast.LENGTH_SHORT).show();
                }else {
                    download(mRemote);
                }
            }
        });

        // null is passed as the view, so blePermissionCallbackView stays null through the
        // permission flow. excuteRealBLEPermissionHanlder ignores the view anyway.
        binding.tvConnect.setOnClickListener(v -> {
            Log.i("RemoteFg", "连接按钮点击了");

            checkPermission(null);
        });

        binding.rvRemoteList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvRemoteList.setAdapter(mAdapter);


        // Both branches hand the same value to getAllRemotes. getAllRemotes itself shows the add
        // prompt when there is no last-used remote.
        KKRemote remote = getLastUseRemote();
        Log.e(TAG, "getLastUseRemote--是否为空 " + remote);
        if (remote != null) {
            getAllRemotes(remote);
        } else {
            getAllRemotes(null);
        }
        // The ad appears only when at least one remote exists, App.remoteUIAd is loaded, and no
        // close flag is stored for that ad id. closeAd stores the flag, so a closed ad stays
        // hidden across launches, while an ad with a new id shows again.
        if (!RemoteModel.getInstance().getAllRemotes().isEmpty()) {
            Log.e(TAG, "处理广告UI的逻辑 ");
            if (App.remoteUIAd != null) {
                if (!Hawk.get("isCloseAd" + App.remoteUIAd.getId(), false)) {
                    // 同一支广告不重复显示
                    showAd(true);
                }
            }
        }

        // Started last so every view the guide highlights is already bound and laid out by the
        // adapter setup above. The library's label and show count decide whether it actually
        // appears.
        this.showGuideView();
    }

    private void getRemoteListId(){
        binding.rvRemoteList.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.ViewHolder viewHolder = binding.rvRemoteList.findViewHolderForAdapterPosition(0);
                if (viewHolder != null) {
                    RemoteItemView = viewHolder.itemView;
                    int[] location = new int[2];
                    RemoteItemView.getLocationOnScreen(location);

                        showGuideViewRemoteList(RemoteItemView);

                    int top = location[1];
                    int height = RemoteItemView.getHeight();
                    int left = location[0];
                    int width = RemoteItemView.getWidth();
                    int right = left + width;
                    Log.d("BrandListGuid", "位置：" + left + "，" + location[0] + "," + right + "," + top);
                }else {
                    Log.d("BrandListGuid", "位置]");
                }
            }
        });
    }

    private View RemoteItemView;
    /**
     * When an OTG device is attached, any current guide is removed and the guide is rebuilt. The
     * Hawk flag "isShowGuide" then forces a specific page: page 0 (menu/add) when no remote is
     * shown, page 1 (menu for switching) otherwise. The flag is cleared afterwards so this happens
     * once per set. With no controller yet, the flag is left set for a later resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean have =  Hawk.get("isShowGuide", false);
        Log.d("RemoteGuideFragment", "是否显示显示引导页"+have);
        if(OtgModel.getInstance().isDeviceConnected){
            if (mcontroller != null) {
                mcontroller.remove();
            }
            showGuideView();
        }
        if (have) {
            if (mcontroller==null) {
                Log.d("RemoteGuideFragment", "controller 为空");
                return;
            }
            if (mRemote==null) {
                Log.d("RemoteGuideFragment", "没有遥控器");
                mcontroller.showPage(0);
            }else {
                mcontroller.showPage(1);
            }
            mcontroller.resetLabel();
            Hawk.put("isShowGuide", false);
        }

    }
    /**
     * IR pattern last sent through OTG in onKeyTypeEvent. onReadTestIrData compares the pattern
     * the device reports back against it.
     */
    Integer[] targetIR = null;

    /**
     * Converts the device's read-back bytes to an Integer array and compares it with targetIR
     * through ArrayUtils.isEqual. The result only goes to the log: on a mismatch both lengths and
     * both full arrays are logged, and nothing on screen changes.
     */
    @Override
    public void onReadTestIrData(byte[] bytes) {
        Log.i("LA", "收到了测试数据:" + ArrayUtils.byteArrayToIntArray(bytes));
        Integer[] readData = ArrayUtils.byteArrayToIntArray(bytes);
        if (ArrayUtils.isEqual(targetIR, readData)) {
            Log.i("TestData", "两个码值相等：[]");
        } else {
            Log.i("TestData", "-->两个码值不相等：[]" +
                    "  srcSize= " + targetIR.length +
                    "targetSize" + readData.length);

            Log.i("TestData", "-->【原码值：" + ArrayUtils.IntegerArrayToString(targetIR) + "】");
            Log.i("TestData", "-->【设备值：" + ArrayUtils.IntegerArrayToString(readData) + "】");
        }
    }

    @Override
    public void onReadLearnedIrData(byte[] bytes) {
    }

    private Context context;


    /**
     * Builds three guide pages and shows them as one guide labelled "guide1". Page 0 highlights
     * the menu icon (tap opens the drawer and jumps to page 2) and the add icon (tap opens the
     * guided add screen). Page 1 highlights the menu icon again; a tap opens the drawer, removes
     * the guide and starts the success dialogs. Page 2 highlights the add icon inside the drawer
     * and reuses the add-screen action. onResume reaches pages 0 and 1 through showPage.
     */
    private void showGuideView() {

        // 渐变显示
        final Animation enterAnimation = new AlphaAnimation(0.0f, 1.0f);
        // Both fades last 600 ms, and setFillAfter keeps the final alpha after the animation ends
        // so a page doesn't flash back. The same two Animation objects are attached to all three
        // pages.
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);

        // 渐变隐藏
        final Animation exitAnimation = new AlphaAnimation(1.0f, 0.0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);
        // Shared by page 0's add-icon highlight and page 2's drawer add highlight, so both taps
        // launch AddRemoteGuideActivity. resetLabel runs after the launch, presumably letting the
        // same label show again; that behaviour belongs to the library.
        HighlightOptions highlightOptions = new HighlightOptions.Builder()
                .setOnClickListener((v) -> {
                    jumpAddRemoteGUide(v);
                    mcontroller.resetLabel();
                })
                .build();
        // Used by page 1: opens the drawer, removes the whole guide, then chains into
        // showSuccessGuide. That dialog's confirm closes the drawer again.
        HighlightOptions highlightOptions1 = new HighlightOptions.Builder()
                .setOnClickListener((v) -> {
                    showMenu(v);
                    mcontroller.remove();
                    showSuccessGuide();
                })
                .build();
        // The drawer is opened before showPage(2) because page 2 highlights ivDrawerAdd, which
        // sits inside the drawer and must be on screen to be cut out.
        HighlightOptions highlightOptions2 = new HighlightOptions.Builder()
                .setOnClickListener((v) -> {
                    binding.viewDrawer.openDrawer(Gravity.START);
                    mcontroller.showPage(2);
                })
                .build();
        // Each target view is added twice: once with HighlightOptions, which carries the tap
        // handler, and once with a RelativeGuide, which inflates guide_test below the view as the
        // tip bubble. For ivAdd, the library's round and padding arguments are 360 and -55, giving
        // a heavily rounded cut-out pulled in by 55 px on each side.
        GuidePage guidePage = GuidePage.newInstance()
                .addHighLightWithOptions(binding.ivMenu,	HighLight.Shape.CIRCLE,highlightOptions2)
                .addHighLight(binding.ivMenu,HighLight.Shape.CIRCLE, 0, new RelativeGuide(R.layout.guide_test, Gravity.BOTTOM, 0) {
                    @Override
                    protected void onLayoutInflated(View view) {
                        super.onLayoutInflated(view);
                        TextView textView = (TextView) view.findViewById(R.id.guide_button);
                        textView.setText(getText(R.string.elk_guide_remotefragment_menu)
                        );
                        textView.setOnClickListener((v) -> {

                        });
                    }

                    // Only the bubble's arrow is adjusted here: it is left-aligned with a 15 px
                    // margin so it points at the menu icon in the top-left corner. The window
                    // location read above it isn't applied.
                    @Override
                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View guideLayout) {
                        super.offsetMargin(marginInfo, parent, guideLayout);
                        int[] location = new int[2];
                        binding.ivMenu.getLocationInWindow(location);
                        ImageView iv_top_arrow = guideLayout.findViewById(R.id.iv_top_arrow);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_top_arrow.getLayoutParams();
                        layoutParams.gravity = Gravity.START;
                        layoutParams.leftMargin = 15;
                        iv_top_arrow.setLayoutParams(layoutParams);
                    }


                })
                .setEverywhereCancelable(false)
                .addHighLightWithOptions(binding.ivAdd,HighLight.Shape.ROUND_RECTANGLE,360,-55,highlightOptions)
                .addHighLight(binding.ivAdd,HighLight.Shape.ROUND_RECTANGLE, 360, -55,new RelativeGuide(R.layout.guide_test, Gravity.BOTTOM, 0) {
                    @Override
                    protected void onLayoutInflated(View view) {

                        super.onLayoutInflated(view);
                        TextView textView = (TextView) view.findViewById(R.id.guide_button);
                        textView.setText(getText(R.string.elk_guide_remotefragment_add)
                        );
                        textView.setOnClickListener(v1 -> {

                        });
                    }

                    @Override
                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View guideLayout) {
                        super.offsetMargin(marginInfo, parent, guideLayout);
                        // Centres the add-icon tip roughly horizontally. For example, a 1080 px
                        // wide screen at density 3 gives 540 − 210 = 330 px of left margin.
                        marginInfo.leftMargin = getResources().getDisplayMetrics().widthPixels/2-ScreenUtils.dp2px(getActivity(),70);
                        marginInfo.bottomMargin = 50;
                    }

                })
                .setLayoutRes(R.layout.guide_test1, R.id.guide_jump)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    // Each page inflates guide_test1 as its frame. The back arrow is hidden
                    // because navigation only moves forward through highlighted taps, and
                    // guide_jump acts as the skip button.
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        ImageView iv_guide_back = view.findViewById(R.id.iv_guide_back);
                        iv_guide_back.setVisibility(View.GONE);
                        Button button = view.findViewById(R.id.guide_jump);
                        // Skipping from page 0 ends the guide and clears the three Hawk guide
                        // flags, so onResume no longer forces a page afterwards.
                        button.setOnClickListener(v -> {
                            controller.remove();
                            Hawk.put("isShowGuide", false);
                            Hawk.put("ShowGuideKey", false);
                            Hawk.put("isShowGuideScreen", false);
                        });
                    }
                });
        // Page 1 is shown through onResume's showPage(1) when a remote already exists. It
        // highlights the menu icon, and highlightOptions1 closes the guide on tap.
        GuidePage guidePage1 = GuidePage.newInstance()
                .setEverywhereCancelable(false).addHighLightWithOptions(binding.ivMenu,
                HighLight.Shape.CIRCLE,
                highlightOptions1)
                .addHighLight(binding.ivMenu, HighLight.Shape.CIRCLE, 0, new RelativeGuide(R.layout.guide_test, Gravity.BOTTOM, 0) {
                    @Override
                    protected void onLayoutInflated(View view) {
                        super.onLayoutInflated(view);
                        TextView textView = (TextView) view.findViewById(R.id.guide_button);
                        textView.setText(getText(R.string.elk_guide_remotefragment_menu));
                        textView.setOnClickListener((v) -> {

                        });
                    }

                    @Override
                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View guideLayout) {
                        // This tip hangs off the menu icon but takes its x position from the
                        // drawer's add icon. For example, an icon at x = 600 px at density 3 gives
                        // a left margin of 600 − 90 = 510 px, with a 10 px bottom margin.
                        super.offsetMargin(marginInfo, parent, guideLayout);
                        int[] location = new int[2];
                        binding.ivDrawerAdd.getLocationInWindow(location);
                        int x = location[0];
                        marginInfo.bottomMargin = 10;
                        marginInfo.leftMargin = x-ScreenUtils.dp2px(getActivity(),30);
                    }

                })
                .setLayoutRes(R.layout.guide_test1, R.id.guide_jump)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        ImageView iv_guide_back = view.findViewById(R.id.iv_guide_back);
                        iv_guide_back.setVisibility(View.GONE);
                        Button button = view.findViewById(R.id.guide_jump);
                        button.setOnClickListener(v -> {
                            controller.remove();
                            Hawk.put("isShowGuide", false);
                            Hawk.put("ShowGuideKey", false);
                            Hawk.put("isShowGuideScreen", false);
                        });
                    }
                });
        // Final page, reached only through showPage(2) from page 0's menu tap. The drawer add icon
        // gets the same tap handler as page 0's add icon.
        GuidePage guidePage2 = GuidePage.newInstance()
                .setEverywhereCancelable(false).addHighLightWithOptions(binding.ivDrawerAdd,
                HighLight.Shape.CIRCLE,
                highlightOptions)
                .addHighLight(binding.ivDrawerAdd, HighLight.Shape.CIRCLE, 0, new RelativeGuide(R.layout.guide_test, Gravity.BOTTOM, 10) {
                    @Override
                    protected void onLayoutInflated(View view) {
                        super.onLayoutInflated(view);
                        TextView textView = (TextView) view.findViewById(R.id.guide_button);
                        // Fixed closing text for the guide's last page. Unlike the earlier pages,
                        // it isn't taken from a string resource.
                        textView.setText("恭喜您完成了新手引导！");
                        textView.setOnClickListener((v) -> {

                        });
                    }

                    @Override
                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View guideLayout) {
                        super.offsetMargin(marginInfo, parent, guideLayout);
                        int[] location = new int[2];
                        binding.ivDrawerAdd.getLocationInWindow(location);
                        int x = location[0];
                        marginInfo.bottomMargin = 10;
                        marginInfo.leftMargin = x-ScreenUtils.dp2px(getActivity(),30);
                    }

                })
                .setLayoutRes(R.layout.guide_test1, R.id.guide_jump)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        ImageView iv_guide_back = view.findViewById(R.id.iv_guide_back);
                        iv_guide_back.setVisibility(View.GONE);
                        Button button = view.findViewById(R.id.guide_jump);
                        // Skipping from the last page only removes the guide. Unlike pages 0 and
                        // 1, the Hawk guide flags are left untouched here.
                        button.setOnClickListener(v -> {
                            controller.remove();

                        });
                    }
                });
        // setShowCounts(1) with alwaysShow(false) lets the library suppress the guide once label
        // "guide1" has been shown. Both the show and remove callbacks store the controller, so
        // onResume and the tap handlers can call it later.
        NewbieGuide.with(getActivity())
                .setLabel("guide1")
                .setShowCounts(1)// 控制次数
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
                    // The page index is only recorded here. Nothing in this class reads it back.
                    @Override
                    public void onPageChanged(int page) {
                        GuidPage = page;

                    }
                })
                .addGuidePage(guidePage.setEnterAnimation(enterAnimation).setExitAnimation(exitAnimation))
                .addGuidePage(guidePage1.setEnterAnimation(enterAnimation).setExitAnimation(exitAnimation))
                .addGuidePage(guidePage2.setEnterAnimation(enterAnimation).setExitAnimation(exitAnimation))
                .show();

    }
    /**
     * Confirm dialog that can't be dismissed by an outside touch. The trailing true is XPopup's
     * hide-cancel flag, so only the confirm button is offered. Confirm closes the drawer and moves
     * on to showSuccessTips.
     */
    private void showSuccessGuide() {
        new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).asConfirm(
                        getString(R.string.tip_title),
                        getString(R.string.elk_guide_add_tips),
                        getString(R.string.not_responding),
                        getString(R.string.elk_guide_gotit),
                        () -> {
                            binding.viewDrawer.closeDrawer(Gravity.START, true);
                            showSuccessTips();
                        }, () -> {

                        }, true)
                .show();
    }

    /**
     * Second dialog of the success chain; it also shows only its confirm button. Confirm opens
     * HomeActivityKotlin on top, and this fragment's activity isn't finished here.
     */
    private void showSuccessTips() {
        new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).asConfirm(
                        getString(R.string.tip_title),
                        getString(R.string.elk_guide_finish),
                        getString(R.string.not_responding),
                        getString(R.string.xpopup_ok),
                        () -> {
                            // Opened as a new activity on top of the current one.
                            startActivity(new Intent(getActivity(), HomeActivityKotlin.class));
                        }, () -> {

                        }, true)
                .show();
    }
    private void showGuideViewRemoteList(View view) {

        // 渐变显示
        final Animation enterAnimation = new AlphaAnimation(0.0f, 1.0f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);

        // 渐变隐藏
        final Animation exitAnimation = new AlphaAnimation(1.0f, 0.0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);
        HighlightOptions highlightOptions = new HighlightOptions.Builder()
                .setOnClickListener((v) -> {
                    Log.e(TAG, "点击了:" + 0);
                    binding.viewDrawer.closeDrawer(Gravity.START, true);
                    KKRemote remote = mAdapter.getData().get(0);
                    showAddView(false);
                    switchView(remote);


                    mcontroller.remove();
                    showSuccessGuide();
                })
                .build();
        GuidePage guidePage = GuidePage.newInstance()
                .addHighLightWithOptions(view, HighLight.Shape.RECTANGLE,highlightOptions)
                .setEverywhereCancelable(false)
                .addHighLight(view,HighLight.Shape.RECTANGLE, 0, new RelativeGuide(R.layout.guide_test, Gravity.BOTTOM, 150) {
                    @Override
                    protected void onLayoutInflated(View view) {

                        super.onLayoutInflated(view);
                        TextView textView = (TextView) view.findViewById(R.id.guide_button);
                        textView.setText("点击此处按钮即可切换遥控器");
                        textView.setOnClickListener(v1 -> {

                        });
                    }

                    @Override
                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View guideLayout) {
                        super.offsetMargin(marginInfo, parent, guideLayout);
                        marginInfo.bottomMargin = 50;
                        marginInfo.leftMargin = 10;

                    }

                })
                .setLayoutRes(R.layout.guide_test1, R.id.guide_jump)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        ImageView iv_guide_back = view.findViewById(R.id.iv_guide_back);
                        iv_guide_back.setVisibility(View.GONE);
                        Button button = view.findViewById(R.id.guide_jump);
                        Hawk.put("ShowGuideKey", false);
                        button.setOnClickListener(v -> {
                            controller.remove();

                        });
                    }
                });
        GuidePage guidePage1 = GuidePage.newInstance()
                .addHighLightWithOptions(binding.ivAdd,HighLight.Shape.CIRCLE,highlightOptions)
                .setEverywhereCancelable(false)
                .addHighLight(binding.ivAdd,HighLight.Shape.CIRCLE, 0, new RelativeGuide(R.layout.guide_test, Gravity.BOTTOM, 150) {
                    @Override
                    protected void onLayoutInflated(View view) {

                        super.onLayoutInflated(view);
                        TextView textView = (TextView) view.findViewById(R.id.guide_button);
                        textView.setText("恭喜您完成了新手引导！");
                        textView.setOnClickListener(v1 -> {

                        });
                    }

                    @Override
                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View guideLayout) {
                        super.offsetMargin(marginInfo, parent, guideLayout);
                        marginInfo.bottomMargin = 50;
                        marginInfo.leftMargin = 10;

                    }

                })
                .setLayoutRes(R.layout.guide_test1, R.id.guide_jump)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        ImageView iv_guide_back = view.findViewById(R.id.iv_guide_back);
                        iv_guide_back.setVisibility(View.GONE);
                        Button button = view.findViewById(R.id.guide_jump);
                        button.setText("完成");
                        button.setOnClickListener(v -> {
                            controller.remove();

                        });
                    }
                });

        NewbieGuide.with(getActivity())
                .setLabel("guide1")
                .setShowCounts(1)// 控制次数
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
                .addGuidePage(guidePage)
                .addGuidePage(guidePage1)
                .show();

    }
    /**
     * Only reachable through tvAdClose, which is visible only after showAd(true) ran with
     * App.remoteUIAd non-null. The flag key joins "isCloseAd" with the ad id, so each ad is
     * remembered separately.
     */
    private void closeAd() {
        showAd(false);
        // 保存标识，同一支广告不重复显示
        Hawk.put("isCloseAd" + App.remoteUIAd.getId(), true);
    }

    /**
     * Hides the banner, reports the click to the server without acting on the reply, then opens
     * the ad's link.
     */
    private void showAd() {
        showAd(false);
        // 广告点击数+1
        NetworkOkxDB.Companion.getInstance().sendClickNewAd(App.remoteUIAd.getId(), new CallBackEmpty() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String string) {

            }
        });
        // 广告打开跳转
        String clickLink = App.remoteUIAd.getClickLink();
        // Outside Chinese, the link always opens in the browser. In Chinese, an installed app
        // package changes the route: links starting with the "s.click" host prefixes go through an
        // in-app activity that reads a static url field, and any other link becomes that app's
        // scheme URL.
        String lang = LanguageUtils.getLanguage();
        if (!LanguageType.Chinese.equals(lang)) {
            // 国外版 打开系统内置浏览器
            CommonUtil.INSTANCE.openBrowser(getContext(), clickLink);
        } else {
            // 判断是否安装了淘宝
            if (CommonUtil.INSTANCE.isPkgInstalled(getContext(), "com.taobao.taobao")) {
                // Both the https and http forms of the prefix are accepted.
                if (clickLink.startsWith("https://s.click") || clickLink.startsWith("http://s.click")) {
                    // 淘口令
                    TaobaoFloadAdActivity.url = clickLink;
                    ActivityUtils.startActivity(this, TaobaoFloadAdActivity.class);
                } else {
                    // 打开淘宝app
                    CommonUtil.INSTANCE.gotoGoodsDetail(getActivity(), "taobao://" + clickLink);
                }
            } else {
                // 没有安装淘宝
                if (clickLink.startsWith("https://") || clickLink.startsWith("http://")) {
                    // 网页跳转 系统内置浏览器打开
                    CommonUtil.INSTANCE.openBrowser(getContext(), clickLink);
                } else {
                    // 网页跳转 系统内置浏览器打开
                    CommonUtil.INSTANCE.openBrowser(getContext(), "https://" + clickLink);
                }
            }
        }
    }

    private void showAd(Boolean show) {
        binding.clAd.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // The image only loads when showing, so hiding the banner never dereferences
            // App.remoteUIAd.
            Glide.with(getContext()).load(App.remoteUIAd.getImgUrl()).into(binding.tvAdImage);
        }
    }

    /**
     * Shows an attach-list menu anchored to the download button. With the LENRNLOGIN module on
     * there are two entries, edit and upload; otherwise only edit. Without a logged-in user, any
     * pick opens LoginActivity carrying the DIY remote's appliance type and id, and parks that
     * remote in GlobalData.tempForEditDiy.
     */
    private void showDiyMenu(View view) {
        Log.d("注册上传服务器功能", "注册上传服务器功能=" + AuthUtils.getInstance().isShowModule(AuthUtils.ModuleIndex.LENRNLOGIN) + "mRemote.getDeviceType()=" + mdiyType);
        if (AuthUtils.getInstance().isShowModule(AuthUtils.ModuleIndex.LENRNLOGIN))
            new XPopup.Builder(getContext())
                    .atView(view)
                    .asAttachList(new String[]{getString(R.string.MachineType_diy),getString(R.string.ir_learn_upload_server)},
                            null,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    // The login check comes before the position check, so a
                                    // logged-out user is always sent to login whichever entry was
                                    // tapped.
                                    if (GlobalData.getInstance().getUserInfo() == null) {
                                        final Intent intent = new Intent(context, LoginActivity.class);
                                        DiyRemote diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(mRemote.diyRemoteUUID);
                                        intent.putExtra("ApplianceType", diyRemote.getMachineType().getId());
                                        intent.putExtra("RemoteID", diyRemote.getId());
                                        GlobalData.getInstance().tempForEditDiy = diyRemote;
                                        startActivity(intent);
                                    } else {
                                        // For a logged-in user, position 1 uploads unless the Hawk
                                        // flag "NotLogin" is true. In that case LoginActivity
                                        // opens with FirLogin = 1 instead.
                                        if (position == 0) {
                                            gotoDiyActivity();
                                        } else if (position == 1) {
                                            if (!Hawk.get("NotLogin", false)) {
                                                uploadDiyRemote();
                                            } else {
                                                Intent intent = new Intent(context, LoginActivity.class);
                                                intent.putExtra("FirLogin", 1);
                                                RemoteGuideFragment.this.startActivity(intent);
                                            }
                                        }
                                        Log.i("菜单", "postion=" + position + mdiyType);
                                    }
                                }
                            })
                    .show();
        else
            new XPopup.Builder(getContext())
                    .atView(view)
                    .asAttachList(new String[]{getString(R.string.MachineType_diy)}, null,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    // This list has a single entry, so position is always 0 here
                                    // and only the edit path to gotoDiyActivity runs for a
                                    // logged-in user.
                                    if (GlobalData.getInstance().getUserInfo() == null) {
                                        final Intent intent = new Intent(context, LoginActivity.class);
                                        DiyRemote diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(mRemote.diyRemoteUUID);
                                        intent.putExtra("ApplianceType", diyRemote.getMachineType().getId());
                                        intent.putExtra("RemoteID", diyRemote.getId());
                                        GlobalData.getInstance().tempForEditDiy = diyRemote;
                                        startActivity(intent);
                                    } else {
                                        if (position == 0) {
                                            gotoDiyActivity();
                                        } else if (position == 1) {
                                            if (!Hawk.get("NotLogin", false)) {
                                                uploadDiyRemote();
                                            } else {
                                                Intent intent = new Intent(context, LoginActivity.class);
                                                intent.putExtra("FirLogin", 1);
                                                RemoteGuideFragment.this.startActivity(intent);
                                            }
                                        }
                                        Log.i("菜单", "postion=" + position);
                                    }

                                    Log.i("菜单", "postion=" + position + mdiyType);
                                }
                            })
                    .show();
    }


    /**
     * The DIY key list is only opened while an OTG device is attached; otherwise a toast is shown.
     * The DiyRemote travels both as intent extras (type id and remote id) and as the
     * GlobalData.tempForEditDiy object.
     */
    private void gotoDiyActivity() {
        if (OtgModel.getInstance().isDeviceConnected) {
            final Intent intent = new Intent(getContext(), DiyKeyListActivity.class);
            DiyRemote diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(mRemote.diyRemoteUUID);
            intent.putExtra("ApplianceType", diyRemote.getMachineType().getId());
            intent.putExtra("RemoteID", diyRemote.getId());
            GlobalData.getInstance().tempForEditDiy = diyRemote;
            startActivity(intent);
        } else {
            Toast.makeText(getContext(), "无支持硬件设备", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the DIY remote for mRemote's UUID from the local store, uploads it through
     * NetworkOkxDB with flag true, and reports the outcome through showUploadAlert.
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
            public void onResponse(String string) {
                Log.e("Upload", "上传遥控器成功");
                showUploadAlert(true);
            }
        });
    }

    /**
     * The success or failure flag only picks the message resource. The dialog has a single confirm
     * button and is destroyed on dismiss.
     */
    private void showUploadAlert(Boolean isSuccess) {
        String title = getString(R.string.alert_dialog_title);
        String msg = getString(isSuccess ? R.string.ir_learn_upload_s : R.string.ir_learn_upload_f);
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .asConfirm(title, msg, null, getString(R.string.sure), () -> {
                }, null, true)
                .show();
    }

    private void rename(int position) {
        KKRemote remote = mAdapter.getData().get(position);
        // The input is pre-filled with the custom name when one exists, otherwise with the name
        // RemoteModel derives for the remote.
        String name = remote.reName.isEmpty() ? RemoteModel.getInstance().getRemoteName(remote, getContext()) : remote.reName;
        new XPopup.Builder(getContext())
                .hasStatusBarShadow(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .asInputConfirm(
                        getString(R.string.rename),
                        null,
                        name,
                        null,
                        new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                // Edits the adapter's own KKRemote in place, then copies the
                                // adapter list into a fresh ArrayList and saves it through
                                // setAllRemotes. An empty confirmation clears the custom name, and
                                // setTitle then falls back to the derived name.
                                remote.reName = text;
                                ArrayList<KKRemote> allRemotes = new ArrayList<>();
                                for (int i = 0; i < mAdapter.getData().size(); i++) {
                                    allRemotes.add(mAdapter.getData().get(i));
                                }
                                RemoteModel.getInstance().setAllRemotes(allRemotes);
                                mAdapter.notifyDataSetChanged();
                                // The title is only refreshed when the renamed remote is the
                                // last-used one. DIY remotes match by DIY UUID, own remotes by own
                                // UUID, and code-library remotes by rid.
                                KKRemote lastUseRemote = getLastUseRemote();
                                if (lastUseRemote != null) {
                                    if (!remote.diyRemoteUUID.isEmpty()) {
                                        if (lastUseRemote.diyRemoteUUID.equals(remote.diyRemoteUUID))
                                            setTitle(remote);
                                    } else if (!remote.ownRemoteUUID.isEmpty()) {
                                        if (lastUseRemote.ownRemoteUUID.equals(remote.ownRemoteUUID))
                                            setTitle(remote);
                                    } else {
                                        if (lastUseRemote.getRemoteData().rid == remote.getRemoteData().rid)
                                            setTitle(remote);
                                    }
                                }
                            }
                        })
                .show();
    }

    /**
     * Handle of the running key-code download. downloading uses it to stop the stream when the
     * device reports a format error.
     */
    private Disposable disposableDownload = null;

    /**
     * Opens the progress dialog and subscribes to RemoteModel.getKeysCode. Each emitted CodeBean
     * goes to downloading. An error shows its message and closes the dialog; completion shows the
     * success toast and closes the dialog.
     */
    private void download(KKRemote remote) {
        showDownload(true);
        addDisposable(disposableDownload = RemoteModel.getInstance()
                .getKeysCode(remote)
                .subscribe(this::downloading, e -> {
                    showToast(e.getMessage());
                    showDownload(false);
                }, () -> {
                    showToast(R.string.download_success);
                    showDownload(false);
                }));
    }

    private void downloading(CodeBean bean) {
        if (mProgressDialog != null) {
            // A bean with a positive max sets the bar's maximum; any other bean sets the progress.
            // For example, a first bean with max 20 followed by beans with progress 1…20 fills the
            // bar.
            if (bean.getMax() > 0) {
                mProgressDialog.setMax(bean.getMax());
            } else {
                mProgressDialog.setProgress(bean.getProgress());
            }
        }
        // Only beans carrying data act on the device. If a BleFormartEvent arrived since the last
        // one, the stream is disposed, the dialog closes and the flag resets, so neither the
        // remaining sends nor the completion toast happen. Otherwise the data is written over
        // Bluetooth.
        if (bean.getData() != null) {
            if (isDownloadFailed) {
                disposableDownload.dispose();
                disposableDownload = null;
                showDownload(false);
                isDownloadFailed = false;
                Log.i(TAG, "失败了取消下载");
            } else {
                ELKBLEManager.getInstance().sendData(bean.getData());
            }
        }
    }

    private boolean isDownloadFailed = false;

    /**
     * Sticky so a format error posted just before registration is still seen. It is removed on
     * receipt so it counts once. It only raises the flag; downloading acts on it at the next data
     * bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBleFormartEvent(BleFormartEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        isDownloadFailed = true;
    }

    /**
     * The model and the adapter are both trimmed at the same position, so they must list remotes
     * in the same order.
     */
    private void deleteItem(int position) {
        KKRemote remote = mAdapter.getData().get(position);
        // For DIY remotes with a logged-in user, the server copy is also deleted. The reply is
        // only logged and local deletion goes ahead either way.
        if (!remote.diyRemoteUUID.isEmpty() && GlobalData.getInstance().getUserInfo() != null) {
            NetworkOkxDB.Companion.getInstance().deleteDiyRemoteById(remote.diyRemoteUUID, new CallBackEmpty() {
                @Override
                public void onFailure(Call call, Exception e) {
                    Log.i(TAG, "从服务器删除diy 遥控器失败" + e.toString());
                }

                @Override
                public void onResponse(String string) {
                    Log.i(TAG, "从服务器删除diy 遥控器成功");
                }
            });
        }
        RemoteModel.getInstance().deleteRemote(position);
        mAdapter.remove(position);
        // After any deletion, the screen moves to the remote now at the same position, or to the
        // previous one when the last item went. For example, with 3 remotes, deleting position 2
        // leaves 2 items and shows position 1, while deleting position 0 shows the remote that was
        // at 1. With none left, the last-used record is cleared and the add prompt appears.
        if (mAdapter.getItemCount() == 0) {
            deleteUseRemote();
            showAddView(true);
        } else {
            switchView(mAdapter.getItemCount() > position
                    ? mAdapter.getData().get(position)
                    : mAdapter.getData().get(position - 1));
        }

        updateRenameTips();
    }

    private void updateRenameTips() {
    }

    /**
     * Loads every saved remote into the adapter and picks which one to show. With no saved
     * remotes, the adapter is left as it was and the add prompt shows.
     */
    private void getAllRemotes(KKRemote lastUseRemote) {
        List<KKRemote> remotes = RemoteModel.getInstance().getAllRemotes();
        if (remotes == null || remotes.isEmpty()) {
            showAddView(true);
            return;
        }
        mAdapter.setData(remotes);
        // A null last-used remote fills the drawer list but shows the add prompt instead of a
        // remote.
        if (lastUseRemote == null) {
            showAddView(true);
        } else {
            showAddView(false);
            KKRemote target = null;
            if (lastUseRemote != null) {
                // Code-library remotes are matched back into the list by rid plus custom name, so
                // the shown object is the list's own instance. DIY and own remotes are used as
                // passed. When nothing matches, the first remote in the list is shown.
                if (lastUseRemote.diyRemoteUUID.isEmpty() && lastUseRemote.ownRemoteUUID.isEmpty()) {
                    int rid = lastUseRemote.getRemoteData().rid;
                    for (KKRemote remote : remotes) {
                        if (remote.diyRemoteUUID.isEmpty() && remote.ownRemoteUUID.isEmpty()) {
                            if (remote.getRemoteData().rid == rid && remote.reName.equals(lastUseRemote.reName)) {
                                target = remote;
                                break;
                            }
                        }
                    }
                } else {
                    target = lastUseRemote;
                }
            }
            if (target == null) {
                Log.i("Add Remote", "11111=" + remotes.get(0));
                switchView(remotes.get(0));
            } else {
                switchView(target);
            }
        }
    }

    /**
     * The tapped view is ignored. The drawer opens programmatically, which works even though
     * swiping is locked.
     */
    private void showMenu(View view) {
        binding.viewDrawer.openDrawer(Gravity.START);
    }

    /**
     * The drawer closes without animation so it is already shut when the add screen returns.
     */
    private void jumpAddRemote(View view) {
        binding.viewDrawer.closeDrawer(Gravity.START, false);
        ActivityUtils.startActivity(getActivity(), AddRemoteActivity.class);
    }
    /**
     * Guide counterpart of jumpAddRemote: it launches the guided add screen instead.
     */
    private void jumpAddRemoteGUide(View view) {
       binding.viewDrawer.closeDrawer(Gravity.START, false);
        ActivityUtils.startActivity(getActivity(), AddRemoteGuideActivity.class);
    }

    private void saveRemote(KKRemote remote) {
        RemoteModel.getInstance().saveCurrentRemote(remote);
    }

    private void deleteUseRemote() {
        RemoteModel.getInstance().deleteUseRemote();
    }

    private KKRemote getLastUseRemote() {
        return RemoteModel.getInstance().getLastUseRemote();
    }

    private void switchView(KKRemote remote) {
        switchView(remote, false);
    }

    /**
     * Saves the remote as current, stores it in mRemote, sets the title, then builds one
     * transaction. That transaction hides every visible child fragment and replaces fl_content
     * with the fragment for the remote's kind. The chosen fragment's simple class name is recorded
     * in RemoteModel. remote must be non-null because its UUIDs are read directly.
     */
    public void switchView(KKRemote remote, Boolean isAdd) {
        Log.i("RemoteGuideFragment", "switchView");
        saveRemote(remote);
        this.mRemote = remote;
        setTitle(remote);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        List<Fragment> fragments = fm.getFragments();
        // Hiding the old children inside the same transaction as the replace means only the new
        // fragment is visible after commit.
        for (Fragment f : fragments) {
            if (!f.isHidden()) {
                transaction.hide(f);
            }
        }
        // DIY remotes always show the download button. Other remotes show it only while Bluetooth
        // is connected and the connected device's name, upper-cased, contains the "SMARTREMOTE"
        // token.
        if (mRemote != null && !mRemote.diyRemoteUUID.isEmpty()) {
            binding.tvDownload.setVisibility(View.VISIBLE);
        } else {
            binding.tvDownload.setVisibility(View.GONE);

            boolean isIR = RxBleHelper.getInstance().getConnectedBLEName() != null && RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("SMARTREMOTE");
            binding.tvDownload.setVisibility(ELKBLEManager.getInstance().isCurConnState() && mRemote != null && isIR ? View.VISIBLE : View.GONE);
        }

        Fragment fragment;
        if (!remote.diyRemoteUUID.isEmpty()) {
            fragment = DiyRemoteFragment.newInstance(remote);
            RemoteModel.getInstance().setCurrentRemoteClassName(fragment.getClass().getSimpleName());
            transaction.replace(R.id.fl_content, fragment);
            transaction.commit();
            if (fragment instanceof BaseRemoteFragment) {
                currentFragment = (BaseRemoteFragment) fragment;
            }
            return;
        }

        if (!remote.ownRemoteUUID.isEmpty()) {

            OwnRemote ownRemote = LocalDBOwnRemote.getInstance().getOwnRemoteById(remote.ownRemoteUUID);
            // When the own-remote record is gone, the transaction is still committed so the old
            // children get hidden. The content area stays empty and currentFragment keeps the
            // previous fragment.
            if (ownRemote == null) {
                transaction.commit();
                return;
            }

            // "SINGLEKEY" remotes get the single-key layout; every other data type is shown from a
            // JSON file layout.
            if (ownRemote.getRemoteDataType().equals("SINGLEKEY")){
                fragment = OwnRemoteSingleKeyFragment.newInstance(remote);
                RemoteModel.getInstance().setCurrentRemoteClassName(fragment.getClass().getSimpleName());
                transaction.replace(R.id.fl_content, fragment);
                transaction.commit();
                if (fragment instanceof BaseRemoteFragment) {
                    currentFragment = (BaseRemoteFragment) fragment;
                }
                return;
            }else {
                fragment = OwnRemoteJsonFileFragment.newInstance(remote);
                RemoteModel.getInstance().setCurrentRemoteClassName(fragment.getClass().getSimpleName());
                transaction.replace(R.id.fl_content, fragment);
                transaction.commit();
                if (fragment instanceof BaseRemoteFragment) {
                    currentFragment = (BaseRemoteFragment) fragment;
                }
                return;
            }
        }


        // Keys are taken straight from the remote data for code-library remotes.
        ArrayList<IrKey> keys = remote.getRemoteData().keys;
        // For device type 5 with data type 2, the stored keys are replaced by seven built-in keys
        // with fids 1–7. A new list is built, so the remote's own key list isn't modified.
        if (remote.getDeviceType() == 5 && remote.getRemoteData().type == 2) {
            keys = new ArrayList<>();
            IrKey irKey = new IrKey();
            irKey.fid = 1;
            irKey.fname = "开关";
            IrKey irKey1 = new IrKey();
            irKey1.fid = 2;
            irKey1.fname = "模式";
            IrKey irKey2 = new IrKey();
            irKey2.fid = 3;
            irKey2.fname = "温度+";
            IrKey irKey3 = new IrKey();
            irKey3.fid = 4;
            irKey3.fname = "温度-";
            IrKey irKey4 = new IrKey();
            irKey4.fid = 5;
            irKey4.fname = "风量";
            IrKey irKey5 = new IrKey();
            irKey5.fid = 6;
            irKey5.fname = "扫风";
            IrKey irKey6 = new IrKey();
            irKey6.fid = 7;
            irKey6.fname = "风向";
            // Inserting at index 0 in reverse order leaves the list as fid 1, 2, … 7. For example,
            // after fid 7 then fid 6 are inserted, the list reads [6, 7].
            keys.add(0, irKey6);
            keys.add(0, irKey5);
            keys.add(0, irKey4);
            keys.add(0, irKey3);
            keys.add(0, irKey2);
            keys.add(0, irKey1);
            keys.add(0, irKey);
        }
        // With the built-in key list above, fid 1 is always present, so hasPower is true for that
        // case.
        hasPower = false;
        for (IrKey irKey : keys) {
            if (irKey.fid == 1) {
                hasPower = true;
            }
        }

        // Initial value covers the default branch, so unknown device types are stored under the
        // same Hawk key as type 11.
        String name = "setAirCleaner";
        switch (remote.getDeviceType()) {
            case 1://机顶盒
                fragment = StbFragment.newInstance(keys, remote);
                name = "setStb";
                break;
            case 2://电视机
                fragment = TvFragment.newInstance(keys, remote);
                name = "setTV";
                break;
            case 3://网络盒子
                fragment = OttBoxFragment.newInstance(keys, remote);
                name = "setBox";
                break;
            case 4:
                fragment = DvdFragment.newInstance(keys, remote);
                name = "setDvd";
                break;
            case 5://空调
                // Data type 1 picks the alternate air-conditioner layout. Data type 2, which
                // received the built-in keys above, still uses AirConditionerFragment.
                if (remote.getRemoteData().type == 1) {//特殊空调遥控器
                    fragment = AirConditionerOtherFragment.newInstance(keys, remote);
                } else {
                    fragment = AirConditionerFragment.newInstance(keys, remote);
                }
                name = "setAir";
                break;
            case 6://投影仪
                fragment = ProjectorFragment.newInstance(keys, remote);
                name = "setProjector";
                break;
            case 7://功放
                fragment = AmplifierFragment.newInstance(keys, remote);
                name = "setAmplifier";
                break;
            case 8://风扇
                fragment = FanFragment.newInstance(keys, remote);
                name = "setFan";
                break;
            case 9://摄像头
                fragment = CameraFragment.newInstance(keys, remote);
                name = "setCamera";
                break;
            case 10://开关
                fragment = IrSwitchFragment.newInstance(keys, remote);
                name = "setIRSwitch";
                break;
            case 11:
                fragment = AirCleanerFragment.newInstance(keys, remote);
                name = "setAirCleaner";
                break;
            case 12:
                fragment = WaterHeaterFragment.newInstance(keys, remote);
                name = "setWaterHeater";
                break;
            case 13:
                fragment = ElectricHeaterFragment.newInstance(keys, remote);
                name = "setHeater";
                break;
            case 14:
                fragment = CleanRebotFragment.newInstance(keys, remote);
                name = "setReboot";
                break;
            case 15:
                fragment = ElectricBlindFragment.newInstance(keys, remote);
                name = "setBlind";
                break;
            default:
                fragment = AirCleanerFragment.newInstance(keys, remote);
                break;
        }

        // Stores the remote in Hawk under a per-kind key, so each kind remembers its most recently
        // shown remote.
        Hawk.put(name, remote);
        RemoteModel.getInstance().setCurrentRemoteClassName(fragment.getClass().getSimpleName());
        transaction.replace(R.id.fl_content, fragment);
        transaction.commit();
        if (fragment instanceof BaseRemoteFragment) {
            currentFragment = (BaseRemoteFragment) fragment;
        }
    }

    /**
     * Machine type id of the DIY remote last passed through setTitle. It is only written into log
     * lines.
     */
    private int mdiyType;

    /**
     * Title priority: custom name first, then the DIY record, then the own-remote record, then the
     * name derived by RemoteModel. When a DIY or own record can't be found, the title keeps its
     * previous text.
     */
    private void setTitle(KKRemote remote) {
        if (!remote.reName.isEmpty()) {
            String name = remote.reName;
            binding.tvTitle.setText(name);
        } else if (!remote.diyRemoteUUID.isEmpty()) {
            String lang = LanguageUtils.getLanguage();
            DiyRemote diyRemote = LocalDBIrLearn.getInstance().getDiyRemoteById(remote.diyRemoteUUID);
            if (diyRemote != null) {
                String type;
                // Chinese uses the type's name and other languages its English name. The parts
                // join with spaces, so brand "Acme", type "TV" and mode "X1" give "Acme TV X1".
                if (lang.equals(LanguageType.Chinese)) {
                    type = diyRemote.getMachineType().getName();
                } else {
                    type = diyRemote.getMachineType().getNameEn();
                }
                DiyType diyType = new DiyType();
                mdiyType = diyRemote.getMachineType().getId();
                binding.tvTitle.setText(diyRemote.getBrandName() + " "
                        + type + " "
                        + diyRemote.getRemoteMode());
            }

        }else if (!remote.ownRemoteUUID.isEmpty()){
            OwnRemote ownRemote = LocalDBOwnRemote.getInstance().getOwnRemoteById(remote.ownRemoteUUID);

            if (ownRemote!=null){
                String lang = LanguageUtils.getLanguage();
                if (lang.equals(LanguageType.Chinese)) {
                    binding.tvTitle.setText(ownRemote.getOwnBrand().getName() + " "
                            + ownRemote.getOwnMachineType().getName() + " "
                            + ownRemote.getRemoteMode());
                }else {
                    binding.tvTitle.setText(ownRemote.getOwnBrand().getNameEn() + " "
                            + ownRemote.getOwnMachineType().getNameEn() + " "
                            + ownRemote.getRemoteMode());
                }

            }
        }

        else {
            Context context = getContext();
            String title = RemoteModel.getInstance().getRemoteName(remote, context);
            // Remotes with a sample name get the sample-name string appended and coloured #EA2D2D.
            // Without one, the highlighted part is the empty string, so the title shows plainly.
            if (remote.simpleName.isEmpty()) {
                SpannableString spanString = StringUtils.highlight(
                        context,
                        title + "",
                        "",
                        "#EA2D2D",
                        0, 0);
                binding.tvTitle.setText(spanString);
            } else {
                SpannableString spanString = StringUtils.highlight(
                        context,
                        title + context.getString(R.string.remote_sample_name),
                        context.getString(R.string.remote_sample_name),
                        "#EA2D2D",
                        0, 0);
                binding.tvTitle.setText(spanString);
            }
        }
    }

    /**
     * show = true swaps the remote view for the add prompt and releases the current child
     * fragment; false does the reverse.
     */
    private void showAddView(boolean show) {
        binding.tvTitle.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.flContent.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.ivBg.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.tvHead.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.ivAdd.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.tvAdd.setVisibility(show ? View.VISIBLE : View.GONE);
        // Always hidden here. Callers run showAddView(false) before switchView, which then sets
        // the button's final visibility.
        binding.tvDownload.setVisibility(View.GONE);
        binding.layoutMove.setVisibility(!show && AIUIModel.isAIUIModeShow() ? View.VISIBLE : View.GONE);
        // The connect banner appears only when a last-used remote exists and RemoteModel reports
        // no connection.
        binding.clConnect.setVisibility(getLastUseRemote() == null || RemoteModel.getInstance().isConnected() ? View.GONE : View.VISIBLE);
        if (show && currentFragment != null) {
            currentFragment.release();
        }
    }

    /**
     * EventBus registration lives between onStart and onStop. Sticky events posted while stopped
     * are delivered as soon as registration happens here.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBusHelper.registerEventBus(this, true);
        if (!isHidden()) changeAIUIState(false);
    }

    /**
     * When the fragment becomes visible, the download button and the AIUI controls are recomputed
     * because connection state may have changed while hidden. The volume view follows the Hawk
     * "aiui_is_on" flag. Afterwards the hidden state is passed to changeAIUIState either way.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (mRemote != null && !mRemote.diyRemoteUUID.isEmpty()) {
                binding.tvDownload.setVisibility(View.VISIBLE);
            } else {
                binding.tvDownload.setVisibility(View.GONE);
                boolean isIR = RxBleHelper.getInstance().getConnectedBLEName() != null && RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("SMARTREMOTE");

                binding.tvDownload.setVisibility(ELKBLEManager.getInstance().isCurConnState() && mRemote != null && isIR ? View.VISIBLE : View.GONE);
            }
            if (getLastUseRemote() != null && AIUIModel.isAIUIModeShow()) {
                binding.layoutMove.setVisibility(View.VISIBLE);
                if (currentFragment != null)
                    if (currentFragment.getVolumeView() != null) {
                        currentFragment.getVolumeView().setVisibility(
                                Hawk.get("aiui_is_on", false) ? View.VISIBLE : View.GONE);
                    }
            } else {
                binding.layoutMove.setVisibility(View.GONE);
                if (currentFragment != null)
                    if (currentFragment.getVolumeView() != null)
                        currentFragment.getVolumeView().setVisibility(View.GONE);

            }
        }
        // hidden = true stops AIUI recording and false restarts it.
        changeAIUIState(hidden);
    }

    /**
     * Unregisters so no events arrive while stopped. Recording is only stopped when the fragment
     * was visible, mirroring onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBusHelper.registerEventBus(this, false);
        if (!isHidden()) changeAIUIState(true);
    }

    /**
     * Does nothing unless AIUI mode is shown and a child fragment exists.
     */
    private void changeAIUIState(boolean isStop) {
        if (AIUIModel.isAIUIModeShow() && currentFragment != null) {
            currentFragment.changeRecordState(isStop);
        }
    }

    /**
     * Exposes the state TextView so other components can write to it.
     */
    public TextView getAudioView() {
        return binding.tvState;
    }

    public boolean isHasPower() {
        return hasPower;
    }

    /**
     * Consumes the sticky event so it is handled once, then reloads the list and shows the added
     * remote through getAllRemotes' matching rules. Added while stopped, it is still handled at
     * the next onStart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAddRemoteEvent(AddRemoteEvent event) {
        if (!event.getRemote().diyRemoteUUID.isEmpty()) {
            Log.i(TAG, "onAddRemoteEvent: diy" + event.getRemote().diyRemoteUUID);
        }else if(!event.getRemote().ownRemoteUUID.isEmpty()){
            Log.i(TAG, "onAddRemoteEvent: own" + event.getRemote().ownRemoteUUID);
        } else {
            Log.i(TAG, "onAddRemoteEvent:" + event.getRemote().getRemoteData().rid + " keys: "
                    + event.getRemote().getRemoteData().keys.size());
        }
        EventBus.getDefault().removeStickyEvent(event);
        getAllRemotes(event.getRemote());
    }



    /**
     * Only consumes the sticky event and logs it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReadBleDataEvent(ReadBleDataEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        Log.e(TAG, "onReadBleDataEvent");
    }

    /**
     * Reloads the list while keeping the current remote, so an edited DIY remote is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdateDiyRemoteEvent(UpdateDiyRemoteEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        getAllRemotes(mRemote);
    }

    /**
     * Only refreshes the drawer list. Which remote is shown doesn't change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpdateFirstLaunchRemoteEvent(UpdateFirstLaunchRemoteEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        List<KKRemote> remotes = RemoteModel.getInstance().getAllRemotes();
        if (remotes != null && !remotes.isEmpty()) {
            mAdapter.setData(remotes);
        }
    }

    private void getPhonePermission(KKRemote remote) {
        RxPermissions rxPermissions = new RxPermissions(this);
        addDisposable(rxPermissions.requestEachCombined(Manifest.permission.READ_PHONE_STATE)
                .subscribe(permission -> {
                    if (permission.granted) {// 用户已经同意该权限
                        downloadRemote(remote, false);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）
                        showToast(R.string.get_phone_state_permission_error);
                    } else {
                        new XPopup.Builder(getContext())
                                .isDestroyOnDismiss(true)
                                .asConfirm(
                                        getString(R.string.alert_dialog_title),
                                        getString(R.string.need_phone_state_permission),
                                        getString(R.string.cancel),
                                        getString(R.string.to_open),
                                        () -> {
                                            ActivityUtils.startPermissionActivity(this);
                                        }, null, false
                                ).show();

                    }
                }));
    }


    /**
     * Unlike the other sticky handlers, this one doesn't remove the event, so the last Bluetooth
     * status is re-applied on every onStart. For the connecting, disconnected and failed statuses,
     * an attached OTG device takes priority and the banner is left alone. The banner itself
     * appears only when a last-used remote exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBLEStatusChangeEvent(BLEStatusChangeEvent event) {

        if (event.status == 17) {// 建立连接中
            Log.e(TAG, "蓝牙连接中。。。");
            if (OtgHelper.getInstance().isConnected()){
                return;
            }
            if (getLastUseRemote() != null){
                binding.clConnect.setVisibility(View.VISIBLE);
            }
            binding.tvConnectNot.setText(R.string.connecting);
            binding.tvConnectNot.setGravity(Gravity.CENTER);
            binding.tvConnect.setVisibility(View.GONE);
        } else if (event.status == 1) {// 蓝牙连接成功
            // The loading dialog is only hidden when HomeGuideActivity.CurrentPagePostion is 0.
            if (HomeGuideActivity.CurrentPagePostion==0){
                hideLoading();
            }
            Log.e(TAG, "蓝牙连接成功");
            binding.clConnect.setVisibility(View.GONE);
            boolean isIR = RxBleHelper.getInstance().getConnectedBLEName() != null && RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("SMARTREMOTE");

            // On connect, only a shown remote and the "SMARTREMOTE" name token decide the download
            // button; the connection state is implied by the event.
            binding.tvDownload.setVisibility(mRemote != null && isIR ? View.VISIBLE : View.GONE);
        } else if (event.status == 3) {// 失去蓝牙连接
            Log.e(TAG, "蓝牙已经断开连接");
            if (OtgHelper.getInstance().isConnected()) {
                return;
            }
            if (getLastUseRemote() != null){
                binding.clConnect.setVisibility(View.VISIBLE);
            }
            // On disconnect or failure, the connect button returns and the text is left-aligned.
            // While connecting, the button is hidden and the text centred.
            binding.tvConnect.setVisibility(View.VISIBLE);
            binding.tvConnectNot.setGravity(Gravity.LEFT);
            binding.tvConnectNot.setText(R.string.not_connect_any_remote);
        } else if (event.status == 2) {// 蓝牙连接失败
            Log.e(TAG, "蓝牙连接失败");
            if (OtgHelper.getInstance().isConnected()) {
                return;
            }
            if (getLastUseRemote() != null){
                binding.clConnect.setVisibility(View.VISIBLE);
            }
            binding.tvConnect.setVisibility(View.VISIBLE);
            binding.tvConnectNot.setGravity(Gravity.LEFT);
            binding.tvConnectNot.setText(R.string.not_connect_any_remote);
            if (HomeGuideActivity.CurrentPagePostion==0){
                hideLoading();
            }
        }
    }

    /**
     * Consumes the sticky OTG event. Connecting hides the banner. Disconnecting is ignored while
     * Bluetooth is still connected. Otherwise the banner shows, with the connect button hidden,
     * unlike the Bluetooth disconnect case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onConnectOtgEvent(ConnectOtgEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event.isConnected()) {
            binding.clConnect.setVisibility(View.GONE);
        } else {
            if (ELKBLEManager.getInstance().isCurConnState()) {
                return;
            }
            if (getLastUseRemote() != null){
                binding.clConnect.setVisibility(View.VISIBLE);
            }
            binding.tvConnect.setVisibility(View.GONE);
            binding.tvConnectNot.setText(R.string.not_connect_any_remote);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAirStateEvent(AirStateEvent accStateEvent) {
        Log.e(TAG, "该事件已经被遗弃");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyTypeEvent(KeyTypeEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        if (!mRemote.diyRemoteUUID.isEmpty()) {
            //基本按键按普通遥控器走，不再另外处理了
        }else if(!mRemote.ownRemoteUUID.isEmpty()) {//自定义按键按普通遥控器走，不再另外处理了
        }

        // OTG wins when both links exist. The pattern is sent with OtgModel's USB manager and key
        // frequency, then kept in targetIR for the read-back comparison.
        if (OtgModel.getInstance().isDeviceConnected) {
            IROTG.Companion.getInstance().sendIRDataToExternalDevice(OtgModel.getInstance().mUsbHostManager,
                    event.getIrData(),
                    OtgModel.getInstance().keyIRFreq);

            targetIR = event.getIrData();

        } else if (RemoteModel.getInstance().isConnected(true)) {
            // While a Bluetooth send is still in progress, the new press is dropped and only
            // logged, not queued.
            if (ELKBLEManager.getInstance().isSendingData == false){
                ELKBLEManager.getInstance().sendData(event.getIrData());//发射IR的灯
            }else {
                Log.e(TAG, "您按的太快了");
            }
        } else {
            // With neither OTG nor a Bluetooth link, a popup explains that no infrared output is
            // available.
            showDisconnect();
        }
    }

    /**
     * Dragging is disabled so the popup can't be swiped away.
     */
    private void showDisconnect() {
        new XPopup.Builder(getContext()).enableDrag(false)
                .asCustom(new NoInfraredView(getContext(), getActivity()))
                .show();
    }

    /**
     * The dialog can't be cancelled by back or an outside touch, so only the download's
     * completion, error or cancellation closes it. Each show resets the bar to 0.
     */
    private void showDownload(boolean isShow) {
        if (isShow) {// 显示
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(getContext());
                mProgressDialog.setCancelable(false);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setTitle(R.string.alert_dialog_title);
                mProgressDialog.setMessage(getString(R.string.downloading));
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            }
            mProgressDialog.setProgress(0);
            mProgressDialog.show();
        } else {// 隐藏
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }
    }







    /**
     * The view argument isn't used; this goes straight to jumpScan.
     */
    private void excuteRealBLEPermissionHanlder(View v) {
        Log.e(TAG, "连接蓝牙按钮");
        jumpScan();
    }

    /**
     * Set by checkPermission and cleared once the scan or connect step has run.
     */
    private View blePermissionCallbackView = null;

    /**
     * A grant still proceeds only when Bluetooth is enabled; a denial shows a toast.
     */
    private void setBLEPermission(Boolean permission) {
        if (permission) {
            if (ELKBLEManager.getInstance().isEnableBle(getContext())) {
                excuteRealBLEPermissionHanlder(blePermissionCallbackView);
                blePermissionCallbackView = null;//执行后，清空值
            }
        } else {
            Toaster.show("请先去设置打开蓝牙权限");
        }
    }

    private final int REQUEST_PERMISSION_CODE = 120;


    /**
     * Returns silently when the device lacks BLE or Bluetooth is off. On API 31 and above, the
     * scan, connect and advertise permissions are all required; below that, coarse and fine
     * location. If all are granted the flow continues at once; otherwise they are requested and
     * onRequestPermissionsResult resumes it.
     */
    protected void checkPermission(View v) {
        if (!ELKBLEManager.getInstance().isSupportBle()) {
            return;// 设备不支持ble
        }
        if (!ELKBLEManager.getInstance().isEnableBle(getContext())) {
            return;
        }

        blePermissionCallbackView = v;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (hasPermission(getActivity(), Manifest.permission.BLUETOOTH_SCAN) &&
                    hasPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT) && hasPermission(getActivity(), Manifest.permission.BLUETOOTH_ADVERTISE)) {
                Log.e("Tag", "onRequestPermissionsResult--于12");
                setBLEPermission(true);
            } else {
                requestPermissions(new String[]{
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_ADVERTISE}, REQUEST_PERMISSION_CODE);
            }
        } else {
            if (hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) &&
                    hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                Log.e("Tag", "onRequestPermissionsResult--于11");
                setBLEPermission(true);
            } else {
                requestPermissions(new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION_CODE);
            }
        }
    }


    /**
     * Re-checks the live grant state rather than reading grantResults. It applies the same API
     * split as checkPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (hasPermission(getActivity(), Manifest.permission.BLUETOOTH_SCAN) &&
                        hasPermission(getActivity(), Manifest.permission.BLUETOOTH_CONNECT) &&
                        hasPermission(getActivity(), Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    Log.e("Tag", "onRequestPermissionsResult--12");
                    setBLEPermission(true);
                } else {
                    Log.e("Tag", "onRequestPermissionsResult--12未授权");
                    setBLEPermission(false);
                }
            } else {
                if (hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) &&
                        hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    Log.e("Tag", "onRequestPermissionsResult--11");
                    setBLEPermission(true);
                } else {
                    Log.e("Tag", "onRequestPermissionsResult--11未授权");
                    setBLEPermission(false);
                }
            }
        }
    }



    /**
     * Saved devices come from Hawk "key_devices". With none saved, the scan screen opens for a
     * result. Otherwise a loading dialog shows and the first saved address is connected, and the
     * BLEStatusChangeEvent handler later hides the dialog on success or failure.
     */
    private void jumpScan() {
        List<BleBean> list = Hawk.get("key_devices", new ArrayList<BleBean>());
        if (list.isEmpty()) {
            ActivityUtils.startActivityForResult(this, BleScanActivity.class,
                    REQUEST_ADD_BLE);
        } else {
            showLoadingAlways(getString(R.string.connecting));
            ELKBLEManager.getInstance().connectBLE(list.get(0).getAddress());
        }
    }

    private void saveData2Ble(KKRemote remote) {
    }

    private void downloadRemote(KKRemote remote, boolean isAddRemote) {
    }

}
