/*
 * Builds audio-room users the way an app would and records every delegate call they get. user
 * initialises a ZegoAudioRoom and points its room, player and publisher delegates at one Recorder.
 * login sets the static current user, logs in and drains the main looper, so completion and update
 * callbacks have run before it returns; join chains the two. engine finds the ZegoLiveRoom behind
 * a logged-in user in ZegoLiveRoom.rooms, so tests can fire engine callbacks directly.
 */
package com.zego.zegoliveroom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zego.zegoaudioroom.ZegoAudioLivePlayerDelegate;
import com.zego.zegoaudioroom.ZegoAudioLivePublisherDelegate;
import com.zego.zegoaudioroom.ZegoAudioRoom;
import com.zego.zegoaudioroom.ZegoAudioRoomDelegate;
import com.zego.zegoaudioroom.ZegoLoginAudioRoomCallback;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Users of the audio room as an app makes them, and the engine that stands behind one of them. */
final class Rooms {

    /** Records, in order, the calls made to the delegates that it stands for. */
    static final class Recorder implements InvocationHandler {
        /**
         * calls and args grow together, so index i of one always matches index i of the other;
         * tests pair them by position.
         */
        final List<String> calls = new ArrayList<>();
        final List<Object[]> args = new ArrayList<>();
        /** What each call returns. */
        Object answer;

        <T> T as(Class<T> type) {
            // A dynamic proxy for just this interface, with every method routed to invoke; one
            // Recorder can back several delegate types, so their calls interleave in one list.
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] callArgs) {
            calls.add(method.getName());
            args.add(callArgs);
            // Every method gets the same answer, so tests set it just before the call whose return
            // value they need, e.g. a ZegoAuxData for onAuxCallback.
            return answer;
        }

        Object[] last(String call) {
            // The latest matching call wins, e.g. the most recent of several onStreamUpdate calls;
            // if there is none, the test fails with the full call list.
            int i = calls.lastIndexOf(call);
            assertTrue(call + " was not called: " + calls, i >= 0);
            return args.get(i);
        }
    }

    /** An initialised user whose room, player and publisher delegates go to the recorder. */
    static ZegoAudioRoom user(Recorder recorder) {
        ZegoAudioRoom room = new ZegoAudioRoom();
        assertTrue(room.initWithAppId(1, new byte[]{1}, RuntimeEnvironment.getApplication()));
        room.setAudioRoomDelegate(recorder.as(ZegoAudioRoomDelegate.class));
        room.setAudioPlayerDelegate(recorder.as(ZegoAudioLivePlayerDelegate.class));
        room.setAudioPublisherDelegate(recorder.as(ZegoAudioLivePublisherDelegate.class));
        return room;
    }

    /** Logs the user in (setUser first: the engine takes the user current at login). */
    static ZegoAudioRoom login(ZegoAudioRoom room, String userID, String roomID, Recorder recorder) {
        // The name is the user ID plus "-name", which tests compare against, e.g. "sender-name".
        assertTrue(ZegoAudioRoom.setUser(userID, userID + "-name"));
        assertTrue(room.loginRoom(roomID, recorder.as(ZegoLoginAudioRoomCallback.class)));
        // Login results are delivered through the main looper; without idling, the callbacks would
        // not yet have run when assertions start.
        idle();
        return room;
    }

    static ZegoAudioRoom join(String userID, String roomID, Recorder recorder) {
        return login(user(recorder), userID, roomID, recorder);
    }

    static ZegoLiveRoom engine(String roomID, String userID) {
        // Scans the room's member engines by login user ID; a user turned away, e.g. from a full
        // room, ends in an AssertionError.
        for (ZegoLiveRoom engine : ZegoLiveRoom.rooms.get(roomID).members) {
            if (engine.loginUser.userID.equals(userID)) {
                return engine;
            }
        }
        throw new AssertionError(userID + " is not in " + roomID);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
