/*
 * Plays a course item in the SDK's MplayerView and drives a StudyProcessHelper from the player's
 * status callbacks. Start resumes study timing, while pause, completion and error pause it. The
 * item comes from the launching Intent or, while the page is open, from an Intent posted on
 * EventBus; each new item ends the previous helper session before a new one is set up. The page
 * registers in one of two App slots chosen by isBaidu and clears that slot on destroy only while
 * it still points here. The public pause, face-check and share methods act on the current item.
 */
package com.solnevik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.solnevik.App;
import com.solnevik.R;
import com.solnevik.entity.StudyModule;
import com.solnevik.event.CloseStudyingViewEvent;
import com.solnevik.play.studyprocess.StudyProcessHelper;
import com.solnevik.play.studyprocess.StudyTimerCallBack;
import com.zalterix.sdk.course.bplayer.PlayerStatusListener;
import com.zalterix.sdk.course.bplayer.bplayermodulely.MplayerView;

import de.greenrobot.event.EventBus;

/**
 * 课程播放页：用课程SDK的播放器播放（来电时播放器自己暂停），播放时计学时，关闭时提交学习进度
 * （isBaidu：百度云播放，否则原生播放），在App中登记
 */
public class BaiduPlayerViewActivity extends BaseActivity implements PlayerStatusListener {

    /**
     * Read once in onCreate with a default of true; it only decides which App slot holds this
     * page.
     */
    private boolean isBaidu;
    /**
     * Guard that lets newValueJumpFaceCode open only one face-check page. jumpFaceViewResume or
     * setOpendFaceView clears it.
     */
    private boolean opendFaceView;
    MplayerView playView;
    private StudyProcessHelper studyProcessHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_player);
        isBaidu = getIntent().getBooleanExtra("isBaidu", true);
        if (isBaidu) {
            App.getInstance().setInstanceBaidu(this);
        } else {
            App.getInstance().setBaiduPlayerNativeActivity(this);
        }
        playView = new MplayerView(this);
        ((FrameLayout) findViewById(R.id.player_container)).addView(playView);
        playView.registerPlayerStatusListener(this);
        // Subscribes both onEventMainThread methods; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        play(getIntent());
    }

    /**
     * 按Intent中的课件开始学习
     */
    private void play(Intent intent) {
        // Ends the earlier session before the shared singleton is set up for the new module. On
        // the first call the field is still null, so nothing is destroyed.
        if (studyProcessHelper != null) {
            studyProcessHelper.destroy(null);
        }
        StudyModule module = new StudyModule();
        module.title = intent.getStringExtra("title");
        module.url = intent.getStringExtra("url");
        module.uid = intent.getStringExtra("uid");
        module.istrack = intent.getStringExtra("istrack");
        // sp and ep default to 0 when the Intent lacks them.
        module.sp = intent.getIntExtra("sp", 0);
        module.ep = intent.getIntExtra("ep", 0);
        // The same singleton gets init and then create, in that order, for the new module.
        studyProcessHelper = StudyProcessHelper.getInstance();
        studyProcessHelper.init(this, module);
        studyProcessHelper.create(this, module);
        // Playback starts at video_start_time, which defaults to 0; ISLOCAL defaults to false.
        playView.play(module.url, intent.getBooleanExtra("ISLOCAL", false), false,
                intent.getIntExtra("video_start_time", 0), module.title, false, null, false, true);
    }

    /**
     * 已打开播放页时，新的课件由ExcutorVideoPlayer通过EventBus送来
     */
    public void onEventMainThread(Intent intent) {
        setIntent(intent);
        play(intent);
    }

    /**
     * Posted by DialogActivity.clickComplete, so choosing complete in the menu closes this page.
     */
    public void onEventMainThread(CloseStudyingViewEvent event) {
        finish();
    }

    @Override
    public void onPlayStart(Context context) {
        studyProcessHelper.play();
    }

    @Override
    public void onPlayPause(Context context) {
        studyProcessHelper.pause();
    }

    @Override
    public void onPlayComplete(Context context) {
        studyProcessHelper.pause();
    }

    @Override
    public void onPlayError(Context context) {
        studyProcessHelper.pause();
    }

    /**
     * Pauses both the player and study timing; pausePlayViewMp3 only delegates here.
     */
    public void stopPalyVideo() {
        playView.onPausePlay();
        studyProcessHelper.pause();
    }

    public void pausePlayViewMp3() {
        stopPalyVideo();
    }

    /**
     * 人脸识别后继续学习
     */
    public void jumpFaceViewResume() {
        // The guard is cleared before resuming, so a later face-check time can open the page
        // again.
        opendFaceView = false;
        playView.onResumePlay();
    }

    /**
     * 学习中到了人脸识别的时间：暂停并打开人脸识别页
     */
    public void newValueJumpFaceCode() {
        if (!opendFaceView) {
            stopPalyVideo();
            opendFaceView = true;
            startActivity(new Intent(this, FaceCodeActivity.class));
        }
    }

    public void setOpendFaceView(boolean opendFaceView) {
        this.opendFaceView = opendFaceView;
    }

    /**
     * 分享正在学习的课程
     */
    public void baiduPlayViewShare() {
        // Subject and text come from the current Intent's title and web_url, so after an EventBus
        // switch they describe the new item.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getIntent().getStringExtra("title"));
        intent.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("web_url"));
        startActivity(Intent.createChooser(intent, getIntent().getStringExtra("title")));
    }

    @Override
    protected void onDestroy() {
        // The callback is empty, so the outcome of the final progress submission is not acted on
        // here.
        studyProcessHelper.destroy(new StudyTimerCallBack() {
            @Override
            public void CallbackSuccess() {
            }

            @Override
            public void CallbackFail() {
            }
        });
        playView.destroyPlay();
        EventBus.getDefault().unregister(this);
        // Clears a slot only while it still refers to this instance, so a newer player page that
        // has registered meanwhile stays registered.
        if (App.getInstance().getInstanceBaidu() == this) {
            App.getInstance().setInstanceBaidu(null);
        }
        if (App.getInstance().getBaiduPlayerNativeActivity() == this) {
            App.getInstance().setBaiduPlayerNativeActivity(null);
        }
        super.onDestroy();
    }
}
