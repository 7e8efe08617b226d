/*
 * Each call hands over one block of recorded audio with its rate, channels and depth.
 */
package com.zego.zegoliveroom.callback;

/**
 * Recorded audio data, as selected with enableSelectedAudioRecord.
 */
public interface IZegoAudioRecordCallback2 {
	void onAudioRecordCallback(byte[] data, int sampleRate, int numberOfChannels, int bitDepth, int type);
}
