/*
 * Shows the grid of appliance types a user can add a remote for, and sends each tap to the screen
 * that handles that type. Taps go to brand lists, set-top-box matching, a user-database brand
 * picker, or infrared learning. The learning path needs an OTG or BLE infrared device to be
 * connected, and creates an anonymous user when none exists. On the first learning tap of a day it
 * downloads the DIY appliance types, and the DIY remotes if none are stored yet, before opening
 * the learning screen. updateDatas rebuilds the list on each resume and whenever a sticky
 * UpdateAuthEvent arrives. That event also decides whether the learning entry or the second
 * user-database entry is visible.
 */
package com.mitalor.okux.view.add;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.melrorix.elkcarkey.mode.NetDiyRemote;
import com.melrorix.elkcarkey.mode.NetDiyType;
import com.melrorix.elkcarkey.mode.net.CallBackDiyRemote;
import com.melrorix.elkcarkey.mode.net.CallBackDiyType;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.App;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityAddRemoteBinding;
import com.mitalor.okux.model.EventBusHelper;
import com.mitalor.okux.model.OtgModel;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.bean.RemoteInfoBean;
import com.mitalor.okux.model.event.OtgPlugEvent;
import com.mitalor.okux.model.event.UpdateAuthEvent;
import com.mitalor.okux.model.event.UpdateDiyRemoteEvent;
import com.mitalor.okux.utils.AuthUtils;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.brand.BrandListActivity;
import com.mitalor.okux.view.brand.MatchSTBActivity;
import com.mitalor.okux.view.brand.UserDatabaseBrandListActivity;
import com.mitalor.okux.view.home.NetworkOkxDB;
import com.mitalor.okux.view.irlearn.DiyKeyListActivity;
import com.mitalor.okux.view.irlearn.GlobalData;
import com.mitalor.okux.view.irlearn.mode.DiyRemote;
import com.mitalor.okux.view.irlearn.mode.DiyType;
import com.mitalor.okux.view.irlearn.mode.ELKUser;
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn;
import com.mitalor.okux.view.newlearn.LearnRemoteActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.threeten.bp.LocalDate;

import yc.bluetooth.androidble.ELKBLEManager;

/**
 * onPortrait and onReversePortrait are empty, so orientation changes reported through BaseActivity
 * cause no work here; OTG plug events turn that listener on or off.
 */
