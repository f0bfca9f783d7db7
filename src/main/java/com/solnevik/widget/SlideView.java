/*
 * A LinearLayout that has only a code constructor, so it is built in code.
 */
package com.solnevik.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 可侧滑的列表项（CourseWare.slideView）
 */
public class SlideView extends LinearLayout {

	public SlideView(Context context) {
		super(context);
	}
}
