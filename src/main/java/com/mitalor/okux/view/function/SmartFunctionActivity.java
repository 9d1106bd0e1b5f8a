/*
 * Shows a list of feature rows for the connected Bluetooth device and sends each tapped row to a
 * screen or an action. The connected device name from RxBleHelper picks one of three menus:
 * SMARTREMOTE, E312, or any other name. The menu is rebuilt on every onResume, so it follows the
 * current connection. Rows that pick a remote close this screen with result code 2. The DIY row
 * runs a once-per-day server fetch of DIY types before it opens the learning screen. Adding a
 * Switch Bot or USB remote stores a KKRemote in RemoteModel and posts it as a sticky EventBus
 * event.
 */
package com.mitalor.okux.view.function;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melrorix.elkcarkey.mode.NetDiyType;
import com.melrorix.elkcarkey.mode.net.CallBackDiyType;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivitySmartFunctionBinding;
import com.mitalor.okux.model.OtgModel;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.RxBleHelper;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.bean.RemoteTimerBean;
import com.mitalor.okux.model.bean.SmartFunctionBean;
import com.mitalor.okux.model.event.AddRemoteEvent;
import com.mitalor.okux.utils.ActivityUtils;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.diy.DiyFunctionActivity;
import com.mitalor.okux.view.home.BlankDecoration;
import com.mitalor.okux.view.home.NetworkOkxDB;
import com.mitalor.okux.view.intelligent.IntelligentControlActivity;
import com.mitalor.okux.view.irlearn.DiyKeyListActivity;
import com.mitalor.okux.view.irlearn.GlobalData;
import com.mitalor.okux.view.irlearn.mode.DiyType;
import com.mitalor.okux.view.irlearn.mode.ELKUser;
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn;
import com.mitalor.okux.view.newlearn.LearnRemoteActivity;
import com.mitalor.okux.view.product.e312.BleSettingsActivity;
import com.mitalor.okux.view.product.e312.ReverseRemoteControlActivity;
import com.mitalor.okux.view.temp.TempHumidityActivity;
import com.mitalor.okux.view.timer.SingleTimerListActivity;
import com.mitalor.okux.view.timer.TimerSwitchActivity;
import com.mitalor.okux.view.upgrade.UpgradeActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import yc.bluetooth.androidble.ELKBLEManager;

public class SmartFunctionActivity extends BaseActivity<ActivitySmartFunctionBinding> {
    //定时器
    private ArrayList<RemoteTimerBean> RemoteTimerBean;
    /**
     * Each load method replaces this with a new instance, so listeners set on an older adapter are
     * dropped with it.
     */
    private SmartFunctionAdapter adapter;
    @Override
    protected ActivitySmartFunctionBinding initBinding() {
        return  ActivitySmartFunctionBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        binding.ivBack.setOnClickListener(v -> finish());
        //根据蓝牙名称显示不同的功能列表
        ReloadView();
        // The layout manager and decoration are set only here, not in ReloadView, so reloads on
        // resume do not stack extra spacing.
        binding.rvRemoteFunction.setLayoutManager(new LinearLayoutManager(this));
        binding.rvRemoteFunction.addItemDecoration(new BlankDecoration(this, 10, 5));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the menu each time the screen returns, so a newly connected device or a changed
        // battery model is reflected.
        ReloadView();
    }

    /**
     * Matching is by case-insensitive substring and is checked in order, so a name containing both
     * SMARTREMOTE and E312 gets the SMARTREMOTE menu. With no connected name nothing is rebuilt,
     * and any earlier adapter stays in place.
     */
    private void ReloadView() {
        String connectedName = RxBleHelper.getInstance().getConnectedBLEName();
        Log.d("BLEmaneger", "是否：" + (connectedName != null && connectedName.toUpperCase().contains("E312")));
        if (RxBleHelper.getInstance().getConnectedBLEName() != null) {

            if(RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("SMARTREMOTE")){
                loadE209();
            }else if(RxBleHelper.getInstance().getConnectedBLEName().toUpperCase().contains("E312")){
                loadE312();
            }else{
                loadE508();
            }

        }
    }

