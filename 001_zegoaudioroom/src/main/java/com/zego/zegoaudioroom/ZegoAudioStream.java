/*
 * Immutable value pairing a stream ID with its publisher's user ID and name; the second argument
 * of stream and play-state updates, and stream IDs begin "s-" plus the user ID.
 */
package com.zego.zegoaudioroom;

/**
 * A stream in the room and the user who publishes it.
 */
public class ZegoAudioStream {
    private final String streamId;
    private final String userId;
    private final String userName;

    public ZegoAudioStream(String streamId, String userId, String userName) {
        this.streamId = streamId;
        this.userId = userId;
        this.userName = userName;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
