/*
 * Engine-side hook; ZegoAudioRoom passes each call on to its ZegoAudioAVEngineDelegate.
 */
package com.zego.zegoliveroom.callback;

/**
 * Told when the audio and video engine has stopped.
 */
public interface IZegoAVEngineCallback {
	void onAVEngineStop();
}
