/*
 * Runs a continuous listening loop. startRecording creates the recognizer and calls listen, and
 * each result or recoverable error in Listener calls listen again, until stopRecording clears
 * mRecording and destroys the recognizer. init must run first, or the first start reports an
 * error. Recognizer work is posted to the main handler, because SpeechRecognizer is meant to be
 * used from the main thread, so the public calls may come from any thread.
 */
package com.mitalor.okux.model.aiui.asr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;

/**
 * Voice input for AIUIModel on Android's SpeechRecognizer: while recording, it listens again and
 * again in Chinese, the language of ProcessCmdAsr's commands, and hands each recognised sentence
 * to the callback, on the main thread.
 */
public class AudioRecognitionManager {

    private static final String TAG = "AudioRecognition";
    private static volatile AudioRecognitionManager instance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private SpeechRecognizer mRecognizer;
    private RecognitionCallback mCallback;
    /**
     * Changed only inside posted runnables and Listener callbacks; listen checks it before every
     * restart.
     */
    private boolean mRecording = false;

    public interface RecognitionCallback {
        void onRecognitionResult(String result);

        void onError(String error);
    }

    public static AudioRecognitionManager getInstance() {
        if (instance == null) {
            synchronized (AudioRecognitionManager.class) {
                if (instance == null) {
                    instance = new AudioRecognitionManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public void startRecording(RecognitionCallback callback) {
        // Stored at once, before the posted block runs; a later start replaces it, and errors then
        // go to the newest callback.
        mCallback = callback;
        mMainHandler.post(() -> {
            if (mContext == null || !SpeechRecognizer.isRecognitionAvailable(mContext)) {
                error("speech recognition is not available");
                return;
            }
            // Reused across starts while it exists; stopRecording destroys it, so the next start
            // builds a fresh one.
            if (mRecognizer == null) {
                mRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
                mRecognizer.setRecognitionListener(new Listener());
            }
            mRecording = true;
            listen();
        });
    }

    public void stopRecording() {
        mMainHandler.post(() -> {
            mRecording = false;
            if (mRecognizer != null) {
                // cancel ends the current session before destroy frees the recognizer.
                mRecognizer.cancel();
                mRecognizer.destroy();
                mRecognizer = null;
            }
        });
    }

    private void listen() {
        // Turns a retry or result that arrives after stopRecording into a no-op, which ends the
        // loop.
        if (!mRecording || mRecognizer == null) {
            return;
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        // Only the top hypothesis is requested, and onResults passes on just the first entry.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        mRecognizer.startListening(intent);
    }

    private void error(String message) {
        Log.e(TAG, message);
        if (mCallback != null) {
            mCallback.onError(message);
        }
    }

    private class Listener implements RecognitionListener {
        @Override
        public void onResults(Bundle results) {
            ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (texts != null && !texts.isEmpty() && mCallback != null) {
                mCallback.onRecognitionResult(texts.get(0));
            }
            // Listening again after each result keeps recognition going sentence by sentence.
            listen();
        }

        @Override
        public void onError(int error) {
            switch (error) {
                case SpeechRecognizer.ERROR_NO_MATCH:
                case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                    listen(); // nothing said: keep listening
                    break;
                case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                    // Without permission the loop ends: mRecording is cleared and listen is not
                    // called again.
                    mRecording = false;
                    error("no permission to record audio");
                    break;
                default:
                    error("recognition error " + error);
                    // busy recognizer or network trouble: try again shortly
                    mMainHandler.postDelayed(AudioRecognitionManager.this::listen, 1000);
                    break;
            }
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }
}
