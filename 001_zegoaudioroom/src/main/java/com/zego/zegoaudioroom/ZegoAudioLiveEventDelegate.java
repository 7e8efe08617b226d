package com.zego.zegoaudioroom;

import java.util.HashMap;

/**
 * The event is null for a code that ZegoAudioLiveEvent does not know.
 */
public interface ZegoAudioLiveEventDelegate {
    /**
     * 直播事件回调
     *
     * @param event 直播事件
     * @param info 事件信息
     */
    void onAudioLiveEvent(ZegoAudioLiveEvent event, HashMap<String, String> info);
}
