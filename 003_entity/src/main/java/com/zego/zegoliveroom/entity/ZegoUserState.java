/*
 * tellUsers builds one per login or logout, for members that enabled user updates.
 */
package com.zego.zegoliveroom.entity;

/**
 * One user's change in a room. updateFlag is 1 when the user logged in and 2 when the user logged out.
 */
public final class ZegoUserState {
    public String userID;

    public String userName;

    public int updateFlag;
}
