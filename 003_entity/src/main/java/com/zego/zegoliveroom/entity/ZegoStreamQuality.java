package com.zego.zegoliveroom.entity;

/**
 * The quality the engine measures for a published or played stream. The audio room ignores these
 * reports, so no figure is carried yet.
 */
public final class ZegoStreamQuality {
}
