/*
 * Callback contract that PlaymoduleLogic forwards player requests through. It covers orientation
 * changes, downloads and selection index changes, and link opening, whose boolean result tells the
 * caller whether the link was handled.
 */
package com.zalterix.sdk.course.bplayer.logic;

import android.content.Context;

import com.zalterix.sdk.course.bplayer.bean.AdvertisementBean;

public interface EventHandler {
    void changeVideoOrientation(int orientation);
    boolean openLink(Context context, String url, AdvertisementBean data, boolean isHtml);
    void download(String kngId, String coureseId, String cusId, String coursewareCode, String fileName);
    void changeSelectUrl(int selectNum);
    void returnSelectedNum(int selectNum);
}
