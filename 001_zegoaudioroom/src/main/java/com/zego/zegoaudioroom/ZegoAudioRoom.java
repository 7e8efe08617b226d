/*
 * Wraps a general live-room engine as an audio-only room. One ZegoAudioRoom owns an engine object
 * and, after a successful init, registers a single inner DelegateImpl for every engine callback.
 * DelegateImpl forwards those callbacks to whichever audio-room listeners the caller has set. A
 * successful login starts publishing automatically unless manual publish is on, then plays each
 * stream the room returned and records played streams in playStreamSet. Publish and play state
 * callbacks set isPublishFailed and failedPlayStreamSet, which gate the restart calls. The
 * expected order is initWithAppId, loginRoom, publish and play control, logoutRoom, then unInit.
 */
package com.zego.zegoaudioroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zego.zegoaudioroom.callback.ZegoConversationMessageDelegate;
import com.zego.zegoaudioroom.callback.ZegoCreateConversationDelegate;
import com.zego.zegoaudioroom.callback.ZegoCustomCommandDelegate;
import com.zego.zegoaudioroom.callback.ZegoGetConversationInfoDelegate;
import com.zego.zegoaudioroom.callback.ZegoRoomMessageDelegate;
import com.zego.zegoliveroom.ZegoLiveRoom;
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
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoAudioFrame;
import com.zego.zegoliveroom.entity.ZegoAudioRecordConfig;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;
import com.zego.zegoliveroom.entity.ZegoUser;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Set;

public class ZegoAudioRoom extends AbstractAudioRoom {

    /**
     * Error code put into the login result when auto publish is on and the room already holds at
     * least the engine's maximum play channel count of streams. It is public, static and not
     * final, so any code can reassign it.
     */
    public static int ERROR_OUT_OF_MAX_PLAY_CHANNEL_COUNT = 268435457;
    private ZegoLiveRoom mZegoLiveRoom;
    /**
     * Bound to the main looper; used to post the login completion and the ADD notifications for
     * streams found at login.
     */
    private Handler mUIHandler;
    /**
     * Created only when initWithAppId succeeds and set to null in unInit.
     */
    private DelegateImpl delegateImpl;

    /**
     * Caller-supplied listeners, any of which may be null. Every forwarding method in DelegateImpl
     * checks for null first, so an event that arrives with no listener set is dropped.
     */
    private ZegoAudioRoomDelegate mAudioRoomDelegate;
    private ZegoAudioLiveEventDelegate mAudioLiveEventDelegate;
    private ZegoAudioDeviceEventDelegate mAudioDeviceEventDelegate;
    private ZegoAudioLivePublisherDelegate mAudioLivePublisherDelegate;
    private ZegoAudioLivePlayerDelegate mAudioLivePlayerDelegate;
    private ZegoAudioLiveRecordDelegate mAudioLiveRecordDelegate;
    private ZegoAudioPrepareDelegate mAudioLivePrepareDelegate;
    private ZegoAudioPrepDelegate2 mAudioLivePrepDelegate2;
    private ZegoAudioAVEngineDelegate mAudioAVEngineDelegate;

    /**
     * Set by loginRoom before the engine call. Room callbacks carrying a different room id are
     * ignored. logoutRoom does not clear it.
     */
    private String roomId;

    /**
     * Keyed by stream id and holding each stream this object started playing. It is the membership
     * test for play state and delete events, and its size is checked against the engine's max play
     * channel count.
     */
    private HashMap<String, ZegoAudioStream> playStreamSet;
    /**
     * Set by _startPublish and cleared by _stopPublish. It doubles as the filter for publish state
     * callbacks.
     */
    private String publishStreamId;
    /**
     * When false, login publishes automatically and the public startPublish and stopPublish refuse
     * to act. unInit resets it to false.
     */
    private boolean manualPublish = false;
    /**
     * Set only after a successful login completion and cleared by logoutRoom; the publish and
     * restart calls check it.
     */
    private boolean isLoginRoom = false;
    /**
     * Becomes true after a publish state callback with a restartable non-zero code; cleared by a
     * success or a non-restartable code, and by logoutRoom.
     */
    private boolean isPublishFailed = false;
    /**
     * Stream ids whose last play state carried a restartable code. The value is always true, so
     * the map is used as a set.
     */
    private HashMap<String, Boolean> failedPlayStreamSet;

