/*
 * Runs one infrared learning session through the USB OTG receiver held by OtgModel, then lets the
 * user test the learned code, retry, or assign it to a key. startLearn registers this activity as
 * the learn listener, starts device learning, arms a 30 second timeout and starts a 500 ms handler
 * loop that blinks a prompt. When data arrives, onReadLearnedIrData copies it, stops learning and
 * switches the layout to the test/save/retry buttons. If the timeout fires first, a dialog offers
 * a retry or a return. When a key has been chosen, finish() posts a sticky EventBus event carrying
 * the key ids and the learned bytes.
 */
package com.mitalor.okux.view.irlearn;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.lorbevik.ir.IROTG;
import com.lorbevik.ir.codec.UsbHostManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.R;
import com.mitalor.okux.databinding.ActivityLearningBinding;
import com.mitalor.okux.model.OtgModel;
import com.mitalor.okux.model.event.AddDiyKeyEvent;
import com.mitalor.okux.model.event.AddInputDiyKeyEvent;
import com.mitalor.okux.utils.ArrayUtils;
import com.mitalor.okux.view.base.BaseActivity;
import com.mitalor.okux.view.irlearn.mode.DiyKey;
import com.mitalor.okux.view.irlearn.mode.DiyType;
import com.mitalor.okux.view.irlearn.service.LocalDBIrLearn;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements UsbHostManager.DiyListener so the USB host manager can deliver learned data to
 * onReadLearnedIrData and test data to onReadTestIrData.
 */
public class LearningActivity extends BaseActivity<ActivityLearningBinding> implements UsbHostManager.DiyListener {
    private static final String ACTION_USB_PERMISSION = "com.yourappname.USB_PERMISSION";
    private UsbManager mUsbManager;
    private PendingIntent mPermissionIntent;
    private UsbDevice mDevice;
    private int mPollingCount = 0; // 轮询计数器
    private Handler mHandler = new Handler(); // 用于执行轮询任务的Handler
    /**
     * Stays null until a learn succeeds; finish and onDestroy treat null or empty as nothing
     * learned.
     */
    private byte[] learnedData = null; // 保存接收到的学习数据

    /**
     * Replaced in initView by the intent extra, which defaults to 1; the value 100 selects the
     * custom-named key path in saveIr and finish.
     */
    private int applianceType = -1;
    private int MAX_POLLING_COUNT = 100; // 最大轮询次数
    private boolean islearning = false;//是否处于学习中

    private int countStr = 0;


    List<DiyKey> brandTypeList = null;

    /**
     * Next id for a custom key; it is persisted in Hawk under "otherDiyKeysId" and starts at
     * 10000.
     */
    private int otherDiyKeysId;

