/*
 * Checks the jobs that pass between users of one room through the ZegoLiveRoom engine: room
 * messages, custom commands, conversations, user-state updates, kick-out and disconnect, manual
 * publishing, the play channel limit and stream restarts. Each test joins several users with
 * Rooms.join, each with its own Recorder, acts through one ZegoAudioRoom, and then checks which
 * recorders got which calls. That way both who is told and who is left out are covered.
 */
package com.zego.zegoliveroom;

import static com.zego.zegoliveroom.Rooms.engine;
import static com.zego.zegoliveroom.Rooms.join;
import static com.zego.zegoliveroom.Rooms.login;
import static com.zego.zegoliveroom.Rooms.user;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zego.zegoaudioroom.ZegoAudioRoom;
import com.zego.zegoaudioroom.ZegoAudioStream;
import com.zego.zegoaudioroom.ZegoAudioStreamType;
import com.zego.zegoaudioroom.callback.ZegoConversationMessageDelegate;
import com.zego.zegoaudioroom.callback.ZegoCreateConversationDelegate;
import com.zego.zegoaudioroom.callback.ZegoCustomCommandDelegate;
import com.zego.zegoaudioroom.callback.ZegoGetConversationInfoDelegate;
import com.zego.zegoaudioroom.callback.ZegoRoomMessageDelegate;
import com.zego.zegoliveroom.Rooms.Recorder;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUser;
import com.zego.zegoliveroom.entity.ZegoUserState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoomJobsTest {

    /**
     * Names each user by its ID plus "-name", the same scheme Rooms.login uses, so these entries
     * match the logged-in users.
     */
    private static ZegoUser[] users(String... userIDs) {
        return Arrays.stream(userIDs).map(id -> {
            ZegoUser user = new ZegoUser();
            user.userID = id;
            user.userName = id + "-name";
            return user;
        }).toArray(ZegoUser[]::new);
    }

    @Test
    public void aRoomMessageReachesTheOthersAndItsResultTheSender() {
        Recorder sender = new Recorder();
        Recorder other = new Recorder();
        join("other", "messages", other);
        ZegoAudioRoom room = join("sender", "messages", sender);

        // The sender gets 0, the room ID and a messageID, and that messageID must equal the one on
        // the message the other user received.
        assertTrue(room.sendRoomMessage(1, 2, 3, "hello", sender.as(ZegoRoomMessageDelegate.class)));
        Object[] received = other.last("onRecvRoomMessage");
        assertEquals("messages", received[0]);
        ZegoRoomMessage message = ((ZegoRoomMessage[]) received[1])[0];
        assertEquals("hello", message.content);
        assertEquals("sender", message.fromUserID);
        assertEquals(Arrays.asList(0, "messages", message.messageID), Arrays.asList(sender.last("onSendRoomMessage")));
        // A room message is not echoed back to its sender.
        assertFalse(sender.calls.contains("onRecvRoomMessage"));
    }

    @Test
    public void aCustomCommandReachesOnlyTheListedUsers() {
        Recorder listed = new Recorder();
        Recorder unlisted = new Recorder();
        Recorder sender = new Recorder();
        join("listed", "commands", listed);
        join("unlisted", "commands", unlisted);
        ZegoAudioRoom room = join("sender", "commands", sender);

        // Only users in the array receive the command, with the sender's ID and name taken from
        // its login.
        assertTrue(room.sendCustomCommand(users("listed"), "mute", sender.as(ZegoCustomCommandDelegate.class)));
        assertArrayEquals(new Object[]{"commands", "sender", "sender-name", "mute"}, listed.last("onRecvCustomCommand"));
        assertFalse(unlisted.calls.contains("onRecvCustomCommand"));
        assertArrayEquals(new Object[]{0, "commands"}, sender.last("onSendCustomCommand"));
    }

    @Test
    public void aConversationMessageReachesItsOtherMembers() {
        Recorder member = new Recorder();
        Recorder outsider = new Recorder();
        Recorder creator = new Recorder();
        join("member", "talks", member);
        join("outsider", "talks", outsider);
        ZegoAudioRoom room = join("creator", "talks", creator);

        // The member list names only "member", yet the info returned lists the creator first, then
        // the member.
        assertTrue(room.createConversation("c1", users("member"), creator.as(ZegoCreateConversationDelegate.class)));
        assertArrayEquals(new Object[]{0, "talks", "c1"}, creator.last("onCreateConversation"));
        assertTrue(room.getConversationInfo("c1", creator.as(ZegoGetConversationInfoDelegate.class)));
        ZegoUser[] members = (ZegoUser[]) creator.last("onGetConversationInfo")[3];
        assertEquals(Arrays.asList("creator", "member"), Arrays.asList(members[0].userID, members[1].userID));

        assertTrue(room.sendConversationMessage(1, "c1", "psst", creator.as(ZegoConversationMessageDelegate.class)));
        Object[] received = member.last("onRecvConversationMessage");
        assertEquals("c1", received[0]);
        assertEquals("creator", received[1]);
        assertEquals("psst", ((ZegoConversationMessage) received[2]).content);
        assertEquals(0, creator.last("onSendConversationMessage")[0]);
        assertFalse(outsider.calls.contains("onRecvConversationMessage"));
        // A conversation ID that was never created makes the send fail at once.
        assertFalse(room.sendConversationMessage(1, "unknown", "psst", null));
    }

    @Test
    public void onlyAUserWhoAskedIsToldOfOthersLoggingInAndOut() {
        Recorder asked = new Recorder();
        Recorder silent = new Recorder();
        ZegoAudioRoom watcher = user(asked);
        // Set before login, so this user is told of everyone who logs in or out afterwards.
        watcher.setUserStateUpdate(true);
        login(watcher, "watcher", "users", asked);
        join("silent", "users", silent);
        // The visitor logs in and straight out; the expected flags are 1 for each login and 2 for
        // the visitor's logout, in the order they happened.
        join("visitor", "users", new Recorder()).logoutRoom();

        List<String> updates = new ArrayList<>();
        // Walks calls and args together by index to pull out each update's user ID and flag.
        for (int i = 0; i < asked.calls.size(); i++) {
            if (asked.calls.get(i).equals("onUserUpdate")) {
                ZegoUserState state = ((ZegoUserState[]) asked.args.get(i)[0])[0];
                updates.add(state.userID + ":" + state.updateFlag);
            }
        }
        assertEquals(Arrays.asList("silent:1", "visitor:1", "visitor:2"), updates);
        assertFalse(silent.calls.contains("onUserUpdate"));
    }

    @Test
    public void kickOutAndDisconnectOfTheUsersRoomReachTheDelegate() {
        Recorder recorder = new Recorder();
        join("kicked", "network", recorder);
        ZegoLiveRoom engine = engine("network", "kicked");

        // Only the calls naming the user's own room, "network", reach the delegate; the two for
        // "elsewhere" are dropped, so each method is called exactly once.
        engine.roomCallback.onKickOut(3, "network");
        engine.roomCallback.onDisconnect(4, "elsewhere");
        engine.roomCallback.onKickOut(5, "elsewhere");
        engine.roomCallback.onDisconnect(6, "network");
        assertArrayEquals(new Object[]{3, "network"}, recorder.last("onKickOut"));
        assertArrayEquals(new Object[]{6, "network"}, recorder.last("onDisconnect"));
        assertEquals(1, Collections.frequency(recorder.calls, "onKickOut"));
        assertEquals(1, Collections.frequency(recorder.calls, "onDisconnect"));
    }

    @Test
    public void aManualPublisherPublishesAndStopsOnlyWhenItMay() {
        Recorder listener = new Recorder();
        Recorder manual = new Recorder();
        ZegoAudioRoom automatic = join("automatic", "manual", listener);
        ZegoAudioRoom room = user(manual);
        // In manual mode startPublish fails before login.
        room.setManualPublish(true);
        assertFalse(room.startPublish());
        login(room, "manual", "manual", manual);
        // A manual user publishes nothing at login, so the listener sees no stream update and
        // stopPublish has nothing to stop.
        assertFalse(listener.calls.contains("onStreamUpdate"));
        assertFalse(room.stopPublish());

        assertTrue(room.startPublish());
        // A second start while publishing fails; stop then succeeds once and fails after that.
        assertFalse(room.startPublish());
        Object[] added = listener.last("onStreamUpdate");
        assertEquals(ZegoAudioStreamType.ZEGO_AUDIO_STREAM_ADD, added[0]);
        assertEquals("manual", ((ZegoAudioStream) added[1]).getUserId());
        assertTrue(room.stopPublish());
        assertEquals(ZegoAudioStreamType.ZEGO_AUDIO_STREAM_DELETE, listener.last("onStreamUpdate")[0]);
        assertFalse(room.stopPublish());

        // A user in automatic mode can neither start nor stop publishing by hand.
        assertFalse(automatic.startPublish());
        assertFalse(automatic.stopPublish());
    }

    @Test
    public void aFullRoomTurnsAnAutomaticPublisherAwayAndAManualOneCannotPublish() {
        // Fills the room with as many publishers as there are play channels.
        for (int i = 0; i < ZegoAudioRoom.getMaxPlayChannelCount(); i++) {
            join("publisher" + i, "full", new Recorder());
        }
        Recorder late = new Recorder();
        join("late", "full", late);
        // One more automatic publisher gets ERROR_OUT_OF_MAX_PLAY_CHANNEL_COUNT as its login
        // result and is not added, so members stays at the maximum.
        assertEquals(ZegoAudioRoom.ERROR_OUT_OF_MAX_PLAY_CHANNEL_COUNT, late.last("onLoginCompletion")[0]);
        assertEquals(ZegoAudioRoom.getMaxPlayChannelCount(), ZegoLiveRoom.rooms.get("full").members.size());

        Recorder manual = new Recorder();
        ZegoAudioRoom room = user(manual);
        room.setManualPublish(true);
        // A manual user still logs in with 0, since it publishes nothing at login, but
        // startPublish then fails in the full room.
        login(room, "manual", "full", manual);
        assertEquals(0, manual.last("onLoginCompletion")[0]);
        assertFalse(room.startPublish());
    }

    @Test
    public void onlyARestartableFailureLetsAStreamRestart() {
        Recorder publisher = new Recorder();
        Recorder player = new Recorder();
        ZegoAudioRoom publishing = join("publisher", "restarts", publisher);
        ZegoAudioRoom playing = join("player", "restarts", player);
        String streamID = ((ZegoAudioStream) player.last("onStreamUpdate")[1]).getStreamId();
        // Restarting fails while publishing is healthy.
        assertFalse(publishing.restartPublishStream());

        // State 7 allows no restart and 6 does; after the restart the publisher hears state 0 and
        // the player sees the old stream deleted and a new one added.
        engine("restarts", "publisher").publisherCallback.onPublishStateUpdate(7, streamID, null);
        assertFalse(publishing.restartPublishStream());
        engine("restarts", "publisher").publisherCallback.onPublishStateUpdate(6, streamID, null);
        assertEquals(6, publisher.last("onPublishStateUpdate")[0]);
        assertTrue(publishing.restartPublishStream());
        assertEquals(0, publisher.last("onPublishStateUpdate")[0]);
        int added = player.calls.lastIndexOf("onStreamUpdate");
        // The delete is the last stream update before the final add.
        int deleted = player.calls.subList(0, added).lastIndexOf("onStreamUpdate");
        assertEquals(ZegoAudioStreamType.ZEGO_AUDIO_STREAM_DELETE, player.args.get(deleted)[0]);
        assertEquals(ZegoAudioStreamType.ZEGO_AUDIO_STREAM_ADD, player.args.get(added)[0]);

        streamID = ((ZegoAudioStream) player.args.get(added)[1]).getStreamId();
        // Play restarts likewise need a failure first: state 5 allows one, and after it succeeds
        // with state 0 a second restart fails.
        assertFalse(playing.restartPlayStream(streamID));
        engine("restarts", "player").playerCallback.onPlayStateUpdate(5, streamID);
        assertEquals(5, player.last("onPlayStateUpdate")[0]);
        assertTrue(playing.restartPlayStream(streamID));
        assertEquals(0, player.last("onPlayStateUpdate")[0]);
        assertFalse(playing.restartPlayStream(streamID));
    }
}
