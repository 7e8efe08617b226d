package com.zego.zegoaudioroom;

import android.content.Context;

import com.zego.zegoaudioroom.callback.ZegoConversationMessageDelegate;
import com.zego.zegoaudioroom.callback.ZegoCreateConversationDelegate;
import com.zego.zegoaudioroom.callback.ZegoCustomCommandDelegate;
import com.zego.zegoaudioroom.callback.ZegoGetConversationInfoDelegate;
import com.zego.zegoaudioroom.callback.ZegoRoomMessageDelegate;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.entity.ZegoAudioRecordConfig;
import com.zego.zegoliveroom.entity.ZegoExtPrepSet;
import com.zego.zegoliveroom.entity.ZegoUser;

/**
 * Package-private base for the audio room. Static members configure the shared ZegoLiveRoom layer
 * and need no instance. The instance operations are abstract and package-private, so only classes
 * in com.zego.zegoaudioroom implement or call them. Pairs such as
 * pauseAudioModule/resumeAudioModule and startPublish/stopPublish are meant to be used together.
 * enableSelectedAudioRecord keeps a deprecated mask-and-channel overload beside the
 * ZegoAudioRecordConfig one.
 */
abstract class AbstractAudioRoom {

    /**
     * Static, so it is shared by every instance in the process. It stays null until setUser is
     * called, and in this class only setUser writes it.
     */
    protected static String currentUserId = null;
    /**
     * Local copy of the last value passed to setBusinessType. Until that call it holds this
     * initial value, which this class never sends to the SDK.
     */
    protected static int businessType = Integer.MIN_VALUE;


    /**
     * 获得 SDK 版本号字符串
     */
    public static String version() {
        // Forwards to ZegoLiveRoom, as every static method in this class does. No result is cached
        // here.
        return ZegoLiveRoom.version();
    }


    /**
     * 获得 SDK 版本号字符串，包含更多信息
     */
    public static String version2() {
        return ZegoLiveRoom.version2();
    }

    /**
     * 设置是否使用测试环境
     */
    public static void setUseTestEnv(boolean useTestEnv) {
        // Takes no instance, so it applies to the SDK as a whole rather than to one room object.
        ZegoLiveRoom.setTestEnv(useTestEnv);
    }

    /**
     * 设置 Sdk 日志输出
     *
     * @param onVerbose 是否允许输出日志
     */
    public static void setVerbose(boolean onVerbose) {
        ZegoLiveRoom.setVerbose(onVerbose);
    }

    /**
     * 上传日志
     */
    public static void uploadLog() {
        ZegoLiveRoom.uploadLog();
    }

    /**
     * 获取最大同时拉流数量
     * @return 最大同时拉流数量
     */
    public static int getMaxPlayChannelCount() {
        // The count comes from the SDK on each call and bounds how many streams can be played at
        // once.
        return ZegoLiveRoom.getMaxPlayChannelCount();
    }

    /**
     * 是否开启音频预处理
     *
     * @param enable 是否开启音频预处理
     */
    @Deprecated
    public static void enableAudioPrep(boolean enable) {
        // Deprecated. enableAudioPrep2 is the variant that also takes a ZegoExtPrepSet config.
        ZegoLiveRoom.enableAudioPrep(enable);
    }

    /**
     * 是否开启预处理
     *
     * @param enable 是否开启预处理
     * @param config 配置参数
     */
    public static void enableAudioPrep2(boolean enable, ZegoExtPrepSet config) {
        ZegoLiveRoom.enableAudioPrep2(enable, config);
    }

    /**
     * 设置用户信息
     *
     * 注意: SDK需要用户信息才能正常使用，请填写有效的用户信息。
     */
    public static boolean setUser(String userId, String userName) {
        // Recorded before the SDK call and whatever that call returns, so currentUserId holds the
        // new id even when setUser returns false.
        currentUserId = userId;

        // The SDK's result is returned unchanged; false means it did not accept the user.
        return ZegoLiveRoom.setUser(userId, userName);
    }

    /**
     * 设置业务类型
     *
     * @param businessType 业务类型
     */
    public static void setBusinessType(int businessType) {
        // Qualified with the class name because the parameter shadows the static field. The local
        // copy is written before the SDK call, so both hold the last requested value.
        AbstractAudioRoom.businessType = businessType;
        ZegoLiveRoom.setBusinessType(businessType);
    }

