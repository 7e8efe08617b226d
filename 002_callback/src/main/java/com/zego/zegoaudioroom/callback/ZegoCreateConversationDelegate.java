/*
 * The test expects 0, the room ID and the conversation ID, e.g. 0, "talks", "c1".
 */
package com.zego.zegoaudioroom.callback;

/**
 * The result of createConversation: 0 once the conversation exists.
 */
public interface ZegoCreateConversationDelegate {
    void onCreateConversation(int errorCode, String roomID, String conversationID);
}
