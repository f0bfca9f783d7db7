package com.zalterix.sdk.live.pull.ui.adapter;

import com.zalterix.sdk.live.chat.controller.ChatListAdapter;

/**
 * 横屏聊天列表：消息视图取自横屏时在 LiveKit 中注册的 *LandscapeView
 */
public class ChatListLandscapeAdapter extends ChatListAdapter {
}
