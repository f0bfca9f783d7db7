/*
 * Builds state-aware backgrounds and text color selectors from plain colors. Each getDrawableList
 * variant makes three rounded GradientDrawables sharing one radii array and registers them in a
 * StateListDrawable, where the first matching state wins. The normal shape uses the fill, the
 * pressed one darkens it 10% toward black, and the disabled one lightens it 50% toward white and
 * drops the stroke. The getColorStateList variants do the same for colors, listing state sets from
 * most to least specific.
 */
package com.zalterix.sdk.ui.layout;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.graphics.ColorUtils;

public class ShapeUtils {

    public static StateListDrawable getDrawableList(int strokeWidth, int roundRadius, int strokeColor, int fillColor) {
        // Repeats one radius for all four corners as the x,y pairs GradientDrawable expects.
        return getDrawableList(strokeWidth,
                new float[]{roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius, roundRadius}, strokeColor, fillColor);
    }

    /**
     * radii needs at least eight values, and the same array object goes to all three shapes.
     */
    public static StateListDrawable getDrawableList(int strokeWidth, float[] radii, int strokeColor, int fillColor) {
        //创建 Drawable 容器
        StateListDrawable drawable = new StateListDrawable();
        //创建点击样式
        GradientDrawable pressState = new GradientDrawable();
        // Example: a fill of 0xFF808080 gives 128*0.9 = 115.2 per channel, truncated to 115, so
        // 0xFF737373 when pressed.
        pressState.setColor(caculateColor(fillColor, 0xff000000, 0.1f));
        pressState.setCornerRadii(radii);
        pressState.setStroke(strokeWidth, strokeColor);
        //创建不可用状态样式
        GradientDrawable eableState = new GradientDrawable();
        // The same fill lightened gives 128*0.5 + 255*0.5 = 191.5, truncated to 191, so 0xFFBFBFBF
        // when disabled.
        eableState.setColor(caculateColor(fillColor, 0xffffffff, 0.5f));
        eableState.setCornerRadii(radii);
        eableState.setStroke(0, strokeColor);
        // 创建普通状态
        GradientDrawable commonState = new GradientDrawable();
        commonState.setColor(fillColor);
        commonState.setCornerRadii(radii);
        commonState.setStroke(strokeWidth, strokeColor);
        //设置颜色的状态
        drawable.addState(new int[]{-android.R.attr.state_enabled}, eableState);
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressState);
        drawable.addState(new int[]{}, commonState);
        return drawable;
    }

    public static StateListDrawable getDrawableList(int strokeWidth, float topLeftRadius,float topRightRadius,float bottomRightRadius,float bottomLeftRadius, int strokeColor, int fillColor) {
        // Expands per-corner radii into x,y pairs; the rest matches the radii-array overload.
        float[] radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        //创建 Drawable 容器
        StateListDrawable drawable = new StateListDrawable();
        //创建点击样式
        GradientDrawable pressState = new GradientDrawable();
        pressState.setColor(caculateColor(fillColor, 0xff000000, 0.1f));
        pressState.setCornerRadii(radii);
        pressState.setStroke(strokeWidth, strokeColor);
        //创建不可用状态样式
        GradientDrawable eableState = new GradientDrawable();
        eableState.setColor(caculateColor(fillColor, 0xffffffff, 0.5f));
        eableState.setCornerRadii(radii);
        eableState.setStroke(0, strokeColor);
        // 创建普通状态
        GradientDrawable commonState = new GradientDrawable();
        commonState.setColor(fillColor);
        commonState.setCornerRadii(radii);
        commonState.setStroke(strokeWidth, strokeColor);
        //设置颜色的状态
        drawable.addState(new int[]{-android.R.attr.state_enabled}, eableState);
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressState);
        drawable.addState(new int[]{}, commonState);
        return drawable;
    }


    //根据颜色生成对应的选择器
    public static ColorStateList getColorStateList(int normal, int pressed, int selected) {
        //创建颜色数组 其顺序与颜色状态数组一 一对应
        int[] colors = new int[]{pressed, selected, normal};
        // 状态数组
        int[][] states = new int[3][];
        //添加按压状态
        states[0] = new int[]{android.R.attr.state_pressed};
        //添加 选中状态
        states[1] = new int[]{android.R.attr.state_selected};
        //添加普通状态
        states[2] = new int[]{};
        //通过 ColorStateList 创建 对应的 ColorStateList 即选择器
        ColorStateList colorList = new ColorStateList(states, colors);
        // A view's state is checked against the entries in order: pressed wins over selected when
        // both hold, and any other state falls through to normal.
        return colorList;
    }


    //根据颜色生成对应的选择器
    public static ColorStateList getColorStateList(int normal, int pressed, int focused, int selected,int unable) {
        //创建颜色数组 其顺序与颜色状态数组一 一对应
        int[] colors = new int[]{pressed, focused, selected, normal, focused, unable, normal};
        // 状态数组
        int[][] states = new int[7][];
        //添加按压状态
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        //添加获取焦点状态
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        //添加选中状态
        states[2] = new int[]{android.R.attr.state_enabled, android.R.attr.state_selected};
        //添加普通状态
        states[3] = new int[]{android.R.attr.state_enabled};
        //添加获取焦点状态
        states[4] = new int[]{android.R.attr.state_focused};
        //添加不可用状态
        states[5] = new int[]{-android.R.attr.state_enabled};
        // 未知状态 空状态
        states[6] = new int[]{};
        //通过 ColorStateList 创建 对应的 ColorStateList 即选择器
        ColorStateList colorList = new ColorStateList(states, colors);
        // Disabled views skip the first four entries, so a disabled but focused view still matches
        // the fifth and gets the focused color; only disabled views without focus get unable.
        return colorList;
    }

    /**
     * 根据开始颜色 结束颜色 比例 计算出 对于位置应该的颜色
     * @param startColor
     * @param endColor
     * @param fraction
     * @return
     */
    public static int caculateColor(int startColor, int endColor, float fraction) {
        // Interpolates alpha, red, green and blue separately and truncates each result; a fraction
        // of 0 returns startColor and 1 returns endColor.
        return ColorUtils.blendARGB( startColor,  endColor,  fraction);
    }
}
