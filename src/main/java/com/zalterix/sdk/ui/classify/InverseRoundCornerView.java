/*
 * Draws a frame in one color around a transparent rounded rectangle. The result is solid outside
 * an inner rounded rectangle inset by the border width, which gives inverse rounded corners over
 * whatever lies beneath.
 */
package com.zalterix.sdk.ui.classify;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class InverseRoundCornerView extends View {

	public InverseRoundCornerView(Context context) {
		this(context, null);
	}

	public InverseRoundCornerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public InverseRoundCornerView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private static final float DEFAULT_BORDER_CORNER = 40;
	private static final float DEFAULT_BORDER_WIDTH = 2;
	private static final int DEFAULT_BORDER_COLOR = Color.WHITE;

	private float mBorderCorner = DEFAULT_BORDER_CORNER;// 边角的弧度
	private float mBorderWidth = DEFAULT_BORDER_WIDTH;
	private int mBorderColor = DEFAULT_BORDER_COLOR;

	/**
	 * No invalidate here, unlike setBorderWidth, so a new radius shows only after the next redraw.
	 */
	public void setCorner(float corner) {
		mBorderCorner = corner;
	}

	public void setBorderWidth(int width) {
		mBorderWidth = width;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		final int width = getWidth();
		final int height = getHeight();

		// 创建画笔
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// An offscreen layer is needed so that DST_OUT erases only what this view painted, not the
		// pixels already on the canvas beneath it.
		int saved = canvas.saveLayer(0, 0, width, height, null,
				Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
						| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
						| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
						| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		// 绘制全部区域为白色背景
		canvas.drawColor(mBorderColor);

		// DST_OUT removes the fill wherever the paint draws, so the rounded rectangle becomes a
		// transparent hole.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		// The inset keeps a border-width ring of color. For a 100x60 view with a width of 2, the
		// hole spans (2,2) to (98,58) with a corner radius of 40.
		RectF rect = new RectF(mBorderWidth, mBorderWidth, width - mBorderWidth
				, height - mBorderWidth);

		canvas.drawRoundRect(rect, mBorderCorner, mBorderCorner, paint);

		// Restoring the saved layer composites the frame with its hole back onto the view's
		// canvas.
		canvas.restoreToCount(saved);
	}
}
