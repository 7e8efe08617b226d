/*
 * Frame-in, frame-out hook; with no delegate set, the engine's relayed prep call returns null.
 */
package com.zego.zegoaudioroom;

import com.zego.zegoliveroom.entity.ZegoAudioFrame;

/**
 * Handed each captured frame; the frame it returns is what the engine goes on with.
 */
public interface ZegoAudioPrepDelegate2 {
    ZegoAudioFrame onAudioPrep(ZegoAudioFrame inFrame);
}
