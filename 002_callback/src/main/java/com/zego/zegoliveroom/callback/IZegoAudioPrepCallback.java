/*
 * Declares one callback that receives an input buffer with its length, sample rate and channel
 * count, plus an output buffer.
 */
package com.zego.zegoliveroom.callback;

import java.nio.ByteBuffer;

public interface IZegoAudioPrepCallback {
	void onAudioPrep(ByteBuffer inputBuffer, int length, int sampleRate, int channelCount, ByteBuffer outputBuffer);
}