    /**
     * At most one timeout is live, because newTimer cancels any earlier one before creating
     * another.
     */
    private CountDownTimer timer = null;
    @Override
    protected ActivityLearningBinding initBinding() {
        return ActivityLearningBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {

        otherDiyKeysId = Hawk.get("otherDiyKeysId",10000);

        // Puts the screen in the learning layout before any session starts.
        changeView(true);

        binding.ivBack.setOnClickListener(v -> {
            finish();
        });
        binding.diyKeyTest.setOnClickListener(v -> {
            testIr();
        });
        binding.diyKeyTest.setText(R.string.ir_Learn_test_key);
        binding.diyKeySave.setOnClickListener(v -> {
            saveIr();
        });
        binding.diyKeySave.setText(R.string.ir_Learn_save_key);
        binding.diyKeyRetry.setOnClickListener(v -> {
            retry();
        });
        binding.diyKeyRetry.setText(R.string.ir_Learn_retry_diy);
        mUsbManager = (UsbManager) getSystemService(Context.USB_SERVICE);

        applianceType = getIntent().getIntExtra("ApplianceType", 1);

        // Learning begins as soon as the screen opens, but only if the OTG manager exists;
        // otherwise the learning layout stays up with nothing running.
        startLearn();
    }




    /**
     * 已连接上设备时，用于开始启动学习ir
     */
    private void startLearn() {
        // otg设备启动后才能启动学习
        if (OtgModel.getInstance().mUsbHostManager!=null){
            // Arms the 30 second timeout before device learning starts, so the whole session is
            // covered.
            newTimer();
            Log.i("LearningActivity","开始启动学习监听");
            // Registers before startLearnIr so that data produced by the device reaches
            // onReadLearnedIrData.
            IROTG.Companion.getInstance().registerDiyLearner(OtgModel.getInstance().mUsbHostManager,this);
            IROTG.Companion.getInstance().startLearnIr(OtgModel.getInstance().mUsbHostManager);
            // 开始闪烁
            islearning = true;
            // 启动轮询任务
            mPollingCount = 0;
            // Resetting the counter first gives each session, including retries, a fresh run of
            // the blink loop.
            mHandler.post(mRunnable);
        }
    }

    /**
     * 创建学习超时计时器，30秒内未收到学习数据则关闭学习监听并提示失败
     */
    private void newTimer() {
        // Cancelling the previous timer stops an older countdown from reaching onFinish and
        // showing the failure dialog during a newer session.
        if (timer!=null){
            timer.cancel();
            timer = null;
        }
        // 30000 ms total with a 3000 ms interval gives about ten ticks; they only log, so only
        // onFinish affects the session.
        timer =  new CountDownTimer(30000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 在倒计时的每个时间间隔内执行的操作
                Log.i("LearningActivity","计时器"+millisUntilFinished);

            }
            @Override
            public void onFinish() {
                if (OtgModel.getInstance().mUsbHostManager!=null){
                    Log.i("LearningActivity","关闭启动学习监听");
                    //关闭学习监听
                    IROTG.Companion.getInstance().stopLearnIr(OtgModel.getInstance().mUsbHostManager);
                }
                // Reached only when no data arrived in time, because onReadLearnedIrData cancels
                // the timer on success.
                showFailed();
                // 在倒计时结束后执行的操作
            }
        };
        timer.start();

    }

    /**
     * Clears the learned bytes and the chosen key id so that finish posts no event for the old
     * data; without the OTG manager, tapping retry does nothing.
     */
    private void retry(){
        if (OtgModel.getInstance().mUsbHostManager!=null) {
            learnedData = null;
            keyTypeID = -1;
            changeView(true);
            //重新启动学习
            startLearn();

        }
    }

    /**
     * true shows the learning tips and hides the three action buttons; INVISIBLE keeps their
     * layout space. false shows the result layout, clears islearning and stops the blink loop.
     */
    protected void changeView(Boolean show){
        if (show){
            binding.diyKeyTips.setText(R.string.ir_Learn_learning_f);
            binding.diyKeyTipsL.setVisibility(View.VISIBLE);
            binding.diyKeyTipsR.setVisibility(View.VISIBLE);
            binding.diyKeyNewTips.setText(R.string.ir_Learn_learning_f2);
            binding.diyKeyNewTips3.setText(R.string.ir_Learn_learning_f3);
            binding.diyKeyNewTips4.setText(R.string.elk_learning_new_tips);

            binding.diyKeyTips.setVisibility(View.VISIBLE);
            binding.diyKeyTips0.setVisibility(View.VISIBLE);
            binding.diyKeyNewTips.setVisibility(View.VISIBLE);
            binding.diyKeyNewTips3.setVisibility(View.VISIBLE);
            binding.diyKeyNewTips4.setVisibility(View.VISIBLE);

            binding.diyKeyTest.setVisibility(View.INVISIBLE);
            binding.diyKeySave.setVisibility(View.INVISIBLE);
            binding.diyKeyRetry.setVisibility(View.INVISIBLE);

            binding.diytipsimg.setVisibility(View.VISIBLE);
            binding.diyKeyNewTips.setVisibility(View.VISIBLE);
            binding.diyKeyTipsSuccse.setVisibility(View.GONE);
        }else {
            binding.diyKeyTipsSuccse.setVisibility(View.VISIBLE);
            islearning = false;
            binding.diyKeyTipsL.setVisibility(View.INVISIBLE);
            binding.diyKeyTipsR.setVisibility(View.INVISIBLE);
            binding.diyKeyTips.setVisibility(View.INVISIBLE);
            binding.diyKeyTips0.setVisibility(View.INVISIBLE);
            binding.diyKeyNewTips.setVisibility(View.INVISIBLE);
            binding.diyKeyNewTips3.setVisibility(View.INVISIBLE);
            binding.diyKeyNewTips4.setVisibility(View.INVISIBLE);
            // Removing the pending callback is what ends the blink loop once a result is shown.
            mHandler.removeCallbacks(mRunnable);

            binding.diyKeyTest.setVisibility(View.VISIBLE);
            binding.diyKeySave.setVisibility(View.VISIBLE);
            binding.diyKeyRetry.setVisibility(View.VISIBLE);

            binding.diytipsimg.setVisibility(View.INVISIBLE);
            binding.diyKeyNewTips.setVisibility(View.INVISIBLE);

        }
    }



