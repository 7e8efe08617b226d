/*
 * messageID comes from a counter shared with room messages and goes up by one per message.
 */
package com.zego.zegoliveroom.entity;

/**
 * A message sent to the members of a conversation.
 */
public final class ZegoConversationMessage {
    public String fromUserID;

    public String fromUserName;

    public long messageID;

    public String content;

    public int messageType;
}
