/*
 * First argument of onStreamUpdate, beside the affected ZegoAudioStream.
 */
package com.zego.zegoaudioroom;

/**
 * Whether a stream was added to the room or deleted from it.
 */
public enum ZegoAudioStreamType {
    ZEGO_AUDIO_STREAM_ADD,
    ZEGO_AUDIO_STREAM_DELETE
}
