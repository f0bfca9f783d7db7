/*
 * Wires MplayerMp3View's annotated fields and click handler to views found in a given source view.
 * The constructor finds each required view, checks its type, and assigns it to the target. Four
 * clickable views also get a debounced listener that calls target.onClick, and are kept so the
 * listeners can be removed later. unbind undoes all of this and may run only once.
 */
package com.zalterix.sdk.course.bplayer.bplayermodulely;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterix.sdk.course.bplayer.R;

public class MplayerMp3View_ViewBinding<T extends MplayerMp3View> implements Unbinder {
  protected T target;

  /**
   * The next four fields hold the click views so unbind can detach their listeners even after the
   * target's fields are nulled.
   */
  private View view2131493048;

  private View view2131493049;

  private View view2131493015;

  private View view2131493016;

  @UiThread
  public MplayerMp3View_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from source or the view has the wrong
    // type; the message names the field for that error.
    target.root_sdk_mp3 = Utils.findRequiredViewAsType(source, R.id.root_sdk_mp3, "field 'root_sdk_mp3'", ImageView.class);
    // Clickable views are found first as plain Views and then cast, so one lookup serves both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.img_video_last, "field 'img_video_last' and method 'onClick'");
    target.img_video_last = Utils.castView(view, R.id.img_video_last, "field 'img_video_last'", ImageView.class);
    view2131493048 = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_video_next, "field 'img_video_next' and method 'onClick'");
    target.img_video_next = Utils.castView(view, R.id.img_video_next, "field 'img_video_next'", ImageView.class);
    view2131493049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_sdk_play_close, "field 'im_sdk_play_close' and method 'onClick'");
    target.im_sdk_play_close = Utils.castView(view, R.id.im_sdk_play_close, "field 'im_sdk_play_close'", ImageView.class);
    view2131493015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_sdk_play_share, "field 'im_sdk_play_share' and method 'onClick'");
    target.im_sdk_play_share = Utils.castView(view, R.id.im_sdk_play_share, "field 'im_sdk_play_share'", ImageView.class);
    view2131493016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_sdk_play_title = Utils.findRequiredViewAsType(source, R.id.tv_sdk_play_title, "field 'tv_sdk_play_title'", TextView.class);
    target.tv_sdk_play_author = Utils.findRequiredViewAsType(source, R.id.tv_sdk_play_author, "field 'tv_sdk_play_author'", TextView.class);
    target.tv_sdk_play_detail = Utils.findRequiredViewAsType(source, R.id.tv_sdk_play_detail, "field 'tv_sdk_play_detail'", TextView.class);
    target.mViewHolder = Utils.findRequiredViewAsType(source, R.id.rl_video_player_container, "field 'mViewHolder'", RelativeLayout.class);
    target.imgAudioAnimation = Utils.findRequiredViewAsType(source, R.id.img_audio_animation, "field 'imgAudioAnimation'", ImageView.class);
    // The controller bar must be a SimpleMediaMp3Controller; MplayerMp3View uses it right after
    // bind returns.
    target.mediaController = Utils.findRequiredViewAsType(source, R.id.media_controller_bar, "field 'mediaController'", SimpleMediaMp3Controller.class);
    target.rl_loading_video = Utils.findRequiredViewAsType(source, R.id.rl_loading_video, "field 'rl_loading_video'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because this.target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.root_sdk_mp3 = null;
    target.img_video_last = null;
    target.img_video_next = null;
    target.im_sdk_play_close = null;
    target.im_sdk_play_share = null;
    target.tv_sdk_play_title = null;
    target.tv_sdk_play_author = null;
    target.tv_sdk_play_detail = null;
    target.mViewHolder = null;
    target.imgAudioAnimation = null;
    target.mediaController = null;
    target.rl_loading_video = null;

    // Listeners are removed through the stored views, because the target's own view fields were
    // already set to null above.
    view2131493048.setOnClickListener(null);
    view2131493048 = null;
    view2131493049.setOnClickListener(null);
    view2131493049 = null;
    view2131493015.setOnClickListener(null);
    view2131493015 = null;
    view2131493016.setOnClickListener(null);
    view2131493016 = null;

    this.target = null;
  }
}
