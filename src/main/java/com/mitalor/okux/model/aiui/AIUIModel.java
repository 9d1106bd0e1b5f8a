/*
 * Ties speech recognition to a screen. Given a fragment or an activity, it asks for the
 * record-audio permission and then starts AudioRecognitionManager. Each non-empty text result is
 * passed through a handler to ProcessCmdAsr together with the caller's callback. Two flags
 * persisted in Hawk decide whether listening starts: the voice mode flag and the AI-on flag.
 * openAIUI and closeAIUI switch recording and the VolumeView, and can update the AI-on flag. A
 * delayed handler message closes listening after ten minutes without recognized speech, and it
 * saves that off state. The model subscribes to AIUIModeEvent on construction, and release undoes
 * that registration and the handler.
 */
package com.mitalor.okux.model.aiui;

import android.Manifest;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.XPopup;
import com.lzf.easyfloat.EasyFloat;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.App;
import com.mitalor.okux.R;
import com.mitalor.okux.model.EventBusHelper;
import com.mitalor.okux.model.aiui.asr.AudioRecognitionManager;
import com.mitalor.okux.model.aiui.asr.ProcessCmdAsr;
import com.mitalor.okux.model.aiui.callback.AIUICallback;
import com.mitalor.okux.model.event.AIUIModeEvent;
import com.mitalor.okux.utils.ActivityUtils;
import com.mitalor.okux.utils.TopWindowUtils;
import com.mitalor.okux.view.widget.VolumeView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AIUIModel {

    private static final String AIUI_MODE = "aiui_mode";
    private static final boolean AIUI_MODE_DEFAULT_STATE = false;
    public static final String AIUI_IS_ON = "aiui_is_on";
    private static final String TAG_AIUI = "tag_aiui";
    private static final int MSG_WHAT_VOLUME = 1;
    private static final int MSG_WHAT_NOTHING_OPERATOR = 2;
    private CompositeDisposable mCompositeDisposable;
    public boolean isRecordOn = false;
    /**
     * Held weakly so this model does not keep the activity alive.
     */
    private WeakReference<FragmentActivity> mWeakAct;
    /**
     * Both processors are created lazily by double-checked locking; volatile makes the published
     * instance visible to every thread.
     */
    private volatile ProcessCmd mProcessCmdGeneral = null;
    private volatile ProcessCmdAsr mProcessCmd = null;
    private AIUICallback mCallback;
    private WeakReference<VolumeView> mWeakVolume;
    private Handler mHandler;
    /**
     * The idle timeout in milliseconds: 600 000 ms is ten minutes.
     */
    private static final int AUDIO_DELAY_TIME = 600000;
    private int mLastVolume = 0;
    private OnAudioStateListener mListener;
    private RxPermissions mRxPermissions;
    private AudioRecognitionManager audioRecognition;//音频识别模块


    /**
     * The fragment must already be attached, because its activity is passed to init and used there
     * for the application context.
     */
    public AIUIModel(Fragment fragment){
        mRxPermissions = new RxPermissions(fragment);
        init(fragment.getActivity());
    }

    public AIUIModel(FragmentActivity activity){
        mRxPermissions = new RxPermissions(activity);
        init(activity);
    }

    private void initAudioRecognition(FragmentActivity activity) {
        audioRecognition = AudioRecognitionManager.getInstance();
        audioRecognition.init(activity.getApplicationContext());
    }

    private void init(FragmentActivity activity) {
        mCompositeDisposable = new CompositeDisposable();
        mWeakAct = new WeakReference<>(activity);
        initAudioRecognition(activity);
        // The handler is bound to the looper of the thread that builds the model, so that thread
        // must have a looper. A volume message shows the level plus 5 (for example, 20 becomes 25)
        // and is skipped if the view is gone. The idle message closes listening and saves the off
        // state.
        mHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_WHAT_VOLUME:
                        int volume = (int) msg.obj;
                        if (mWeakVolume != null && mWeakVolume.get() != null) {
                            mWeakVolume.get().setVolume(volume + 5);
                        }
                        break;
                    case MSG_WHAT_NOTHING_OPERATOR:
                        closeAIUI(true);
                        break;
                }
            }
        };
        initAIUI();
        // Registers for AIUIModeEvent, then applies the saved mode at once so the starting state
        // matches what was persisted.
        EventBusHelper.registerEventBus(this, true);
        showFloat(isAIUIModeShow());

    }

    private void initAIUI() {
    }

    private String getAIUIParams() {
        String params = "";

        AssetManager assetManager = mWeakAct.get().getResources().getAssets();
        try {
            InputStream ins = assetManager.open("cfg/aiui_phone.cfg");
            byte[] buffer = new byte[ins.available()];

            ins.read(buffer);
            ins.close();

            params = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }


    private ProcessCmd getProcessCmd() {
        if (mProcessCmdGeneral == null) {
            synchronized (this) {
                if (mProcessCmdGeneral == null) {
                    mProcessCmdGeneral = new ProcessCmd();
                }
            }
        }
        return mProcessCmdGeneral;
    }
    /**
     * release sets this field to null, so a later call would create a new processor.
     */
    private ProcessCmdAsr getProcessCmdAsr() {
        if (mProcessCmd == null) {
            synchronized (this) {
                if (mProcessCmd == null) {
                    mProcessCmd = new ProcessCmdAsr();
                }
            }
        }
        return mProcessCmd;
    }

    //是否打开遥控器的语音功能
    public static void showAIUIMode(boolean isShow) {
        // The mode flag is static and persisted, so it is shared by every instance and survives
        // restarts; the default is false.
        Hawk.put(AIUI_MODE, isShow);
    }

    public  static boolean isAIUIModeShow() {
        return Hawk.get(AIUI_MODE, AIUI_MODE_DEFAULT_STATE);
    }

    //是否打开ai功能
    public void showFloat(boolean isShow) {
        // The decision is posted to the handler and runs after the current work on its thread.
        // Listening opens only when both the mode flag and the AI-on flag are true, and neither
        // branch changes the saved state.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isShow && isAIUIOn()) {
                    openAIUI(false);
                } else {
                    closeAIUI(false);
                }
            }
        });


    }


    /***********************************
     * 开关设置，保存状态，用于下次初始化显示/隐藏
     *************************************/
    public void setVolumeView(VolumeView view) {
        mWeakVolume = new WeakReference<>(view);
    }

    private void getAudioPermission(Function1<Unit, Unit> callback) {
        // requestEachCombined emits one combined result. If granted, the callback runs. If denied
        // but a rationale may still be shown, a toast appears. If denied with no rationale (the
        // user chose not to be asked again), a dialog offers to open the permission settings. The
        // subscription is kept so release can clear it.
        Disposable audioPermission = mRxPermissions.requestEachCombined(Manifest.permission.RECORD_AUDIO)
                .subscribe(permission -> {
                    if (permission.granted) {
                        callback.invoke(null);
                    } else {
                        if (permission.shouldShowRequestPermissionRationale) {
                            Toast.makeText(App.getContext(), R.string.get_record_audio_fail, Toast.LENGTH_SHORT).show();
                        } else {
                            new XPopup.Builder(mWeakAct.get()).asConfirm(App.getContext().getString(R.string.alert_dialog_title), App.getContext().getString(R.string.get_record_audio_permission), App.getContext().getString(R.string.cancel), App.getContext().getString(R.string.to_open), () -> {
                                ActivityUtils.startPermissionActivity(mWeakAct.get());
                            }, null, false).show();
                        }

                    }
                });
        mCompositeDisposable.add(audioPermission);

    }
    public void setAIUIState(boolean isOn) {
        Hawk.put(AIUI_IS_ON, isOn);
    }

    public boolean isAIUIOn() {
        return Hawk.get(AIUI_IS_ON, AIUI_MODE_DEFAULT_STATE);
    }

    public static void setAIUIOFF() {
        Hawk.put(AIUI_IS_ON, false);
    }

    /***********************************
     * 唤醒方法/休眠
     *************************************/
    public void openAIUI(boolean isSaveState) {
        // Prevents a second recognition session while one is running.
        if (isRecordOn) return;

        getAudioPermission(new Function1<Unit, Unit>() {
            @Override
            public Unit invoke(Unit unit) {
                // Runs only after the permission is granted. The saved AI-on flag is set only when
                // the caller asks for it, so event- and mode-driven opens leave it alone.
                startRecord(true);
                if (isSaveState)
                    setAIUIState(true);
                if (mWeakVolume != null && mWeakVolume.get() != null) {
                    mWeakVolume.get().start();
                    mWeakVolume.get().setVisibility(View.VISIBLE);
                }
                return null;
            }
        });
    }
    /**
     * 处理音频识别结果,送入命令列表
     */
    private void handleRecognitionResult(String textResult) {
        // Empty or null results are dropped and do not reset the idle timer. Others are posted so
        // command processing runs on the handler's thread.
        if (!TextUtils.isEmpty(textResult)) {
            mHandler.post(()->{
                Log.d("AIUI", "说话：" + textResult);
                createSimulatedEvent(textResult);
            });
        }
    }
    private void createSimulatedEvent(String textResult) {

        //语音识别命令
        if (getProcessCmdAsr().process(textResult,mCallback)) {
            TopWindowUtils.show(mWeakAct.get(), String.format(App.getContext().getString(R.string.you_speak), textResult));
        }
        // Removing before re-sending restarts the ten-minute countdown from the latest speech
        // instead of stacking timers.
        mHandler.removeMessages(MSG_WHAT_NOTHING_OPERATOR);
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_NOTHING_OPERATOR, AUDIO_DELAY_TIME);
    }

    public void closeAIUI(boolean isSaveState) {
        // stopRecord returns true when nothing was recording. In that case closeAIUI returns
        // early: it does not save state and does not hide the volume view.
        if (stopRecord(true)) return;
        if (isSaveState) {
            setAIUIState(false);
        }
        if (mWeakVolume != null && mWeakVolume.get() != null) {
            mWeakVolume.get().setVisibility(View.GONE);
        }
    }
    public void hident() {
        mWeakVolume.get().setVisibility(View.GONE);
    }

    public void startRecord(boolean isNeedListener) {
        // The flag is set before recording starts, so openAIUI rejects a second start even before
        // any result arrives.
        isRecordOn = true;

        // 开始语音识别
        audioRecognition.startRecording(new AudioRecognitionManager.RecognitionCallback() {
            @Override
            public void onRecognitionResult(String result) {
                handleRecognitionResult(result);
            }

            @Override
            public void onError(String error) {
                Log.e(TAG_AIUI, "Recognition error: " + error);
            }
        });

        // The first idle timeout is scheduled here. It is reset by each recognized result and
        // removed by stopRecord.
        mHandler.sendEmptyMessageDelayed(MSG_WHAT_NOTHING_OPERATOR, AUDIO_DELAY_TIME);
        if (isNeedListener && mListener != null) {
            mListener.onAudioOn();
        }
    }

    /**
     * Returns true when recording was already off and false when it has just been stopped. The
     * listener is notified only in the second case.
     */
    public boolean stopRecord(boolean isNeedListener) {
        if (!isRecordOn) return true;

        audioRecognition.stopRecording();
        isRecordOn = false;
        if (isNeedListener && mListener != null) {
            mListener.onAudioOff();
        }
        mHandler.removeMessages(MSG_WHAT_NOTHING_OPERATOR);
        return false;
    }

    /***********************************
     * 接口回调
     *************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void aiuiModeChange(AIUIModeEvent event) {
        // When the mode is turned on, listening opens only if the AI-on flag is already set. When
        // it is turned off, listening closes. Neither branch changes the saved flag.
        if (event.isModeOn()) {
            if (isAIUIOn()) {
                openAIUI(false);
            }
        } else {
            closeAIUI(false);
        }
    }

    public void setCallback(AIUICallback callback) {
        mCallback = callback;
    }

    public void setOnAudioState(OnAudioStateListener listener) {
        mListener = listener;
    }

    public interface OnAudioStateListener {
        void onAudioOn();

        void onAudioOff();
    }



    /***********************************
     * 销毁
     *************************************/
    public void release() {
        // Stops recording first. It then unregisters from EventBus, dismisses the float tagged
        // TAG_AIUI, clears the permission subscription and drops the handler. The model cannot be
        // used after this, because later calls need the handler.
        closeAIUI(false);
        if (mWeakAct != null && mWeakAct.get().isFinishing()) {
        }
        EventBusHelper.registerEventBus(this, false);
        EasyFloat.dismiss(TAG_AIUI, true);
        mCompositeDisposable.clear();
        mProcessCmd = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

    }

}