    /**
     * The engine object is created here but is not initialised until initWithAppId; both stream
     * maps start empty.
     */
    public ZegoAudioRoom() {
        mUIHandler = new Handler(Looper.getMainLooper());
        mZegoLiveRoom = new ZegoLiveRoom();
        playStreamSet = new HashMap<>();
        failedPlayStreamSet = new HashMap<>();
    }

    @Override
    public boolean initWithAppId(long appId, byte[] signKey, Context context) {
        if (businessType == Integer.MIN_VALUE) {
            ZegoLiveRoom.setBusinessType(2);
        }
        boolean ret = mZegoLiveRoom.initSDK(appId, signKey, context);
        if (ret) {
            delegateImpl = new DelegateImpl();
            mZegoLiveRoom.setZegoRoomCallback(delegateImpl);
            mZegoLiveRoom.setZegoLiveEventCallback(delegateImpl);
            mZegoLiveRoom.setZegoDeviceEventCallback(delegateImpl);
            mZegoLiveRoom.setZegoLivePlayerCallback(delegateImpl);
            mZegoLiveRoom.setZegoLivePublisherCallback(delegateImpl);
            mZegoLiveRoom.setZegoAudioRecordCallback(delegateImpl);
            mZegoLiveRoom.setZegoAudioPrepCallback(delegateImpl);
            mZegoLiveRoom.setZegoAudioPrepCallback2(delegateImpl);
            mZegoLiveRoom.setZegoAVEngineCallback(delegateImpl);
            mZegoLiveRoom.setZegoIMCallback(delegateImpl);
        }
        return ret;
    }

    @Override
    @Deprecated
    public void setAudioPrepareDelegate(ZegoAudioPrepareDelegate prepareCallback) {
        this.mAudioLivePrepareDelegate = prepareCallback;
    }

    @Override
    public void setAudioPrepDelegate2(ZegoAudioPrepDelegate2 prepareCallback) {
        this.mAudioLivePrepDelegate2 = prepareCallback;
    }

    @Override
    public void setAudioRoomDelegate(ZegoAudioRoomDelegate delegate) {
        mAudioRoomDelegate = delegate;
    }

    @Override
    public boolean loginRoom(@NonNull final String roomId,
                             final ZegoLoginAudioRoomCallback delegate) {

        // A null or empty room id returns false at once and leaves all state unchanged. Otherwise
        // the return value only says whether the engine accepted the request; the real outcome
        // arrives later in the completion callback.
        if (TextUtils.isEmpty(roomId)) {
            ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] roomId is empty, return.");
            return false;
        }
        this.roomId = roomId;

