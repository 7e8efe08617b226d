/*
 * Names the failing device and gives its numeric error code.
 */
package com.zego.zegoliveroom.callback;

/**
 * Errors of the capture and playback devices.
 */
public interface IZegoDeviceEventCallback {
	void onDeviceError(String deviceName, int errorCode);
}
