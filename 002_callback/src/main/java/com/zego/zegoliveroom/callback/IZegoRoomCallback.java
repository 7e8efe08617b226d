/*
 * Each member gets these through its own registration: publishing and stopping send
 * onStreamUpdated to the others with a one-stream array. sendCustomCommand reaches only the listed
 * users.
 */
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

/**
 * Room events: leaving the room against one's will, streams added (2001) or deleted (2002), and custom commands.
 */
public interface IZegoRoomCallback {
	void onKickOut(int reason, String roomID);
	void onDisconnect(int errorCode, String roomID);
	void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID);
	void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamList, String roomID);
	void onRecvCustomCommand(String userID, String userName, String content, String roomID);
}
