/*
 * Keeps received messages in one in-memory list for the whole process, reached through
 * getInstance. Callers add messages, check whether any exist, read a snapshot copy and clear the
 * list. The nested holder class creates the instance on the first getInstance call.
 */
package com.zalterix.sdk.live.pull.manager;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/*
 * 收到信息存储到内存里，设置为单例模式
 */
public class LiveMessageManager {

    private List<Message> messageList = new ArrayList<>();

    private LiveMessageManager() {

    }

    public static LiveMessageManager getInstance() {
        return LiveMessageManager.HOLDER.INSTANCE;
    }

    //添加
    public void addMessage(Message message) {
        messageList.add(message);
    }

    //获取
    public List<Message> getMessageList() {
        // A new list is returned, so callers can iterate or change it without touching the stored
        // list. The Message objects inside are still shared.
        return new ArrayList<>(messageList);
    }

    //是否有消息
    public boolean hasMessage() {
        return !messageList.isEmpty();
    }

    //清除
    public void clearMessage() {
        messageList.clear();
    }

    private static class HOLDER {
        private static LiveMessageManager INSTANCE = new LiveMessageManager();
    }
}
