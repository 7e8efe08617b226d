/*
 * Built from mask and sampleRate by enableSelectedAudioRecord, then stored.
 */
package com.zego.zegoliveroom.entity;

/**
 * Which sound is recorded (a mask of the audio record channels) and at which sample rate.
 */
public final class ZegoAudioRecordConfig {
    public int mask;

    public int sampleRate;
}
