/*
 * RelativeLayout that reports soft-keyboard show and close to one listener by watching its own
 * height. A height drop larger than the threshold counts as the keyboard showing, and a rise
 * larger than it counts as closing. Smaller jumps are ignored.
 */
package com.zalterix.sdk.live.lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.zalterix.sdk.live.lib.ui.listener.OnKeyboardChangeListener;
import com.zalterix.sdk.live.lib.utils.DisplayUtil;

public class KeyBoardRelativeLayout extends RelativeLayout {

    /**
     * Minimum height change, in pixels, treated as the keyboard opening or closing.
     */
    private int minKeyboardHeight;

    private OnKeyboardChangeListener keyboardChangeListener;

    public KeyBoardRelativeLayout(Context context) {
        this(context, null);
    }

    public KeyBoardRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyBoardRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        //超过这个高度会认为弹出键盘了，具体需要输入键盘高度再定
        minKeyboardHeight=DisplayUtil.dp2px(context, 100);

    }

    /**
     * 设置监听
     */
    public void setKeyboardChangeListener(OnKeyboardChangeListener listener){
        // Holds a single listener; setting another replaces it and null silences callbacks.
        keyboardChangeListener =listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // The old size is 0x0 only on the first layout, which is logged and never reported.
        if (oldw == 0 && oldh == 0) {
            Log.d("test", "view init");
        } else if ((h - oldh) > minKeyboardHeight) {
            // 键盘收起
            if (null != keyboardChangeListener) {
                // Strict comparison: a growth equal to the threshold does not count as closing.
                keyboardChangeListener.onKeyBoardClose();
            }
        } else if ((oldh - h) > minKeyboardHeight) {
            // 键盘弹出
            if (null != keyboardChangeListener) {
                // With a 300 px threshold, 1600 to 1000 is a 600 px drop and calls onKeyboardShow.
                keyboardChangeListener.onKeyboardShow();
            }
        }
    }

}
