package com.solnevik.entity.native_player;

import java.io.Serializable;

/**
 * Function:课程分享信息
 */
public class ShareBean implements Serializable {
}
