/*
 * Checks room login end to end through the ZegoLiveRoom engine. A second user is told of the first
 * user's stream after its own login completes, plays it, and sees it deleted once the first user
 * logs out. An empty room ID is refused with no callback at all. A login whose engine hands back a
 * null stream array still completes with 0.
 */
package com.zego.zegoliveroom;

import static com.zego.zegoliveroom.Rooms.idle;
import static com.zego.zegoliveroom.Rooms.join;
import static com.zego.zegoliveroom.Rooms.login;
import static com.zego.zegoliveroom.Rooms.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zego.zegoaudioroom.ZegoAudioRoom;
import com.zego.zegoaudioroom.ZegoAudioStream;
import com.zego.zegoaudioroom.ZegoAudioStreamType;
import com.zego.zegoaudioroom.ZegoLoginAudioRoomCallback;
import com.zego.zegoliveroom.Rooms.Recorder;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AudioRoomTest {

    @Test
    public void theSecondUserGetsAndPlaysTheFirstOnesStreamUntilItLogsOut() {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        ZegoAudioRoom one = join("ua", "together", first);
        join("ub", "together", second);

        // indexOf finds the first completion, so the stream update must come after it; on failure
        // the message shows the whole call order.
        int login = second.calls.indexOf("onLoginCompletion");
        assertEquals(0, second.args.get(login)[0]);
        int added = second.calls.indexOf("onStreamUpdate");
        assertTrue(second.calls.toString(), added > login);
        assertEquals(ZegoAudioStreamType.ZEGO_AUDIO_STREAM_ADD, second.args.get(added)[0]);
        ZegoAudioStream stream = (ZegoAudioStream) second.args.get(added)[1];
        assertEquals("ua", stream.getUserId());
        // Stream IDs are "s-", the user ID, "-" and seconds since the epoch; stripping "s-ua-"
        // leaves the seconds, which must lie within 5 of now.
        long seconds = Long.parseLong(stream.getStreamId().substring("s-ua-".length()));
        assertEquals(System.currentTimeMillis() / 1000.0, seconds, 5);
        assertEquals(0, second.last("onPlayStateUpdate")[0]);
        assertEquals(stream.getStreamId(), ((ZegoAudioStream) second.last("onPlayStateUpdate")[1]).getStreamId());

        // Logging out must also delete the first user's stream from the second user's view.
        assertTrue(one.logoutRoom());
        Object[] deleted = second.last("onStreamUpdate");
        assertEquals(ZegoAudioStreamType.ZEGO_AUDIO_STREAM_DELETE, deleted[0]);
        assertEquals(stream.getStreamId(), ((ZegoAudioStream) deleted[1]).getStreamId());
    }

    @Test
    public void loginWithAnEmptyRoomIdLogsInNobody() {
        Recorder recorder = new Recorder();
        ZegoAudioRoom.setUser("nobody", "nobody");
        assertFalse(user(recorder).loginRoom("", recorder.as(ZegoLoginAudioRoomCallback.class)));
        idle();
        // Nothing is registered under the empty ID and the callback is never called, not even with
        // an error code.
        assertFalse(ZegoLiveRoom.rooms.containsKey(""));
        assertTrue(recorder.calls.isEmpty());
    }

    @Test
    public void aLoginWhoseEngineGivesNoStreamArrayCompletes() throws Exception {
        ZegoAudioRoom room = new ZegoAudioRoom();
        // Reflection swaps the room's private engine for a subclass, so the null stream array is
        // reached without changing ZegoAudioRoom.
        Field engine = ZegoAudioRoom.class.getDeclaredField("mZegoLiveRoom");
        engine.setAccessible(true);
        engine.set(room, new ZegoLiveRoom() {
            @Override
            public boolean loginRoom(String roomID, int role, IZegoLoginCompletionCallback callback) {
                // Runs the real login but hands the room's callback null in place of the streams.
                return super.loginRoom(roomID, role, (error, streams) -> callback.onLoginCompletion(error, null));
            }
        });
        Recorder recorder = new Recorder();
        assertTrue(room.initWithAppId(1, new byte[]{1}, RuntimeEnvironment.getApplication()));
        login(room, "alone", "no-array", recorder);

        assertEquals(0, recorder.last("onLoginCompletion")[0]);
    }
}
