/*
 * Playback callback that adds pause, play, next and previous to the base events.
 */
package com.mitalor.okux.model.aiui.callback;

/**
 * 播放控制
 */
public interface PlayCallback extends AIUICallback{
    void playPause();

    void play();

    //下一首
    void playNext();

    //上一首
    void playPrevious();
}
