/*
 * Walks the user through candidate remotes for a chosen brand and appliance type, so they can test
 * them one at a time. initData takes the brand and type from the OwnRemoteUtil singleton and
 * clears them there, then loadRemotes fetches the list. showRemote fills up to four key buttons
 * from the candidate at mRemoteIndex. Tapping a key sends its IR timing data through the connected
 * emitter and asks whether the appliance responded. Each yes adds to mOkCount, and when every
 * shown key has passed, downloadRemote saves the remote and returns home; a no resets the count
 * and moves to the next candidate.
 */
package com.mitalor.okux.view.ownremote;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.melrorix.elkownremote.CallBackUtil;
import com.melrorix.elkownremote.ELKRemote;
import com.melrorix.elkownremote.ElkOwnRemoteDB;
import com.melrorix.elkownremote.datamode.IRBrand;
import com.melrorix.elkownremote.datamode.IRMachineType;
import com.melrorix.elkownremote.datamode.RemoteNetData;
import com.lorbevik.ir.IROTG;
import com.seldeno.app.data.IrData;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.mitalor.okux.App;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityMatchRemoteOwnBinding;
import com.mitalor.okux.model.FormatModel;
import com.mitalor.okux.model.OtgModel;
import com.mitalor.okux.model.RemoteModel;
import com.mitalor.okux.model.bean.KKRemote;
import com.mitalor.okux.model.event.AddRemoteEvent;
import com.mitalor.okux.utils.ActivityUtils;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.utils.VibratorUtil;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.home.HomeActivityKotlin;
import com.mitalor.okux.view.home.NoInfraredView;
import com.mitalor.okux.view.match.QAActivity;
import com.mitalor.okux.view.ownremote.model.OwnBrand;
import com.mitalor.okux.view.ownremote.model.OwnKey;
import com.mitalor.okux.view.ownremote.model.OwnMachineType;
import com.mitalor.okux.view.ownremote.model.OwnRemote;
import com.mitalor.okux.view.ownremote.model.OwnbridgeKey;
import com.mitalor.okux.view.ownremote.service.LocalDBOwnRemote;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import yc.bluetooth.androidble.ELKBLEManager;

public class OwnMatchRemoteActivity extends BaseActivity<ActivityMatchRemoteOwnBinding> {
    AlertDialog alert = null;

    /**
     * Candidate list from the last fetch that returned at least one remote; stays null until then,
     * and every later method indexes into it.
     */
    private List<RemoteNetData> mRemoteList;
    /**
     * Position of the candidate on screen; set to 0 per fetch and only moved forward by
     * showNextRemote.
     */
    private int mRemoteIndex;
    Map<String, Integer> mapKey = new HashMap<>();

    /**
     * Test keys for the current candidate, at most four, in button order: index 0 feeds tvKeyOne
     * and index 3 feeds tvKeyFour.
     */
    private List<OwnbridgeKey> mKeys;

    /**
     * Last tapped key button; onKeyTestOk disables it so a confirmed key can't be counted twice,
     * and it must be set by keyClick before any answer arrives.
     */
    private View mClickView;
    /**
     * Keys confirmed as working on the current candidate; onKeyTestFail resets it to 0 when moving
     * on.
     */
    private int mOkCount;

    /**
     * Set from OwnRemoteUtil in initData; loadRemotes and downloadRemote dereference this and
     * irMachineType, so both must have been passed in.
     */
    IRBrand irBrand = null;
    IRMachineType irMachineType = null;

    //家电类型
    int applianceType = 0;
    //品牌ID
    int brandId = 0;
    private IrData mIrData;

    private RxPermissions rxPermissions;
    /**
     * ELKRemote parsed from the current JSONFILE candidate; keyClick reads its frequency and
     * timing data only when the current candidate is JSONFILE.
     */
    private ELKRemote newKKRemote;