    /**
     * 设置 Audio Device 模式
     *
     * @param mode 使用的模式
     */
    public static void setAudioDeviceMode(int mode) {
        ZegoLiveRoom.setAudioDeviceMode(mode);
    }



    /**
     * 使用 AppID 和 SignKey 初始化 ZegoAudioRoom 实例
     */
    abstract boolean initWithAppId(long appID, byte[] signKey, Context context);

    /**
     * 设置音房代理通知对象 {@link ZegoAudioRoomDelegate}
     */
    abstract void setAudioRoomDelegate(ZegoAudioRoomDelegate audioRoomDelegate);

    /**
     * 登录房间
     */
    abstract boolean loginRoom(String roomId, ZegoLoginAudioRoomCallback zegoLoginAudioRoomCallback);

    /**
     * 从房间登出
     */
    abstract boolean logoutRoom();

    /**
     * 设置直播事件的回调委托 {@link ZegoAudioLiveEventDelegate}
     */
    abstract void setAudioLiveEventDelegate(ZegoAudioLiveEventDelegate audioLiveEventDelegate);

    /**
     * 设置设备异常的回调委托 {@link ZegoAudioDeviceEventDelegate}
     */
    abstract void setAudioDeviceEventDelegate(ZegoAudioDeviceEventDelegate audioDeviceEventDelegate);

    /**
     * 设置音频中断的回调委托 {@link ZegoAudioAVEngineDelegate}
     */
    abstract void setAudioAVEngineDelegate(ZegoAudioAVEngineDelegate audioAVEngineDelegate);

    /**
     * 暂停音频模块
     */
    abstract void pauseAudioModule();

    /**
     * 恢复音频模块
     * 当调用了pauseAudioModule之后，可以调用此函数来恢复音频模块。
     */
    abstract void resumeAudioModule();

    /**
     * 停止内部线程, 释放内部相关资源
     */
    abstract void unInit();


    /******************************************************
     *
     * Conversation
     *
     ******************************************************/

    /**
     * brief 发送会话消息
     *
     * @param category 会话类型
     * @param conversationID 会话ID
     * @param message 消息内容
     * @param sendMessageDelegate 发送消息回调
     */
    abstract boolean sendConversationMessage(
            int category,
            String conversationID,
            String message,
            ZegoConversationMessageDelegate sendMessageDelegate);

    /**
     * brief 创建会话
     *
     * @param conversationID 会话ID
     * @param users 会话中除自己外的其他用户
     * @param createConversationDelegate 会话创建的结果回调
     */
    abstract boolean createConversation(
            String conversationID,
            ZegoUser[] users,
            ZegoCreateConversationDelegate createConversationDelegate);

    /**
     * brief 获取会话信息
     *
     * @param conversationID 会话ID
     * @param getConversationInfoDelegate 获取会话信息回调
     */
    abstract boolean getConversationInfo(
            String conversationID,
            ZegoGetConversationInfoDelegate getConversationInfoDelegate);

    /******************************************************
     *
     * Room
     *
     ******************************************************/
    /**
     * brief 发送房间消息
     *
     * @param messageCategory 消息类别
     * @param messagePriority 消息优先级
     * @param messageType 消息类型
     * @param message 消息内容
     * @param sendRoomMessageDelegate 发送消息回调
     */
    abstract boolean sendRoomMessage(
            int messageCategory,
            int messagePriority,
            int messageType,
            String message,
            ZegoRoomMessageDelegate sendRoomMessageDelegate);


    /**
     * brief 发送自定义信令给指定的用户列表
     *
     * @param userList 发送的用户列表
     * @param command 发送的自定义信令内容
     * @param sendCustomCommandDelegate 自定义信令发送回调
     */
    abstract boolean sendCustomCommand(
            ZegoUser[] userList,
            String command,
            ZegoCustomCommandDelegate sendCustomCommandDelegate);

    /**
     * 设置推流通知的回调委托 {@link ZegoAudioLivePublisherDelegate}
     */
    abstract void setAudioPublisherDelegate(ZegoAudioLivePublisherDelegate publisherDelegate);

