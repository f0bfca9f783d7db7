/*
 * Provides static helpers that show and dismiss three kinds of dialogs: one shared loading dialog
 * with a spinning icon, one shared two-button prompt, and a bottom-aligned three-option chooser
 * that is built fresh on each call. The loading dialog and the prompt are held in static fields,
 * so each show call first dismisses the previous one before replacing the reference. The flag
 * isShowAlertDialog records whether the prompt was shown, and only dismissNetWorkProgressDialog
 * clears it. Errors of type IllegalArgumentException raised while showing or dismissing are logged
 * rather than thrown.
 */
package com.solnevik.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnevik.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 显示加载控件
 *
 */

public class Utils_Dialog {
	/**
	 * Holds the single loading dialog and the Context it was built with. It is replaced on each
	 * showProgressDialog call and is never set back to null.
	 */
	private static Dialog loadingDialog = null;
	/** 网络状态提醒Dialog */
	private static AlertDialog networlAlertDialog = null;
	/** 网络状态提醒Dialog的显示和隐藏 */
	private static boolean isShowAlertDialog = false;
	
	/**
	 * Private, so the class is used only through its static methods.
	 */
	private Utils_Dialog() {
	};

	// 显示加载控件
	public static void showProgressDialog(Context context) {
		// Closes any loading dialog that is still on screen before the field is overwritten;
		// otherwise the old one would stay visible with no reference left to dismiss it.
		dismissProgressDialog();
		View contentView = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
		ImageView iv_rotation_icon = (ImageView) contentView.findViewById(R.id.iv_rotation_icon);
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_dialog_anim);
		// The rotation starts on the icon before the dialog exists, so it is already running when
		// the dialog appears.
		iv_rotation_icon.startAnimation(hyperspaceJumpAnimation);
		// 创建自定义样式dialog
		loadingDialog = new Dialog(context, R.style.loading_dialog_style);
		// 点击加载框以外的区域
		loadingDialog.setCancelable(true);
		// Match-parent params let the inflated layout fill the dialog window that the custom style
		// defines.
		loadingDialog.setContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		show();
	}

	private static void show() {
		try {
			// The isShowing check makes a repeated call a no-op. Only IllegalArgumentException is
			// caught; any other exception from show() propagates to the caller.
			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		} catch (IllegalArgumentException e) {
			LOGGER.info(e);
		}
	}

	// 取消加载框
	public static void dismissProgressDialog() {
		try {
			// Dismisses only a showing dialog and keeps the reference, so later calls see a
			// non-null dialog that is not showing and do nothing.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (IllegalArgumentException e) {
			LOGGER.info(e);
		}
	}
	
	/**
	 * 提示用户网络是否可用AlertDialog
	 * @param instance
	 * @param leftListener 取消点击事件
	 * @param rightListener 继续点击事件
	 * @param cancelText 取消字符串
	 * @param continueText 继续字符串
	 */
	
	public static void showFlowPromptDialog(final Activity instance, final OnClickListener leftListener,
			final OnClickListener rightListener, String cancelText, String continueText) {
		// Dismisses the previous prompt if it is showing, which also resets the flag, before a new
		// AlertDialog replaces it.
		dismissNetWorkProgressDialog();
		networlAlertDialog = new AlertDialog.Builder(instance).create();
		networlAlertDialog.setCanceledOnTouchOutside(false);
		// If the flag is still true because the last prompt closed without passing through
		// dismissNetWorkProgressDialog (for example via the back key), this call does not show the
		// prompt and only clears the flag, so the following call shows it.
		if (!isShowAlertDialog && !networlAlertDialog.isShowing()) {
			networlAlertDialog.show();
			isShowAlertDialog = true;
		} else {
			isShowAlertDialog = false;
		}
		// The layout is set on the window after show(), so it replaces the AlertDialog's default
		// content. In the else branch it is applied to a dialog that is not on screen.
		final Window window = networlAlertDialog.getWindow();
		window.setContentView(R.layout.flowmonitorlayout);
		final TextView tv_left = (TextView) window.findViewById(R.id.cacelbutton);
		tv_left.setText(cancelText);
		final TextView tv_right = (TextView) window.findViewById(R.id.continuebutton);
		tv_right.setText(continueText);
		((TextView) window.findViewById(R.id.cacelbutton)).setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				// The caller's listener runs before the prompt is dismissed, so it still sees the
				// prompt open. A null listener throws here and leaves the prompt showing.
				leftListener.onClick(view);
				dismissNetWorkProgressDialog();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		((TextView) window.findViewById(R.id.continuebutton)).setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				rightListener.onClick(view);
				dismissNetWorkProgressDialog();
				NBSEventTraceEngine.onClickEventExit();
			}
		});

	}
	
	/**
	 * Clears the flag only when the prompt is actually showing. A prompt that closes by other
	 * means leaves the flag set.
	 */
	public static void dismissNetWorkProgressDialog() {
		try {
			if (networlAlertDialog != null && networlAlertDialog.isShowing()) {
				isShowAlertDialog = false;
				networlAlertDialog.dismiss();
			}
		} catch (IllegalArgumentException e) {
			LOGGER.info(e);
		}
	}
	
	/**
	 * 选择拍照更换头像
	 * @param instance
	 * @param titleListener 点击的头像
	 * @param messageListener 点击的拍照
	 * @param cancleListener 点击的取消
	 * @param titleText 头像字符
	 * @param messageText 拍照字符
	 */
	public static void showTakeHeadImage(Activity instance, final OnClickListener titleListener,
			final OnClickListener messageListener, final OnClickListener cancleListener,String titleText,String messageText) {
		// A local dialog that is not stored, so only its own button handlers can dismiss it.
		final AlertDialog dialog = new AlertDialog.Builder(instance).create();
		Window window = dialog.getWindow();
		// Shown before its window is configured; the background, position and layout below are
		// applied to the live window.
		dialog.show();
		//使用透明背景
        window.setBackgroundDrawableResource(R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);  
		// lp is the window's own attributes object, so the setGravity calls below write into it as
		// well.
		WindowManager.LayoutParams lp = window.getAttributes();  
	    lp.x = 0; //新位置X坐标  
	    lp.y = 1000; //新位置Y坐标  
	    window.setGravity(Gravity.BOTTOM);
	    // This call overwrites the BOTTOM gravity set just above, so the final gravity is
	    // CENTER_HORIZONTAL and the vertical placement comes from lp.y = 1000.
	    window.setGravity(Gravity.CENTER_HORIZONTAL);
	    // Pushes the edited attributes, including x and y, to the window that is already shown.
	    dialog.onWindowAttributesChanged(lp);  
		window.setContentView(R.layout.takephotodialog);
		final TextView tv_camera = (TextView) window.findViewById(R.id.dialog_title);
		tv_camera.setText(titleText);
		final TextView tv_alumb = (TextView) window.findViewById(R.id.dialog_message);
		tv_alumb.setText(messageText);
		((TextView) window.findViewById(R.id.dialog_title)).setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				// Unlike the prompt, this dialog is dismissed before the caller's listener runs.
				dialog.dismiss();
				titleListener.onClick(view);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		((TextView) window.findViewById(R.id.dialog_message)).setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				dialog.dismiss();
				messageListener.onClick(view);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		((TextView) window.findViewById(R.id.dialog_cancle)).setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				dialog.dismiss();
				cancleListener.onClick(view);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}
}
