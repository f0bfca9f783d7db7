/*
 * Callback fired when a slide item opens or closes, with its position and side.
 */
package com.solnevik.widget.slideview;

public interface SlideItemListener {
    void onClosed(int position, boolean isLeft);

    void onOpend(int position, boolean isLeft);
}
