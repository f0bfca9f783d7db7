/*
 * Singleton that detects the soft keyboard opening and closing by watching global layout passes on
 * an activity's content view, then sends each result to every registered listener. Register
 * listeners before calling startListener, because it only attaches when CommonUtil.isValid accepts
 * the listener list. stopListener detaches the layout observer, and clear drops both the listeners
 * and the observer. Every layout pass reports either opened or closed, so listeners can get
 * repeated calls for an unchanged state.
 */
package com.zalterix.sdk.live.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

public class KeyBoardManager {
    public static final String TAG = KeyBoardManager.class.getSimpleName();

    private KeyBoardManager() {
    }

    private List<OnKeyBoardListener> listenerList;//监听者
    private View rootView;
    private int minKeyboardHeight;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Guards against attaching the observer twice. It is set before the content view lookup, so it
     * stays true even when no view was found.
     */
    private boolean isStart = false;

    private static class HOLDER {
        private static KeyBoardManager INSTANCE = new KeyBoardManager();
    }

    public static KeyBoardManager getInstance() {
        return HOLDER.INSTANCE;
    }

    /**
     * 注册监听,系统监听,不需要每次注册后解绑,只需要在界面销毁操作后要解绑
     */
    public void startListener(Context context) {
        if (CommonUtil.isValid(listenerList) && !isStart) {
            isStart = true;
            //弹出键盘状态校验值
            minKeyboardHeight = DisplayUtil.dp2px(context, 100);
            // Casts the context to Activity, so any other kind of context throws
            // ClassCastException here.
            rootView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            if (rootView != null) {
                globalLayoutListener = new LiveGlobalLayoutListener();
                rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            }
        }
    }

    /**
     * 停止监听
     */
    public void stopListener() {
        if (isStart) {
            isStart = false;
            if (rootView != null) {
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
                globalLayoutListener = null;
                rootView = null;
            }
        }

    }

    /**
     * 注册监听
     */
    public void registerListener(OnKeyBoardListener onKeyBoardListener) {
        if (listenerList == null) {
            listenerList = new ArrayList<>();
        }
        // Duplicates are not checked, so a listener registered twice is called twice on each
        // layout pass.
        listenerList.add(onKeyBoardListener);
    }

    /**
     * 移除监听
     */
    public void removeListener(OnKeyBoardListener onKeyBoardListener) {
        if (CommonUtil.isValid(onKeyBoardListener) && listenerList != null) {
            // List.remove drops only the first matching entry.
            listenerList.remove(onKeyBoardListener);
        }
    }

    /**
     * 清理监听
     */
    public void clearListener() {
        if (CommonUtil.isValid(listenerList)) {
            listenerList.clear();
        }
        // The list is nulled as well as emptied, so startListener will not attach again until
        // registerListener creates a new list.
        listenerList = null;
    }

    /**
     * 清理所有
     */
    public void clear() {
        // Listeners are cleared first, then the observer is detached. stopListener nulls rootView
        // and the layout listener only while running, so the two lines below reset them in the
        // other case too.
        clearListener();
        stopListener();

        rootView = null;
        globalLayoutListener = null;
    }

    public interface OnKeyBoardListener {
        void onOpened();

        void onClosed();
    }

    private class LiveGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            // Measures the window's root view, not the content view, so the comparison covers the
            // full window height.
            boolean isShow = isKeyboardShown(rootView.getRootView());
            if (isShow) {
                Log.i(TAG, "onOpened");
                if (CommonUtil.isValid(listenerList)) {
                    // Iterates the live list directly, so callbacks must not register or remove
                    // listeners while it runs.
                    for (OnKeyBoardListener listener : listenerList) {
                        if (listener != null) {
                            listener.onOpened();
                        }
                    }
                }
            } else {
                Log.i(TAG, "onClosed");
                if (CommonUtil.isValid(listenerList)) {
                    for (OnKeyBoardListener listener : listenerList) {
                        if (listener != null) {
                            listener.onClosed();
                        }
                    }
                }
            }
        }

        private boolean isKeyboardShown(View rootView) {
            final Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            // Example: root bottom 2400px and visible frame bottom 1500px give 900px. That is
            // above a 300px threshold, so the keyboard counts as shown.
            final int heightDiff = rootView.getBottom() - r.bottom;
            return heightDiff > minKeyboardHeight;
        }
    }
}