    /**
     * Bound to the looper of the thread that builds the activity, so the timer thread in keyClick
     * can post what=1 here to switch the pilot lamp back to its off icon.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: //更新颜色
                    binding.ivPilotLamp.setImageResource(R.mipmap.icon_indicator_light_n);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected ActivityMatchRemoteOwnBinding initBinding() {
        return ActivityMatchRemoteOwnBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // 标题栏返回按钮事件
        binding.ivBack.setOnClickListener(v -> finish());
        // 测试按键点击事件
        binding.tvKeyOne.setOnClickListener(this::keyClick);
        binding.tvKeyTwo.setOnClickListener(this::keyClick);
        binding.tvKeyThree.setOnClickListener(this::keyClick);
        binding.tvKeyFour.setOnClickListener(this::keyClick);

        // 响应按键事件
        binding.tvResponsive.setOnClickListener(v -> onKeyTestOk());
        // 未响应按键事件
        binding.tvNotResponding.setOnClickListener(v -> onKeyTestFail());

        // 不显示响应和未响应按键
        binding.tvResponsive.setVisibility(View.INVISIBLE);
        // The answer normally comes from the popup in showConfirmAlert; keyClick enables these
        // buttons but never makes them visible.
        binding.tvNotResponding.setVisibility(View.INVISIBLE);

        // 点我没反应事件
        binding.tvTouchMe.setOnClickListener(v -> openWeb());


        // Runs last so every listener is attached before the fetch can show keys.
        initData();
    }

    private void openWeb() {
        ActivityUtils.startActivity(this, QAActivity.class);
    }

    /**
     * Reads the one-shot brand and type, then clears them so a later visit can't reuse a stale
     * choice; applianceType is never set here, so the log shows 0.
     */
    private void initData() {
        //只有遥控器品牌和遥控器类型可以被传入；其它参数暂为默认值
        // 获取传参中的数据
        irBrand = OwnRemoteUtil.getInstance().passBrand;
        irMachineType = OwnRemoteUtil.getInstance().passMachineType;
        // 将传参中的数据清空
        OwnRemoteUtil.getInstance().passBrand = null;
        OwnRemoteUtil.getInstance().passMachineType = null;
        Log.i("MatchRemoteActivity", "家电类型为:" + applianceType);
        loadRemotes();
    }

    /**
     * Fetches remotes matching the machine type id and brand id. A failure only hides the loading
     * state and logs. An empty result leaves mRemoteList unchanged, so the screen shows no keys.
     */
    private void loadRemotes() {
        showLoading();//显示请求标志
        ElkOwnRemoteDB.Companion.getInstance().getBrandsWithPairRemotes(irMachineType.getId(), irBrand.getBrandId(), new CallBackUtil.CallBackRemote() {
            // 网络请求错误
            @Override
            public void onFailure(Call call, Exception ex) {
                hideLoading();
                Log.e("MatchRemote", "获取遥控器报错:" + ex.toString());
            }

            // 网络请求成功，以List 遥控器数据的形式返回
            @Override
            public void onResponse(List<? extends RemoteNetData> remoteRes) {
                hideLoading();
                Log.e("MatchRemote", "获取遥控器成功:" + remoteRes.size());
                if (!remoteRes.isEmpty()) {
                    // Copies into a new list because List<? extends RemoteNetData> can't be
                    // assigned to List<RemoteNetData>.
                    List<RemoteNetData> remoteNetDataList = new ArrayList<>();
                    for (int i = 0; i < remoteRes.size(); i++) {
                        remoteNetDataList.add(remoteRes.get(i));
                    }
                    mRemoteList = remoteNetDataList;
                    mRemoteIndex = 0;
                    showRemote();
                }
            }
        });
    }


