/*
 * Drives each relay from the engine to the app in ZegoAudioRoom, and each setting it passes to the
 * engine. A test joins a user, fetches its ZegoLiveRoom with Rooms.engine, then either fires one
 * of the engine's stored callbacks and checks which delegate call the Recorder saw, or calls a
 * room setter and reads the engine's fields back. Static settings land in ZegoLiveRoom's static
 * fields and persist between calls, which the business-type steps rely on in sequence.
 */
package com.zego.zegoliveroom;

import static com.zego.zegoliveroom.Rooms.engine;
import static com.zego.zegoliveroom.Rooms.join;
import static com.zego.zegoliveroom.Rooms.login;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zego.zegoaudioroom.ZegoAudioAVEngineDelegate;
import com.zego.zegoaudioroom.ZegoAudioDeviceEventDelegate;
import com.zego.zegoaudioroom.ZegoAudioLiveEvent;
import com.zego.zegoaudioroom.ZegoAudioLiveEventDelegate;
import com.zego.zegoaudioroom.ZegoAudioLivePublisherDelegate;
import com.zego.zegoaudioroom.ZegoAudioLiveRecordDelegate;
import com.zego.zegoaudioroom.ZegoAudioPrepDelegate2;
import com.zego.zegoaudioroom.ZegoAudioPrepareDelegate;
import com.zego.zegoaudioroom.ZegoAudioRoom;
import com.zego.zegoaudioroom.ZegoAuxData;
import com.zego.zegoaudioroom.ZegoConstants;
import com.zego.zegoliveroom.Rooms.Recorder;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoAudioFrame;
import com.zego.zegoliveroom.entity.ZegoExtPrepSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class EngineEventsTest {

    @Test
    public void aLiveEventReachesTheAppAsTheEventOfItsCode() {
        Recorder recorder = new Recorder();
        ZegoAudioRoom room = join("live", "events", recorder);
        room.setAudioLiveEventDelegate(recorder.as(ZegoAudioLiveEventDelegate.class));
        HashMap<String, String> info = new HashMap<>();

        // Code 3 reaches the delegate as PUBLISH_BEGIN_RETRY, with the very same info map
        // instance.
        engine("events", "live").liveEventCallback.onLiveEvent(3, info);
        assertArrayEquals(new Object[]{ZegoAudioLiveEvent.PUBLISH_BEGIN_RETRY, info}, recorder.last("onAudioLiveEvent"));
        // An unknown code is not dropped: the delegate is still called, with a null event.
        engine("events", "live").liveEventCallback.onLiveEvent(999, info);
        assertNull(recorder.last("onAudioLiveEvent")[0]);
    }

    @Test
    public void deviceErrorsAndEngineStopsReachTheAppUntilUnInit() {
        Recorder recorder = new Recorder();
        ZegoAudioRoom room = join("device", "devices", recorder);
        room.setAudioDeviceEventDelegate(recorder.as(ZegoAudioDeviceEventDelegate.class));
        room.setAudioAVEngineDelegate(recorder.as(ZegoAudioAVEngineDelegate.class));

        // Device name and error code pass unchanged, the negative code -3 included.
        engine("devices", "device").deviceEventCallback.onDeviceError("microphone", -3);
        assertArrayEquals(new Object[]{"microphone", -3}, recorder.last("onAudioDevice"));
        engine("devices", "device").avEngineCallback.onAVEngineStop();
        assertEquals(1, Collections.frequency(recorder.calls, "onAVEngineStop"));

        // After unInit, a fresh init and a new login, the stop-delegate set earlier must not hear
        // the new engine, so the count stays at 1.
        room.unInit();
        room.initWithAppId(1, new byte[]{1}, RuntimeEnvironment.getApplication());
        login(room, "device", "devices", new Recorder());
        engine("devices", "device").avEngineCallback.onAVEngineStop();
        assertEquals(1, Collections.frequency(recorder.calls, "onAVEngineStop"));
    }

    @Test
    public void auxSettingsReachTheEngineAndAuxDataComesBackFromThePublisherDelegate() {
        ZegoAudioRoom room = join("aux", "aux", new Recorder());
        ZegoLiveRoom engine = engine("aux", "aux");
        // setAuxVolume returns nothing, so all three settings are checked on the engine's fields.
        assertTrue(room.enableAux(true));
        assertTrue(room.muteAux(true));
        room.setAuxVolume(40);
        assertEquals(Arrays.asList(true, true, 40), Arrays.asList(engine.aux, engine.auxMuted, engine.auxVolume));

        Recorder publisher = new Recorder();
        room.setAudioPublisherDelegate(publisher.as(ZegoAudioLivePublisherDelegate.class));
        // The Recorder's answer is still null, so the delegate returns null and the relay passes
        // null back to the engine, not an empty AuxData.
        assertNull(engine.publisherCallback.onAuxCallback(8));
        ZegoAuxData given = new ZegoAuxData();
        given.channelCount = 2;
        given.sampleRate = 44100;
        given.dataBuf = new byte[8];
        publisher.answer = given;
        // Channel count and sample rate are copied into the engine's AuxData; the byte array is
        // the same instance.
        AuxData aux = engine.publisherCallback.onAuxCallback(8);
        assertEquals(8, publisher.last("onAuxCallback")[0]);
        assertEquals(Arrays.asList(2, 44100), Arrays.asList(aux.channelCount, aux.sampleRate));
        assertSame(given.dataBuf, aux.dataBuf);
        // Clearing the publisher delegate makes the aux relay return null again.
        room.setAudioPublisherDelegate(null);
        assertNull(engine.publisherCallback.onAuxCallback(8));
    }

    @Test
    public void preprocessingIsSetOnTheEngineAndItsFramesGoThroughTheDelegates() {
        ZegoAudioRoom room = join("prep", "prep", new Recorder());
        ZegoLiveRoom engine = engine("prep", "prep");
        // Static: sets the engine's static flag, not one room's.
        ZegoAudioRoom.enableAudioPrep(true);
        assertTrue(ZegoLiveRoom.audioPrep);
        Recorder prepare = new Recorder();
        room.setAudioPrepareDelegate(prepare.as(ZegoAudioPrepareDelegate.class));
        ByteBuffer in = ByteBuffer.allocate(4);
        ByteBuffer out = ByteBuffer.allocate(4);
        engine.prepCallback.onAudioPrep(in, 4, 16000, 1, out);
        assertArrayEquals(new Object[]{in, 4, 16000, 1, out}, prepare.last("onAudioPrepared"));

        ZegoExtPrepSet config = new ZegoExtPrepSet();
        // The ZegoExtPrepSet instance itself reaches the engine, as assertSame checks.
        ZegoAudioRoom.enableAudioPrep2(true, config);
        assertSame(config, ZegoLiveRoom.audioPrepSet);
        ZegoAudioFrame frame = new ZegoAudioFrame();
        // No ZegoAudioPrepDelegate2 is set yet, so the relay returns null.
        assertNull(engine.prepCallback2.onAudioPrep(frame));
        Recorder prep2 = new Recorder();
        prep2.answer = new ZegoAudioFrame();
        room.setAudioPrepDelegate2(prep2.as(ZegoAudioPrepDelegate2.class));
        // With a delegate set, the engine's frame reaches it and its returned frame goes back to
        // the engine.
        assertSame(prep2.answer, engine.prepCallback2.onAudioPrep(frame));
        assertSame(frame, prep2.last("onAudioPrep")[0]);
    }

    @Test
    public void theSelectedRecordingReachesTheEngineAndItsDataTheApp() {
        Recorder recorder = new Recorder();
        ZegoAudioRoom room = join("recorder", "records", recorder);
        ZegoLiveRoom engine = engine("records", "recorder");
        // The OR of the two mask bits is passed through as is, and the test expects 0x05 with the
        // 48000 sample rate.
        assertTrue(room.enableSelectedAudioRecord(ZegoConstants.AudioRecordMask.Capture | ZegoConstants.AudioRecordMask.Mix, 48000));
        assertEquals(Arrays.asList(0x05, 48000), Arrays.asList(engine.recordConfig.mask, engine.recordConfig.sampleRate));

        room.setAudioRecordDelegate(recorder.as(ZegoAudioLiveRecordDelegate.class));
        byte[] data = {1, 2};
        // Every argument reaches the delegate unchanged, the same byte array included.
        engine.recordCallback.onAudioRecordCallback(data, 48000, 2, 16, 1);
        assertArrayEquals(new Object[]{data, 48000, 2, 16, 1}, recorder.last("onAudioRecord"));
    }

    @Test
    public void staticConfigurationReachesTheEngineAndTheDefaultBusinessTypeOnlyWhenNoneIsSet() {
        // version, version2 and the maximum play channel count are read straight from
        // ZegoLiveRoom.
        assertEquals(ZegoLiveRoom.version(), ZegoAudioRoom.version());
        assertEquals(ZegoLiveRoom.version2(), ZegoAudioRoom.version2());
        assertEquals(ZegoLiveRoom.MAX_PLAY_CHANNEL_COUNT, ZegoAudioRoom.getMaxPlayChannelCount());
        ZegoAudioRoom.setUseTestEnv(true);
        ZegoAudioRoom.setVerbose(true);
        ZegoAudioRoom.setAudioDeviceMode(3);
        assertEquals(Arrays.asList(true, true, 3), Arrays.asList(ZegoLiveRoom.testEnv, ZegoLiveRoom.verbose, ZegoLiveRoom.audioDeviceMode));
        // A refused login writes "[zegoaudioroom_sdk] roomId is empty, return." to the log that
        // uploadLog then hands over.
        assertFalse(new ZegoAudioRoom().loginRoom("", null));
        ZegoAudioRoom.uploadLog();
        assertTrue(ZegoLiveRoom.uploadedLog.contains("[zegoaudioroom_sdk] roomId is empty, return."));

        ZegoAudioRoom room = new ZegoAudioRoom();
        room.unInit();
        // With businessType reset to 0, init applies the default of 2.
        ZegoLiveRoom.businessType = 0;
        room.initWithAppId(1, new byte[]{1}, RuntimeEnvironment.getApplication());
        assertEquals(2, ZegoLiveRoom.businessType);
        // A type set beforehand replaces the default at the next init.
        ZegoAudioRoom.setBusinessType(7);
        room.initWithAppId(1, new byte[]{1}, RuntimeEnvironment.getApplication());
        assertEquals(7, ZegoLiveRoom.businessType);
        // unInit drops the chosen type, so the following init falls back to 2.
        room.unInit();
        room.initWithAppId(1, new byte[]{1}, RuntimeEnvironment.getApplication());
        assertEquals(2, ZegoLiveRoom.businessType);
    }

    @Test
    public void audioControlsReachTheEngineAndItsAnswersComeBack() {
        ZegoAudioRoom room = join("controls", "controls", new Recorder());
        ZegoLiveRoom engine = engine("controls", "controls");
        assertTrue(room.enableMic(true));
        assertTrue(room.enableLoopback(true));
        assertTrue(room.enableNoiseSuppress(true));
        assertTrue(room.enableSpeaker(true));
        assertTrue(room.setBuiltinSpeakerOn(true));
        assertTrue(room.setAudioBitrate(48000));
        room.enableAGC(true);
        room.enableAEC(true);
        room.enableDTX(true);
        room.setPlayVolume(60);
        room.setLatencyMode(ZegoConstants.LatencyMode.Low2);
        room.setAudioChannelCount(2);
        // Each expected value lines up with the engine field at the same position;
        // LatencyMode.Low2 reaches the engine as 3.
        assertEquals(Arrays.asList(true, true, true, true, true, true, true, true, 48000, 60, 3, 2),
                Arrays.asList(engine.mic, engine.loopback, engine.noiseSuppress, engine.speaker, engine.builtInSpeakerOn,
                        engine.agc, engine.aec, engine.dtx, engine.bitrate, engine.playVolume, engine.latencyMode, engine.channelCount));

        // pausedModules works as a bit set: pauseModule(1) sets 1, pauseAudioModule adds 12 for
        // 13, resuming audio clears those 12 bits and leaves 1, and resumeModule(1) brings it to
        // 0.
        room.pauseModule(1);
        room.pauseAudioModule();
        assertEquals(13, engine.pausedModules);
        room.resumeAudioModule();
        assertEquals(1, engine.pausedModules);
        room.resumeModule(1);
        assertEquals(0, engine.pausedModules);

        // The two getters return the engine's values: the capture level, and the per-stream level
        // keyed by stream ID.
        engine.captureSoundLevel = 0.5f;
        engine.soundLevels.put("s-1", 0.25f);
        assertEquals(0.5f, room.getCaptureSoundLevel(), 0);
        assertEquals(0.25f, room.getSoundLevelOfStream("s-1"), 0);
    }
}
