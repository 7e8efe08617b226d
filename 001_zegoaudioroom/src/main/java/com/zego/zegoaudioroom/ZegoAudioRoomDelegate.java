package com.zego.zegoaudioroom;

import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

/**
 * Argument order differs between these callbacks. onStreamUpdate puts the update type first, while
 * onUserUpdate puts the user list first and the type second. onKickOut and onDisconnect pass the
 * room id after the code, so one listener can tell rooms apart.
 */
public interface ZegoAudioRoomDelegate {
    /**
     * 音频直播间流更新
     *
     * @param updateType 更新的类型
     * @param stream 更新的音频流
     */
    void onStreamUpdate(ZegoAudioStreamType updateType, ZegoAudioStream stream);

    /**
     * 用户状态改变回调
     *
     * @param updateType 改变的类型
     * @param userList 改变的用户列表
     */
    void onUserUpdate(ZegoUserState[] userList, int updateType);

    /**
     * 收到房间消息
     * 
     * @param roomID 房间ID
     * @param messageList 收到的消息列表
     */
    void onRecvRoomMessage(String roomID, ZegoRoomMessage[] messageList);

    /**
     * 收到会话消息
     * 
     * @param conversationID 会话ID
     * @param fromUserId 发送者ID
     * @param message 收到的消息
     */
    void onRecvConversationMessage(String conversationID, String fromUserId, ZegoConversationMessage message);

    /**
     * 收到自定义命令
     *
     * @param roomID 命令来源的房间ID
     * @param fromUserId 命令的发送者ID
     * @param fromUserName 命令的发送者名字
     * @param command 命令内容，业务方自行处理
     */
    void onRecvCustomCommand(String roomID, String fromUserId, String fromUserName, String command);

    /**
     * 踢出房间
     * 
     * @param reason 踢出房间原因
     * param roomId 房间 Id
     */
    void onKickOut(int reason, String roomId);

    /**
     * 断开连接
     * 
     * @param errorcode 断开原因
     * param roomId 房间 Id
     */
    void onDisconnect(int errorcode, String roomId);

}
