/*
 * Callback contract for a video view's playback lifecycle, with one method each for start,
 * playing, pause, completion, error and release.
 */
package com.dorrivik.guagua.customView.jzvd;

public interface OnVideoListener {

    /**
     * 播放完成
     */
    void videoComplete();

    /**
     * 播放发生错误
     */
    void videoError();

    /**
     * 暂停播放
     */
    void videoPause();

    /**
     * 正在播放
     */
    void videoPlaying();

    /**
     * 播放停止
     */
    void videoRelease();

    /**
     * 开始播放
     */
    void videoStart();

}
