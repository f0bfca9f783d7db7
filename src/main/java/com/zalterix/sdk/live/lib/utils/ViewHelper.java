/*
 * Small view helpers: showing and hiding the soft keyboard, two visibility checks, and resizing a
 * view's layout params, including fitting an ImageView's height to its drawable's aspect ratio.
 */
package com.zalterix.sdk.live.lib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * View 工具
 */
public class ViewHelper {
    private ViewHelper() {
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the view's window token, so the view needs to be attached to the window whose
            // keyboard should close.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(EditText editText) {
        if (editText == null) {
            return;
        }
        // Focus comes first because the input method shows only for the focused editor.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 是否显示（VISIBLE）
     */
    public static boolean isVisible(View view) {
        // Checks only the view's own flag, unlike isShow, which also requires every parent to be
        // visible.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * 是否显示在屏幕上（自身及父布局都可见）
     */
    public static boolean isShow(View view) {
        return view != null && view.isShown();
    }

    /**
     * 按图片宽高比，使图片在给定宽度下高度适配
     */
    public static void adjustImageHeight(View view, int width) {
        if (!(view instanceof ImageView)) {
            return;
        }
        Drawable drawable = ((ImageView) view).getDrawable();
        // A drawable with no natural width reports 0 or less, which would divide by zero, so the
        // view is left as it is.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        // Multiplies before dividing to keep integer precision. A 400x300 drawable at width 1080
        // gives 1080*300/400 = 810.
        updateViewParams(view, width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
    }

    public static void updateViewParams(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view not yet in a layout has no params, so plain params are created with the given
            // sizes.
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        // Setting the params back makes the view lay out again. Editing the fields alone wouldn't
        // request that.
        view.setLayoutParams(params);
    }
}
