/*
 * Called on the sender only; members receive the message through onRecvConversationMessage
 * instead.
 */
package com.zego.zegoaudioroom.callback;

/**
 * The result of sendConversationMessage: 0 once the conversation has the message.
 */
public interface ZegoConversationMessageDelegate {
    void onSendConversationMessage(int errorCode, String roomID, String conversationID, long messageID);
}
