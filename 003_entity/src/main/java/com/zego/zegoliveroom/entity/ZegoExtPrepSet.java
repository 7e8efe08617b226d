/*
 * Plain mutable holder for an external audio source's per-channel sample count, channel count,
 * sample rate and encode flag.
 */
package com.zego.zegoliveroom.entity;

public final class ZegoExtPrepSet {

    /**
     * 单通道时, 一次采样点数目
     */
    public int samples;
    /**
     * 音频源声道数
     */
    public int channel;
    /**
     * 音频源采样率
     */
    public int sampleRate;

    /**
     * 是否进行音频编码
     */
    public boolean encode;
}
