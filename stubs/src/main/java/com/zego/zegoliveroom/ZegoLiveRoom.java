/*
 * STAND-IN, not the engine. The live-room engine class ZegoLiveRoom is outside code that can't be
 * had here; this small replacement lets the audio room run in one process. Its rooms are shared by
 * every instance in the JVM, so two instances are two users of one room, and it calls back
 * synchronously on the caller's thread. It raises nothing that only the network, the devices or the
 * engine's own threads would raise: it keeps every callback it is handed, package-private, and a
 * test plays the network or a device by calling them. Settings are kept in package-private fields.
 */
package com.zego.zegoliveroom;

import android.content.Context;
import android.text.TextUtils;

import com.zego.zegoaudioroom.callback.ZegoConversationMessageDelegate;
import com.zego.zegoaudioroom.callback.ZegoCreateConversationDelegate;
import com.zego.zegoaudioroom.callback.ZegoCustomCommandDelegate;
import com.zego.zegoaudioroom.callback.ZegoGetConversationInfoDelegate;
import com.zego.zegoaudioroom.callback.ZegoRoomMessageDelegate;
import com.zego.zegoliveroom.callback.IZegoAVEngineCallback;
import com.zego.zegoliveroom.callback.IZegoAudioPrepCallback;
import com.zego.zegoliveroom.callback.IZegoAudioPrepCallback2;
import com.zego.zegoliveroom.callback.IZegoAudioRecordCallback2;
import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.ZegoAudioRecordConfig;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoExtPrepSet;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ZegoLiveRoom {

    /** The most streams that one user can play at once. */
    static final int MAX_PLAY_CHANNEL_COUNT = 4;
    /** onStreamUpdated's types. */
    static final int STREAM_ADDED = 2001;
    static final int STREAM_DELETED = 2002;
    /** The play state of a stream that is not in the room. */
    static final int STREAM_NOT_FOUND = 1;
    /** onUserUpdate's type: some users changed. */
    static final int USERS_CHANGED = 2;

    /** A room: the engines of the users logged into it, and its conversations by ID. */
    static final class Room {
        final List<ZegoLiveRoom> members = new ArrayList<>();
        final Map<String, ZegoUser[]> conversations = new HashMap<>();
    }

    /** The rooms by ID; a room goes when its last member leaves. */
    static final Map<String, Room> rooms = new HashMap<>();

    // Kept for the whole engine.
    static ZegoUser user;
    static boolean testEnv;
    static boolean verbose;
    static boolean audioPrep;
    static ZegoExtPrepSet audioPrepSet;
    static int businessType;
    static int audioDeviceMode;
    static final List<String> log = new ArrayList<>();
    /** The log lines that uploadLog handed to the servers. */
    static final List<String> uploadedLog = new ArrayList<>();
    private static long lastMessageID;

    IZegoRoomCallback roomCallback;
    IZegoLiveEventCallback liveEventCallback;
    IZegoDeviceEventCallback deviceEventCallback;
    IZegoLivePlayerCallback playerCallback;
    IZegoLivePublisherCallback publisherCallback;
    IZegoAudioRecordCallback2 recordCallback;
    IZegoAudioPrepCallback prepCallback;
    IZegoAudioPrepCallback2 prepCallback2;
    IZegoAVEngineCallback avEngineCallback;
    IZegoIMCallback imCallback;

    boolean initialized;
    ZegoUser loginUser;
    String roomID;
    ZegoStreamInfo published;
    final Set<String> playing = new HashSet<>();
    boolean userStateUpdate;

    // Kept for this instance.
    boolean mic;
    boolean agc;
    boolean aec;
    boolean loopback;
    boolean aux;
    boolean auxMuted;
    int auxVolume;
    boolean noiseSuppress;
    boolean dtx;
    boolean speaker;
    boolean builtInSpeakerOn;
    boolean camera;
    int playVolume;
    int latencyMode;
    int channelCount;
    int bitrate;
    /** The modules paused by pauseModule, as a mask. */
    int pausedModules;
    ZegoAudioRecordConfig recordConfig;
    /** What the device last measured. */
    float captureSoundLevel;
    final Map<String, Float> soundLevels = new HashMap<>();

    public static String version() {
        // A fixed string here; the SDK returns the version of its own build.
        return "1.0-standin";
    }

    public static String version2() {
        return version() + " (in-process rooms, no network)";
    }

    public static void setTestEnv(boolean useTestEnv) {
        testEnv = useTestEnv;
    }

    public static void setVerbose(boolean onVerbose) {
        verbose = onVerbose;
    }

    public static void uploadLog() {
        // Nothing is sent anywhere: the lines _logPrint collected move into uploadedLog and log is
        // emptied, so a second call adds only newer lines, whereas the SDK uploads its log files
        // to its servers.
        uploadedLog.addAll(log);
        log.clear();
    }

    public static int getMaxPlayChannelCount() {
        return MAX_PLAY_CHANNEL_COUNT;
    }

    public static void enableAudioPrep(boolean enable) {
        audioPrep = enable;
    }

    public static void enableAudioPrep2(boolean enable, ZegoExtPrepSet config) {
        audioPrep = enable;
        audioPrepSet = config;
    }

    public static boolean setUser(String userID, String userName) {
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userName)) {
            return false;
        }
        user = new ZegoUser();
        user.userID = userID;
        user.userName = userName;
        return true;
    }

    public static void setBusinessType(int type) {
        businessType = type;
    }

    public static void setAudioDeviceMode(int mode) {
        audioDeviceMode = mode;
    }

    public static void _logPrint(String format, Object... args) {
        log.add(String.format(format, args));
    }

    public boolean initSDK(long appID, byte[] signKey, Context context) {
        // appID is never read and only a non-empty key and a context are checked, so any appID
        // works here; the SDK uses appID to identify the app to its service.
        initialized = signKey != null && signKey.length > 0 && context != null;
        return initialized;
    }

    public boolean unInitSDK() {
        logoutRoom();
        initialized = false;
        return true;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setZegoLiveEventCallback(IZegoLiveEventCallback callback) {
        liveEventCallback = callback;
    }

    public void setZegoDeviceEventCallback(IZegoDeviceEventCallback callback) {
        deviceEventCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoAudioRecordCallback(IZegoAudioRecordCallback2 callback) {
        recordCallback = callback;
    }

    public void setZegoAudioPrepCallback(IZegoAudioPrepCallback callback) {
        prepCallback = callback;
    }

    public void setZegoAudioPrepCallback2(IZegoAudioPrepCallback2 callback) {
        prepCallback2 = callback;
    }

    public void setZegoAVEngineCallback(IZegoAVEngineCallback callback) {
        avEngineCallback = callback;
    }

    public void setZegoIMCallback(IZegoIMCallback callback) {
        imCallback = callback;
    }

    public void setRoomConfig(boolean audienceCreateRoom, boolean userStateUpdate) {
        // audienceCreateRoom is ignored here, while the SDK applies it; only the user-update
        // choice is kept.
        this.userStateUpdate = userStateUpdate;
    }

    /**
     * Joins the room as the current user and hands the callback 0 and the streams that the others
     * publish there.
     */
    public boolean loginRoom(String roomID, int role, IZegoLoginCompletionCallback callback) {
        if (!initialized || user == null) {
            return false;
        }
        loginUser = user;
        this.roomID = roomID;
        Room room = rooms.computeIfAbsent(roomID, id -> new Room());
        room.members.add(this);
        tellUsers(1);
        // Every login succeeds with 0 here and role is never read; the SDK answers with the
        // server's result, which can be an error.
        callback.onLoginCompletion(0, othersStreams().toArray(new ZegoStreamInfo[0]));
        return true;
    }

    public boolean logoutRoom() {
        if (roomID == null) {
            return false;
        }
        stopPublishing();
        playing.clear();
        tellUsers(2);
        Room room = rooms.get(roomID);
        room.members.remove(this);
        if (room.members.isEmpty()) {
            rooms.remove(roomID);
        }
        roomID = null;
        return true;
    }

    public boolean startPublishing(String streamID, String title, int flag) {
        if (roomID == null || published != null) {
            return false;
        }
        published = new ZegoStreamInfo();
        published.streamID = streamID;
        published.userID = loginUser.userID;
        published.userName = loginUser.userName;
        for (ZegoLiveRoom other : others()) {
            other.roomCallback.onStreamUpdated(STREAM_ADDED, new ZegoStreamInfo[]{published}, roomID);
        }
        // title and flag are never read and the state is always 0, as if the stream were accepted;
        // the SDK reports the server's result.
        publisherCallback.onPublishStateUpdate(0, streamID, new HashMap<>());
        return true;
    }

    public boolean stopPublishing() {
        if (published == null) {
            return false;
        }
        ZegoStreamInfo[] streams = {published};
        published = null;
        for (ZegoLiveRoom other : others()) {
            other.roomCallback.onStreamUpdated(STREAM_DELETED, streams, roomID);
        }
        return true;
    }

    /**
     * Answers with play state 0 for a stream that another member publishes, else STREAM_NOT_FOUND.
     */
    public boolean startPlayingStream(String streamID, Object view) {
        if (roomID == null) {
            return false;
        }
        boolean found = othersStreams().stream().anyMatch(stream -> stream.streamID.equals(streamID));
        if (found) {
            playing.add(streamID);
        }
        playerCallback.onPlayStateUpdate(found ? 0 : STREAM_NOT_FOUND, streamID);
        return true;
    }

    public boolean stopPlayingStream(String streamID) {
        return playing.remove(streamID);
    }

    public boolean sendRoomMessage(int type, int category, int priority, String content, ZegoRoomMessageDelegate callback) {
        if (roomID == null) {
            return false;
        }
        ZegoRoomMessage message = new ZegoRoomMessage();
        message.fromUserID = loginUser.userID;
        message.fromUserName = loginUser.userName;
        message.messageID = ++lastMessageID;
        message.content = content;
        message.messageType = type;
        message.messageCategory = category;
        message.messagePriority = priority;
        for (ZegoLiveRoom other : others()) {
            other.imCallback.onRecvRoomMessage(roomID, new ZegoRoomMessage[]{message});
        }
        if (callback != null) {
            callback.onSendRoomMessage(0, roomID, message.messageID);
        }
        return true;
    }

    /** The command reaches only the listed users in the room. */
    public boolean sendCustomCommand(ZegoUser[] users, String content, ZegoCustomCommandDelegate callback) {
        if (roomID == null) {
            return false;
        }
        for (ZegoLiveRoom other : others()) {
            if (contains(users, other.loginUser.userID)) {
                other.roomCallback.onRecvCustomCommand(loginUser.userID, loginUser.userName, content, roomID);
            }
        }
        if (callback != null) {
            callback.onSendCustomCommand(0, roomID);
        }
        return true;
    }

    /** The conversation's members are its creator and the given users. */
    public boolean createConversation(String conversationID, ZegoUser[] users, ZegoCreateConversationDelegate callback) {
        if (roomID == null) {
            return false;
        }
        ZegoUser[] members = new ZegoUser[users.length + 1];
        members[0] = loginUser;
        System.arraycopy(users, 0, members, 1, users.length);
        rooms.get(roomID).conversations.put(conversationID, members);
        if (callback != null) {
            callback.onCreateConversation(0, roomID, conversationID);
        }
        return true;
    }

    /** False when not in a room or for a conversation that the room doesn't have. */
    public boolean getConversationInfo(String conversationID, ZegoGetConversationInfoDelegate callback) {
        ZegoUser[] members = conversation(conversationID);
        if (members == null) {
            return false;
        }
        if (callback != null) {
            callback.onGetConversationInfo(0, roomID, conversationID, members);
        }
        return true;
    }

    /** The message reaches the conversation's other members in the room. */
    public boolean sendConversationMessage(int type, String conversationID, String content, ZegoConversationMessageDelegate callback) {
        ZegoUser[] members = conversation(conversationID);
        if (members == null) {
            return false;
        }
        ZegoConversationMessage message = new ZegoConversationMessage();
        message.fromUserID = loginUser.userID;
        message.fromUserName = loginUser.userName;
        message.messageID = ++lastMessageID;
        message.content = content;
        message.messageType = type;
        for (ZegoLiveRoom other : others()) {
            if (contains(members, other.loginUser.userID)) {
                other.imCallback.onRecvConversationMessage(roomID, conversationID, message);
            }
        }
        if (callback != null) {
            callback.onSendConversationMessage(0, roomID, conversationID, message.messageID);
        }
        return true;
    }

    /**
     * This and the setters below only store their value and, where they return one, report whether
     * initSDK succeeded; the SDK applies each setting to its capture, playback or encoding.
     */
    public boolean enableMic(boolean enable) {
        mic = enable;
        return initialized;
    }

    public void enableAGC(boolean enable) {
        agc = enable;
    }

    public void enableAEC(boolean enable) {
        aec = enable;
    }

    public boolean enableLoopback(boolean enable) {
        loopback = enable;
        return initialized;
    }

    public boolean enableAux(boolean enable) {
        aux = enable;
        return initialized;
    }

    public boolean muteAux(boolean mute) {
        auxMuted = mute;
        return initialized;
    }

    public void setAuxVolume(int volume) {
        auxVolume = volume;
    }

    /**
     * Nothing in this class writes captureSoundLevel, so it stays 0 unless a test sets it; the SDK
     * measures the level of the captured sound.
     */
    public float getCaptureSoundLevel() {
        return captureSoundLevel;
    }

    /**
     * Likewise a stream with no level set reads 0 through getOrDefault; the SDK measures the
     * played stream.
     */
    public float getSoundLevelOfStream(String streamID) {
        return soundLevels.getOrDefault(streamID, 0f);
    }

    public void setLatencyMode(int mode) {
        latencyMode = mode;
    }

    public boolean enableNoiseSuppress(boolean enable) {
        noiseSuppress = enable;
        return initialized;
    }

    public void pauseModule(int module) {
        pausedModules |= module;
    }

    public void resumeModule(int module) {
        pausedModules &= ~module;
    }

    public void setAudioChannelCount(int count) {
        channelCount = count;
    }

    public boolean setAudioBitrate(int bitrate) {
        this.bitrate = bitrate;
        return initialized;
    }

    public void enableDTX(boolean enable) {
        dtx = enable;
    }

    public boolean enableCamera(boolean enable) {
        camera = enable;
        return initialized;
    }

    public boolean enableSpeaker(boolean enable) {
        speaker = enable;
        return initialized;
    }

    public boolean setBuiltInSpeakerOn(boolean on) {
        builtInSpeakerOn = on;
        return initialized;
    }

    public void setPlayVolume(int volume) {
        playVolume = volume;
    }

    public boolean enableSelectedAudioRecord(int mask, int sampleRate) {
        ZegoAudioRecordConfig config = new ZegoAudioRecordConfig();
        config.mask = mask;
        config.sampleRate = sampleRate;
        return enableSelectedAudioRecord(config);
    }

    /**
     * No recorded audio ever reaches recordCallback from this class; the SDK starts calling
     * onAudioRecordCallback with the selected sound.
     */
    public boolean enableSelectedAudioRecord(ZegoAudioRecordConfig config) {
        recordConfig = config;
        return initialized;
    }

    /** The members of this room's conversation, or null outside a room or for an unknown one. */
    private ZegoUser[] conversation(String conversationID) {
        return roomID == null ? null : rooms.get(roomID).conversations.get(conversationID);
    }

    private List<ZegoLiveRoom> others() {
        List<ZegoLiveRoom> others = new ArrayList<>(rooms.get(roomID).members);
        others.remove(this);
        return others;
    }

    /** The streams that the others in the room publish. */
    private List<ZegoStreamInfo> othersStreams() {
        List<ZegoStreamInfo> streams = new ArrayList<>();
        for (ZegoLiveRoom other : others()) {
            if (other.published != null) {
                streams.add(other.published);
            }
        }
        return streams;
    }

    /** Tells the others who asked for user updates that this user logged in (1) or out (2). */
    private void tellUsers(int updateFlag) {
        ZegoUserState state = new ZegoUserState();
        state.userID = loginUser.userID;
        state.userName = loginUser.userName;
        state.updateFlag = updateFlag;
        for (ZegoLiveRoom other : others()) {
            if (other.userStateUpdate) {
                other.imCallback.onUserUpdate(new ZegoUserState[]{state}, USERS_CHANGED);
            }
        }
    }

    private static boolean contains(ZegoUser[] users, String userID) {
        for (ZegoUser listed : users) {
            if (listed.userID.equals(userID)) {
                return true;
            }
        }
        return false;
    }
}
