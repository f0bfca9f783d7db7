/*
 * Holds one int status, 0 until set.
 */
package com.zalterix.sdk.live.pull.bean.jsonBean;

public class LiveStatus {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
