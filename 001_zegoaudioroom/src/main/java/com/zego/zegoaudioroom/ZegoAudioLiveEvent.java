/*
 * Names the engine's play and publish retry, retry-success and temporary-disconnect events, each
 * tied to one int code from 1 to 6; parse maps a reported code back to its event.
 */
package com.zego.zegoaudioroom;

/**
 * The engine's live events, each with the code that the engine reports it by.
 */
public enum ZegoAudioLiveEvent {
    /** 拉流开始重试 */
    PLAY_BEGIN_RETRY(1),
    /** 拉流重试成功 */
    PLAY_RETRY_SUCCESS(2),
    /** 推流开始重试 */
    PUBLISH_BEGIN_RETRY(3),
    /** 推流重试成功 */
    PUBLISH_RETRY_SUCCESS(4),
    /** 拉流临时中断 */
    PLAY_TEMP_DISCONNECTED(5),
    /** 推流临时中断 */
    PUBLISH_TEMP_DISCONNECTED(6);

    /**
     * Codes are distinct, so parse's first match is the only match.
     */
    private final int code;

    ZegoAudioLiveEvent(int code) {
        this.code = code;
    }

    /**
     * @return the event with this code, or null for an unknown code
     */
    public static ZegoAudioLiveEvent parse(int code) {
        // Scans all constants in order; e.g. parse(3) returns PUBLISH_BEGIN_RETRY.
        for (ZegoAudioLiveEvent event : values()) {
            if (event.code == code) {
                return event;
            }
        }
        // Any code outside 1 to 6, such as 999, gives null rather than an exception.
        return null;
    }
}
