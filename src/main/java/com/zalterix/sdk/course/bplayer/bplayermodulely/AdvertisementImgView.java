/*
 * A landscape-only advertisement overlay that inflates an ad image with a close button into itself
 * and sizes the image box from the screen width. The screen size is read once in initUI and kept
 * across state save and restore in widit and height. changgeSize turns that width into a 47:35
 * box. The setVisibility override and onViewConfigChanged together keep the overlay hidden in
 * portrait: rotating to portrait hides it, and a request to show it is ignored unless the device
 * is in landscape. Tapping the close button hides it.
 */
package com.zalterix.sdk.course.bplayer.bplayermodulely;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.course.bplayer.R;

/**
 * BPlayer 广告view
 */
@NBSInstrumented
public class AdvertisementImgView extends RelativeLayout implements View.OnClickListener{

	private static final String TAG = "SimpleMediaController";
	/**
	 * 广告图片
	 * */
	protected RelativeLayout re_sdk_play_ad_pic;
	protected ImageView im_sdk_play_ad_pic;
	/**
	 * Screen width and height in pixels as read at construction, not this view's own size; only
	 * the width feeds changgeSize.
	 */
	protected int widit;
	protected int height;
	/**
	 * 关闭按钮
	 * */
	protected ImageView im_sdk_play_ad_pic_close;

	public ImageView getIm_sdk_play_ad_pic() {
		return im_sdk_play_ad_pic;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// Wraps the superclass state in a Bundle under "super_data" so this view's own fields can
		// travel beside it; onRestoreInstanceState unpacks the same key.
		Bundle bundle = new Bundle();
		Parcelable parcelable = super.onSaveInstanceState();
		bundle.putParcelable("super_data", parcelable);
		this.onSaveInstanceState(bundle);
		return bundle;

	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The cast assumes the state came from onSaveInstanceState above; own fields are restored
		// first, then the superclass gets its nested state back.
		Bundle bundle = (Bundle) state;
		Parcelable parcelable = bundle.getParcelable("super_data");
		this.onRestoreInstanceState(bundle);
		super.onRestoreInstanceState(parcelable);

	}

	protected void onSaveInstanceState(Bundle bundle) {
		bundle.putInt("widit", widit);
		bundle.putInt("height", height);
	}

	protected void onRestoreInstanceState(Bundle bundle) {
		// Each key is checked, so a bundle without it keeps the value measured at construction.
		if (bundle.containsKey("widit")) {
			widit = bundle.getInt("widit", 0);
		}
		if (bundle.containsKey("height")) {
			height = bundle.getInt("height", 0);
		}
	}

	public AdvertisementImgView(Context context) {
		super(context);
		initUI();
	}

	public AdvertisementImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI();
	}

	/**
	 * 初始化界面
	 * */
	private void initUI() {
		LayoutInflater inflate = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View parentView = inflate.inflate(R.layout.sdk_player_view_advertisement, this);

		re_sdk_play_ad_pic = (RelativeLayout) parentView.findViewById(R.id.re_sdk_play_ad_pic);
		im_sdk_play_ad_pic = (ImageView) parentView.findViewById(R.id.im_sdk_play_ad_pic);
		im_sdk_play_ad_pic_close = (ImageView) parentView.findViewById(R.id.im_sdk_play_ad_pic_close);
		im_sdk_play_ad_pic_close.setOnClickListener(this);
		// Read before changgeSize, which derives the ad size from widit.
		widit = getResources().getDisplayMetrics().widthPixels;
		height = getResources().getDisplayMetrics().heightPixels;
		changgeSize();
	}

	/**
	 * 控制view和横竖屏
	 * */
	public void onViewConfigChanged(Configuration newConfig) {
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setVisibility(View.GONE);
		} else {
			// Landscape resizing only happens while the ad is shown; a hidden ad keeps its old
			// size until it is resized again.
			if (getVisibility() == View.VISIBLE) {
				changgeSize();
			}

		}
	}

	/**
	 *点击事件 
	 */
	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if (v.getId() == R.id.im_sdk_play_ad_pic_close) {
			setVisibility(View.GONE);
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 当在竖屏中时,不显示控制layout
	 * */
	@Override
	public void setVisibility(int visibility) {
		// Only VISIBLE is filtered: in portrait the call is dropped and the view keeps its current
		// visibility, while GONE or INVISIBLE always go through.
		if (visibility == View.VISIBLE) {
			if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				super.setVisibility(visibility);
			}
		} else {
			super.setVisibility(visibility);
		}

	}

	/**
	* 根据横竖屏改变广告宽高
	* */
	private void changgeSize() {
		int mCurrentOrientation = getContext().getResources().getConfiguration().orientation;
		LayoutParams height2 = (LayoutParams) re_sdk_play_ad_pic.getLayoutParams();
		// Example: widit 1080 in portrait gives width 540 and height 540*35/47 = 402; widit 1920
		// in landscape gives 1440 and 1072. Any other orientation keeps the layout's width and
		// only recomputes the height from it.
		if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
			height2.width = widit / 2;
		} else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			height2.width = widit * 3 / 4;
		}
		// 宽:高为47:35
		height2.height = height2.width * 35 / 47;
	}
}
