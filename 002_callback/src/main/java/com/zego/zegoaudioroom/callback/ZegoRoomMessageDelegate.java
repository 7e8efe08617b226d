/*
 * messageID matches the one on the ZegoRoomMessage that recipients receive.
 */
package com.zego.zegoaudioroom.callback;

/**
 * The result of sendRoomMessage: 0 once the room has the message.
 */
public interface ZegoRoomMessageDelegate {
    void onSendRoomMessage(int errorCode, String roomID, long messageID);
}
