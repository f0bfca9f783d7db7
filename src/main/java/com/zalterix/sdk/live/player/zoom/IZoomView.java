/*
 * Contract for a view whose zoom can be held between minimum and maximum scales, reset, and
 * switched on or off.
 */
package com.zalterix.sdk.live.player.zoom;

public interface IZoomView {
    /**
     *设置 view缩小的最小比例
     */
    void setMinScale(float minScale);

    /**
     *设置 view放大的最大比例
     */
    void setMaxScale(float maxScale);

    /**
     * 复原缩放
     */
    void resetZoom();

    void setZoomDisable();

    void setZoomEnable();
}
