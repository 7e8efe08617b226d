/*
 * Sender only; listed recipients get onRecvCustomCommand with the content.
 */
package com.zego.zegoaudioroom.callback;

/**
 * The result of sendCustomCommand: 0 once the command has been sent.
 */
public interface ZegoCustomCommandDelegate {
    void onSendCustomCommand(int errorCode, String roomID);
}
