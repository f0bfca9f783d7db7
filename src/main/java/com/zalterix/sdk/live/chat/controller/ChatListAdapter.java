/*
 * Backs a chat list. Messages are appended, and each row's view class is looked up in LiveKit's
 * registry by the content's class. A convertView of exactly that class is reused; otherwise the
 * view is built by reflection.
 */
package com.zalterix.sdk.live.chat.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalterix.sdk.live.chat.LiveKit;
import com.zalterix.sdk.live.chat.ui.message.BaseMsgView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Message;

/**
 * 聊天列表：每条消息用 LiveKit 中为其类型注册的 BaseMsgView 展示
 */
public class ChatListAdapter extends BaseAdapter {
    private final List<Message> messages = new ArrayList<>();

    /**
     * Appending doesn't call notifyDataSetChanged, so the caller must do that for the list to
     * refresh.
     */
    public void addMessage(Message message) {
        messages.add(message);
    }

    public void addMessageList(List<Message> messageList) {
        messages.addAll(messageList);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when messages are inserted before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Message message = messages.get(position);
        Class<? extends BaseMsgView> viewType = LiveKit.getRegisterMessageView(message.getContent().getClass());
        if (viewType == null) {
            throw new IllegalStateException("no view registered for " + message.getContent().getClass().getName());
        }
        BaseMsgView view;
        // Requires an exact class match rather than instanceof, so a subclass view is never reused
        // for its parent's type.
        if (convertView != null && convertView.getClass() == viewType) {
            view = (BaseMsgView) convertView;
        } else {
            try {
                // Each registered view class needs a public constructor taking only a Context.
                // Otherwise the reflective failure surfaces as an IllegalStateException.
                view = viewType.getConstructor(android.content.Context.class).newInstance(parent.getContext());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        view.setContent(message);
        return view;
    }
}
