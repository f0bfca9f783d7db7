/*
 * Holds a single int speak-permission code, with the meanings listed beside the field.
 */
package com.zalterix.sdk.live.pull.bean.jsonBean;

public class LiveSilentStatus {
    private int speak;//是否可说话: 0－都不可，1－全体可，2－仅主播可

    public int getSpeak() {
        return speak;
    }

    public void setSpeak(int speak) {
        this.speak = speak;
    }
}
