/*
 * Wraps the iFlytek speech synthesizer in a lazily created singleton that speaks text and copies
 * the synthesized audio into a local PCM file. init() must run first: it reads the appid from an
 * asset config, registers it with SpeechUtility, creates the synthesizer and applies fixed
 * cloud-voice settings. Until then, speak() and release() return without doing anything. speak()
 * resets the cache file and restarts synthesis, and the listener appends each audio buffer event
 * to that file. A separate on/off flag is kept in Hawk for callers to read.
 */
package com.mitalor.okux.view.tts;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.orhanobut.hawk.Hawk;
import com.mitalor.okux.App;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.json.JSONObject;

public class TtsHelper {

    /**
     * Volatile so that the double-checked locking in getInstance() publishes a fully constructed
     * instance to other threads.
     */
    private static volatile TtsHelper instance;

    private SpeechSynthesizer mTts;
    private static String TAG = "TtsHelper";
    // 默认发音人
    private String voicer = "xiaoyan";
    private File mPcmFile;

    private static final String TTS_SPEAK = "tts_speak";

    private TtsHelper() {
    }

    public static TtsHelper getInstance() {
        if (instance == null) {
            synchronized (TtsHelper.class) {
                // The second check stops two threads that both passed the first check from each
                // creating an instance.
                if (instance == null) {
                    instance = new TtsHelper();
                }
            }
        }
        return instance;
    }

    public void init() {
        AssetManager assetManager = App.getContext().getResources().getAssets();
        // 配置文件读取失败时使用默认 appid
        String appId = "YOUR_IFLYTEK_APPID";
        try {
            InputStream ins = assetManager.open("cfg/aiui_phone.cfg");
            // The buffer is sized from available() and filled with one read, and then the whole
            // content is parsed as JSON.
            byte[] buffer = new byte[ins.available()];
            ins.read(buffer);
            ins.close();
            JSONObject object = new JSONObject(new String(buffer));
            JSONObject loginParam = object.optJSONObject("login");
            appId = loginParam.optString("appid");
        } catch (Exception e) {
            // A missing file, invalid JSON or a missing "login" object lands here and keeps the
            // default appId. The finally block still registers whichever appId is set, so the
            // synthesizer is created either way.
            e.printStackTrace();
        } finally {
            // 将appId应用于科大讯飞
            SpeechUtility.createUtility(App.getContext(), "appid=" + appId);
        }
        //创建 SpeechSynthesizer 对象
        mTts = SpeechSynthesizer.createSynthesizer(App.getContext(), mTtsInitListener);
        // initParams() does nothing if createSynthesizer returned null.
        initParams();
    }

    private void initParams() {
        if (null == mTts) {
            return;
        }
        //合成参数设置
        //设置参数
        mTts.setParameter("params", null);
        //设置合成
        mTts.setParameter("engine_type", "cloud");
        //设置是否返回音频流
        mTts.setParameter("tts_data_notify", "1");
        //设置发音人
        mTts.setParameter("voice_name", voicer);
        //设置合成语速
        mTts.setParameter("speed", "50");
        //设置合成音调
        mTts.setParameter("pitch", "50");
        //设置合成音量
        mTts.setParameter("volume", "50");
        //设置播放器音频流类型
        mTts.setParameter("stream_type", "3");
        //TTS播放时是否需要外部模块管理音频焦点
        mTts.setParameter("request_audio_focus", "false");
        // 设置音频保存格式和路径
        mTts.setParameter("audio_format", "pcm");
        // The SDK saves its audio to the app-specific "msc" directory, which is a different file
        // from the one speak() fills.
        String path = App.getContext().getExternalFilesDir("msc").getAbsolutePath();
        mTts.setParameter("tts_audio_path", path + "/tts.pcm");
    }

    //合成监听器
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        //开始播放
        public void onSpeakBegin() {
        }

        //暂停播放
        public void onSpeakPaused() {
        }

        //播放进度
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        //继续播放
        public void onSpeakResumed() {
        }

        //合成进度
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
        }

        //会话结束回调
        public void onCompleted(SpeechError error) {
        }

        //扩展用接口
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // Event 20001 only logs the session id taken from the bundle.
            if (20001 == eventType) {
                String sid = obj.getString("session_id");
                Log.d(TAG, "session id =" + sid);
            }
            //当设置tts_data_notify为1时，抛出buf数据
            if (21001 == eventType) {
                // The chunk arrives in the bundle under "buffer" and is appended in arrival order
                // to the file that speak() last set.
                byte[] buf = obj.getByteArray("buffer");
                Log.e(TAG, "EVENT_TTS_BUFFER = " + buf.length);
                appendFile(mPcmFile, buf);
            }
        }
    };

    /**
     * Seeks to the current length before each write, so the chunks of one utterance build up in
     * order. An IOException is logged and that chunk is lost.
     */
    private void appendFile(File mCacheFile, byte[] mEventData) {
        try {
            if (!mCacheFile.exists()) {
                mCacheFile.createNewFile();
            }
            RandomAccessFile raf = new RandomAccessFile(mCacheFile, "rw");
            raf.seek(mCacheFile.length());
            raf.write(mEventData);
            raf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //初始化监听
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // The init result code is only logged.
            Log.d(TAG, "InitListener init() code = " + code);
        }
    };


    // 开启科大讯飞语音播报
    public void openSpeak(boolean isSpeak) {
        Hawk.put(TTS_SPEAK, isSpeak);
    }

    // 判断科大讯飞语音播报是否开启
    public boolean ttsSpeakOpen() {
        // Hawk returns true when the flag was never stored, so speech is on by default.
        return Hawk.get(TTS_SPEAK, true);
    }

    public void speak(String content) {
        // The file is deleted even when mTts is null, so every call starts a fresh file for the
        // coming buffers.
        mPcmFile = new File(App.getContext().getExternalCacheDir().getAbsolutePath(),"tts_pcmFile.pcm");
        mPcmFile.delete();
        if (null == mTts) {
            return;
        }
        // Stops any current utterance before starting the new one.
        mTts.stopSpeaking();
        mTts.startSpeaking(content, mTtsListener);
    }

    public void release(){
        if (null == mTts) {
            return;
        }
        // Only stops playback and keeps mTts, so speak() keeps working afterwards.
        mTts.stopSpeaking();
    }

}
