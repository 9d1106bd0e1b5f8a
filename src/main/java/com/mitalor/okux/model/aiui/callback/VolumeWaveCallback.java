/*
 * Standalone listener, not an AIUICallback, that shows or hides a volume waveform and sets its
 * level.
 */
package com.mitalor.okux.model.aiui.callback;

/**
 * 音量波形
 */
public interface VolumeWaveCallback {

    void showVolumeWave(boolean show);

    void setVolume(int volume);
}
