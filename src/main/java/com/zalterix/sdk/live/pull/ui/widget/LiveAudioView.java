/*
 * Shows the audio-only mode panel: an image that runs a resource animation and a close button.
 * startAudioMode shows the panel and starts a fresh animation, and exitAudioMode hides the panel
 * and cancels the animation.
 */
package com.zalterix.sdk.live.pull.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalterix.sdk.live.pull.R;

public class LiveAudioView extends FrameLayout {

    private Context context;
    private ImageView audioAnimView;
    private ImageView audioCloseView;

    private Animation animation;

    public LiveAudioView(Context context) {
        this(context, null);
    }

    public LiveAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_layout_video_live_pull_yxtsdk, null);
        addView(view);
        initView(view);
    }

    private void initView(View view) {
        audioAnimView = view.findViewById(R.id.audio_anim_view);
        audioCloseView = view.findViewById(R.id.audio_close_view);
    }

    public void setOnCloseListener(OnClickListener listener) {
        // Only attaches the caller's listener. Tapping close does not hide the view unless the
        // listener calls exitAudioMode.
        audioCloseView.setOnClickListener(listener);
    }

    public void startAudioMode() {
        setVisibility(View.VISIBLE);
        // Any running animation is cancelled and a new one loaded, so repeated calls do not stack
        // animations on the image.
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
        animation = AnimationUtils.loadAnimation(context, R.anim.anim_audio_alpha_live_pull_yxtsdk);
        audioAnimView.setAnimation(animation);
        animation.start();
    }

    public void exitAudioMode(){
        setVisibility(View.GONE);
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
    }

}