    /**
     * Rebuilds mKeys for the candidate at mRemoteIndex and updates the title, button visibility
     * and labels. The slide animation plays only from the second candidate on.
     */
    private void showRemote() {
        if (mRemoteList.isEmpty()) return;

        if (mRemoteIndex > 0) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.match_slide_left);
            binding.tvKeyOne.setAnimation(anim);
            binding.tvKeyTwo.setAnimation(anim);
            binding.tvKeyThree.setAnimation(anim);
            binding.tvKeyFour.setAnimation(anim);
            anim.start();
        }

        //取得测试按键
        mKeys = new ArrayList<>();
        //获取当前遥控器数据
        RemoteNetData remoteNetData = mRemoteList.get(mRemoteIndex);

        // JSONFILE candidates are parsed into an ELKRemote whose keys are wrapped; SINGLEKEY keys
        // are converted to OwnKey. Any other type leaves mKeys empty and hides all four buttons.
        if (remoteNetData.getRemoteDataType().equals("JSONFILE")) {  // 从当前遥控器里添加按键

            ELKRemote newKKRemote = remoteNetData.toELKRemote();//将当前远程数据处理为 ELKRemote 类型的对象
            this.newKKRemote = newKKRemote;
            //取出按键ELKKEY，并取前四位
            int keyNum = 0;
            // Caps the count at four: seven keys give 4, two keys give 2, and the third and fourth
            // buttons are then hidden.
            if (newKKRemote.getKeys().size() < 4) {
                keyNum = newKKRemote.getKeys().size();
            } else {
                keyNum = 4;
            }

            for (int i = 0; i < keyNum; i++) {
                OwnbridgeKey key = new OwnbridgeKey();
                key.setElkKey(newKKRemote.getKeys().get(i));
                key.setKeyType("JSONFILE");

                mKeys.add(key);
            }

        } else if (remoteNetData.getRemoteDataType().equals("SINGLEKEY")) {
            RemoteNetData remoteData = mRemoteList.get(mRemoteIndex);
            // 从当前遥控器里添加按键，最多取前四个
            int keyNum = 0;
            if (remoteData.getKeys().size() < 4) {
                keyNum = remoteData.getKeys().size();
            } else {
                keyNum = 4;
            }

            for (int i = 0; i < keyNum; i++) {
                OwnbridgeKey key = new OwnbridgeKey();
                key.setOwnKey(OwnKey.toOwnKey(remoteData.getKeys().get(i)));
                key.setKeyType("SINGLEKEY");

                mKeys.add(key);
            }
        }

        Log.e("Own", "按键的个数为:" + mKeys.size());

        final int num = mKeys.size();
        // The position is 1-based: index 1 of a five-item list passes 2 and 5 to the format
        // string.
        binding.tvTitle.setText(String.format(Locale.getDefault(), getString(R.string.match_remote_with_num), mRemoteIndex + 1, mRemoteList.size()));
        binding.tvKeyOne.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        binding.tvKeyTwo.setVisibility(num > 1 ? View.VISIBLE : View.GONE);
        binding.tvKeyThree.setVisibility(num > 2 ? View.VISIBLE : View.GONE);
        binding.tvKeyFour.setVisibility(num > 3 ? View.VISIBLE : View.GONE);
        // Shared by the four blocks below; each block sets it again before use, so one label never
        // leaks into the next.
        String name = "";
        if (num > 0) {
            //先按按键类型取名称，取不到再用按键自身的名称
            if (mKeys.get(0).getKeyType().equals("JSONFILE")) {
                name = FormatModel.getOwnRemoteKeyName(mKeys.get(0).getElkKey().getKeyType());
                if (name.isEmpty()) {
                    name = mKeys.get(0).getElkKey().getKeyName();
                }

            } else {
                name = FormatModel.getOwnRemoteKeyName(mKeys.get(0).getOwnKey().getKeyMachineType());

                if (name.isEmpty()) {
                    name = mKeys.get(0).getOwnKey().getName();
                }
            }

            binding.tvKeyOne.setText(name);
        }
        if (num > 1) {
            if (mKeys.get(1).getKeyType().equals("JSONFILE")) {
                name = FormatModel.getOwnRemoteKeyName(mKeys.get(1).getElkKey().getKeyType());
                if (name.isEmpty()) {
                    name = mKeys.get(1).getElkKey().getKeyName();
                }

            } else {
                name = FormatModel.getOwnRemoteKeyName(mKeys.get(1).getOwnKey().getKeyMachineType());

                if (name.isEmpty()) {
                    name = mKeys.get(1).getOwnKey().getName();
                }
            }
            binding.tvKeyTwo.setText(name);
        }
        if (num > 2) {
            if (mKeys.get(2).getKeyType().equals("JSONFILE")) {
                name = FormatModel.getOwnRemoteKeyName(mKeys.get(2).getElkKey().getKeyType());
                if (name.isEmpty()) {
                    name = mKeys.get(2).getElkKey().getKeyName();
                }

            } else {
                name = FormatModel.getOwnRemoteKeyName(mKeys.get(2).getOwnKey().getKeyMachineType());

                if (name.isEmpty()) {
                    name = mKeys.get(2).getOwnKey().getName();
                }
            }
            binding.tvKeyThree.setText(name);
        }
        if (num > 3) {
            if (mKeys.get(3).getKeyType().equals("JSONFILE")) {
                name = FormatModel.getOwnRemoteKeyName(mKeys.get(3).getElkKey().getKeyType());
                if (name.isEmpty()) {
                    name = mKeys.get(3).getElkKey().getKeyName();
                }

            } else {
                name = FormatModel.getOwnRemoteKeyName(mKeys.get(3).getOwnKey().getKeyMachineType());

                if (name.isEmpty()) {
                    name = mKeys.get(3).getOwnKey().getName();
                }
            }
            binding.tvKeyFour.setText(name);
        }
    }

    /**
     * Advances to the next candidate or ends the search: with 3 candidates at index 2, the index
     * becomes 3, which is not below 3, so onNoRemote runs.
     */
    private void showNextRemote() {
        mRemoteIndex++;
        if (mRemoteIndex < mRemoteList.size()) {
            Log.e("MatchRemote", "this.mRemoteIndex=" + mRemoteIndex + "   " + mRemoteList.size());
            showRemote();
        } else {
            onNoRemote();
        }
    }

    /**
     * Popup that outside taps and Back can't dismiss; confirming finishes the activity.
     */
    private void onNoRemote() {
        new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asConfirm(getString(R.string.alert_dialog_title), getString(R.string.no_remote), null, getString(R.string.sure), this::finish, null, true)
                .show();
    }

    /**
     * Maps the tapped button to a key (two, three and four give indexes 1 to 3, anything else
     * gives 0) and gets its timing array and carrier frequency. It then sends the code, lights the
     * lamp for about 100 ms and asks whether the appliance responded.
     */
    private void keyClick(View view) {
        mClickView = view;

        Integer[] sub = null;
        // Default 38 kHz carrier. A JSONFILE remote that reports 0 falls back to it, while
        // SINGLEKEY keys use their own frequency as stored.
        int frequency = 38000;


        if (mRemoteList.get(mRemoteIndex).getRemoteDataType().equals("JSONFILE")) {
            ELKRemote ELKKRemote = newKKRemote;
            frequency = ELKKRemote.getFrequency();
            if (frequency == 0) {
                frequency = 38000;
            }
            // 取得遥控码
            if (view == binding.tvKeyTwo) {
                // newKKRemote was built by showRemote for the same index, so these keys belong to
                // it.
                sub = ELKKRemote.getIRTimeData(mKeys.get(1).getElkKey());
            } else if (view == binding.tvKeyThree) {
                sub = ELKKRemote.getIRTimeData(mKeys.get(2).getElkKey());
            } else if (view == binding.tvKeyFour) {
                sub = ELKKRemote.getIRTimeData(mKeys.get(3).getElkKey());
            } else {
                sub = ELKKRemote.getIRTimeData(mKeys.get(0).getElkKey());
            }

        } else if (mRemoteList.get(mRemoteIndex).getRemoteDataType().equals("SINGLEKEY")) {
            if (view == binding.tvKeyTwo) {
                // The key's stored bytes become the boxed timing array that sendTestKey expects.
                sub = ArrayUtils.byteArrayToIntArray(mKeys.get(1).getOwnKey().getIrDataBytes());
                frequency = mKeys.get(1).getOwnKey().getFrequency();
            } else if (view == binding.tvKeyThree) {
                sub = ArrayUtils.byteArrayToIntArray(mKeys.get(2).getOwnKey().getIrDataBytes());
                frequency = mKeys.get(2).getOwnKey().getFrequency();
            } else if (view == binding.tvKeyFour) {
                sub = ArrayUtils.byteArrayToIntArray(mKeys.get(3).getOwnKey().getIrDataBytes());
                frequency = mKeys.get(3).getOwnKey().getFrequency();
            } else {
                sub = ArrayUtils.byteArrayToIntArray(mKeys.get(0).getOwnKey().getIrDataBytes());
                frequency = mKeys.get(0).getOwnKey().getFrequency();
            }

        }


        Log.e("Tag", "遥控码个数:" + sub.length);
        binding.ivPilotLamp.setImageResource(R.mipmap.icon_indicator_light);

        // 按键执行效果
        sendTestKey(sub, frequency);
        binding.tvResponsive.setEnabled(true);
        binding.tvNotResponding.setEnabled(true);

        // A new Timer for each tap; the task cancels itself after its one run.
        Timer timer = new Timer(); //给提示灯添加一个定时器
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
                cancel();
            }
        };
        timer.schedule(task, 100);

        showConfirmAlert();
    }

    /**
     * Sends a timing array through the emitter chosen by OtgModel.ConnectedDeviceType; null or
     * empty data returns before anything is sent. Type 0 shows the missing-hardware popup, 1 uses
     * the inner OTG with unboxed ints, and 2 and 3 use the external USB or BLE device with the
     * boxed array if connected. Any other value does nothing.
     */
    private void sendTestKey(Integer[] data, int frequency) {
        Log.i("MatchRemoteActivity", "按键被点击了");
        if (data == null || data.length == 0) {
            Log.i("MatchRemoteActivity", "没有获取到遥控码");
            return;
        }

        int[] intData;


        // Streams need API 24; older versions unbox with a plain loop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intData = Arrays.stream(data).mapToInt(Integer::intValue).toArray();
        } else {
            intData = new int[data.length];
            for (int i = 0; i < data.length; i++) {
                intData[i] = data[i];
            }
        }
        switch (OtgModel.getInstance().ConnectedDeviceType) {
            case 0:
                // 没有设备，则弹出缺少硬件窗口
                new XPopup.Builder(this).enableDrag(false).asCustom(new NoInfraredView(this, this)).show();
                break;
            case 1:
                // 遥控码通过内置OTG发射
                VibratorUtil.INSTANCE.vibrate(50);
                IROTG.Companion.getInstance().sendIrDataToInnerOtg(intData, frequency);
                break;
            case 2:
                // 如果外置设备已连接，则遥控码通过外置设备发射
                if (OtgModel.getInstance().isDeviceConnected) {
                    VibratorUtil.INSTANCE.vibrate(50);
                    IROTG.Companion.getInstance().sendIRDataToExternalDevice(OtgModel.getInstance().mUsbHostManager, data, frequency);
                } else {
                    new XPopup.Builder(this).enableDrag(false).asCustom(new NoInfraredView(this, this)).show();
                }

                break;
            case 3:
                if (ELKBLEManager.getInstance().isCurConnState()) {
                    VibratorUtil.INSTANCE.vibrate(50);
                    // The BLE path sends only the timing data; the frequency is not passed.
                    ELKBLEManager.getInstance().sendData(data);
                } else {
                    // 蓝牙未连接，则弹出缺少硬件窗口
                    new XPopup.Builder(this).enableDrag(false).asCustom(new NoInfraredView(this, this)).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Records one confirmed key and disables both answer buttons and the tapped key. When the
     * count reaches the number of shown keys, the candidate is saved: with 3 keys, the third
     * confirmation calls downloadRemote.
     */
    private void onKeyTestOk() {
        binding.tvResponsive.setEnabled(false);
        binding.tvNotResponding.setEnabled(false);
        mClickView.setEnabled(false);

        mOkCount++;
        final int len = mKeys.size();
        final int num = len > 4 ? 4 : len;
        if (mOkCount < num) return;

        downloadRemote(true);
    }

    /**
     * Builds an OwnRemote from the current candidate plus the chosen brand and type and saves it
     * to the local store. It then registers a KKRemote that carries only that OwnRemote's id,
     * returns to HomeActivityKotlin and announces the new remote.
     */
    private void downloadRemote(boolean isOk) {
        KKRemote newKKRemote = new KKRemote();


        // 由当前遥控器数据生成 OwnRemote
        OwnRemote ownRemote = OwnRemote.toOwnRemote(mRemoteList.get(mRemoteIndex), OwnBrand.toOwnMachineType(irBrand), OwnMachineType.toOwnMachineType(irMachineType));
        newKKRemote.ownRemoteUUID = ownRemote.getId();


        //保存ownRemote
            LocalDBOwnRemote.getInstance().saveOwnRemote(ownRemote);

            // 将获取到的远程存贮到手机
            RemoteModel.getInstance().addRemote(newKKRemote);

        App.popActivity(HomeActivityKotlin.class);
        // Sticky, so a subscriber that registers after the navigation still receives the event.
        EventBus.getDefault().postSticky(new AddRemoteEvent(newKKRemote));

    }

    /**
     * Offers a rename, prefilled with the remote's display name followed by its rid. Non-empty
     * input replaces reName; empty input or cancel keeps the name, and both paths save.
     */
    private void remoteExistAlert(KKRemote remote) {
        new XPopup.Builder(this)
                .asInputConfirm(getString(R.string.rename_remote_promote), getString(R.string.rename_remote_content), null,
                        RemoteModel.getInstance().getRemoteName(remote, this) + remote.getRemoteData().rid, new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String s) {
                                if (!s.isEmpty()) remote.reName = s;
                                saveAndClose(remote);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                saveAndClose(remote);
                            }
                        }, 0)
                .show();
    }

    /**
     * Adds the remote, pops back to HomeActivityKotlin and posts a sticky AddRemoteEvent, the same
     * ending as downloadRemote.
     */
    private void saveAndClose(KKRemote remote) {
        RemoteModel.getInstance().addRemote(remote);

        Log.i("MatchRemoteActivity", "保存遥控器,返回主页面");
        App.popActivity(HomeActivityKotlin.class);
        EventBus.getDefault().postSticky(new AddRemoteEvent(remote));
    }


    /**
     * Asks for READ_PHONE_STATE, creating RxPermissions once. If granted, it saves the current
     * candidate. If denied but a rationale may still be shown, it shows a toast; if denied for
     * good, a popup offers to open the permission screen.
     */
    private void getPhonePermission() {
        if (rxPermissions == null)
            rxPermissions = new RxPermissions(this);
        addDisposable(rxPermissions
                .requestEachCombined(
                        Manifest.permission.READ_PHONE_STATE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        downloadRemote(false);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        showToast(R.string.get_phone_state_permission_error);
                    } else {
                        new XPopup.Builder(this)
                                .asConfirm(getString(R.string.alert_dialog_title), getString(R.string.need_phone_state_permission),
                                        getString(R.string.cancel), getString(R.string.to_open),
                                        () -> ActivityUtils.startPermissionActivity(this), null, false)
                                .show();
                    }
                }));
    }

    /**
     * Re-enables all four keys, clears the count and moves on, so every candidate starts with no
     * confirmed keys.
     */
    private void onKeyTestFail() {
        binding.tvResponsive.setEnabled(false);
        binding.tvNotResponding.setEnabled(false);
        binding.tvKeyOne.setEnabled(true);
        binding.tvKeyTwo.setEnabled(true);
        binding.tvKeyThree.setEnabled(true);
        binding.tvKeyFour.setEnabled(true);
        mOkCount = 0;
        showNextRemote();
    }

    /**
     * The popup's confirm button (responsive) calls onKeyTestOk and its cancel button (not
     * responding) calls onKeyTestFail.
     */
    private void showConfirmAlert() {
        new XPopup.Builder(this)
                .asConfirm(getString(R.string.match_dialog_title), getString(R.string.match_dialog_content), getString(R.string.not_responding), getString(R.string.responsive), () -> onKeyTestOk(), () -> onKeyTestFail(), false)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if one was assigned, so it doesn't outlive the activity.
        if (alert != null) alert.dismiss();
    }

    /**
     * Error popup that finishes the activity when confirmed.
     */
    private void noHandwareError() {

        new XPopup.Builder(this)
                .asConfirm(
                        getString(R.string.alert_dialog_title),
                        "没有找到相关的硬件设备",
                        null,
                        getString(R.string.sure),
                        this::finish, null, true)
                .show();
    }

}
