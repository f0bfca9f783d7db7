package com.zalterix.sdk.live.chat.model;

/**
 * RoomInfo
 */
public class RoomInfo {
}
