/*
 * Holds the plain int codes the audio room API takes: latency modes passed to setLatencyMode and
 * record masks passed to enableSelectedAudioRecord.
 */
package com.zego.zegoaudioroom;

public class ZegoConstants {

    public static final class LatencyMode
    {
        /** 一般延迟模式 */
        public static final int Normal = 0;

        /** 低延迟模式 */
        public static final int Low = 1;

        /** 一般延迟模式 2 */
        public static final int Normal2 = 2;

        /** 低延迟模式 2 */
        public static final int Low2 = 3;
    }

    /**
     * Capture, Render and Mix each use their own bit, so they can be OR-ed together: Capture |
     * Render gives 0x03. NoRecord sets no bit.
     */
    public static final class AudioRecordMask
    {
        /** 不录制 */
        public static final int NoRecord = 0x00;

        /** 录制采集的声音 */
        public static final int Capture = 0x01;

        /** 录制播放的声音 */
        public static final int Render = 0x02;

        /** 录制混音后的声音 */
        public static final int Mix = 0x04;
    }
}
