package com.zego.zegoaudioroom;

/**
 * Receives play-state changes. The stream argument identifies which stream changed.
 */
public interface ZegoAudioLivePlayerDelegate {
    /**
     * 播放流状态变化回调
     *
     * @param stateCode 播放状态码
     * @param audioStream 状态变化的流信息
     */
    void onPlayStateUpdate(int stateCode, ZegoAudioStream audioStream);
}
