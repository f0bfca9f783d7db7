/*
 * Process-wide singleton that links player views to one host-supplied VideoPlayerEventHandler and
 * to network status updates. openLink, downloadVideo, changeOrientation and the two selection
 * methods only forward to the registered handler, and do nothing until registerEventHandle has
 * supplied one. Construction adds an internal listener to NetWorkUtils, which relays any status
 * change it receives to the OncommitteeNetworkListener set at that moment. The object also holds
 * state shared by the player: registered views, app type, lock flag, selected index, a bitmap and
 * the current PlayerSession.
 */
package com.zalterix.sdk.course.bplayer.logic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.zalterix.sdk.course.PlayerSession;
import com.zalterix.sdk.course.bplayer.bean.AdvertisementBean;
import com.zalterix.sdk.course.bplayer.ui.WebviewPlayActivity;
import com.zalterix.sdk.networkstate.listener.CommitteeNetworkListener;
import com.zalterix.sdk.networkstate.util.CommitteeNetworkStatus;
import com.zalterix.sdk.networkstate.util.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：播放器模块交互类
 */

public class PlaymoduleLogic {
    /**
     * Created lazily; whichever getIns overload runs first decides whether NetWorkUtils receives a
     * context or null.
     */
    private static PlaymoduleLogic ins;
    /**
     * Defaults to 1 until setAppType is called; here it is only stored and returned.
     */
    private int appType = 1;

    /**
     * Kept in registration order, and duplicates are allowed because registerView does not check
     * for an existing entry; unRegisterView removes only the first matching entry.
     */
    private List<View> viewsList = new ArrayList<View>();

    public interface Downloader {
        void downLoad();
    }

    public interface WindowChanger {
        void changeVideoOrientation(int orientation);
    }

    private boolean isLock = false;
    private int selectNum = 0;//记录选中位置

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads from both constructing. After that the context argument is
     * ignored.
     */
    public static PlaymoduleLogic getIns(Context context) {
        if (ins == null) {
            synchronized (PlaymoduleLogic.class) {
                if (ins == null) {
                    ins = new PlaymoduleLogic(context);
                }
            }
        }
        return ins;
    }

    /**
     * Same lazy creation as getIns(Context), except that if this call creates the instance,
     * NetWorkUtils.getInstance receives null.
     */
    public static PlaymoduleLogic getIns() {
        if (ins == null) {
            synchronized (PlaymoduleLogic.class) {
                if (ins == null) {
                    ins = new PlaymoduleLogic();
                }
            }
        }
        return ins;
    }

    /**
     * Field initializers run before the constructor body, so committeeNetworkListener is already
     * set when it is added here.
     */
    public PlaymoduleLogic() {
        NetWorkUtils.getInstance(null).addNetworkListener(committeeNetworkListener);
    }

    public PlaymoduleLogic(Context context) {
        NetWorkUtils.getInstance(context).addNetworkListener(committeeNetworkListener);
    }

    //registe view to logic
    public void registerView(View view) {
        if (view != null) {
            viewsList.add(view);
        }
    }

    public void unRegisterView(View view) {
        if (view != null) {
            viewsList.remove(view);
        }
    }

    //all views
    public List<View> getViewsList() {
        // Returns the internal list itself, so changes made by a caller alter the registrations.
        return viewsList;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getAppType() {
        return appType;
    }

    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getSelectNum() {
        return selectNum;
    }

    /**
     * Only forwards the index; the stored selectNum is unchanged, so setSelectNum has to be called
     * separately.
     */
    public void changerSelectedUrl(int selectNum) {
        if (videoPlayerEventHandler != null) {
            videoPlayerEventHandler.changeSelectUrl(selectNum);
        }
    }

    public void returnSelectedNum(int selectNuM) {
        if (videoPlayerEventHandler != null) {
            videoPlayerEventHandler.returnSelectedNum(selectNuM);
        }
    }

    public void setIsLock(boolean isLock) {
        this.isLock = isLock;
    }

    public boolean getIsLock() {

        return isLock;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    private VideoPlayerEventHandler videoPlayerEventHandler;

    /**
     * Returns the handler's answer. When it is false for a non-null advertisement with a non-empty
     * URL, WebviewPlayActivity opens with that URL and the advertisement title, yet false is still
     * returned. Example: handler false, bean present, url set → web page opens, result false. With
     * no handler, nothing opens and the result is false.
     */
    public boolean openLink(Context context, String linkUrl, AdvertisementBean advertisementBean, boolean isPlayLink) {
        boolean b = false;
        if (videoPlayerEventHandler != null) {
            b = videoPlayerEventHandler.openLink(context, linkUrl, advertisementBean, isPlayLink);
            if (!b && advertisementBean != null && !TextUtils.isEmpty(linkUrl)) {
                // No new-task flag is added, so the context passed in must be one that can start
                // an activity directly.
                Intent intent = new Intent(context, WebviewPlayActivity.class);
                intent.putExtra(WebviewPlayActivity.KEY_URL, linkUrl);
                intent.putExtra(WebviewPlayActivity.KEY_TITLE, advertisementBean.getTitle());
                context.startActivity(intent);
            }
        }
        return b;
    }

    public void downloadVideo(String kngId, String coureseId, String cusId, String coursewareCode, String fileName) {
        if (videoPlayerEventHandler != null) {
            videoPlayerEventHandler.download(kngId, coureseId, cusId, coursewareCode, fileName);
        }
    }

    /**
     * Replaces any earlier handler; passing null makes every forwarding method a no-op again.
     */
    public void registerEventHandle(VideoPlayerEventHandler videoPlayerEventHandler) {
        this.videoPlayerEventHandler = videoPlayerEventHandler;
    }

    /**
     * Read at each status change, so setting or replacing it takes effect from the next event.
     */
    OncommitteeNetworkListener oncommitteeNetworkListener;
    CommitteeNetworkListener committeeNetworkListener = new CommitteeNetworkListener() {
        @Override
        public void statusChanged(CommitteeNetworkStatus committeeNetworkStatus) {
            if (oncommitteeNetworkListener != null) {
                oncommitteeNetworkListener.statusChanged(committeeNetworkStatus);
            }
        }
    };

    public void setOncommitteeNetworkListener(OncommitteeNetworkListener oncommitteeNetworkListener) {
        this.oncommitteeNetworkListener = oncommitteeNetworkListener;
    }


    public interface OncommitteeNetworkListener {
        void statusChanged(CommitteeNetworkStatus committeeNetworkStatus);
    }

    public void changeOrientation(int orientation) {
        if (videoPlayerEventHandler != null) {
            videoPlayerEventHandler.changeVideoOrientation(orientation);
        }
    }

    /**
     * Starts as a new PlayerSession; setPlayerSession replaces it for every user of the singleton.
     */
    private PlayerSession playerSession = new PlayerSession();

    public PlayerSession getPlayerSession() {
        return playerSession;
    }

    public void setPlayerSession(PlayerSession playerSession) {
        this.playerSession = playerSession;
    }
}