    /**
     * Deprecated together with the older preprocessing entry point enableAudioPrep.
     * setAudioPrepDelegate2 is the non-deprecated counterpart in this class.
     */
    @Deprecated
    abstract void setAudioPrepareDelegate(ZegoAudioPrepareDelegate audioPrepareDelegate);

    /**
     * 预处理回调委托
     */
    abstract void setAudioPrepDelegate2(ZegoAudioPrepDelegate2 audioPrepDelegate);

    /**
     * 是否打开用户状态更新回调 {@link ZegoAudioRoomDelegate}
     */
    abstract void setUserStateUpdate(boolean flag);

    /**
     * 是否打开 MIC 输入
     */
    abstract boolean enableMic(boolean enable);

    /**
     * 是否开启自动增益控制
     */
    abstract void enableAGC(boolean enable);

    /**
     * 是否打开回声消除
     */
    abstract void enableAEC(boolean enable);

    /**
     * 是否开启耳返功能，开启时会将采集到的声音输出到扬声器上
     */
    abstract boolean enableLoopback(boolean enable);

    /**
     * 设置耳返音量
     */
    abstract void setLoopbackVolume(int volume);

    /**
     * 开启/关闭外部音频输入（aux）功能
     */
    abstract boolean enableAux(boolean enable);

    /**
     * 是否静音 aux（外部输入）
     */
    abstract boolean muteAux(boolean mute);

    /**
     * 设置 aux 的音量
     */
    abstract void setAuxVolume(int volume);

    /**
     * 采集音量大小
     */
    abstract float getCaptureSoundLevel();

    /**
     * latencyMode:设置延迟模式，取值见 {@link ZegoConstants.LatencyMode}
     */
    abstract void setLatencyMode(int latencyMode);

    /**
     * 设置是否为手动推流模式
     */
    abstract void setManualPublish(boolean flag);

    /**
     * 开始推流
     */
    abstract boolean startPublish();

    /**
     * 结束推流
     */
    abstract boolean stopPublish();

    /**
     * 是否开启降噪
     */
    abstract boolean enableNoiseSuppress(boolean handFree);

    /**
     * 暂停模块
     */
    abstract void pauseModule(int module);

    /**
     * 恢复模块
     */
    abstract void resumeModule(int module);

    /**
     * 设置音频声道数
     */
    abstract void setAudioChannelCount(int count);

    /**
     * 设置音频码率。
     */
    abstract boolean setAudioBitrate(int bitrate);

    /**
     * 设置禁用/开启DTX（不连续传输）
     */
    abstract void enableDTX(boolean enable);

    /**
     * 设置音频播放回调
     */
    abstract void setAudioPlayerDelegate(ZegoAudioLivePlayerDelegate delegate);

    /**
     * 是否打开扬声器
     */
    abstract boolean enableSpeaker(boolean enable);

    /**
     * 听筒/扬声器切换
     *
     * param on true为使用扬声器, false为使用听筒
     */
    abstract boolean setBuiltinSpeakerOn(boolean on);

    /**
     * 设置拉流音量
     */
    abstract void setPlayVolume(int volume);

    /**
     * 获取拉流音量大小
     */
    abstract float getSoundLevelOfStream(String streamID);

    /**
     * 开启/关闭音频录制
     *
     * @param recordMask 录制的音频通道，取值见 {@link ZegoConstants.AudioRecordMask}
     * @param channel 录制声道数
     */
    @Deprecated
    abstract boolean enableSelectedAudioRecord(int recordMask, int channel);

    /**
     * 开启/关闭音频录制
     *
     * @param config 录制配置，具体请看 ZegoAudioRecordConfig
     */
    abstract boolean enableSelectedAudioRecord(ZegoAudioRecordConfig config);

    /**
     * 设置音频录制的回调委托 {@link ZegoAudioLiveRecordDelegate}
     */
    abstract void setAudioRecordDelegate(ZegoAudioLiveRecordDelegate audioRecordDelegate);

    /**
     * 重新推流
     */
    abstract boolean restartPublishStream();

    /**
     * 重新拉流
     *
     * param streamID  需要重新拉流的流ID
     */
    abstract boolean restartPlayStream(String streamID);
}
