/*
 * ViewPager whose touch interception catches IllegalArgumentException and then declines to
 * intercept, so the event goes on to the child view instead of crashing.
 */
package com.zalterix.sdk.photoviewer.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片翻页：屏蔽多点缩放时 ViewPager 拦截触摸抛出的 IllegalArgumentException
 */
public class GFViewPager extends ViewPager {

    public GFViewPager(Context context) {
        super(context);
    }

    public GFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
