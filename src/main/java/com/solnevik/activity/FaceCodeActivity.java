/*
 * Runs a face check during study and repeats it at the times FaceTimer reports. stateControl(1)
 * posts the face token and related intent extras to the face-comparison endpoint, and the reply
 * swaps the camera view for a result panel saying whether the check passed. The shared FaceTimer
 * is set up with a snap range from the intent. When it calls faceRandom, playback stops, the timer
 * pauses, the view resets to state 0 and this activity comes back to front. A screen-state
 * observer starts in onCreate; onDestroy stops it and destroys the timer.
 */
package com.solnevik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solnevik.App;
import com.solnevik.R;
import com.solnevik.event.CloseStudyingViewEvent;
import com.solnevik.http.HttpUtil;
import com.solnevik.http.JsonHttpHandler;
import com.solnevik.http.RequestResult;
import com.solnevik.http.Urls;
import com.solnevik.play.studyprocess.FaceTimer;
import com.solnevik.play.studyprocess.FaceTimerListener;
import com.solnevik.play.studyprocess.StudyTimerCallBack;
import com.solnevik.util.ScreenObserver;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 学习中的人脸识别：识别、重试、开始学习；按FaceTimer的随机时间再次识别
 */
public class FaceCodeActivity extends BaseActivity implements FaceTimerListener {

