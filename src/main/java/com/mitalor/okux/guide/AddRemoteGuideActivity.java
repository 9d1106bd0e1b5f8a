/*
 * Shows the grid of appliance types a user can add a remote for and routes a tap to the matching
 * brand, set-top-box or DIY-learning screen. On each resume it lays a NewbieGuide overlay over the
 * first and third tiles. updateDatas fills AddRemoteAdapter in a fixed order, and the guide's
 * click handlers read back positions 0 and 2 of that same list, so that order is relied on. The
 * overlay's controller is kept in mcontroller from the guide listener, and the back handling uses
 * it to re-arm the guide. Choosing the DIY tile syncs DIY types from the server at most once per
 * calendar day, storing the date in Hawk, and then continues to the DIY screens through jumpToDiy.
 */
package com.mitalor.okux.guide;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.melrorix.elkcarkey.mode.NetDiyRemote;
import com.melrorix.elkcarkey.mode.NetDiyType;
import com.melrorix.elkcarkey.mode.net.CallBackDiyRemote;
import com.melrorix.elkcarkey.mode.net.CallBackDiyType;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.App;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityAddRemoteBinding;
import com.mitalor.okux.model.EventBusHelper;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.bean.RemoteInfoBean;
import com.mitalor.okux.model.event.OtgPlugEvent;
import com.mitalor.okux.model.event.UpdateDiyRemoteEvent;
import com.mitalor.okux.utils.AuthUtils;
import com.mitalor.okux.utils.ScreenUtils;
import com.mitalor.okux.view.add.AddRemoteAdapter;
import com.mitalor.okux.view.add.FlowLayoutManager;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.brand.MatchSTBActivity;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.mitalor.okux.view.home.NetworkOkxDB;
import com.mitalor.okux.view.irlearn.DiyKeyListActivity;
import com.mitalor.okux.view.irlearn.GlobalData;
import com.mitalor.okux.view.irlearn.SelectRemoteTypeActivity;
import com.mitalor.okux.view.irlearn.mode.DiyRemote;
import com.mitalor.okux.view.irlearn.mode.DiyType;
import com.mitalor.okux.view.irlearn.mode.ELKUser;
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as its own orientation listener in onCreate; both portrait callbacks do nothing
 * here, so only the OTG event changes orientation handling.
 */
public class AddRemoteGuideActivity extends BaseActivity<ActivityAddRemoteBinding> implements BaseActivity.OrientationChangeListener {
    /**
     * Holds the RemoteInfoBean tiles; updateDatas dereferences it, so initView must have created
     * it before any call to updateDatas.
     */
    AddRemoteAdapter adapter = null;
    /**
     * Controller of the guide overlay, captured by the guide listener; it is null until a guide
     * has been shown, which is why onBackPressed checks it.
     */
    private Controller mcontroller;
    /**
     * Remote to open directly in the DIY key editor; jumpToDiy takes that direct route only when
     * this is non-empty and typeId is not -1.
     */
    public String RemoteID = "";
    /**
     * While false, onBackPressed consumes the system back press; the overlay's back icon sets it
     * to true so its own call really leaves, and nothing sets it back to false.
     */
    private boolean notback = false;
    /**
     * -1 means no DIY appliance type is preset, which sends jumpToDiy to the type list instead of
     * the key editor.
     */
    private int typeId = -1;

    @Override
    protected ActivityAddRemoteBinding initBinding() {
        return ActivityAddRemoteBinding.inflate(getLayoutInflater());
    }


