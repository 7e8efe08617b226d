/*
 * loginRoom calls it once, with 0 and the streams other members already publish; that array can be
 * empty.
 */
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

/**
 * Told once a login has been done: the error (0 on success) and the streams already published in the room.
 */
public interface IZegoLoginCompletionCallback {
	void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList);
}
