/*
 * Holds the single int largessPoint, which reads 0 until set.
 */
package com.zalterix.sdk.live.pull.bean.jsonBean;

public class BindResponse {
    private int largessPoint;

    public int getLargessPoint() {
        return largessPoint;
    }

    public void setLargessPoint(int largessPoint) {
        this.largessPoint = largessPoint;
    }
}