    @Override
    public void initView() {
        adapter = new AddRemoteAdapter(this);
        // The listener's parameter named adapter shadows the field, so the lambda reaches the list
        // through AddRemoteGuideActivity.this.adapter.
        adapter.setOnItemClickListener((adapter, position) -> {
            // Position indexes the list built in updateDatas, so this is the first constructor
            // argument of the tapped tile; for example position 2 gives 5.
            int appType = ((RemoteInfoBean) (AddRemoteGuideActivity.this.adapter.getData().get(position))).getApplianceType();

            // 99 is the DIY tile, which updateDatas adds only when the LEARN module is enabled.
            if (appType == 99) {
                // DIY Remote
                if (GlobalData.getInstance().getUserInfo() == null) {
                    // Without a logged-in user, a guest ELKUser is installed with a random UUID as
                    // account and no token, and NotLogin is set in Hawk.
                    String UUid = UUID.randomUUID().toString();
                    //游客模式
                    ELKUser user = new ELKUser();
                    user.account = UUid;
                    user.token = null;
                    GlobalData.getInstance().setUserInfo(user);
                    Hawk.put("NotLogin", true);
                }
                // The date is stored right after the request is started, not inside its callbacks,
                // so even a failed fetch counts as today's sync and later taps on the same day go
                // straight to SelectRemoteTypeActivity.
                if(runOnceDaily()) {
                    getRemoteTypeAndKey();
                    // 更新上次执行日期为今天
                    Hawk.put(LAST_EXECUTION_DATE_KEY, LocalDate.now().toString());
                }
                else{
                    // This path opens the type list without finishing, unlike jumpToDiy, so
                    // pressing back returns to this grid.
                    Intent intent = new Intent(this, SelectRemoteTypeActivity.class);
                    startActivity(intent);
                }
            } else {
                // Only STB (type 1) with the CN country goes to MatchSTBActivity; STB elsewhere
                // and every other type go to BrandListGuideActivity with the type as the
                // ApplianceType extra.
                if (appType == 1) {
                    // STB
                    Intent intent = new Intent(this, MatchSTBActivity.class);
                    // This compares string contents, so it is true whenever App.country holds
                    // the same characters as the literal.
                    if ("CN".equals(App.country)) {
                        intent.putExtra("ApplianceType", ((RemoteInfoBean) AddRemoteGuideActivity.this.adapter.getData().get(position)).getApplianceType());
                        startActivity(intent);
                    } else {
                        Intent intent2 = new Intent(this, BrandListGuideActivity.class);
                        intent2.putExtra("ApplianceType", ((RemoteInfoBean) AddRemoteGuideActivity.this.adapter.getData().get(position)).getApplianceType());
                        startActivity(intent2);
                    }
                } else {
                    Intent intent = new Intent(this, BrandListGuideActivity.class);
                    intent.putExtra("ApplianceType", ((RemoteInfoBean) AddRemoteGuideActivity.this.adapter.getData().get(position)).getApplianceType());
                    startActivity(intent);
                }
            }
        })
        ;
        binding.rvRemoteType.setLayoutManager(new FlowLayoutManager());
        // The guide in onResume looks up ViewHolders by adapter position in this RecyclerView, so
        // it needs positions 0 and 2 laid out.
        binding.rvRemoteType.setAdapter(adapter);
        binding.ivBack.setOnClickListener(view -> finish());
        binding.tvSearch.setVisibility(View.GONE);
        // This is the first fill; onResume calls updateDatas again, which clears and rebuilds the
        // same list.
        updateDatas();
    }

    /**
     * Rebuilds the tile list from scratch, clearing it first so the repeated calls from onResume
     * never append duplicates. The insertion order fixes the positions: 0 is TV (type 2), 1 is STB
     * (type 1) and 2 is air conditioner (type 5), and the guide handlers read exactly these
     * indexes.
     */
    public void updateDatas() {
        Log.e("AddRemoteActivity", "updateDatas");
        adapter.clear();
        //tv
        adapter.addData(new RemoteInfoBean(2, getString(R.string.MachineType_tv), R.mipmap.icon_em_tv));
        adapter.addData(new RemoteInfoBean(1, getString(R.string.stb), R.mipmap.icon_em_set_top_box));
        adapter.addData(new RemoteInfoBean(5, getString(R.string.MachineType_air_conditioner), R.mipmap.icon_em_air_conditioning));
        adapter.addData(new RemoteInfoBean(6, getString(R.string.MachineType_projector), R.mipmap.icon_em_projector));
        adapter.addData(new RemoteInfoBean(3, getString(R.string.MachineType_ottbox), R.mipmap.icon_em_newbox));
        adapter.addData(new RemoteInfoBean(4, getString(R.string.MachineType_dvd), R.mipmap.icon_em_dvd));
        adapter.addData(new RemoteInfoBean(7, getString(R.string.MachineType_amplifier), R.mipmap.icon_em_power_amplifier));
        adapter.addData(new RemoteInfoBean(9, getString(R.string.MachineType_camera), R.mipmap.icon_em_camera));
        adapter.addData(new RemoteInfoBean(8, getString(R.string.MachineType_fan), R.mipmap.icon_em_fan));
        adapter.addData(new RemoteInfoBean(10, getString(R.string.MachineType_ir_switch), R.mipmap.icon_em_infrared));
        adapter.addData(new RemoteInfoBean(12, getString(R.string.MachineType_water_heater), R.mipmap.icon_em_water_heater));
        adapter.addData(new RemoteInfoBean(11, getString(R.string.MachineType_air_cleaner), R.mipmap.icon_em_air_purifier));
        adapter.addData(new RemoteInfoBean(13, getString(R.string.MachineType_13), R.mipmap.icon_em_z_1_2x));
        adapter.addData(new RemoteInfoBean(14, getString(R.string.MachineType_14), R.mipmap.icon_em_z_2_2x));
        adapter.addData(new RemoteInfoBean(15, getString(R.string.MachineType_15), R.mipmap.icon_em_z_3_2x));
        // The DIY tile (type 99) is appended last and only when AuthUtils reports the LEARN
        // module, so it never shifts the positions of the fixed tiles.
        if (AuthUtils.getInstance().isShowModule(AuthUtils.ModuleIndex.LEARN)) {
            Log.e("AuthUtils", "当前硬件为:" + AuthUtils.getInstance().currentDevice);
            adapter.addData(new RemoteInfoBean(99, getString(R.string.MachineType_diy), R.mipmap.icon_em_air_purifier));
        }
        // A full refresh is used because the whole list was replaced rather than edited item by
        // item.
        adapter.notifyDataSetChanged();
        // Records in Hawk that the guide screen is active; the skip button later writes this flag
        // back to false.
        Hawk.put("isShowGuideScreen", true);
    }

