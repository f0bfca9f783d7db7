/*
 * Connects SimpleMediaMp3Controller's view fields to the views found by id in the inflated layout.
 * Clicks on the four clickable views go to the controller's onClick through ButterKnife's
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind clears every field and
 * listener and may run only once.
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

public class SimpleMediaMp3Controller_ViewBinding<T extends SimpleMediaMp3Controller> implements Unbinder {
  /**
   * Controller that receives the bound views; it is set to null by unbind, which is how a second
   * unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View view2131493046;

  private View view2131493050;

  private View view2131493047;

  private View view2131493424;

  @UiThread
  public SimpleMediaMp3Controller_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that message; castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.img_video_backwards, "field 'img_video_backwards' and method 'onClick'");
    target.img_video_backwards = Utils.castView(view, R.id.img_video_backwards, "field 'img_video_backwards'", ImageView.class);
    view2131493046 = view;
    // Every click listener forwards to the same onClick, so the controller's single id switch
    // handles all four views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_video_status, "field 'playButton' and method 'onClick'");
    target.playButton = Utils.castView(view, R.id.img_video_status, "field 'playButton'", ImageView.class);
    view2131493050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_video_go, "field 'img_video_go' and method 'onClick'");
    target.img_video_go = Utils.castView(view, R.id.img_video_go, "field 'img_video_go'", ImageView.class);
    view2131493047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that take no clicks need only a typed lookup and are not kept for unbinding.
    target.positionView = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'positionView'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_video_progress, "field 'seekBar'", SeekBar.class);
    target.durationView = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'durationView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_video_multiple, "field 'tv_video_multiple' and method 'onClick'");
    target.tv_video_multiple = Utils.castView(view, R.id.tv_video_multiple, "field 'tv_video_multiple'", TextView.class);
    view2131493424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img_video_backwards = null;
    target.playButton = null;
    target.img_video_go = null;
    target.positionView = null;
    target.seekBar = null;
    target.durationView = null;
    target.tv_video_multiple = null;

    // Removing the listeners drops the anonymous classes that hold the controller, so the views no
    // longer reference it.
    view2131493046.setOnClickListener(null);
    view2131493046 = null;
    view2131493050.setOnClickListener(null);
    view2131493050 = null;
    view2131493047.setOnClickListener(null);
    view2131493047 = null;
    view2131493424.setOnClickListener(null);
    view2131493424 = null;

    this.target = null;
  }
}
