/*
 * startPublishing builds one per publisher, and the others receive that same object.
 */
package com.zego.zegoliveroom.entity;

/**
 * A stream published in a room and the user who publishes it.
 */
public final class ZegoStreamInfo {
    public String userID;

    public String userName;

    public String streamID;
}
