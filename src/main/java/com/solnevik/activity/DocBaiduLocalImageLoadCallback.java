/*
 * Receives the local page image paths for a downloaded document and shows them starting from the
 * saved page.
 */
package com.solnevik.activity;

import com.solnevik.download.db.DBHelperDao;
import com.solnevik.download.db.DBHelperDaoImp;
import com.solnevik.util.GetDocImagePathUtils;

import java.util.ArrayList;

class DocBaiduLocalImageLoadCallback implements GetDocImagePathUtils.GetDocImagePathCallBack {
    final DocBaiduActivity activity;

    DocBaiduLocalImageLoadCallback(DocBaiduActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetDocImagePathCallBack(ArrayList<String> strList) {
        DBHelperDao dbHelperDao = new DBHelperDaoImp(activity.getApplicationContext());
        // Looked up by module.uid and reduced by one for setData, so a saved 3 opens at index 2,
        // matching the page listeners' position+1.
        int lastPageIndex = dbHelperDao.getDocLastPageIndex(activity.module.uid);
        activity.imgDocView.setData(strList, lastPageIndex - 1);
    }
}
