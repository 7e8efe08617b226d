package com.zego.zegoliveroom.entity;

import java.nio.ByteBuffer;

/**
 * Plain mutable holder. The buffer carries configLen config bytes, then bufLen frame bytes, so
 * readers must skip configLen bytes to reach audio.
 */
public final class ZegoAudioFrame {

    /**
     * Codes to store in frameType.
     */
    public static final class FrameType {
        public static final int PCM = 0x1001;
        public static final int AAC_STREAM = 0x1003;
    }

    /**
     * 通话时间, 帧对应的通话时间
     */
    public double timeStamp;
    /**
     * 音频帧格式
     */
    public int frameType;

    /**
     * 每个通道单次采样数
     */
    public int samples;
    /**
     * 采样率
     */
    public int sampleRate;
    /**
     * 每个采样占几个字节
     */
    public int bytesPerSample;
    /**
     * 声道数目
     */
    public int channels;
    /**
     * 音频帧的配置数据长度
     */
    public int configLen;
    /**
     * 音频帧数据长度
     */
    public int bufLen;
    /**
     * 音频帧数据, 前 configLen 为帧的配置数据, 后 bufLen 为音频帧数据
     */
    public ByteBuffer buffer;
}
