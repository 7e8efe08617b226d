/*
 * Returned from onAuxCallback; dataBuf holds samples at sampleRate and channelCount.
 */
package com.zego.zegoliveroom.entity;

/**
 * Aux audio handed to the engine to mix into the published stream.
 */
public final class AuxData {
    public int channelCount;

    public int sampleRate;

    public byte[] dataBuf;
}