    /**
     * 在onDestroy中注销学习监听，未学到数据时关闭学习，并停止计时器。
     */
    @Override
    protected void onDestroy() {
        Log.i("LearningActiv","onDestroy");
        if (OtgModel.getInstance().mUsbHostManager!=null){
            // Unregistering stops the manager from calling back into this activity after it is
            // destroyed.
            IROTG.Companion.getInstance().unregisterDiyLearner(OtgModel.getInstance().mUsbHostManager,this);
            // Device learning is stopped here only if nothing was learned; after a success,
            // onReadLearnedIrData has already stopped it.
            if (learnedData ==null || learnedData.length == 0){
                Log.i("LearningActivity","关闭启动学习监听");
                //关闭学习监听
                IROTG.Companion.getInstance().stopLearnIr(OtgModel.getInstance().mUsbHostManager);
            }
            // The timer is only ever created in startLearn, which requires the manager, so
            // cancelling it inside this branch covers every timer that was started.
            if (timer!=null){
                timer.cancel();//停止计时器
                timer =null;
            }
        }
        mHandler.removeCallbacks(mRunnable); // 移除未执行的轮询任务
        super.onDestroy();
    }


    /**
     * 轮询任务，学习中让提示文字闪烁
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // If the device disconnects, the flag is cleared so that the next runs hide the
            // prompt; the loop itself keeps reposting until the counter reaches its limit.
            if (!OtgModel.getInstance().isDeviceConnected) {
                islearning = false;
            }
            if (islearning)
            {
                // The counter's parity makes the prompt toggle every 500 ms: count 0 shows it in
                // red, 1 hides it in black, 2 shows it again.
                if (mPollingCount % 2 == 0){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.diyKeyTips0.setTextColor(getColor(R.color.color_E35));
                            binding.diyKeyTips0.setText(R.string.ir_Learn_learning);
                            Log.d("闪烁","闪烁变红变大");
                            binding.diyKeyTips0.setVisibility(View.VISIBLE);
                        }
                    });

                }else {
                    //变为黑色变小
                    binding.diyKeyTips0.setText(R.string.ir_Learn_learning);
                    binding.diyKeyTips0.setTextColor(getColor(R.color.black));
                    binding.diyKeyTips0.setTextSize(16f);
                    binding.diyKeyTips0.setVisibility(View.INVISIBLE);
                    Log.d("闪烁","闪烁变黑变小");
                }
            }else {
                // 未在学习中，隐藏提示
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.diyKeyTips0.setTextColor(getColor(R.color.black));
                        binding.diyKeyTips0.setVisibility(View.INVISIBLE);
                    }
                });

            }
            // The loop reposts while the count is below 100, so it runs at counts 0 through 100,
            // which is 101 runs ending about 50 seconds after it starts.
            if (mPollingCount < MAX_POLLING_COUNT) {
                mPollingCount++;
                mHandler.postDelayed(this, 500); // 延时500ms后执行内部任务，内部任务执行闪烁
            }
        }
    };

    private boolean isOTGDevice(UsbDevice device) {
        // 在这里判断该USB设备是否为OTG设备的逻辑
        // 可以根据设备的特定属性或接口进行判断，这里只是一个示例
        return device.getManufacturerName().equals("YourManufacturer")
                && device.getProductName().equals("YourProduct");
    }

    private void scanAndPopUpOTGDevice() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the blink loop while the screen is paused; onResume does not repost it, and only
        // startLearn or the failure dialog's retry starts it again.
        mHandler.removeCallbacks(mRunnable);

    }
    @Override
    public void finish() {

        // An event is posted only when bytes were learned and a key id was chosen, so backing out
        // before saving sends nothing.
        if (learnedData!=null && learnedData.length>0){
            if (keyTypeID != -1){
               // Custom keys (type 100) carry the typed name in AddInputDiyKeyEvent; other
               // appliance types send AddDiyKeyEvent with the two ids. Both are sticky, so a
               // subscriber that registers later still receives them.
               if (applianceType == 100){
                   EventBus.getDefault().postSticky(new AddInputDiyKeyEvent(name,keyTypeID, keyTypeID2, this.learnedData));
               }else {
                   EventBus.getDefault().postSticky(new AddDiyKeyEvent(keyTypeID, keyTypeID2, this.learnedData));
               }
            }

        }
        Log.d("TAG","返回了");
        super.finish();
    }

    private void testIr() {
        Log.i("DIY ","testIr()");

        if (OtgModel.getInstance().mUsbHostManager!=null) {
            // The learned bytes are converted to an int array and sent back out at a 38000 Hz
            // carrier to check the code.
            Integer[] elkdidi = ArrayUtils.byteArrayToIntArray(learnedData);
            IROTG.Companion.getInstance().sendIRDataToExternalDevice(OtgModel.getInstance().mUsbHostManager, elkdidi, 38000);
        }

    }

    /**
     * -1 means no key has been chosen yet; finish relies on this to decide whether to post an
     * event.
     */
    private int keyTypeID = -1;
    private int keyTypeID2 = -1;

