/*
 * sendRoomMessage reaches every other member and sendConversationMessage only the conversation's
 * members. onUserUpdate carries one user state per login or logout, to members that asked for
 * updates.
 */
package com.zego.zegoliveroom.callback.im;

import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

/**
 * Users, room messages and conversation messages of the room. onUserUpdate's type is 2 for a change of some users.
 */
public interface IZegoIMCallback {
	void onUserUpdate(ZegoUserState[] userList, int updateType);
	void onRecvRoomMessage(String roomID, ZegoRoomMessage[] messageList);
	void onRecvConversationMessage(String roomID, String conversationID, ZegoConversationMessage message);
}
