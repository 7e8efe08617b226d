/*
 * sendRoomMessage fills it from the login user and a shared increasing ID counter, then sends it
 * in one-element arrays.
 */
package com.zego.zegoliveroom.entity;

/**
 * A message sent to everyone in a room; type, category and priority are the sender's.
 */
public final class ZegoRoomMessage {
    public String fromUserID;

    public String fromUserName;

    public long messageID;

    public String content;

    public int messageType;

    public int messageCategory;

    public int messagePriority;
}