    private void loadE312() {
        Log.d("BLEmaneger", "加载E508");
        // Read once per load and captured by the click handler below, so a change only takes
        // effect after the next ReloadView.
        int riListSize = RxBleHelper.getInstance().getBatteryModel();
        // The timer list is stored per device under a key built from the device name, and an empty
        // list is used when nothing is stored.
        RemoteTimerBean = Hawk.get("TimerRemote" + RxBleHelper.getInstance().getConnectedBLEName(), new ArrayList<RemoteTimerBean>());
        adapter = null;
        binding.tvTitle.setText(getString(R.string.ble_e312name));
        // The adapter converts the 10 dp spacing to pixels, so at a density of 2.0 it becomes 20
        // px; 2 is the span count.
        adapter = new SmartFunctionAdapter(this, 10, 2);
        adapter.addData(new SmartFunctionBean(getString(R.string.universal_remote_control), R.mipmap.icon_function_1));
        adapter.addData(new SmartFunctionBean(getString(R.string.on_off_timer), R.mipmap.icon_function_4));
        adapter.addData(new SmartFunctionBean(getString(R.string.elk_reverse_remote), R.mipmap.icon_function312_3));
        adapter.addData(new SmartFunctionBean(getString(R.string.elk_equipment), R.mipmap.icon_function312_4));

        adapter.setOnTvUseClickListener(new SmartFunctionAdapter.OnTvUseClickListener() {
            @Override
            public void onTvUseClick(int position) {
                Log.d("BLEmaneger", "点击了");
                // Tapping the Use label on the universal remote row closes this screen with result
                // code 2, the same as tapping the row itself.
                setResult(2);
                finish();
            }
        });
        // Positions are zero-based. Row 0 (universal remote) falls to default and returns result
        // code 2, row 1 opens the timer list, row 2 the reverse remote, and row 3 device settings.
        adapter.setOnItemClickListener((adapter, position) -> {
            switch (position) {
                case 1:
                    //定时器
                    ActivityUtils.startActivity(SmartFunctionActivity.this, SingleTimerListActivity.class);
                    break;
                case 2:
                    // Battery model 2 opens the reverse remote screen. Any other value shows the
                    // bottom popup, and the adapter greys this same row in that case.
                    if (riListSize == 2) {
                        ActivityUtils.startActivityForResult(SmartFunctionActivity.this, ReverseRemoteControlActivity.class, 2);
                    } else {
                        showBottomPopup();
                    }
                    break;
                case 3:
                    ActivityUtils.startActivityForResult(SmartFunctionActivity.this, BleSettingsActivity.class,2);
                    break;

                case 4:
                    processSwitchBotJump();
                    break;
                case 5:
                    ActivityUtils.startActivity(SmartFunctionActivity.this, UpgradeActivity.class);
                    break;
                case 6:
                    break;
                default:
                    setResult(2);
                    finish();
                    break;
            }
        });
        binding.rvRemoteFunction.setAdapter( adapter);
        adapter.notifyDataSetChanged();
    }

    private void loadE508() {
        Log.d("BLEmaneger", "加载E508");
        adapter = null;
        // Fallback menu for any connected device whose name contains neither SMARTREMOTE nor E312.
        binding.tvTitle.setText("手指机器人");
        adapter = new SmartFunctionAdapter(this, 10, 2);
        adapter.clear();
        adapter.addData(new SmartFunctionBean(getString(R.string.universal_remote_control), R.mipmap.icon_function_1));
        adapter.addData(new SmartFunctionBean(getString(R.string.on_off_timer), R.mipmap.icon_function_4));
        adapter.addData(new SmartFunctionBean( "手指遥控", R.mipmap.ic_switch_bot));
        adapter.addData(new SmartFunctionBean(getString(R.string.elk_equipment), R.mipmap.icon_function312_4));

        adapter.setOnTvUseClickListener(new SmartFunctionAdapter.OnTvUseClickListener() {
            @Override
            public void onTvUseClick(int position) {
                Log.d("BLEmaneger", "点击了");
                setResult(2);
                finish();
            }
        });
        adapter.setOnItemClickListener((adapter, position) -> {
            switch (position) {
                case 1:
                    //定时器
                    ActivityUtils.startActivity(SmartFunctionActivity.this, SingleTimerListActivity.class);
                    break;
                case 2:
                    // Row 2 here is the finger remote, which adds a Switch Bot remote if none
                    // exists and then closes with result code 2.
                    processSwitchBotJump();

                    break;
                case 3:
                    ActivityUtils.startActivityForResult(SmartFunctionActivity.this, BleSettingsActivity.class,2);
                    break;

                case 4:
                    processSwitchBotJump();
                    break;
                case 5:
                    ActivityUtils.startActivity(SmartFunctionActivity.this, UpgradeActivity.class);
                    break;
                case 6:
                    break;
                default:
                    setResult(2);
                    finish();
                    break;
            }
        });
        binding.rvRemoteFunction.setAdapter( adapter);
        adapter.notifyDataSetChanged();
    }