        // role 2: join as audience
        return mZegoLiveRoom.loginRoom(roomId, 2,
                new IZegoLoginCompletionCallback() {
                    @Override
                    public void onLoginCompletion(int error, ZegoStreamInfo[] zegoStreamInfos) {

                        if (error == 0) {

                            int maxPlayCount = ZegoLiveRoom.getMaxPlayChannelCount();

                            // With auto publish, a room whose stream count reaches the maximum is
                            // left again. For example, with a maximum of 4 and 4 streams returned,
                            // the engine logs out and the error becomes
                            // ERROR_OUT_OF_MAX_PLAY_CHANNEL_COUNT, so the steps below neither
                            // publish nor play.
                            if (!manualPublish && zegoStreamInfos != null && zegoStreamInfos.length >= maxPlayCount) {

                                ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] out of max channel count.");

                                mZegoLiveRoom.logoutRoom();

                                error = ERROR_OUT_OF_MAX_PLAY_CHANNEL_COUNT;
                            }
                        }

                        // The caller's completion listener runs through a post to the main looper,
                        // so it may run after the publish and play steps below have already
                        // started.
                        if (delegate != null) {
                            final int _error = error;
                            mUIHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    delegate.onLoginCompletion(_error);
                                }
                            });
                        }

                        // isLoginRoom is set only on success. Auto publish starts before the
                        // existing streams are played, and their ADD notifications are posted to
                        // the main looper just like the completion.
                        if (error == 0) {
                            isLoginRoom = true;
                            if (!manualPublish) {
                                _startPublish();
                            }
                            if (zegoStreamInfos != null) {
                                playStream(zegoStreamInfos, true);
                            }
                        }
                    }
                });
    }

    @Override
    public boolean logoutRoom() {
        // Stops publishing if a stream id is held, then stops every tracked stream. Next it clears
        // both stream maps and the publish failure flag, and finally returns the engine's logout
        // result. roomId and manualPublish keep their values.
        _stopPublish();
        Set<String> keys = playStreamSet.keySet();
        for (String streamID : keys) {
            mZegoLiveRoom.stopPlayingStream(streamID);
        }
        playStreamSet.clear();
        failedPlayStreamSet.clear();
        isPublishFailed = false;
        isLoginRoom = false;

        return mZegoLiveRoom.logoutRoom();
    }

    @Override
    public void setAudioLiveEventDelegate(ZegoAudioLiveEventDelegate callback) {
        mAudioLiveEventDelegate = callback;
    }

    @Override
    public void setAudioDeviceEventDelegate(ZegoAudioDeviceEventDelegate callback) {
        mAudioDeviceEventDelegate = callback;
    }

    @Override
    public void setAudioAVEngineDelegate(ZegoAudioAVEngineDelegate callback) {
        mAudioAVEngineDelegate = callback;
    }

    @Override
    public void pauseAudioModule() {
        // Passes a fixed module value to the engine; resumeAudioModule undoes it with the same
        // value.
        mZegoLiveRoom.pauseModule(12);
    }

    @Override
    public void resumeAudioModule() {
        mZegoLiveRoom.resumeModule(12);
    }

    @Override
    public void unInit() {
        // Restores manualPublish and the business-type sentinel, so the next initWithAppId applies
        // the default type again. Then it drops every listener and uninitialises the engine. Login
        // state, the stream maps and publishStreamId are not reset here; only logoutRoom clears
        // them.
        manualPublish = false;
        businessType = Integer.MIN_VALUE;

        mAudioRoomDelegate = null;
        mAudioLiveEventDelegate = null;
        mAudioDeviceEventDelegate = null;
        mAudioLivePublisherDelegate = null;
        mAudioLivePlayerDelegate = null;
        mAudioLiveRecordDelegate = null;
        mAudioLivePrepareDelegate = null;
        mAudioLivePrepDelegate2 = null;
        mAudioAVEngineDelegate = null;

        mZegoLiveRoom.unInitSDK();
        delegateImpl = null;
    }

    @Override
    public void setAudioPublisherDelegate(ZegoAudioLivePublisherDelegate callback) {
        mAudioLivePublisherDelegate = callback;
    }


    @Override
    public void setUserStateUpdate(boolean userStateUpdate) {
        // The first room-config argument is always true; only the second one follows the caller.
        mZegoLiveRoom.setRoomConfig(true, userStateUpdate);
    }

    @Override
    public boolean enableMic(boolean enable) {
        return mZegoLiveRoom.enableMic(enable);
    }

    @Override
    public void enableAGC(boolean enable) {
        mZegoLiveRoom.enableAGC(enable);
    }

    @Override
    public void enableAEC(boolean enable) {
        mZegoLiveRoom.enableAEC(enable);
    }

    @Override
    public boolean enableLoopback(boolean enable) {
        return mZegoLiveRoom.enableLoopback(enable);
    }

    @Override
    @Deprecated
    public void setLoopbackVolume(int volume) {
        // Always throws, so loopback volume cannot be set through this class.
        throw new RuntimeException("not impl");
    }

    @Override
    public boolean enableAux(boolean enable) {
        return mZegoLiveRoom.enableAux(enable);
    }

    @Override
    public boolean muteAux(boolean mute) {
        return mZegoLiveRoom.muteAux(mute);
    }

    @Override
    public void setAuxVolume(int volume) {
        mZegoLiveRoom.setAuxVolume(volume);
    }

    @Override
    public float getCaptureSoundLevel() {
        return mZegoLiveRoom.getCaptureSoundLevel();
    }

    @Override
    public void setLatencyMode(int latencyMode) {
        mZegoLiveRoom.setLatencyMode(latencyMode);
    }

    @Override
    public void setManualPublish(boolean manualPublish) {
        // Read at login completion and by startPublish and stopPublish. Changing it takes no
        // action on a publish that is already running.
        this.manualPublish = manualPublish;
    }

    @Override
    public boolean startPublish() {

        // The checks run in this order: logged in, manual publish on, not already publishing, and
        // fewer tracked play streams than the engine maximum. Any failed check logs and returns
        // false. With a maximum of 4, three played streams let the publish go ahead, while four
        // refuse it.
        if (!isLoginRoom) {
            ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] doesn't login room, can't publish stream");
            return false;
        }

        if (!manualPublish) {
            ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] manual publish is false, can't publish stream");
            return false;
        }

        if (publishStreamId != null) {
            ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] is already publish, can't publish stream");
            return false;
        }

        int maxPlayCount = ZegoLiveRoom.getMaxPlayChannelCount();
         if (playStreamSet.size() >= maxPlayCount) {

            ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] out of max channel count, can't publish stream");

            return false;
        }

        return _startPublish();
    }

    @Override
    public boolean stopPublish() {

        // Acts only in manual mode while a stream id is held; in every other case it returns false
        // without calling the engine.
        if (!manualPublish) {
            ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] manual publish is false, can't stop publish stream");
            return false;
        }

        if (publishStreamId == null) {
            ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] streamId is is null, can't stop publish stream");
            return false;
        }

        return _stopPublish();
    }

    @Override
    public boolean enableNoiseSuppress(boolean enable) {
        return mZegoLiveRoom.enableNoiseSuppress(enable);
    }

    @Override
    public void pauseModule(int module) {
        mZegoLiveRoom.pauseModule(module);
    }

    @Override
    public void resumeModule(int module) {
        mZegoLiveRoom.resumeModule(module);
    }

    @Override
    public void setAudioChannelCount(int count) {
        mZegoLiveRoom.setAudioChannelCount(count);
    }

    @Override
    public boolean sendConversationMessage(int type, String toConversationID, String message, ZegoConversationMessageDelegate callback) {
        return mZegoLiveRoom.sendConversationMessage(type, toConversationID, message, callback);
    }

    @Override
    public boolean createConversation(String conversationName, ZegoUser[] userList, ZegoCreateConversationDelegate callback) {
        return mZegoLiveRoom.createConversation(conversationName, userList, callback);
    }

    @Override
    public boolean getConversationInfo(String conversationID, ZegoGetConversationInfoDelegate callback) {
        return mZegoLiveRoom.getConversationInfo(conversationID, callback);
    }

    @Override
    public boolean sendRoomMessage(int type, int category, int priority, String message, ZegoRoomMessageDelegate callback) {
        return mZegoLiveRoom.sendRoomMessage(type, category, priority, message, callback);
    }

    @Override
    public boolean sendCustomCommand(ZegoUser[] listMember, String customContent, ZegoCustomCommandDelegate callback) {
        return mZegoLiveRoom.sendCustomCommand(listMember, customContent, callback);
    }

    private boolean _startPublish() {
        // The stream id is built from the inherited current user id and the time in whole seconds.
        // For example, user "u1" at 5000 ms gives "s-u1-5", with the title "publish-s-u1-5". The
        // camera is disabled before publishing. publishStreamId is assigned before the engine
        // call, so it stays set even if startPublishing returns false.
        long timeStamp = System.currentTimeMillis() / 1000;
        this.publishStreamId = String.format("s-%s-%d", currentUserId, timeStamp);
        String streamTitle = String.format("publish-%s", publishStreamId);
        mZegoLiveRoom.enableCamera(false);
        return mZegoLiveRoom.startPublishing(publishStreamId, streamTitle, 0);
    }

    private boolean _stopPublish() {

        // publishStreamId is cleared before the engine call, so later publish state callbacks for
        // the old id fail the match in onPublishStateUpdate and are ignored. When nothing is held,
        // it returns false without calling the engine.
        if (publishStreamId != null) {

            publishStreamId = null;

            return mZegoLiveRoom.stopPublishing();
        }

        return false;
    }

    private void playStream(ZegoStreamInfo[] zegoStreamInfos, boolean isPost) {

        for (ZegoStreamInfo zegoStreamInfo : zegoStreamInfos) {
            String streamID = zegoStreamInfo.streamID;

            // Ids that are already tracked are skipped, so a repeated stream list never starts or
            // announces a stream twice. Each new stream is stored before startPlayingStream, so
            // that stream's play state callbacks pass the membership test.
            if (!playStreamSet.containsKey(streamID)) {
                final ZegoAudioStream audioStream = getAudioStream(zegoStreamInfo);
                playStreamSet.put(streamID, audioStream);
                mZegoLiveRoom.startPlayingStream(streamID, null);
                if (mAudioRoomDelegate != null) {
                    // The login path posts to the main looper and checks the listener again there,
                    // because it may have been cleared before the post runs. The stream-update
                    // path calls the listener directly.
                    if (isPost) {
                        mUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mAudioRoomDelegate != null) {
                                    mAudioRoomDelegate.onStreamUpdate(ZegoAudioStreamType.ZEGO_AUDIO_STREAM_ADD, audioStream);
                                }
                            }
                        });
                    } else {
                        mAudioRoomDelegate.onStreamUpdate(ZegoAudioStreamType.ZEGO_AUDIO_STREAM_ADD, audioStream);
                    }

                }
            }
        }
    }

    private ZegoAudioStream getAudioStream(ZegoStreamInfo zegoStreamInfo) {
        // Builds a new wrapper on each call, so onStreamDelete hands out a fresh object rather
        // than the one stored in playStreamSet.
        return new ZegoAudioStream(zegoStreamInfo.streamID, zegoStreamInfo.userID, zegoStreamInfo.userName);
    }

    @Override
    public void setAudioPlayerDelegate(ZegoAudioLivePlayerDelegate callback) {
        mAudioLivePlayerDelegate = callback;
    }

    @Override
    public boolean enableSpeaker(boolean enable) {
        return mZegoLiveRoom.enableSpeaker(enable);
    }

    @Override
    public boolean setBuiltinSpeakerOn(boolean switchOn) {
        return mZegoLiveRoom.setBuiltInSpeakerOn(switchOn);
    }

    @Override
    public void setPlayVolume(int volume) {
        mZegoLiveRoom.setPlayVolume(volume);
    }

    @Override
    public float getSoundLevelOfStream(String streamID) {
        return mZegoLiveRoom.getSoundLevelOfStream(streamID);
    }

    @Override
    public boolean enableSelectedAudioRecord(int mask, int sampleRate) {
        return mZegoLiveRoom.enableSelectedAudioRecord(mask, sampleRate);
    }

    @Override
    boolean enableSelectedAudioRecord(ZegoAudioRecordConfig audioRecordConfig) {
        return mZegoLiveRoom.enableSelectedAudioRecord(audioRecordConfig);
    }

    @Override
    public void setAudioRecordDelegate(ZegoAudioLiveRecordDelegate callback) {
        mAudioLiveRecordDelegate = callback;
    }

    @Override
    public void enableDTX(boolean enable) {
        mZegoLiveRoom.enableDTX(enable);
    }

    @Override
    public boolean setAudioBitrate(int bitrate) {
        return mZegoLiveRoom.setAudioBitrate(bitrate);
    }

    @Override
    public boolean restartPublishStream() {

        // Allowed only after login, only after a callback marked a restartable publish failure,
        // and only under the same channel limit as startPublish. Unlike startPublish it does not
        // check manualPublish. It stops publishing directly on the engine, then builds a fresh
        // stream id, so the id changes on every restart.
        if (!isLoginRoom) {
            ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] doesn't login room, can't restartPublishStream");
            return false;
        }

        if (!isPublishFailed) {
            ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] has publish, can't restartPublishStream");
            return false;
        }

        int maxPlayCount = ZegoLiveRoom.getMaxPlayChannelCount();
        if (playStreamSet.size() >= maxPlayCount) {

            ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] out of max channel count, can't restartPublishStream");

            return false;
        }

        ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] restartPublishStream : %s", publishStreamId);

        mZegoLiveRoom.stopPublishing();
        return _startPublish();
    }

    @Override
    public boolean restartPlayStream(String streamId) {

        if (!isLoginRoom) {
            ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] doesn't login room, can't restartPlayStream: %s", streamId);
            return false;
        }

        // Only streams recorded in failedPlayStreamSet can restart. The same id is played again,
        // and its entry stays until the next play state callback removes it.
        if (!isStreamPlayFailed(streamId)) {
            ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] streamId : %s not in failedPlayStreamSet, can't restartPlayStream", streamId);
            return false;
        }

        ZegoLiveRoom._logPrint("[zegoaudioroom_sdk] restartPlayStream : %s", streamId);

        return mZegoLiveRoom.startPlayingStream(streamId, null);
    }

    private boolean isStreamPlayFailed(String streamId) {
        // A null or empty id, or an empty failure map, returns false without a lookup.
        if (!TextUtils.isEmpty(streamId) && failedPlayStreamSet.size() != 0) {
            return failedPlayStreamSet.containsKey(streamId);
        }
        return false;
    }

    // state codes after which publishing or playing may be restarted
    private boolean canRestartPublishOrPlay(int errorCode) {
        // True only for codes 4, 5, 6, 8, 10 and 105, and false for every other code, 0 included.
        return errorCode == 4
                || errorCode == 5
                || errorCode == 6
                || errorCode == 8
                || errorCode == 10
                || errorCode == 105;
    }

    /**
     * A single listener object for every engine callback. It reads and writes the outer instance's
     * maps and flags directly. Several of its callbacks have empty bodies, so those events go
     * nowhere.
     */
    private class DelegateImpl implements IZegoRoomCallback, IZegoLivePublisherCallback,
            IZegoLivePlayerCallback, IZegoLiveEventCallback,
            IZegoDeviceEventCallback, IZegoAudioRecordCallback2, IZegoAudioPrepCallback,
            IZegoAudioPrepCallback2, IZegoAVEngineCallback, IZegoIMCallback {

        @Override
        public void onKickOut(int reason, String _roomId) {
            // Events for any room other than the one last passed to loginRoom are dropped, and the
            // listener receives the stored roomId.
            if (!TextUtils.equals(_roomId, roomId)) {
                return;
            }
            if (mAudioRoomDelegate != null) {
                mAudioRoomDelegate.onKickOut(reason, roomId);
            }
        }

        @Override
        public void onDisconnect(int errorCode, String _roomId) {
            if (!TextUtils.equals(_roomId, roomId)) {
                return;
            }
            if (mAudioRoomDelegate != null) {
                mAudioRoomDelegate.onDisconnect(errorCode, roomId);
            }
        }

        @Override
        public void onStreamUpdated(int type, ZegoStreamInfo[] zegoStreamInfo, String _roomId) {
            if (!TextUtils.equals(_roomId, roomId)) {
                return;
            }
            // 2001: streams added
            if (type == 2001) {
                onStreamAdd(zegoStreamInfo);
            } else {
                onStreamDelete(zegoStreamInfo);
            }

        }

        @Override
        public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String _roomId) {
        }

        @Override
        public void onRecvCustomCommand(String userId, String userName, String content, String _roomId) {
            // Unlike kick-out and disconnect, this does no room filtering, and the room id moves
            // to the first argument.
            if (mAudioRoomDelegate != null) {
                mAudioRoomDelegate.onRecvCustomCommand(_roomId, userId, userName, content);
            }
        }

        private void onStreamAdd(ZegoStreamInfo[] zegoStreamInfos) {
            // Passes false for isPost, so ADD notifications for later stream updates reach the
            // listener synchronously on the thread that delivers the engine callback.
            playStream(zegoStreamInfos, false);
        }

        private void onStreamDelete(ZegoStreamInfo[] zegoStreamInfos) {

            for (ZegoStreamInfo zegoStreamInfo : zegoStreamInfos) {
                String streamID = zegoStreamInfo.streamID;

                // Untracked streams are ignored. A tracked stream is stopped, announced as DELETE,
                // and then removed from both maps, which frees one slot for the channel-limit
                // checks.
                if (playStreamSet.containsKey(streamID)) {
                    ZegoAudioStream audioStream = getAudioStream(zegoStreamInfo);
                    mZegoLiveRoom.stopPlayingStream(streamID);
                    if (mAudioRoomDelegate != null) {
                        mAudioRoomDelegate.onStreamUpdate(ZegoAudioStreamType.ZEGO_AUDIO_STREAM_DELETE, audioStream);
                    }

                    playStreamSet.remove(streamID);
                    if (failedPlayStreamSet.size() > 0) {
                        failedPlayStreamSet.remove(streamID);
                    }
                }
            }
        }

        @Override
        public void onPublishStateUpdate(int errorCode, String streamID, HashMap<String, Object> hashMap) {

            // Callbacks for any stream other than the current publishStreamId are ignored,
            // including those that arrive after _stopPublish has cleared it.
            if (!TextUtils.equals(publishStreamId, streamID)) {
                return;
            }

            // Only a non-zero restartable code marks a failure; success or any other error clears
            // the flag. For example, code 5 sets isPublishFailed, while 0 or 3 clears it. The
            // listener receives every matching callback either way.
            if (errorCode == 0 || !canRestartPublishOrPlay(errorCode)) {
                isPublishFailed = false;
            } else {
                isPublishFailed = true;
            }

            if (mAudioLivePublisherDelegate != null) {
                mAudioLivePublisherDelegate.onPublishStateUpdate(errorCode, streamID, hashMap);
            }
        }

        @Override
        public void onJoinLiveRequest(int seq, String fromUserId, String fromUserName, String _roomId) {

        }

        @Override
        public void onPublishQualityUpdate(String streamID, ZegoStreamQuality qualityItem) {
        }

        @Override
        public AuxData onAuxCallback(int dataLen) {
            // Copies the listener's channel count, sample rate and buffer reference into the
            // engine's AuxData. It returns null when no listener is set or the listener returns
            // null.
            if (mAudioLivePublisherDelegate != null) {
                ZegoAuxData zegoAuxData = mAudioLivePublisherDelegate.onAuxCallback(dataLen);
                if (zegoAuxData != null) {
                    AuxData auxData = new AuxData();
                    auxData.channelCount = zegoAuxData.channelCount;
                    auxData.sampleRate = zegoAuxData.sampleRate;
                    auxData.dataBuf = zegoAuxData.dataBuf;
                    return auxData;
                }
            }

            return null;
        }

        @Override
        public void onCaptureVideoSizeChangedTo(int width, int height) {

        }

        @Override
        public void onMixStreamConfigUpdate(int errorCode, String mixStreamId, HashMap<String, Object> streamInfo) {

        }

        @Override
        public void onPlayStateUpdate(int errorCode, String streamID) {

            // Only tracked streams are handled.
            if (!playStreamSet.containsKey(streamID)) {
                return;
            }

            // A restartable non-zero code records the stream as failed, and any other code removes
            // it. A later successful state therefore makes restartPlayStream refuse that stream.
            if (errorCode != 0 && canRestartPublishOrPlay(errorCode)) {
                failedPlayStreamSet.put(streamID, true);
            } else if (failedPlayStreamSet.containsKey(streamID)) {
                failedPlayStreamSet.remove(streamID);
            }

            // The listener receives the wrapper stored at play time, not a new one.
            ZegoAudioStream audioStream = playStreamSet.get(streamID);
            if (mAudioLivePlayerDelegate != null) {
                mAudioLivePlayerDelegate.onPlayStateUpdate(errorCode, audioStream);
            }
        }

        @Override
        public void onPlayQualityUpdate(String streamID, ZegoStreamQuality qualityItem) {
        }


        @Override
        public void onInviteJoinLiveRequest(int seq, String fromUserId, String fromUserName, String _roomId) {

        }

        @Override
        public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String _roomId) {

        }

        @Override
        public void onVideoSizeChangedTo(String streamID, int width, int height) {

        }

        @Override
        public void onLiveEvent(int eventCode, HashMap<String, String> info) {
            if (mAudioLiveEventDelegate != null) {
                // Converts the raw event code with parse before forwarding; parsing is skipped
                // when no listener is set.
                ZegoAudioLiveEvent event = ZegoAudioLiveEvent.parse(eventCode);
                mAudioLiveEventDelegate.onAudioLiveEvent(event, info);
            }
        }

        @Override
        public void onDeviceError(String deviceName, int errorCode) {
            if (mAudioDeviceEventDelegate != null) {
                mAudioDeviceEventDelegate.onAudioDevice(deviceName, errorCode);
            }
        }

        @Override
        public void onAudioRecordCallback(byte[] bytes, int sampleRate, int numOfChannels, int bitDepth, int type) {
            if (mAudioLiveRecordDelegate != null) {
                mAudioLiveRecordDelegate.onAudioRecord(bytes, sampleRate, numOfChannels, bitDepth, type);
            }
        }

        @Override
        public void onAudioPrep(ByteBuffer inBuffer, int sampleCount, int bitDepth, int sampleRate, ByteBuffer outBuffer) {
            // When no listener is set, outBuffer is left untouched.
            if (mAudioLivePrepareDelegate != null) {
                mAudioLivePrepareDelegate.onAudioPrepared(inBuffer, sampleCount, bitDepth, sampleRate, outBuffer);
            }
        }

        @Override
        public void onAVEngineStop() {
            if (mAudioAVEngineDelegate != null) {
                mAudioAVEngineDelegate.onAVEngineStop();
            }
        }

        @Override
        public ZegoAudioFrame onAudioPrep(ZegoAudioFrame frame) {

            // Returns the listener's frame, or null when no listener is set.
            if (mAudioLivePrepDelegate2 != null) {
                return mAudioLivePrepDelegate2.onAudioPrep(frame);
            }
            return null;
        }

        @Override
        public void onUserUpdate(ZegoUserState[] zegoUserState, int updateType) {
            // Forwarded without any room filtering.
            if (mAudioRoomDelegate != null) {
                mAudioRoomDelegate.onUserUpdate(zegoUserState, updateType);
            }
        }

        @Override
        public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] messageList) {
            // Forwarded without checking roomID against the stored room id.
            if (mAudioRoomDelegate != null) {
                mAudioRoomDelegate.onRecvRoomMessage(roomID, messageList);
            }
        }

        @Override
        public void onRecvConversationMessage(String roomID, String fromConversationID, ZegoConversationMessage message) {
            if (mAudioRoomDelegate != null) {
                // The room id is dropped and the sender id comes from message.fromUserID, so the
                // message must not be null.
                mAudioRoomDelegate.onRecvConversationMessage(fromConversationID, message.fromUserID, message);
            }
        }
    }
}
