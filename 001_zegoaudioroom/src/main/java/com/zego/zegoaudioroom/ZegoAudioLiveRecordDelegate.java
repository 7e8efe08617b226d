package com.zego.zegoaudioroom;

/**
 * Receives the audio selected with enableSelectedAudioRecord.
 */
public interface ZegoAudioLiveRecordDelegate {
    /**
     * 音频录制回调
     *
     * @param audioData 音频数据
     * @param sampleRate 采样率
     * @param numberOfChannels 声道数
     * @param bitDepth 位深
     * @param type 录制的音频通道，取值见 {@link ZegoConstants.AudioRecordMask}
     */
    void onAudioRecord(byte[] audioData, int sampleRate, int numberOfChannels, int bitDepth, int type);
}
