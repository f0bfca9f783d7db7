/*
 * A centered dialog that shows one line of scanned text. Tapping the copy icon puts the trimmed
 * text on the clipboard and shows a toast. Tapping the scan row opens the text as a URI with
 * ACTION_VIEW. Its width is set to two-thirds of the screen width each time layout runs, and
 * static copy and paste helpers wrap the system clipboard.
 */
package com.zalterix.library.zxing.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalterix.library.zxing.R;

@SuppressLint("NewApi")
public class ScanDialog extends Dialog {

	/**
	 * Comes from the Activity passed to the constructor. It is used for the toast, the system
	 * services and startActivity, so the opened URI launches in that Activity's task.
	 */
	private Context mContext;
	private TextView mTvTitle;
	private ImageView img_copy;
	private LinearLayout ll_scan, ll_bg;

	public ScanDialog(Activity context) {
		super(context, R.style.IDialog);
		mContext = context;
		setContentView(R.layout.dialog_browser_msg);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		setCanceledOnTouchOutside(true);
		// A fully transparent window background, so only the layout's own background is drawn
		// around the content.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		getWindow().setBackgroundDrawable(dw);
		mTvTitle = (TextView) findViewById(R.id.site);
		ll_scan = (LinearLayout) findViewById(R.id.ll_scan);
		ll_bg = (LinearLayout) findViewById(R.id.ll_bg);

		// 对话框宽度设为屏幕宽度的三分之二
		ll_bg.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// The cast requires ll_bg's parent to be a LinearLayout. The listener is
						// never removed, so this runs on every layout pass; for example, a 1080 px
						// wide display gives a width of 720.
						android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) ll_bg
								.getLayoutParams();
						WindowManager wm = (WindowManager) mContext
								.getSystemService(Context.WINDOW_SERVICE);
						int width = wm.getDefaultDisplay().getWidth();

						lp.width = width * 2 / 3;
						ll_bg.setLayoutParams(lp);

					}
				});
		img_copy = (ImageView) findViewById(R.id.copy);
		img_copy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Copies the text the title view shows at tap time, so text set later through
				// setText is what gets copied.
				copy(mTvTitle.getText().toString(), mContext);
				Toast.makeText(mContext,
						mContext.getString(R.string.toast_copied_to_clipboard),
						Toast.LENGTH_SHORT).show();
			}
		});
		ll_scan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uri.parse does not validate the text. If no installed app handles the intent,
				// the exception is caught and the tap does nothing.
				Uri uri = Uri.parse(mTvTitle.getText().toString());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					mContext.startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
			}
		});

	}

	/**
	 * Sets the text that both the copy icon and the scan row act on.
	 */
	public void setText(String site) {
		mTvTitle.setText(site);
	}

	/**
	 * 实现复制功能
	 * 
	 * @param content
	 * @param context
	 */
	public static void copy(String content, Context context) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Leading and trailing whitespace is removed before copying, and content must not be null
		// because trim is called on it.
		cmb.setText(content.trim());
	}

	/**
	 * 实现粘贴功能
	 * 
	 * @param context
	 * @return 剪贴板中的文本
	 */
	public static String paste(Context context) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		CharSequence text = cmb.getText();
		// An empty clipboard gives an empty string rather than null, and any text is trimmed the
		// same way copy trims it.
		return text == null ? "" : text.toString().trim();
	}
}