public class AddRemoteActivity extends BaseActivity<ActivityAddRemoteBinding> implements BaseActivity.OrientationChangeListener{
    /**
     * Created in initView and refilled from scratch by updateDatas, so it must exist before the
     * first onResume.
     */
    AddRemoteAdapter adapter = null;
    /**
     * Holds the date of the last learning sync as LocalDate.toString text (yyyy-MM-dd); the writes
     * in this class use the same key as a literal string.
     */
    private  static final String LAST_EXECUTION_DATE_KEY = "last_execution_date";
    /**
     * Read only by jumpToDiy: with typeId -1, or with typeId set and this empty, the learning
     * screen opens instead of DiyKeyListActivity.
     */
    public String RemoteID = "";
    private int typeId = -1;
    @Override
    protected ActivityAddRemoteBinding initBinding() {
        return ActivityAddRemoteBinding.inflate(getLayoutInflater());
    }
    @Override
    public void initView() {
        adapter = new AddRemoteAdapter(this);
        adapter.setOnItemClickListener((adapter, position) -> {
            // Codes come from the RemoteInfoBean list built in updateDatas: 99 is learning, 1 is
            // set-top box, 200 is the user-database picker, and any other code goes to
            // BrandListActivity.
            int applianceType = ((RemoteInfoBean) this.adapter.getData().get(position)).getApplianceType();
            //99是自学
            if (applianceType == 99) {
                Log.d("2023.12.6","设备连接的值："+OtgModel.getInstance().isDeviceConnected+"当前设备连接状态"+ELKBLEManager.getInstance().isCurConnState());
                // Learning is blocked only when both the OTG device and the BLE link are down;
                // either connection alone is enough.
                if(!OtgModel.getInstance().isDeviceConnected && !ELKBLEManager.getInstance().isCurConnState()) {
                    Toast.makeText(this,getString(R.string.match_no_hardware), Toast.LENGTH_SHORT).show();
                }else {
                    // The anonymous user is created once; later taps keep the account already held
                    // in GlobalData.
                    if (GlobalData.getInstance().getUserInfo() == null) {
                        /**
                         * 自学时需要生成一串uuid，作为默认的username,同时token赋值null.然后存入GlobalData中。
                         */
                        String username = UUID.randomUUID().toString();
                        ELKUser elkUser = new ELKUser();
                        elkUser.account = username;
                        elkUser.token = null;
                        GlobalData.getInstance().setUserInfo(elkUser);

                        /**
                         * 标记当前未登录
                         */
                        Hawk.put("NotLogin",true);
                    }
                    // On the first learn tap of the day, the DIY types are fetched and the date is
                    // stored, then the DIY remotes are synced and a screen opens. Later taps that
                    // day go straight to LearnRemoteActivity.
                    if(runOnceDaily()){
                        getRemoteTypeAndKey();
                        // The date is written as soon as getRemoteTypeAndKey returns, not when its
                        // callback succeeds, so only onFailure (with no stored types) can undo it.
                        Hawk.put("last_execution_date", LocalDate.now().toString());
                    }else {
                        startActivity(new Intent(AddRemoteActivity.this, LearnRemoteActivity.class));
                    }
                }
            } else if (applianceType == 1) {
                //机顶盒单独处理
                Intent intent1 = new Intent(this, MatchSTBActivity.class);
                // Only when App.country is "CN" does a set-top box go to MatchSTBActivity;
                // elsewhere it takes the same brand-list path as other types.
                if ("CN".equals(App.country)) {
                    intent1.putExtra("ApplianceType", ((RemoteInfoBean) this.adapter.getData().get(position)).getApplianceType());
                    startActivity(intent1);
                } else {
                    //国外保持原
                    Intent intent = new Intent(this, BrandListActivity.class);
                    intent.putExtra("ApplianceType", ((RemoteInfoBean) this.adapter.getData().get(position)).getApplianceType());
                    startActivity(intent);
                }
            } else if (applianceType == 200) {
                // Code 200 does not open a screen directly; the bottom list asks for the appliance
                // type first.
                selectorUserdataType();
            } else {
                Intent intent = new Intent(this, BrandListActivity.class);
                intent.putExtra("ApplianceType", ((RemoteInfoBean) this.adapter.getData().get(position)).getApplianceType());
                startActivity(intent);
            }
        });
        // FlowLayoutManager places cells by the widths AddRemoteAdapter sets, so the first four
        // wide cells and the narrower rest share rows.
        binding.rvRemoteType.setLayoutManager(new FlowLayoutManager());
        binding.rvRemoteType.setAdapter(adapter);
        binding.ivBack.setOnClickListener(v -> {
            finish();
        });

        binding.tvSearch.setVisibility(View.GONE);

        // The lvLen entry repeats the code-99 learning logic: hardware check, anonymous user, then
        // a once-daily sync or a direct jump to LearnRemoteActivity.
        binding.lvLen.setOnClickListener(v->{
            Log.d("2023.12.6","设备连接的值："+OtgModel.getInstance().isDeviceConnected+"当前设备连接状态"+ELKBLEManager.getInstance().isCurConnState());
            if(!OtgModel.getInstance().isDeviceConnected && !ELKBLEManager.getInstance().isCurConnState()) {
                Toast.makeText(this, getString(R.string.match_no_hardware), Toast.LENGTH_SHORT).show();
            }else{

                if (GlobalData.getInstance().getUserInfo() == null) {
                    /**
                     * 自学时需要生成一串uuid，作为默认的username,同时token赋值null.然后存入GlobalData中。
                     */
                    String username = UUID.randomUUID().toString();
                    ELKUser elkUser = new ELKUser();
                    elkUser.account = username;
                    elkUser.token = null;
                    GlobalData.getInstance().setUserInfo(elkUser);
                    /**
                     * 标记当前未登录
                     */
                    Hawk.put("NotLogin",true);

                }

                if(runOnceDaily()){
                    getRemoteTypeAndKey();
                    // Marks today as synced so further taps today skip the download and open
                    // LearnRemoteActivity at once.
                    Hawk.put("last_execution_date", LocalDate.now().toString());
                }else {
                    startActivity(new Intent(AddRemoteActivity.this, LearnRemoteActivity.class));
                }
            }
        });

        binding.lvUser.setOnClickListener(v->{
            selectorUserdataType();
        });

        // lvUser2 is visible only when updateDatas hides the learning block, so the user-database
        // picker stays reachable either way.
        binding.lvUser2.setOnClickListener(v->{
            selectorUserdataType();
        });
    }
    @SuppressLint("NotifyDataSetChanged")
    public void updateDatas() {
        Log.e("AddRemoteActivity", "updateDatas");
        adapter.clear();
        adapter.addData(new RemoteInfoBean(2, getString(R.string.MachineType_tv), R.mipmap.icon_em_tv));
        adapter.addData(new RemoteInfoBean(1, getString(R.string.stb), R.mipmap.icon_em_set_top_box));
        adapter.addData(new RemoteInfoBean(5, getString(R.string.MachineType_air_conditioner), R.mipmap.icon_em_air_conditioning));
        adapter.addData(new RemoteInfoBean(6, getString(R.string.MachineType_projector), R.mipmap.icon_em_projector));

        // The learning block is shown if the LEARN module is enabled for the current hardware or a
        // BLE link is active; otherwise it is swapped for lvUser2.
        if (AuthUtils.getInstance().isShowModule(AuthUtils.ModuleIndex.LEARN) || ELKBLEManager.getInstance().isCurConnState()) {
            // 有自学权限或已连接蓝牙时显示自学入口
            Log.e("AuthUtils", "当前硬件为:" + AuthUtils.getInstance().currentDevice);
            binding.lvHaslen.setVisibility(View.VISIBLE);
            binding.lvUser2.setVisibility(View.GONE);
        } else {
            binding.lvHaslen.setVisibility(View.GONE);
            binding.lvUser2.setVisibility(View.VISIBLE);
        }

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
        adapter.addData(new RemoteInfoBean(16, getString(R.string.MachineType_16), R.mipmap.icon_em_z_5));
        adapter.addData(new RemoteInfoBean(17, getString(R.string.MachineType_17), R.mipmap.icon_em_z_6));
        adapter.addData(new RemoteInfoBean(18, getString(R.string.MachineType_18), R.mipmap.icon_em_z_7));

        // A single full refresh after all additions; clear and addData are followed by this call,
        // so the list redraws once.
        adapter.notifyDataSetChanged();

    }
    /**
     * Offers 15 labels whose order matches the first 15 entries of updateDatas; types 16 to 18 are
     * not offered here.
     */
    private void selectorUserdataType() {
        String[] selectorUserdataTypes = {
                getString(R.string.MachineType_tv),
                getString(R.string.stb),
                getString(R.string.MachineType_air_conditioner),
                getString(R.string.MachineType_projector),
                getString(R.string.MachineType_ottbox),
                getString(R.string.MachineType_dvd),
                getString(R.string.MachineType_amplifier),
                getString(R.string.MachineType_camera),
                getString(R.string.MachineType_fan),
                getString(R.string.MachineType_ir_switch),
                getString(R.string.MachineType_water_heater),
                getString(R.string.MachineType_air_cleaner),
                getString(R.string.MachineType_13),
                getString(R.string.MachineType_14),
                getString(R.string.MachineType_15)
        };
        // maxHeight is in pixels and caps the bottom sheet so the 15 entries scroll instead of
        // filling the screen.
        new XPopup.Builder(this)
                .maxHeight(1000)
                .asBottomList(getString(R.string.remote_type), selectorUserdataTypes,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                Intent intent = new Intent(AddRemoteActivity.this, UserDatabaseBrandListActivity.class);
                                // The list position is mapped to the appliance type code that
                                // UserDatabaseBrandListActivity receives, e.g. position 4 (OTT
                                // box) sends 3 and position 10 (water heater) sends 12; positions
                                // beyond 14 start nothing.
                                switch (position) {
                                    case 0:
                                        intent.putExtra("ApplianceType", 2);
                                        startActivity(intent);
                                        break;
                                    case 1:
                                        intent.putExtra("ApplianceType", 1);
                                        startActivity(intent);
                                        break;
                                    case 2:
                                        intent.putExtra("ApplianceType", 5);
                                        startActivity(intent);
                                        break;
                                    case 3:
                                        intent.putExtra("ApplianceType", 6);
                                        startActivity(intent);
                                        break;
                                    case 4:
                                        intent.putExtra("ApplianceType", 3);
                                        startActivity(intent);
                                        break;
                                    case 5:
                                        intent.putExtra("ApplianceType", 4);
                                        startActivity(intent);
                                        break;
                                    case 6:
                                        intent.putExtra("ApplianceType", 7);
                                        startActivity(intent);
                                        break;
                                    case 7:
                                        intent.putExtra("ApplianceType", 9);
                                        startActivity(intent);
                                        break;
                                    case 8:
                                        intent.putExtra("ApplianceType", 8);
                                        startActivity(intent);
                                        break;
                                    case 9:
                                        intent.putExtra("ApplianceType", 10);
                                        startActivity(intent);
                                        break;
                                    case 10:
                                        intent.putExtra("ApplianceType", 12);
                                        startActivity(intent);
                                        break;
                                    case 11:
                                        intent.putExtra("ApplianceType", 11);
                                        startActivity(intent);
                                        break;
                                    case 12:
                                        intent.putExtra("ApplianceType", 13);
                                        startActivity(intent);
                                        break;
                                    case 13:
                                        intent.putExtra("ApplianceType", 14);
                                        startActivity(intent);
                                        break;
                                    case 14:
                                        intent.putExtra("ApplianceType", 15);
                                        startActivity(intent);
                                        break;
                                    default:
                                        break;
                                }

                            }
                        }).show();

    }

    /**
     * Sticky delivery means an auth update posted while this screen was not registered still
     * reaches it on registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateAuthEvent(UpdateAuthEvent event) {
        // Removing the sticky event stops it from being delivered again on the next registration,
        // here or in other subscribers.
        EventBus.getDefault().removeStickyEvent(event);
        Log.e("MeFragment", "onUpdateAuthEvent");
        updateDatas();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens in onStart and is undone only in onDestroy, so events also arrive
        // while the activity is stopped but alive.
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
        updateDatas();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setOrientationChangeListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPortrait() {
        //竖屏

    }

    @Override
    public void onReversePortrait() {

    }

    // 拔了红外，再插上，判断横竖屏，并切到相应横竖屏界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtgPlugEvent(OtgPlugEvent event) {
        Log.e("BrandListActivity", "onOtgPlugEvent:" + event.isPlugOtg);
        // Turns the orientation listener on when the infrared OTG device is plugged in, and off
        // when it is unplugged.
        enableMOrientationListener(event.isPlugOtg);
    }

    /**
     * 自学按钮每天只能点击依次进入其他界面，其余均直接跳转至红外自学界面
     * @return true表示首次点击 反之则表示再次点击
     */
    private static boolean runOnceDaily() {
        // With no stored date, the default never equals today, so the first learning tap ever
        // returns true.
        String lastExecutionDate = Hawk.get(LAST_EXECUTION_DATE_KEY, "1970-01-01");

        // Plain string comparison works because both sides come from LocalDate.toString in the
        // same yyyy-MM-dd form.
        if (LocalDate.now().toString().equals(lastExecutionDate)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取云端所有DIY电器类型
     */
    private void getRemoteTypeAndKey() {
        // On success the types are stored locally, then the DIY remotes are synced when none are
        // stored yet, and the learning screen opens.
        NetworkOkxDB.Companion.getInstance().getDiyRemoteKeys(new CallBackDiyType() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull Exception e) {
                Log.e("TAG", "获取diy电器类型失败:" + e.toString());
                hideLoading();
                // The daily flag is reset only when no DIY types are stored locally, so the next
                // tap retries the download. If types already exist, today stays marked and later
                // taps open learning with the stored data. In neither case does this failure open
                // a screen.
                if(LocalDBIrLearn.getInstance().getDiyTypeCount()==0){
                    Hawk.put("last_execution_date", "1970-01-01");
                }
            }

            @Override
            public void onResponse(@NonNull List<? extends NetDiyType> netDiyTypes) {
                Log.e("TAG", "获取diy电器类型成功:" + netDiyTypes.size());
                ArrayList<DiyType> diyTypeList = new ArrayList<>();
                // Null entries from the server are skipped, not converted.
                for (int i = 0; i < netDiyTypes.size(); i++) {
                    if (netDiyTypes.get(i) != null) {
                        diyTypeList.add(DiyType.toDiyType(netDiyTypes.get(i)));
                    }
                }
                // Types are saved before the remote count is checked, so the learning screen
                // always sees the newest type list on success.
                LocalDBIrLearn.getInstance().updateDiyTypeAndKeys(diyTypeList);
                // Remotes are downloaded only on a device with none stored, so local DIY remotes
                // are never overwritten by this path.
                if (LocalDBIrLearn.getInstance().getDiyRemoteCount() == 0) {
                    getDiyRemoteFromServer();
                } else {
                    hideLoading();
                    jumpToDiy();
                }

            }
        });
    }

    private void getDiyRemoteFromServer() {
        NetworkOkxDB.Companion.getInstance().getAllDiyRemotes(new CallBackDiyRemote() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull Exception e) {
                Log.i("TAG", "同步diy遥控器失败:" + e.toString());
                hideLoading();
                // A failed remote sync still opens the learning screen, since the types were
                // already saved.
                jumpToDiy();
            }
            @Override
            public void onResponse(@NonNull List<? extends NetDiyRemote> diyRemotes) {
                Log.i("TAG", "同步diy遥控器成功:" + diyRemotes.size());
                ArrayList<DiyRemote> diyRemoteList = new ArrayList<>();
                for (int i = 0; i < diyRemotes.size(); i++) {
                    if (diyRemotes.get(i) != null) {
                        diyRemoteList.add(DiyRemote.toDiyRemote(diyRemotes.get(i)));
                    }
                }
                // An empty server answer leaves local storage untouched.
                if (!diyRemoteList.isEmpty()) {
                    LocalDBIrLearn.getInstance().synchronizedDiyRemoteFromServer(diyRemoteList);
                }
                hideLoading();
                //为每个DIY遥控器添加KKRemote
                for (int j = 0; j < diyRemoteList.size(); j++) {
                    KKRemote kkRemote = new KKRemote();
                    kkRemote.diyRemoteUUID = diyRemoteList.get(j).getId();
                    RemoteModel.getInstance().addRemote(kkRemote);
                }
                if (!diyRemoteList.isEmpty()) {
                    UpdateDiyRemoteEvent updateDiyRemoteEvent = new UpdateDiyRemoteEvent();
                    // Posted sticky so screens that register later still learn that the DIY remote
                    // list changed.
                    EventBus.getDefault().postSticky(updateDiyRemoteEvent);
                }
                jumpToDiy();


            }
        });
    }

    /**
     * Both outcomes finish this activity, so Back from learning or editing does not return to the
     * type grid.
     */
    private void jumpToDiy() {
        Intent intent;
        if (typeId != -1) {
            if (!RemoteID.isEmpty()) {
                jumpToEidtorDiy();
            } else {
                intent = new Intent(this, LearnRemoteActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            intent = new Intent(this, LearnRemoteActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Passes typeId and RemoteID so DiyKeyListActivity opens that DIY remote's key list for
     * editing.
     */
    private void jumpToEidtorDiy() {
        Intent intent;
        intent = new Intent(this, DiyKeyListActivity.class);
        intent.putExtra("ApplianceType", typeId);
        intent.putExtra("RemoteID", RemoteID);
        startActivity(intent);
        finish();
    }
}
