/*
 * Wires the views of a controller layout into an AdvanceMediaMp3Controller's fields and routes
 * clicks on four of them to its onClick method, then undoes that wiring in unbind. The constructor
 * looks up each view by id under source and casts it to the field's type. For the four clickable
 * views it also keeps the view in a private field so unbind can later detach its listener. unbind
 * may run once after construction; a second call throws because target has been cleared.
 */
package com.zalterix.sdk.course.bplayer.bplayermodulely;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterix.sdk.course.bplayer.R;

/**
 * target is held until unbind sets it to null, which is how a repeated unbind is detected.
 */
public class AdvanceMediaMp3Controller_ViewBinding<T extends AdvanceMediaMp3Controller> implements Unbinder {
    protected T target;

    /**
     * Only the clickable views are kept here, because only they carry listeners that unbind must
     * remove; the three display-only views need no such reference.
     */
    private View imgVideoBackwardsView;
    private View playButtonView;
    private View imgVideoGoView;
    private View tvVideoMultipleView;

    /**
     * Utils.findRequiredView throws if an id is missing under source, and castView throws if the
     * view is not the expected type; the quoted descriptions name the field in those messages.
     */
    @UiThread
    public AdvanceMediaMp3Controller_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_video_backwards, "field 'img_video_backwards' and method 'onClick'");
        target.img_video_backwards = Utils.castView(view, R.id.img_video_backwards, "field 'img_video_backwards'", ImageView.class);
        imgVideoBackwardsView = view;
        // The debouncing listener suppresses a rapid repeat click, and passing the clicked view
        // lets one onClick handler serve all four buttons.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_video_status, "field 'playButton' and method 'onClick'");
        target.playButton = Utils.castView(view, R.id.img_video_status, "field 'playButton'", ImageView.class);
        playButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_video_go, "field 'img_video_go' and method 'onClick'");
        target.img_video_go = Utils.castView(view, R.id.img_video_go, "field 'img_video_go'", ImageView.class);
        imgVideoGoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // These three views only display time and progress, so they are bound without click
        // listeners.
        target.positionView = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'positionView'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_video_progress, "field 'seekBar'", SeekBar.class);
        target.durationView = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'durationView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_video_multiple, "field 'tv_video_multiple' and method 'onClick'");
        target.tv_video_multiple = Utils.castView(view, R.id.tv_video_multiple, "field 'tv_video_multiple'", TextView.class);
        tvVideoMultipleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind, which would otherwise dereference the nulled view fields
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.img_video_backwards = null;
        target.playButton = null;
        target.img_video_go = null;
        target.positionView = null;
        target.seekBar = null;
        target.durationView = null;
        target.tv_video_multiple = null;

        // Each anonymous listener captures target, so removing it before dropping the reference
        // keeps the views from holding the controller after unbind.
        imgVideoBackwardsView.setOnClickListener(null);
        imgVideoBackwardsView = null;
        playButtonView.setOnClickListener(null);
        playButtonView = null;
        imgVideoGoView.setOnClickListener(null);
        imgVideoGoView = null;
        tvVideoMultipleView.setOnClickListener(null);
        tvVideoMultipleView = null;

        // Cleared last so the guard above trips on any later call.
        this.target = null;
    }
}
