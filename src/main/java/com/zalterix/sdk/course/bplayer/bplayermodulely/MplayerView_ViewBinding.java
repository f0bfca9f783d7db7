/*
 * Extends the base binding for `MplayerView`. The superclass binds the shared base fields first,
 * then this constructor binds the views that only `MplayerView` declares from the same `source`.
 * `unbind` reads the target before calling `super.unbind`, because the superclass clears
 * `this.target`. It then nulls the fields this class assigned.
 */
package com.zalterix.sdk.course.bplayer.bplayermodulely;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zalterix.sdk.course.bplayer.R;

public class MplayerView_ViewBinding<T extends MplayerView> extends MplayerViewBase_ViewBinding<T> {
  @UiThread
  public MplayerView_ViewBinding(T target, View source) {
    super(target, source);

    // Binds the same container id as the base's `mViewHolder`, so both fields hold the same view.
    target.rlVideoPlayerContainer = Utils.findRequiredViewAsType(source, R.id.rl_video_player_container, "field 'rlVideoPlayerContainer'", RelativeLayout.class);
    target.rlAudio = Utils.findRequiredViewAsType(source, R.id.rl_audio, "field 'rlAudio'", RelativeLayout.class);
    target.imgAudioAnimation = Utils.findRequiredViewAsType(source, R.id.img_audio_animation, "field 'imgAudioAnimation'", ImageView.class);
    target.imgDownloadVideo = Utils.findRequiredViewAsType(source, R.id.img_download_video, "field 'imgDownloadVideo'", ImageView.class);
    target.imgFullScreen = Utils.findRequiredViewAsType(source, R.id.img_full_screen, "field 'imgFullScreen'", ImageView.class);
    target.tvVideoRate = Utils.findRequiredViewAsType(source, R.id.tv_video_rate, "field 'tvVideoRate'", TextView.class);
    target.rlDownloadVideo = Utils.findRequiredViewAsType(source, R.id.rl_download_video, "field 'rlDownloadVideo'", RelativeLayout.class);
    target.rlVideoRate = Utils.findRequiredViewAsType(source, R.id.rl_video_rate, "field 'rlVideoRate'", RelativeLayout.class);
    target.rlFullScreen = Utils.findRequiredViewAsType(source, R.id.rl_full_screen, "field 'rlFullScreen'", RelativeLayout.class);
    target.imgLockScreen = Utils.findRequiredViewAsType(source, R.id.img_lock_screen, "field 'imgLockScreen'", ImageView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvSelectedVideoPosition = Utils.findRequiredViewAsType(source, R.id.tv_selected_video_position, "field 'tvSelectedVideoPosition'", TextView.class);
    target.llSelectVideoSelections = Utils.findRequiredViewAsType(source, R.id.ll_select_video_selections, "field 'llSelectVideoSelections'", LinearLayout.class);
    target.rlBottomContainerView = Utils.findRequiredViewAsType(source, R.id.rl_bottom_container_view, "field 'rlBottomContainerView'", RelativeLayout.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.llTopBarBack = Utils.findRequiredViewAsType(source, R.id.ll_top_bar_back, "field 'llTopBarBack'", LinearLayout.class);
    target.ll_replay_view = Utils.findRequiredViewAsType(source, R.id.ll_replay_view, "field 'll_replay_view'", RelativeLayout.class);
    target.tv_touch_replay = Utils.findRequiredViewAsType(source, R.id.tv_touch_replay, "field 'tv_touch_replay'", TextView.class);
    target.img_replay = Utils.findRequiredViewAsType(source, R.id.img_replay, "field 'img_replay'", ImageView.class);
    target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'rlTopBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Must be read before `super.unbind()`, which sets `this.target` to null; a second `unbind`
    // throws in the superclass before any field here is touched.
    T target = this.target;
    super.unbind();

    // Nulls exactly the fields assigned in the constructor, leaving the base fields to the
    // superclass.
    target.rlVideoPlayerContainer = null;
    target.rlAudio = null;
    target.imgAudioAnimation = null;
    target.imgDownloadVideo = null;
    target.imgFullScreen = null;
    target.tvVideoRate = null;
    target.rlDownloadVideo = null;
    target.rlVideoRate = null;
    target.rlFullScreen = null;
    target.imgLockScreen = null;
    target.imgBack = null;
    target.tvSelectedVideoPosition = null;
    target.llSelectVideoSelections = null;
    target.rlBottomContainerView = null;
    target.tvVideoTitle = null;
    target.llTopBarBack = null;
    target.ll_replay_view = null;
    target.tv_touch_replay = null;
    target.img_replay = null;
    target.rlTopBar = null;
  }
}
