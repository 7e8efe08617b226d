package com.zego.zegoaudioroom;

/**
 * Aux audio that the publisher delegate hands over to be mixed into the published stream.
 */
public class ZegoAuxData {
    /** 声道数 */
    public int channelCount;
    /** 采样率 */
    public int sampleRate;
    /** 音频数据 */
    public byte[] dataBuf;
}
