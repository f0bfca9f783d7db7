/*
 * Do-nothing EventHandler: every callback is empty and openLink returns false. Used as is,
 * PlaymoduleLogic falls back to its built-in web page for advertisement links, so hosts override
 * only the callbacks they need.
 */
package com.zalterix.sdk.course.bplayer.logic;

import android.content.Context;

import com.zalterix.sdk.course.bplayer.bean.AdvertisementBean;

public class VideoPlayerEventHandler implements EventHandler {

    @Override
    public void download(String kngId, String coureseId, String cusId, String coursewareCode, String fileName) {

    }

    @Override
    public void changeVideoOrientation(int orientation) {

    }


    @Override
    public boolean openLink(Context context, String url, AdvertisementBean data, boolean isHtml) {
        return false;
    }

    @Override
    public void changeSelectUrl(int selectNum) {

    }

    @Override
    public void returnSelectedNum(int selectNum) {

    }
}
