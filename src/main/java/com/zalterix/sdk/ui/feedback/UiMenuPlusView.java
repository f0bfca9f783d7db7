/*
 * Builds a vertical pop-up menu of image-and-label rows from an ordered label-to-image map,
 * reports taps as row positions, and slides the menu panel in and out. addMenu creates the rows
 * and, through setViewId, records two view ids per row in ids, the image first and then the label,
 * so onClick turns an id's list index into a row position by halving it. showView and hideView
 * share the animator field and the size of ids: each cancels the running animation and moves the
 * panel's bottom margin between zero and minus its estimated height. A tap on the background image
 * is reported as a cancel, and onDestroy stops the animation and forgets the recorded ids.
 */
package com.zalterix.sdk.ui.feedback;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.zalterix.sdk.ui.R;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import skin.support.widget.SkinCompatImageView;
import skin.support.widget.SkinCompatLinearLayout;
import skin.support.widget.SkinCompatRelativeLayout;
import skin.support.widget.SkinCompatTextView;

@NBSInstrumented
@SuppressWarnings("deprecation")
public class UiMenuPlusView extends SkinCompatLinearLayout implements View.OnClickListener {
	public static final int MENU_TYPE_IMAGE = 1; // 图片类型的菜单
	public static final int MENU_TYPE_AUDIO_WITH_IMAGE = 2; // 语音+图片类型的菜单
	public static final int MENU_TYPE_VIDEO = 3; // 视频类型的菜单
	public static final int MENU_TYPE_AUDIO = 4; // 语音类型菜单
	public static final int MENU_TYPE_MY = 5; // 我的上传
	/**
	 * 15 equals the number of image/label pairs listed in IDS, and below API 18 the row index
	 * itself indexes IDS, so this cap keeps that index inside the array.
	 */
	public static final int UNIQUE_MAX_ITEM = 15;//适配jelly bean之前的版本（由于是写死的所以MENU menu有一定的菜单数量限制）
	/**
	 * Used only to estimate how many rows fit; the rows themselves are 48dp tall with a 14dp gap
	 * between them.
	 */
	public static final int ITEM_HEIGHT = 60;//单个item的高度(dp)，用于根据屏幕高度计算最多可显示的item数
	private Context mContext;
	SkinCompatImageView ui_xkbackground;
	SkinCompatLinearLayout menu_content_layout;
	/**
	 * Holds two entries per row in creation order, image id then label id, so list index / 2 is
	 * the row position; it grows with every addMenu call and is emptied only by onDestroy.
	 */
	List<Integer> ids = new ArrayList<Integer>(); // 可点击图片ID集合
	int[] IDS;//低版本使用的预定义ID集合
	private IViewListener viewListener; // 菜单点击监听器
	/**
	 * Shared by showView and hideView; each cancels the running animation before replacing it.
	 */
	private ValueAnimator animator;
    /*********** 实际显示的菜单项目*****************/
	int validItems;

	public interface IViewListener {
		void onMenuSelect(int position); // 选择指定位置的按钮

		void onCancel(); // 取消按钮
	}

	public UiMenuPlusView(Context context) {
		this(context,null);
	}


	public UiMenuPlusView(final Context context,
			AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UiMenuPlusView(final Context context,
						  AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
		mContext = context;
		initView();
		initIDS();
	}

	/**
	 * 加载布局并初始化控件
	 */
	private void initView() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.sdk_ui_view_menuplus, null);

		ui_xkbackground = (SkinCompatImageView) view
				.findViewById(R.id.ui_xkbackground);
		// Taps on the background image, outside the rows, reach onClick and are reported as
		// onCancel.
		ui_xkbackground.setOnClickListener(this);
		menu_content_layout = (SkinCompatLinearLayout) view
				.findViewById(R.id.menu_content_layout);

