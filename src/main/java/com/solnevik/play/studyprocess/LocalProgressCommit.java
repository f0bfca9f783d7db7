/*
 * Sends stored study progress for a uid and a ts value to the server as a form post. Only when the
 * reply has code 0 and non-null data does it remove the local progress row for that uid. Any other
 * reply leaves the row in place.
 */
package com.solnevik.play.studyprocess;

import android.content.Context;
import android.util.Log;

import com.solnevik.download.db.DBHelperDao;
import com.solnevik.download.db.DBHelperDaoImp;
import com.solnevik.entity.LocalProgress;
import com.solnevik.http.HttpUtil;
import com.solnevik.http.JsonHttpHandler;
import com.solnevik.http.RequestResult;

import java.util.HashMap;
import java.util.Map;

// 提交未提交的本地课程数据，逻辑是，根据本地数据，远程调度封装的数据接口，
//如果未获取数据，直接返回，如果获取数据，立即删除本地数据
public class LocalProgressCommit {
    public LocalProgressCommit(Context mContext) {
        // The DAO is built from the given Context and is used later inside the response callback.
        dbHelpDao = new DBHelperDaoImp(mContext);
    }
    public DBHelperDao dbHelpDao;
    public void postLocalProgress(final String uid,String ts) {
        Map<String,String> map = new HashMap<String, String>();
        Log.e("-------离线提交的ts",ts);
        map.put("uid",uid);
        map.put("ts",""+ts);
        HttpUtil.postForm("https://api.study-platform.example/es/study/st", map, new JsonHttpHandler() {
            @Override
            public void onSuccessObject(int code, String responseString, RequestResult requestResult) {
                super.onSuccessObject(code, responseString, requestResult);
                // Both conditions must hold before deleting. A code-0 reply with null data keeps
                // the local record.
                if (requestResult.getData() != null && requestResult.getCode()==0) {
                    // Looks the row up first and deletes only if one exists for this uid.
                    LocalProgress mLocalProgress = dbHelpDao.getLocalProgress(uid);

                    if (mLocalProgress != null) {
                        dbHelpDao.delLocalProgress(uid);
                    }
                }
            }
        });
    }
}
