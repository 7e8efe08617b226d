/*
 * members includes the creator, even though createConversation is given only the other users.
 */
package com.zego.zegoaudioroom.callback;

import com.zego.zegoliveroom.entity.ZegoUser;

/**
 * The result of getConversationInfo: 0 and the members of the conversation, its creator first.
 */
public interface ZegoGetConversationInfoDelegate {
    void onGetConversationInfo(int errorCode, String roomID, String conversationID, ZegoUser[] members);
}