		addView(view);
	}

	private void initIDS(){
		IDS = new int[] {R.id.id_img_1,R.id.id_tv_1,
				R.id.id_img_2,R.id.id_tv_2,
				R.id.id_img_3,R.id.id_tv_3,
				R.id.id_img_4,R.id.id_tv_4,
				R.id.id_img_5,R.id.id_tv_5,
				R.id.id_img_6,R.id.id_tv_6,
				R.id.id_img_7,R.id.id_tv_7,
				R.id.id_img_8,R.id.id_tv_8,
				R.id.id_img_9,R.id.id_tv_9,
				R.id.id_img_10,R.id.id_tv_10,
				R.id.id_img_11,R.id.id_tv_11,
				R.id.id_img_12,R.id.id_tv_12,
				R.id.id_img_13,R.id.id_tv_13,
				R.id.id_img_14,R.id.id_tv_14,
				R.id.id_img_15,R.id.id_tv_15,
		};
	}
	//计算当前手机最多支持几个item
	private int calculateMaxItems(){
		// Example: a 1920px-tall display at density 3 converts to 640dp, and 640 / 60 gives 10
		// rows.
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		int itemMax = MenuPlusUtil.px2dip(mContext,wm.getDefaultDisplay().getHeight());
		return itemMax/ITEM_HEIGHT;
	}
	/**
	 * 添加多个动态的菜单
	 * 
	 * @param map
	 */
	public void addMenu(LinkedHashMap<String, Integer> map) {
		// A null or empty map adds nothing and leaves validItems unchanged.
		if(map!=null&&map.size()>0){
			int maxItems = map.size();
			Iterator iter = map.entrySet().iterator();
			// The 1 only fixes the generic type as Integer; since validItems never exceeds the map
			// size, every row overwrites it with its own entry's value.
			addDynamicViews(iter,maxItems,1);
		}
	}


	private <T> void addDynamicViews(Iterator iter, int maxItems, T imgRes) {
		String menuItem = "";
		// Example: 12 entries on a screen that fits 10 rows build 10 rows, and the remaining
		// entries are never read; below API 18 the count is also capped at 15.
		if(Build.VERSION.SDK_INT>17){
			validItems = Math.min(maxItems, calculateMaxItems());
		}else{
			int tmpMax = Math.min(calculateMaxItems(),UNIQUE_MAX_ITEM);
			validItems = Math.min(tmpMax,maxItems);

		}
		Log.e("PLUS","validItems= "+validItems);
		for (int i = 0; i < validItems; i++) {
			SkinCompatRelativeLayout relative = new SkinCompatRelativeLayout(
					mContext);

			if (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				menuItem = (String) entry.getKey();
				imgRes = (T)entry.getValue();
			}
			SkinCompatImageView image = new SkinCompatImageView(mContext);
			/*************** 设置id，点击的时候获取到当前id和下标**********************/
			setViewId(image,i);
			final int w = MenuPlusUtil.dp2px(mContext, 48);
			final int h = MenuPlusUtil.dp2px(mContext, 48);
			Log.e("PLUS","w = "+w +" h="+h);
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(w, h);
			rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rl.rightMargin = 0;
			relative.addView(image, rl);
			if(imgRes instanceof Integer){
				// A value of -1 leaves the image empty while the view still keeps its id and click
				// handling.
				if (imgRes != null&&(Integer)imgRes != -1){
					image.setImageResource((Integer) imgRes);
					Log.e("PLUS", "imgRes = " + (Integer)imgRes); }
			}
			image.setOnClickListener(this);
			SkinCompatTextView textView = new SkinCompatTextView(
					mContext);
			/*************** 设置id，点击的时候获取到当前id和下标**********************/
			setViewId(textView,i);
			RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			rl2.addRule(RelativeLayout.CENTER_VERTICAL);
			rl2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// Places the label to the left of the 48dp image; the extra 30 is in raw pixels, not
			// dp.
			rl2.rightMargin = MenuPlusUtil.dp2px(mContext, 48)+30;
			textView.setTextColor(mContext.getResources().getColor(R.color.skin_text_in_main_color));
			textView.setTextSize(13);
			relative.addView(textView, rl2);

			textView.setText(menuItem);
			textView.setOnClickListener(this);

			android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, MenuPlusUtil.dp2px(mContext, 48));
			// The 14dp gap between rows is the same gap showView and hideView use in their height
			// estimate.
			if (i > 0) {
				lp.topMargin = MenuPlusUtil.dp2px(mContext, 14);
			}
			lp.rightMargin = 0;
			if(i==validItems-1){
				lp.bottomMargin = MenuPlusUtil.dp2px(mContext, 30);
			}
			menu_content_layout.addView(relative, lp);
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		int id = v.getId();

		// With no listener set, every tap is ignored.
		if(viewListener!=null){
			if(ids.contains(id)){
				// Example: the label of the third row (i = 2) sits at index 5, and 5 / 2 = 2;
				// below API 18 both views of a row share IDS[i], so indexOf finds the image slot
				// 2i first and gives the same position.
				viewListener.onMenuSelect(ids.indexOf(id)/2);
				Log.e("PLUS","当前被点击的id= "+id+" 当前位置 ="+ids.indexOf(id)/2);
			}else if(id == R.id.ui_xkbackground){
				viewListener.onCancel();
				Log.e("PLUS","cancel");
			}
		}

		NBSEventTraceEngine.onClickEventExit();
	}


	public void setViewListener(IViewListener listener) {
		this.viewListener = listener;
	}

	public void onDestroy() {
		if(animator != null){
			animator.cancel();
		}
		animator = null;
		// Afterwards row taps match nothing, and showView and hideView compute their height from
		// an empty list.
		ids.clear();
	}
	public void showView(){

		final int h = ids.size();
		// Estimated panel height in dp from the ids count: with 4 ids, 4*48 + 3*14 + 100 = 334dp,
		// then converted to pixels.
		final int height = MenuPlusUtil.dp2px(mContext,h*48+(h-1)*14+100);
		Log.e("PLUS","height= "+(h*48+(h-1)*14+100)+" dp");
		// Cancelling a running hide delivers its end callback, which sets the view gone; the first
		// update below makes it visible again.
		if(animator!=null){animator.cancel();}
		animator = new ValueAnimator();
		animator.setDuration(500);
		// The fraction runs from 1 to 0, so the bottom margin goes from -height to 0 and the panel
		// rises from below into place.
		animator.setFloatValues(1,0);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The cast requires the inflated layout to give the panel AutoRelativeLayout
				// params.
				AutoRelativeLayout.LayoutParams lp = (AutoRelativeLayout.LayoutParams) menu_content_layout.getLayoutParams();
				lp.bottomMargin = new Float(((Float) animator.getAnimatedValue()) * -1 * height).intValue();
				menu_content_layout.setLayoutParams(lp);
				if(getVisibility() == View.GONE){
					setVisibility(View.VISIBLE);
				}
			}
		});
		animator.start();
	}

	public void setViewId(View view, int i) {
		if(Build.VERSION.SDK_INT>17){
			// Platform-generated ids are unique within the process, so indexOf in onClick finds
			// exactly one slot for each view.
			int myId = View.generateViewId();
			view.setId(myId);
			ids.add(myId);
			Log.e("PLUS","myId= "+myId);
		}else{
			// Both views of row i receive the same IDS[i]; the row index, not a pair index,
			// selects the entry.
			view.setId(IDS[i]);
			ids.add(IDS[i]);
			Log.e("PLUS","IDS[i]= "+IDS[i]);
		}
	}

	public void hideView(){
		final int h = ids.size();
		final int height = MenuPlusUtil.dp2px(mContext,h*48+(h-1)*14+100);
		if(animator!=null){animator.cancel();}
		animator = new ValueAnimator();
		animator.setDuration(500);
		// Mirrors showView: the margin moves from 0 to -height, sliding the panel down out of
		// view.
		animator.setFloatValues(0,1);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				AutoRelativeLayout.LayoutParams lp = (AutoRelativeLayout.LayoutParams) menu_content_layout.getLayoutParams();
				lp.bottomMargin = new Float(((Float) animator.getAnimatedValue()) * -1 * height).intValue();
				menu_content_layout.setLayoutParams(lp);
			}
		});
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Runs on a normal finish and also when showView cancels this animation, because
				// cancel also delivers the end callback.
				if(getVisibility() == View.VISIBLE){
					setVisibility(View.GONE);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		animator.start();
	}
}
