/*
 * setUser fills one only when both ID and name are non-empty.
 */
package com.zego.zegoliveroom.entity;

/**
 * A room member as the engine knows it.
 */
public final class ZegoUser {
    public String userID;

    public String userName;
}
