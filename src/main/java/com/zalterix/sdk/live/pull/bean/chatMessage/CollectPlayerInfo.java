/*
 * Pairs a CollectTemplate with a notifyId string; the field is declared after its accessors, and
 * nothing is validated or copied.
 */
package com.zalterix.sdk.live.pull.bean.chatMessage;

public class CollectPlayerInfo {
    private CollectTemplate template;

    public CollectTemplate getTemplate() {
        return template;
    }

    public void setTemplate(CollectTemplate template) {
        this.template = template;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    private String notifyId;
}