    TextView btnFaceTest;
    TextView tvTopTitle;
    TextView tvTryAgain;
    View cameraLayout;
    View faceResultLayout;
    View faceLoadingLayout;
    View layoutState1;
    View layoutState3;
    /**
     * Current view state; stateControl sets it, and showResult resets it to 0.
     */
    int state;
    boolean isBeginTimer;
    FaceTimer faceTimer;
    /**
     * These six strings come from intent extras in onCreate and go unchanged into every comparison
     * request; a missing extra is null, which postForm sends as an empty string.
     */
    String faceToken;
    String faceSource;
    String faceTargetId;
    String faceSessionId;
    String faceType;
    String faceThreshold;
    private TextView tvResult;
    private ScreenObserver screenObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_code);
        btnFaceTest = (TextView) findViewById(R.id.face_test);
        tvTopTitle = (TextView) findViewById(R.id.face_top_title);
        tvTryAgain = (TextView) findViewById(R.id.face_try_again);
        tvResult = (TextView) findViewById(R.id.face_result_text);
        cameraLayout = findViewById(R.id.face_camera_layout);
        faceResultLayout = findViewById(R.id.face_result_layout);
        faceLoadingLayout = findViewById(R.id.face_loading_layout);
        layoutState1 = findViewById(R.id.face_state1);
        layoutState3 = findViewById(R.id.face_state3);
        Intent intent = getIntent();
        faceToken = intent.getStringExtra("faceToken");
        faceSource = intent.getStringExtra("faceSource");
        faceTargetId = intent.getStringExtra("faceTargetId");
        faceSessionId = intent.getStringExtra("faceSessionId");
        faceType = intent.getStringExtra("faceType");
        faceThreshold = intent.getStringExtra("faceThreshold");

        findViewById(R.id.face_start).setOnClickListener(new FaceCodeStartStudyListener(this));
        btnFaceTest.setOnClickListener(new FaceCodeStartRecognitionListener(this));
        findViewById(R.id.face_retake).setOnClickListener(new FaceCodeRetakeListener(this));
        tvTryAgain.setOnClickListener(new FaceCodeTryAgainListener(this));
        findViewById(R.id.face_back).setOnClickListener(new FaceCodeBackListener(this));
        // Kept in a field so onDestroy can stop the updates started here.
        screenObserver = new ScreenObserver(this);
        screenObserver.requestScreenStateUpdate(new FaceCodeTimerScreenStateListener(this));

        // Registers this activity as the timer listener, then creates the timer with the snap
        // range from the intent; the range defaults to 5 and 10 when the extras are absent.
        faceTimer = FaceTimer.getInstance();
        faceTimer.setFaceTimerListener(this);
        faceTimer.create(this, intent.getIntExtra("minSnapMinute", 5), intent.getIntExtra("maxSnapMinute", 10));
        // Opens in state 0, the waiting layout.
        stateControl(0);
    }

    /**
     * 0 等待识别，1 识别中，3 识别失败需重新拍照
     */
    public void stateControl(int state) {
        // The camera layout is always shown and the result panel hidden, so this call also leaves
        // a result screen. Example: state 1 shows the loading and state-1 layouts, labels the
        // button as in progress and sends the request; state 3 swaps the state-1 layout for the
        // state-3 layout.
        this.state = state;
        cameraLayout.setVisibility(View.VISIBLE);
        faceResultLayout.setVisibility(View.GONE);
        faceLoadingLayout.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        layoutState1.setVisibility(state == 3 ? View.GONE : View.VISIBLE);
        layoutState3.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
        btnFaceTest.setText(state == 1 ? "识别中..." : "开始识别");
        // Each call with state 1 sends a new comparison request.
        if (state == 1) {
            faceUserAvatarfile(faceToken, faceSource, faceTargetId, faceSessionId, faceType, faceThreshold);
        }
    }

    /**
     * 拍到的照片（token）与学员的人脸比对
     */
    public void faceUserAvatarfile(String token, String source, String targetId, String sessionId, String type, String threshold) {
        // postForm turns null values into empty strings when it builds the form body.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        map.put("source", source);
        map.put("targetId", targetId);
        map.put("sessionId", sessionId);
        map.put("type", type);
        map.put("threshold", threshold);
        HttpUtil.postForm(Urls.FACE_USER_TEST, map, new JsonHttpHandler() {
            @Override
            public void onSuccessObject(int code, String result, RequestResult object) {
                // Passes only when the code is 0 and the data text contains the substring
                // "passed":true. A missing data field, or a body that is not JSON (code stays -1),
                // counts as a failure.
                boolean passed = object.getCode() == 0 && object.getData() != null && object.getData().contains("\"passed\":true");
                showResult(passed ? "识别成功" : "识别失败", passed ? "开始学习" : "再次识别");
            }

            @Override
            public void onFailure(int code, String result) {
                // Runs the base handler first, then shows the same screen as a failed match; HTTP
                // error statuses and network errors both arrive here.
                super.onFailure(code, result);
                showResult("识别失败", "再次识别");
            }
        });
    }

    /**
     * Returns the state to 0 and swaps the camera and loading layouts for the result panel. The
     * title and result text show the outcome, and the try-again button names the next action.
     */
    private void showResult(String result, String next) {
        state = 0;
        btnFaceTest.setText("开始识别");
        tvTopTitle.setText(result);
        tvResult.setText(result);
        tvTryAgain.setText(next);
        cameraLayout.setVisibility(View.GONE);
        faceLoadingLayout.setVisibility(View.GONE);
        faceResultLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭学习页面
     */
    public void closeStudyView() {
        // Only posts the event on the default bus; closing is left to whichever subscriber
        // receives it.
        EventBus.getDefault().post(new CloseStudyingViewEvent());
    }

    @Override
    public void faceRandom(int studySecond) {
        // Posted to the UI thread because it changes views and starts an activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null-checked because the player instance may not exist.
                if (App.getInstance().getInstanceBaidu() != null) {
                    App.getInstance().getInstanceBaidu().stopPalyVideo();
                }
                isBeginTimer = false;
                faceTimer.pause();
                stateControl(0);
                // REORDER_TO_FRONT brings an existing instance of this activity forward rather
                // than stacking another; this intent carries no extras.
                Intent intent = new Intent(FaceCodeActivity.this, FaceCodeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
    }

    /**
     * The other timer callbacks are left empty; this screen reacts only to faceRandom.
     */
    @Override
    public void faceOneMinute(int totalStudySecond, int studySecond, StudyTimerCallBack studyTimerCallBack) {
    }

    @Override
    public void face30Second(int seconds) {
    }

    @Override
    public void face3Minute(int seconds) {
    }

    @Override
    public void faceCheckCode(int studySecond) {
    }

    @Override
    public void faceSecond(int totalStudySecond, int studySecond) {
    }

    @Override
    protected void onDestroy() {
        // Destroys the shared timer with a null argument and stops the screen observer before the
        // base teardown.
        faceTimer.destroy(null);
        screenObserver.stopScreenStateUpdate();
        super.onDestroy();
    }
}
