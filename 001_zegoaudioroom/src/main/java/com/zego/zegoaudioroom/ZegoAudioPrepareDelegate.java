/*
 * Deprecated buffer-based hook; the engine's prep call reaches it with all five arguments
 * unchanged.
 */
package com.zego.zegoaudioroom;

import java.nio.ByteBuffer;

/**
 * Handed each captured buffer; the processed audio goes into outputBuffer.
 */
@Deprecated
public interface ZegoAudioPrepareDelegate {
    void onAudioPrepared(ByteBuffer inputBuffer, int length, int sampleRate, int channelCount, ByteBuffer outputBuffer);
}
