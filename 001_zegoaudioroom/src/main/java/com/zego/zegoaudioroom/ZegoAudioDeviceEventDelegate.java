package com.zego.zegoaudioroom;

/**
 * Told when a capture or playback device fails.
 */
public interface ZegoAudioDeviceEventDelegate {
    /**
     * 设备异常回调
     *
     * @param deviceName 设备名称
     * @param errorCode 错误码
     */
    void onAudioDevice(String deviceName, int errorCode);
}