    /**
     * Holds the name typed for a custom key; it is only set on the type 100 path.
     */
    private String name = "";
    private void saveIr() {
        //保存此按键在哪类家电的哪个按键上
        if (applianceType == 100){
            // Custom keys always use 0 as the secondary id.
            keyTypeID2 = 0;
            new XPopup.Builder(this)
                    .asInputConfirm(getString(R.string.elk_learning_other_title), getString(R.string.elk_learning_other_content),
                            new OnInputConfirmListener() {
                                @Override
                                public void onConfirm(String text) {
                                    name = text;
                                    Log.i("IRLearn"," 按键类型:id=  "+keyTypeID+"||"+keyTypeID2);
                                    // 执行事务
                                    Realm realm = Realm.getDefaultInstance();
                                    realm.executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            // 在这里执行添加操作
                                            // 创建一个新的存储实体对象
                                            DiyKey diyKey1 = new DiyKey();
                                            // The new key takes the current counter value as its
                                            // id; copyToRealmOrUpdate overwrites any stored key
                                            // that already has that id.
                                            diyKey1.setId(otherDiyKeysId);
                                            diyKey1.setName(name);
                                            diyKey1.setNameEn(name);
                                            diyKey1.setNameJp(name);
                                            diyKey1.setNameKo(name);
                                            diyKey1.setNamePt(name);

                                            // Looks up the type stored under applianceType (100
                                            // here); if none exists, an "Other" type is created
                                            // holding just this key.
                                            DiyType diyType = LocalDBIrLearn.getInstance().getDiyTypeById(applianceType);
                                            // 保存新增对象到 Realm
                                            if (diyType == null){
                                                RealmList<DiyKey> keysList = new RealmList<DiyKey>();
                                                DiyType diyType1 = new DiyType();
                                                diyType1.setId(applianceType);
                                                diyType1.setName("Other");
                                                diyType1.setKeys(keysList);
                                                keysList.add(realm.copyToRealmOrUpdate(diyKey1));
                                                diyType1.setKeys(keysList);
                                                realm.copyToRealmOrUpdate(diyType1);
                                            }else {
                                              // Otherwise the key is appended to the type's
                                              // existing key list, and the type is written back.
                                              RealmList<DiyKey> brandList =   diyType.getKeys();
                                                brandList.add(realm.copyToRealmOrUpdate(diyKey1));
                                                diyType.setKeys(brandList);
                                                realm.copyToRealmOrUpdate(diyType);
                                            }
                                        }


                                    });
                                    // 关闭 Realm 实例
                                    realm.close();

                                    // Records the id just stored, then advances and persists the
                                    // counter; for example, the first save uses 10000 and leaves
                                    // 10001 in Hawk for the next one.
                                    keyTypeID = otherDiyKeysId;
                                    otherDiyKeysId++;
                                    Hawk.put("otherDiyKeysId", otherDiyKeysId);

                                    Log.i("IRLearn"," 按键类型:id= otherDiyKeysId =  "+ Hawk.get("otherDiyKeysId",10000));

                                    // finish then posts AddInputDiyKeyEvent with the name, the new
                                    // id, 0 and the learned bytes.
                                    LearningActivity.this.finish();


                                }
                            }).show();
        }else {
            // For other appliance types the popup supplies both ids, nothing is written to Realm
            // here, and the event built in finish carries the choice.
            new XPopup.Builder(this).enableDrag(false)
                    .asCustom(new SelectKeyNamePopup(this,applianceType).setSelectCallback((keyTypeID1, keyTypeID22) -> {
                        keyTypeID = keyTypeID1;
                        keyTypeID2 = keyTypeID22;
                        Log.i("IRLearn"," 按键类型:id=  "+keyTypeID+"||"+keyTypeID2);
                        LearningActivity.this.finish();
                    }))
                    .show();
        }

    }

    /**
     * Stops blinking before showing the dialog. Retry calls startLearn, which arms a new timer and
     * resets the counter; Back finishes, and no event is posted because nothing was learned.
     */
    private void showFailed(){
        islearning = false;
        mHandler.removeCallbacks(mRunnable);

        // 创建 AlertDialog.Builder 对象
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 设置标题
        builder.setTitle(R.string.ir_Learn_failed_tips);
        // 设置文本内容
        builder.setMessage(R.string.ir_Learn_failed_tips_failed);
        // 设置确定按钮
        builder.setPositiveButton(R.string.ir_Learn_failed_tips_retry, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.out.println("点了确定");
                dialog.cancel();
                startLearn();
            }
        });
        // 设置取消按钮
        builder.setNegativeButton(R.string.ir_Learn_failed_tips_back, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.out.println("点了取消");
                dialog.cancel();
                finish();
            }
        });

        builder.show();
    }

    @Override
    public void onReadLearnedIrData(byte[] data) {
        Log.i("LA","收到了数据:" +data.length);
        // Cancelling the timer keeps onFinish from showing the failure dialog after a successful
        // learn.
        timer.cancel();//停止计时器
        timer =null;
        // Copies the bytes into a new array owned by this activity, so later changes to the
        // caller's array do not affect the stored code.
        learnedData = new byte[data.length];
        for(int i = 0 ; i < data.length ; ++i ){
            learnedData[i] = data[i];
        }
        if (OtgModel.getInstance().mUsbHostManager!=null){
            Log.i("LearningActivity","关闭启动学习监听");
            //关闭学习监听
            IROTG.Companion.getInstance().stopLearnIr(OtgModel.getInstance().mUsbHostManager);
        }
        islearning = false;
        mHandler.removeCallbacks(mRunnable);
        // Switches to the result layout; this also clears islearning and removes the blink
        // callback.
        changeView(false);

    }

    /**
     * 此处用于接收自动测试命令的数据
     * @param data
     */
    @Override
    public void onReadTestIrData(byte[] data) {
        // Test data is only logged and has no effect on the screen.
        Log.i("LA","收到了测试数据:" +data.length);

    }
}
