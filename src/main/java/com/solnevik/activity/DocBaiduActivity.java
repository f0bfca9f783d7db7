/*
 * Shows a study document in one of three ways chosen from the Intent, hiding the unused view. A
 * local document becomes an image list, an online image document opens in PhotoBrowseView, and any
 * other online document plays in DocPlayView. A shared BaiduTimer counts study time and calls back
 * here each minute, when progress is posted and the committed seconds are taken off the timer. The
 * last page is read from the database by uid on start; on destroy it is saved, then posted
 * together with the timer's current seconds.
 */
package com.solnevik.activity;

import android.os.Bundle;
import android.view.View;

import com.solnevik.App;
import com.solnevik.R;
import com.solnevik.download.db.DBHelperDao;
import com.solnevik.download.db.DBHelperDaoImp;
import com.solnevik.entity.AppConfigManage;
import com.solnevik.entity.StudyModule;
import com.solnevik.play.studyprocess.BaiduTimer;
import com.solnevik.play.studyprocess.StudyProcessRequest;
import com.solnevik.play.studyprocess.StudyTimerCallBack;
import com.solnevik.play.studyprocess.StudyTimerListener;
import com.solnevik.util.GetDocImagePathUtils;
import com.zalterix.sdk.course.PicBrowseViewer.PhotoBrowseView;
import com.zalterix.sdk.course.docPlayer.DocPlayView;

/**
 * 文档学习页：在线文档用百度文档阅读器，离线文档和图片课件按图片浏览，从上次的页开始，学习中计学时
 */
public class DocBaiduActivity extends BaseActivity implements StudyTimerListener {

    BaiduTimer baiduTimer;
    int lastPageIndex;
    StudyModule module;
    PhotoBrowseView imgDocView;
    private DocPlayView docPlayView;
    private DBHelperDao dbHelperDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_baidu);
        dbHelperDao = new DBHelperDaoImp(this);
        module = new StudyModule();
        module.title = getIntent().getStringExtra("title");
        module.url = getIntent().getStringExtra("url");
        module.uid = getIntent().getStringExtra("uid");
        module.istrack = getIntent().getStringExtra("istrack");
        docPlayView = (DocPlayView) findViewById(R.id.doc_play_view);
        imgDocView = (PhotoBrowseView) findViewById(R.id.doc_img_view);
        // The timer is a singleton and reports to this page through the listener set here.
        baiduTimer = BaiduTimer.getInstance();
        baiduTimer.setStudyTimerListener(this);
        baiduTimer.create(this, module);
        lastPageIndex = dbHelperDao.getDocLastPageIndex(module.uid);
        String fileId = getIntent().getStringExtra("fileid");
        if (getIntent().getBooleanExtra("ISLOCAL", false)) {
            docPlayView.setVisibility(View.GONE);
            imgDocView.setOnPageChangeListener(new DocBaiduLocalImagePageListener(this));
            GetDocImagePathUtils.getImageList(this, module.url, new DocBaiduLocalImageLoadCallback(this));
            // Only the local branch calls play here; the online branches do not start the timer in
            // this method.
            baiduTimer.play();
        } else if ("image".equals(getIntent().getStringExtra("filetype"))) {
            docPlayView.setVisibility(View.GONE);
            imgDocView.setOnPageChangeListener(new DocBaiduOnlineImagePageListener(this));
            // PhotoBrowseView takes a zero-based start: stored page 3 opens index 2, and 0 or 1
            // opens index 0.
            imgDocView.openImageListOnLine(fileId, module.url, AppConfigManage.appConfig.getOrgId(), "", false, false, "", "",
                    Math.max(0, lastPageIndex - 1), new DocBaiduOnlineImageLoadCallback(this));
        } else {
            imgDocView.setVisibility(View.GONE);
            // DocPlayView takes a one-based start, so a stored 0 becomes 1. The face-check
            // callback is chosen when App holds a player page opened with isBaidu true.
            docPlayView.playOnlineDoc(fileId, module.title, Math.max(1, lastPageIndex),
                    App.getInstance().getInstanceBaidu() != null ? new DocBaiduDocLoadFaceCheckCallback(this) : new DocBaiduDocLoadCallback(this));
        }
    }

    /**
     * Per-second ticks are not used.
     */
    @Override
    public void studySecond(int totalStudySecond, int studySecond) {
    }

    /**
     * 每分钟提交一次学习进度，提交成功的秒数从计时中减去
     */
    @Override
    public void studyOneMinute(int totalStudySecond, int studySecond, StudyTimerCallBack studyTimerCallBack) {
        // Posts the seconds counted since the last commit along with the current page. When the
        // server reports committed seconds, they are taken off the timer; 60 posted and 60
        // committed leaves 0 for the next minute.
        new StudyProcessRequest(this, module).postStudyProcess(studySecond, lastPageIndex, new StudyTimerCallBack() {
            @Override
            public void CallbackSuccess() {
            }

            @Override
            public void CallbackFail() {
            }

            @Override
            public void CallbackSuccessSecond(int commitSecond) {
                baiduTimer.setReduceStudySecond(commitSecond);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The page is saved before the final post. That post passes a null callback, so its
        // outcome is not handled, and only then is the timer destroyed.
        dbHelperDao.saveDocLastPageIndex(lastPageIndex, module.uid);
        new StudyProcessRequest(this, module).postStudyProcess(baiduTimer.getCurrentStudySecond(), lastPageIndex, null);
        baiduTimer.destroy(null);
        super.onDestroy();
    }
}
