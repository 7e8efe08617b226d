/*
 * One method receives each event code with a string-to-string map of details.
 */
package com.zego.zegoliveroom.callback;

import java.util.HashMap;

/**
 * Live events that the engine reports by code, with their details.
 */
public interface IZegoLiveEventCallback {
	void onLiveEvent(int eventCode, HashMap<String, String> info);
}
