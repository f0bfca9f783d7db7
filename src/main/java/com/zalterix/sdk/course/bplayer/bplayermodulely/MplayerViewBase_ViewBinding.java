/*
 * Connects the view fields of `MplayerViewBase` (or a subclass) to views in an inflated layout.
 * The constructor looks up each id under `source` with `Utils.findRequiredViewAsType`, which
 * requires the view to exist with the given type, and assigns it to the target's field. `unbind`
 * sets every one of those fields back to null and drops the target. The target therefore goes
 * through one bind and at most one successful unbind.
 */
package com.zalterix.sdk.course.bplayer.bplayermodulely;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.sdk.course.bplayer.R;
import com.zalterix.sdk.course.bplayer.widege.MarqueeVieww;

public class MplayerViewBase_ViewBinding<T extends MplayerViewBase> implements Unbinder {
  /**
   * Held from construction until `unbind`; null marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public MplayerViewBase_ViewBinding(T target, View source) {
    this.target = target;

    // The `MplayerView` binding also binds this same container id to its `rlVideoPlayerContainer`,
    // so both fields refer to one view.
    target.mViewHolder = Utils.findRequiredViewAsType(source, R.id.rl_video_player_container, "field 'mViewHolder'", RelativeLayout.class);
    target.imgLoadingVideo = Utils.findRequiredViewAsType(source, R.id.img_loading_video, "field 'imgLoadingVideo'", ImageView.class);
    target.rl_loading_video = Utils.findRequiredViewAsType(source, R.id.rl_loading_video, "field 'rl_loading_video'", RelativeLayout.class);
    target.linear_loading_play = Utils.findRequiredViewAsType(source, R.id.linear_loading_play, "field 'linear_loading_play'", LinearLayout.class);
    target.linear_sdk_advertisement_timing = Utils.findRequiredViewAsType(source, R.id.linear_sdk_advertisement_timing, "field 'linear_sdk_advertisement_timing'", LinearLayout.class);
    target.tv_sdk_advertisement_timing = Utils.findRequiredViewAsType(source, R.id.tv_sdk_advertisement_timing, "field 'tv_sdk_advertisement_timing'", TextView.class);
    target.linear_sdk_advertisement_bottom_adjust = Utils.findRequiredViewAsType(source, R.id.linear_sdk_advertisement_bottom_adjust, "field 'linear_sdk_advertisement_bottom_adjust'", LinearLayout.class);
    target.linear_sdk_advertisement_mute = Utils.findRequiredViewAsType(source, R.id.linear_sdk_advertisement_mute, "field 'linear_sdk_advertisement_mute'", ImageView.class);
    target.linear_sdk_advertisement_full = Utils.findRequiredViewAsType(source, R.id.linear_sdk_advertisement_full, "field 'linear_sdk_advertisement_full'", ImageView.class);
    target.media_bplaygesturedetectorView = Utils.findRequiredViewAsType(source, R.id.media_bplaygesturedetectorView, "field 'media_bplaygesturedetectorView'", BPlayGestureDView.class);
    target.mediaController = Utils.findRequiredViewAsType(source, R.id.media_controller_bar, "field 'mediaController'", SimpleMediaController.class);
    target.sdk_play_advertisementimgview = Utils.findRequiredViewAsType(source, R.id.sdk_play_advertisementimgview, "field 'sdk_play_advertisementimgview'", AdvertisementImgView.class);
    target.bplay_marqueeview = Utils.findRequiredViewAsType(source, R.id.bplay_marqueeview, "field 'bplay_marqueeview'", MarqueeVieww.class);
    // The quoted field names are used only in the lookup's error message when a view is missing or
    // has the wrong type.
    target.tv_player_watermark = Utils.findRequiredViewAsType(source, R.id.tv_player_watermark, "field 'tv_player_watermark'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second `unbind` throws here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After nulling, the `MplayerViewBase` methods that check `mediaController` or the ad and
    // marquee views for null skip their work.
    target.mViewHolder = null;
    target.imgLoadingVideo = null;
    target.rl_loading_video = null;
    target.linear_loading_play = null;
    target.linear_sdk_advertisement_timing = null;
    target.tv_sdk_advertisement_timing = null;
    target.linear_sdk_advertisement_bottom_adjust = null;
    target.linear_sdk_advertisement_mute = null;
    target.linear_sdk_advertisement_full = null;
    target.media_bplaygesturedetectorView = null;
    target.mediaController = null;
    target.sdk_play_advertisementimgview = null;
    target.bplay_marqueeview = null;
    target.tv_player_watermark = null;

    // Clearing the target makes the guard above fire on any later `unbind`.
    this.target = null;
  }
}