    /**
     * childView is expected to be the position-2 tile and childView2 the position-0 tile, matching
     * the indexes the two click handlers read, which is the order onResume passes them in.
     */
    private void showGuideViewAir(View childView, View childView2) {
        Animation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(600);
        alphaAnimation.setFillAfter(true);
        Animation alphaAnimation2 = new AlphaAnimation(1, 0);
        alphaAnimation2.setDuration(600);
        alphaAnimation2.setFillAfter(true);
        // Tapping the position-0 highlight opens the brand list for the TV type (2), then removes
        // the overlay and resets its label so the guide can show again.
        HighlightOptions options1 = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent2 = new Intent(AddRemoteGuideActivity.this, BrandListGuideActivity.class);
                intent2.putExtra("ApplianceType", ((RemoteInfoBean) AddRemoteGuideActivity.this.adapter.getData().get(0)).getApplianceType());
                AddRemoteGuideActivity.this.startActivity(intent2);
                mcontroller.remove();
                mcontroller.resetLabel();
            }
        }).build();
        // Same as options1 but for position 2, so the brand list opens for the air conditioner
        // type (5).
        HighlightOptions options2 = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent2 = new Intent(AddRemoteGuideActivity.this, BrandListGuideActivity.class);
                intent2.putExtra("ApplianceType", ((RemoteInfoBean) AddRemoteGuideActivity.this.adapter.getData().get(2)).getApplianceType());
                AddRemoteGuideActivity.this.startActivity(intent2);
                mcontroller.remove();
                mcontroller.resetLabel();
            }
        }).build();

        // Touches outside the highlights don't dismiss the page, so the user has to tap a tile,
        // the back icon or skip.
        final GuidePage guidePage = GuidePage.newInstance()
                .setEverywhereCancelable(false)
                .addHighLightWithOptions(childView2, HighLight.Shape.ROUND_RECTANGLE, 40, -19, options1)//add highlighted views
                .addHighLightWithOptions(childView, HighLight.Shape.ROUND_RECTANGLE, 40, -19, options2)//add highlighted views

                .addHighLight(childView, HighLight.Shape.ROUND_RECTANGLE, 40, -19, new RelativeGuide(R.layout.guide_addremote_title, 80, 0) {

                    @Override
                    protected void offsetMargin(MarginInfo margin, ViewGroup parent, View anchor) {
                        // Starts from the library's computed margins, then overrides left and
                        // bottom. Example: on a 1080-pixel-wide screen where 20dp is 40px and
                        // 120dp is 240px, w = ((1080 - 40) >> 1) - 240 = 280, so leftMargin = 280
                        // / 2 - 40 = 100. bottomMargin is a raw 20 pixels and is not converted
                        // from dp.
                        super.offsetMargin(margin, parent, anchor);
                        int offset = ScreenUtils.dp2px(AddRemoteGuideActivity.this, 20);
                        int w = ((getResources().getDisplayMetrics().widthPixels - offset) >> 1) - ScreenUtils.dp2px(AddRemoteGuideActivity.this, 120);

                        margin.leftMargin = w / 2 - offset;
                        margin.bottomMargin = 20;
                    }

                    @Override
                    protected void onLayoutInflated(View view) {
                        super.onLayoutInflated(view);
                    }
                })
                .setLayoutRes(R.layout.guide_test1, R.id.guide_jump)//evrywhere layout
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, final Controller controller) {
                        ImageView btn = view.findViewById(R.id.iv_guide_back);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Set before calling onBackPressed so that override runs the real
                                // back action instead of consuming it.
                                notback = true;
                                AddRemoteGuideActivity.this.onBackPressed();
                                // Both flags record in Hawk that the guide was left by going back;
                                // the label is then reset so the overlay can show again.
                                Hawk.put("isShowGuide", true);
                                Hawk.put("isShowGuideback", true);
                                mcontroller.resetLabel();

                            }
                        });

                        Button btnSkip = view.findViewById(R.id.guide_jump);
                        btnSkip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Skip ends the onboarding: it removes the overlay, opens the home
                                // screen, finishes this one and writes the three guide flags
                                // false. finish() only schedules the close, so the Hawk writes
                                // after it still run.
                                controller.remove();
                                Intent intent = new Intent(AddRemoteGuideActivity.this, HomeActivityKotlin.class);
                                startActivity(intent);

                                finish();
                                Hawk.put("ShowGuideKey", false);
                                Hawk.put("isShowGuide", false);
                                Hawk.put("isShowGuideScreen", false);
                            }
                        });
                    }
                });

        // Label guide1 with a show count of 1 and alwaysShow(false) limits the overlay to one
        // display per label; showGuideView uses the same label, so showing either one counts for
        // both.
        NewbieGuide.with(this)
                .setLabel("guide1")
                .setShowCounts(1)//show counts
                .alwaysShow(false)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                        // Both callbacks store the controller, so mcontroller keeps pointing at
                        // the last guide even after it is removed.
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
                .addGuidePage(guidePage)//the guide page
                .show();
    }

    @Override
    public void onBackPressed() {
        // Without notback the press is consumed. In both cases the guide label is reset when a
        // controller exists, and isShowGuide is set.
        if (notback) {
            super.onBackPressed();
        }
        if (mcontroller != null)
            mcontroller.resetLabel(); // 重新显示该引导页面;
        Hawk.put("isShowGuide", true);
    }

    /**
     * Single-highlight form of the overlay: one rectangle over childView, whose tap opens the
     * brand list for the position-0 type, plus a tip inflated from guide_test and the same skip
     * layout.
     */
    private void showGuideView(View childView) {
        Animation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(600);
        alphaAnimation.setFillAfter(true);
        Animation alphaAnimation2 = new AlphaAnimation(1, 0);
        alphaAnimation2.setDuration(600);
        alphaAnimation2.setFillAfter(true);
        HighlightOptions options = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent2 = new Intent(AddRemoteGuideActivity.this, BrandListGuideActivity.class);
                intent2.putExtra("ApplianceType", ((RemoteInfoBean) AddRemoteGuideActivity.this.adapter.getData().get(0)).getApplianceType());
                AddRemoteGuideActivity.this.startActivity(intent2);
                mcontroller.remove();
                mcontroller.resetLabel();
            }
        }).build();

        final GuidePage guidePage = GuidePage.newInstance()
                .setEverywhereCancelable(false)
                .addHighLightWithOptions(childView, HighLight.Shape.RECTANGLE, options)//add highlighted views
                .addHighLight(childView, HighLight.Shape.RECTANGLE, 100, 0, new RelativeGuide(R.layout.guide_test, 80, 150) {

                    @Override
                    protected void offsetMargin(MarginInfo margin, ViewGroup parent, View anchor) {
                        // After super computes the margins, fixed values of 10 px left and 50 px
                        // bottom replace them.
                        super.offsetMargin(margin, parent, anchor);
                        margin.leftMargin = 10;
                        margin.bottomMargin = 50;
                    }

                    @Override
                    protected void onLayoutInflated(View view) {
                        super.onLayoutInflated(view);

                        TextView textView = view.findViewById(R.id.guide_button);
                        // The tip's button text is replaced with the localized add-remote prompt.
                        textView.setText(getString(R.string.elk_guide_addremote_click));
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });

                    }
                })
                //全屏跳过layout
                .setLayoutRes(R.layout.guide_test1, R.id.guide_jump)//evrywhere layout
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, final Controller controller) {
                        Button btn = view.findViewById(R.id.guide_jump);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Skip behaves as in showGuideViewAir: it removes the overlay,
                                // goes home, finishes and clears the three guide flags.
                                controller.remove();
                                Intent intent = new Intent(AddRemoteGuideActivity.this, HomeActivityKotlin.class);
                                startActivity(intent);

                                finish();
                                Hawk.put("ShowGuideKey", false);
                                Hawk.put("isShowGuide", false);
                                Hawk.put("isShowGuideScreen", false);
                            }
                        });
                    }
                });

        // Shares label guide1 and its single show count with showGuideViewAir.
        NewbieGuide.with(this)
                .setLabel("guide1")
                .setShowCounts(1)//show counts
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
                .addGuidePage(guidePage)//the guide page
                .show();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registers through EventBusHelper on every start; onDestroy passes false to undo the
        // registration.
        EventBusHelper.registerEventBus(this, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.registerEventBus(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the tiles, then posts the guide lookup to the RecyclerView's queue so it runs
        // after the pending layout pass has created ViewHolders; called directly here,
        // findViewHolderForAdapterPosition could still return null.
        updateDatas();
        // 获取 RecyclerView 和 ViewHolder

        // 确保 RecyclerView 已经布局完成
        binding.rvRemoteType.post(new Runnable() {
            @Override
            public void run() {
                // Holders for position 0 (TV) and position 2 (air conditioner); either is null
                // when that tile is not laid out.
                RecyclerView.ViewHolder viewHolder2 = binding.rvRemoteType.findViewHolderForAdapterPosition(0);
                RecyclerView.ViewHolder vh = binding.rvRemoteType.findViewHolderForAdapterPosition(2);


                if (viewHolder2 != null) {
                    View itemView2 = viewHolder2.itemView;

                    // 获取 item 的位置（屏幕坐标）
                    int[] location2 = new int[2];
                    itemView2.getLocationOnScreen(location2);
                    int y = location2[1];
                    int height2 = itemView2.getHeight();

                    int x = location2[0];
                    int width2 = itemView2.getWidth();
                }


                // The overlay is requested only when the position-2 holder exists, with position
                // 0's view as the second highlight; because onResume runs on every return to this
                // screen, the guide label's show count decides whether it actually appears.
                if (vh != null) {
                    View itemView = vh.itemView;

                    // 获取 item 的位置（屏幕坐标）
                    int[] location = new int[2];
                    itemView.getLocationOnScreen(location);
                    showGuideViewAir(itemView, viewHolder2.itemView);
                    int y = location[1];
                    int height = itemView.getHeight();

                    int x = location[0];
                    int width = itemView.getWidth();
                }
            }
        });
    }

    @Override
    public void onPortrait() {

    }

    @Override
    public void onReversePortrait() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity as its own orientation listener, and it also subscribes directly
        // to the default EventBus.
        super.setOrientationChangeListener(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread; passes the event's isPlugOtg flag to
     * enableMOrientationListener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtgPlugEvent(OtgPlugEvent event) {
        Log.e("BrandListGuideActivity", "onOtgPlugEvent:" + event.isPlugOtg);
        enableMOrientationListener(event.isPlugOtg);

    }

    /**
     * Hawk key holding the last sync date as LocalDate's ISO text.
     */
    private static final String LAST_EXECUTION_DATE_KEY = "last_execution_date";

    /**
     * Only compares and never writes; the caller stores the new date. It is true when the stored
     * text differs from today's LocalDate in the system zone. With nothing stored, the epoch
     * default never equals today, so the first call returns true.
     */
    private static boolean runOnceDaily() {
        // 获取上次执行的日期
        String lastExecutionDate = Hawk.get(LAST_EXECUTION_DATE_KEY, "1970-01-01");

        // 获取当前日期
        String currentDate = LocalDate.now().toString();

        // 如果当前日期与上次执行日期不同，则执行一次性操作
        return !currentDate.equals(lastExecutionDate);
    }

    //diy
    private void getRemoteTypeAndKey() {
        // Fetches DIY appliance types and keys from the server, caches them in LocalDBIrLearn,
        // then moves on through jumpToDiy.
        NetworkOkxDB.Companion.getInstance().getDiyRemoteKeys(new CallBackDiyType() {
            @Override
            public void onFailure(Call call, Exception e) {
                Log.i("TAG", "获取diy电器类型失败:" + e.toString());
                hideLoading();
                // On failure, a cached type list still lets the user continue; only an empty local
                // type table stops here with a toast.
                if (LocalDBIrLearn.getInstance().getDiyTypeCount() == 0) {
                    Toast.makeText(AddRemoteGuideActivity.this, "获取服务器数据失败", Toast.LENGTH_SHORT).show();
                } else {
                    jumpToDiy();
                }
            }

            @Override
            public void onResponse(List<? extends NetDiyType> response) {
                Log.i("TAG", "获取diy电器类型成功:" + response.size());
                ArrayList<DiyType> diyTypes = new ArrayList<>();
                for (int i = 0; i < response.size(); i++) {
                    // Null entries are skipped, so diyTypes can be shorter than the response.
                    if (response.get(i) != null) {
                        diyTypes.add(DiyType.toDiyType(response.get(i)));
                    }
                }
                // The converted types are written locally before jumpToDiy, so the next DIY screen
                // reads the fresh list.
                LocalDBIrLearn.getInstance().updateDiyTypeAndKeys(diyTypes);


                LocalDBIrLearn.getInstance().getDiyRemoteCount();

                jumpToDiy();


            }
        });
    }


    private void getDiyRemoteFromServer() {
        // Downloads the user's DIY remotes, stores them locally, registers each one with
        // RemoteModel and notifies the device list, then continues through jumpToDiy; a failed
        // download also continues through jumpToDiy.
        NetworkOkxDB.Companion.getInstance().getAllDiyRemotes(new CallBackDiyRemote() {
            @Override
            public void onFailure(Call call, Exception e) {
                Log.i("TAG", "同步diy遥控器成功:" + e.toString());
                hideLoading();
                jumpToDiy();

            }


            @Override
            public void onResponse(List<? extends NetDiyRemote> response) {
                Log.i("TAG", "同步diy遥控器成功:" + response.size());
                ArrayList<DiyRemote> diyRemotes = new ArrayList<>();
                for (int i = 0; i < response.size(); i++) {
                    if (response.get(i) != null) {
                        diyRemotes.add(DiyRemote.toDiyRemote(response.get(i)));
                    }
                }
                // An empty result leaves the local DIY remotes untouched.
                if (!diyRemotes.isEmpty()) {
                    LocalDBIrLearn.getInstance().synchronizedDiyRemoteFromServer(diyRemotes);
                }
                hideLoading();
                for (int i = 0; i < diyRemotes.size(); i++) {
                    //本地数据库
                    KKRemote kkArmRemote = new KKRemote();
                    // Each DIY remote gets a KKRemote that carries only its id as diyRemoteUUID,
                    // added to RemoteModel.
                    kkArmRemote.diyRemoteUUID = diyRemotes.get(i).getId();
                    RemoteModel.getInstance().addRemote(kkArmRemote).booleanValue();
                }

                //刷新设备界面
                if (!diyRemotes.isEmpty()) {
                    // Posted sticky so a subscriber that registers after this screen finishes
                    // still receives the latest UpdateDiyRemoteEvent.
                    EventBus.getDefault().postSticky(new UpdateDiyRemoteEvent());
                }

                jumpToDiy();
            }
        });
    }

    private void jumpToDiy() {
        // Both routes finish this activity, so back from the DIY screens does not return to this
        // grid.
        if (typeId != -1 && !RemoteID.isEmpty()) {
            //快捷跳转
            jumpToEidtorDiy();

        } else {
            //打开diy遥控器列表
            startActivity(new Intent(AddRemoteGuideActivity.this, SelectRemoteTypeActivity.class));
            finish();
        }
    }

    private void jumpToEidtorDiy() {
        // Opens DiyKeyListActivity for the preset type and remote, passed as the ApplianceType and
        // RemoteID extras.
        Intent intent = new Intent(AddRemoteGuideActivity.this, DiyKeyListActivity.class);
        intent.putExtra("ApplianceType", typeId);
        intent.putExtra("RemoteID", RemoteID);
        startActivity(intent);
        finish();
    }
}
