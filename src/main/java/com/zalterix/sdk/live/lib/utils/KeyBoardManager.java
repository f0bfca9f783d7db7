package com.zalterix.sdk.live.lib.utils;

import java.util.ArrayList;
import java.util.List;

public class KeyBoardManager {
    public static final String TAG = KeyBoardManager.class.getSimpleName();

    private KeyBoardManager() {
    }

    private List<OnKeyBoardListener> listenerList;//监听者

    private static class HOLDER {
        private static KeyBoardManager INSTANCE = new KeyBoardManager();
    }

    public static KeyBoardManager getInstance() {
        return HOLDER.INSTANCE;
    }

    /**
     * 注册监听
     */
    public void registerListener(OnKeyBoardListener onKeyBoardListener) {
        if (listenerList == null) {
            listenerList = new ArrayList<>();
        }
        listenerList.add(onKeyBoardListener);
    }

    /**
     * 移除监听
     */
    public void removeListener(OnKeyBoardListener onKeyBoardListener) {
        if (CommonUtil.isValid(onKeyBoardListener) && listenerList != null) {
            listenerList.remove(onKeyBoardListener);
        }
    }

    public interface OnKeyBoardListener {
        void onOpened();

        void onClosed();
    }
}
