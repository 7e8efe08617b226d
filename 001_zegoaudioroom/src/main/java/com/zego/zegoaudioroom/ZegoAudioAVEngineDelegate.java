package com.zego.zegoaudioroom;

/**
 * Told when the engine's audio stops, for example when another app takes the audio device.
 */
public interface ZegoAudioAVEngineDelegate {
    /**
     * 音视频引擎停止回调
     */
    void onAVEngineStop();
}