    /**
     * Plain bottom sheet built from popup_bottom_custom, with no handlers wired here. It is
     * reached from the E312 reverse-remote row when the battery model is not 2.
     */
    private void showBottomPopup() {
        new XPopup.Builder(this)
                .asCustom(new BottomPopupView(this) {
                    @Override
                    protected void onCreate() {
                        super.onCreate();
                    }

                    @Override
                    protected int getImplLayoutId() {
                        return R.layout.popup_bottom_custom;
                    }
                })
                .show();
    }

    /**
     * No Use-label listener is set here, so the adapter's null check makes that label do nothing
     * on this menu. Row 0 closes with result code 2, and row 4 (DIY) goes through
     * gotoLearnActivity.
     */
    private void loadE209() {
        binding.tvTitle.setText("SMARTREMOTE");
        adapter = null;
        adapter = new SmartFunctionAdapter(this, 10, 2);
        adapter.addData(new SmartFunctionBean(getString(R.string.universal_remote_control), R.mipmap.icon_function_1));
        adapter.addData(new SmartFunctionBean(getString(R.string.temperature_and_humidity), R.mipmap.icon_function_2));
        adapter.addData(new SmartFunctionBean(getString(R.string.intelligent_control_mode), R.mipmap.icon_function_3));
        adapter.addData(new SmartFunctionBean(getString(R.string.on_off_timer), R.mipmap.icon_function_4));
        adapter.addData(new SmartFunctionBean(getString(R.string.diy), R.mipmap.icon_function_5));
        adapter.setOnItemClickListener((adapter, position) -> {
            switch (position) {
                case 1:
                    ActivityUtils.startActivity(SmartFunctionActivity.this, TempHumidityActivity.class);
                    break;
                case 2:
                    ActivityUtils.startActivity(SmartFunctionActivity.this, IntelligentControlActivity.class);
                    break;
                case 3:
                    ActivityUtils.startActivity(SmartFunctionActivity.this, TimerSwitchActivity.class);
                    break;
                case 4:
                    gotoLearnActivity();
                    break;
                case 5:
                    ActivityUtils.startActivity(SmartFunctionActivity.this, UpgradeActivity.class);
                    break;

                default:
                    setResult(2);
                    finish();
                    break;
            }
        });
        binding.rvRemoteFunction.setAdapter( adapter);
    }


    /**
     * Only E312 and E236 devices use learning, and they need either an OTG or a BLE hardware
     * connection. Other devices open the DIY screen instead, as does the case where no device
     * is connected.
     */
    private void gotoLearnActivity() {
        String connectedName = RxBleHelper.getInstance().getConnectedBLEName();
        if (connectedName != null && (connectedName.toUpperCase().contains("E312") || connectedName.toUpperCase().contains("E236"))) {
            Log.d("2023.12.6", "设备连接的值：" + OtgModel.getInstance().isDeviceConnected +
                    "当前设备连接状态"+ELKBLEManager.getInstance().isCurConnState());
            if ( !OtgModel.getInstance().isDeviceConnected
                      &&
                    !ELKBLEManager.getInstance().isCurConnState()
            ) {
                Toast.makeText(this, getString(R.string.match_no_hardware), Toast.LENGTH_SHORT).show();
            } else {
                // When nobody is signed in, a guest user is created with a random UUID as the
                // account and no token, and NotLogin is stored as true in Hawk.
                if (GlobalData.getInstance().getUserInfo() == null) {
                    // UUID 是生成唯一字符串的类
                    UUID uuid = UUID.randomUUID();
                    // 使用 UUID 生成字符串
                    String generatedString = uuid.toString();
                    ELKUser elkUser = new ELKUser();
                    elkUser.account = generatedString;
                    elkUser.token = null;
                    GlobalData.getInstance().setUserInfo(elkUser);
                    Hawk.put("NotLogin", true);

                }
                // The date is stored right after the fetch starts, not after it succeeds. The
                // failure callback may reset it so that the next tap fetches again.
                if (runOnceDaily()) {
                    getRemoteTypeAndKey();
                    Hawk.put(LAST_EXECUTION_DATE_KEY, LocalDate.now().toString());
                    return;
                } else {
                    // Later taps on the same day skip the fetch and open the learning screen
                    // directly, leaving this menu open. The fetch path closes this menu through
                    // jumpToDiy.
                    Intent intent = new Intent(this, LearnRemoteActivity.class);
                    startActivity(intent);
                }
            }
        } else {
            startActivity(new Intent(this, DiyFunctionActivity.class));
        }
    }

