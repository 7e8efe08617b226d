package com.zego.zegoaudioroom;

/**
 * Told on the main thread once loginRoom is done.
 */
public interface ZegoLoginAudioRoomCallback {
    /**
     * 登录房间结果
     *
     * @param errorCode 0 表示成功
     */
    void onLoginCompletion(int errorCode);
}