    private static final String LAST_EXECUTION_DATE_KEY = "last_execution_date";

    /**
     * Fetches DIY appliance types and their keys from the server, stores them locally, and then
     * opens the learning screen. On failure it falls back to the local cache.
     */
    private void getRemoteTypeAndKey() {
        //获取diy远程类型
        NetworkOkxDB.Companion.getInstance().getDiyRemoteKeys(new CallBackDiyType() {
            @Override
            public void onFailure(Call call, Exception e) {
                Log.i("TAG", "获取diy电器类型失败:" + e.toString());

                hideLoading();
                // With no DIY types cached, the date is reset to the default so that the next tap
                // fetches again. No screen is opened in this case.
                if (LocalDBIrLearn.getInstance().getDiyTypeCount() == 0) {
                    Hawk.put(LAST_EXECUTION_DATE_KEY, "1970-01-01");
                } else {
                    // Cached types exist, so the learning screen opens with them even though the
                    // fetch failed.
                    jumpToDiy();
                }


            }

            @Override
            public void onResponse(List<? extends NetDiyType> list) {
                Log.i("TAG", "获取diy电器类型成功:" + list.size());
                ArrayList<DiyType> diyTypes = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Null entries from the server are skipped before conversion, and the
                    // converted list is then written to the local DIY store.
                    if (list.get(i) == null) continue;
                    diyTypes.add(DiyType.toDiyType(list.get(i)));
                }
                LocalDBIrLearn.getInstance().updateDiyTypeAndKeys(diyTypes);
                LocalDBIrLearn.getInstance().getDiyRemoteCount();
                jumpToDiy();
            }
        });
    }

    /**
     * Compares the ISO text from LocalDate.toString with the stored string. The default of
     * 1970-01-01 makes the first call return true. Equality is used, not ordering, so any
     * differing stored date counts as a new day.
     */
    private static boolean runOnceDaily() {
        String lastDate = Hawk.get(LAST_EXECUTION_DATE_KEY, "1970-01-01");
        String today = LocalDate.now().toString();
        Log.i("TAG", "获取diy电器类型失败:" + lastDate);
        Log.i("TAG", "获取diy电器类型失败:" + today);
        return !today.equals(lastDate);
    }

    /**
     * Finishing after starting the learning screen removes this menu from the back stack.
     */
    private void jumpToDiy() {
        startActivity(new Intent(this, LearnRemoteActivity.class));

        finish();
    }

    /**
     * Opens the DIY key list with appliance type 99 and remote ID DIYRemoet as given, then closes
     * this screen.
     */
    private void jumpToEidtorDiy() {

        Intent intent = new Intent(this, DiyKeyListActivity.class);
        intent.putExtra("ApplianceType", 99);
        intent.putExtra("RemoteID", "DIYRemoet");
        startActivity(intent);

        finish();
    }

    /**
     * Adds at most one USB remote: any existing remote with a non-empty USBRemoteID stops it. The
     * sticky post lets subscribers that register later still receive the new remote.
     */
    protected void processE236Jump() {
        ArrayList<KKRemote> allremote = RemoteModel.getInstance().getAllRemotes();
        for (int i = 0; i < allremote.size(); i++) {
            if (!allremote.get(i).USBRemoteID.isEmpty()) {
                return;
            }

        }
        KKRemote mRemote = new KKRemote();
        mRemote.USBRemoteID = "USB-1015236";
        RemoteModel.getInstance().addRemote(mRemote);
        EventBus.getDefault().postSticky(new AddRemoteEvent(mRemote));
    }

    /**
     * Applies the same one-instance rule to Switch Bot remotes. finish() only schedules the close,
     * so the remote is still added and posted afterwards. The sticky event stays available for
     * whichever screen subscribes after this one closes.
     */
    protected void processSwitchBotJump() {
        ArrayList<KKRemote> allremote = RemoteModel.getInstance().getAllRemotes();
        for (int i = 0; i < allremote.size(); i++) {
            if (!allremote.get(i).SwitchBotRemoteID.isEmpty()) {
                setResult(2);
                finish();
                return;
            }

        }
        KKRemote mRemote = new KKRemote();
        mRemote.SwitchBotRemoteID = "Switch Bot";

        setResult(2);
        finish();
        RemoteModel.getInstance().addRemote(mRemote);
        EventBus.getDefault().postSticky(new AddRemoteEvent(mRemote));
    }
}
