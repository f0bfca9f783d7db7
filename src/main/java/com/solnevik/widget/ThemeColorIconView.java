/*
 * Tints an ImageView with the app's configured theme color, read through GetAppColorUtils. If the
 * config or its color is missing or empty, it falls back to a fixed hex color. The constructors
 * chain to the three-argument one, which stores the context and applies the tint at once. A second
 * path recolors the drawable per channel with a ColorMatrix. It uses changeArgb to split the color
 * into channels and drawableToBitmap to rasterize the drawable.
 */
package com.solnevik.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

import com.solnevik.entity.AppConfigColorBean;
import com.solnevik.util.GetAppColorUtils;

import java.io.Serializable;

/**
 * 按应用主题色着色的图标
 */

public class ThemeColorIconView extends AppCompatImageView {
    private int resourseId;

    /**
     * Set before setThemeColor runs in the constructor, because the color config is read through
     * it.
     */
    private Context mContext;
    public ThemeColorIconView(Context context) {
        this(context, null);
    }



    public ThemeColorIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeColorIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;

        setThemeColor(attrs);
    }

    /**
     * Reads the config again on each call. Passing a color int to setColorFilter tints opaque
     * pixels with that color and leaves transparent pixels clear. An unparseable color string
     * makes Color.parseColor throw.
     */
    public void setThemeColor(AttributeSet attrs) {
        GetAppColorUtils getAppColorUtils = new GetAppColorUtils();
        AppConfigColorBean appConfigColorBean = new AppConfigColorBean();
        appConfigColorBean = getAppColorUtils.getAppConfigColor(mContext);
        if (appConfigColorBean == null || appConfigColorBean.getThemeColor() == null || appConfigColorBean.getThemeColor().equals("")) {
            setColorFilter(Color.parseColor("#45b4f6"));
        }else {
            setColorFilter(Color.parseColor(appConfigColorBean.getThemeColor()));
        }
    }


    /**
     * Rasterizes the current drawable, shifts each channel by the gap between a fixed reference
     * value and the theme color, and shows the result as a new bitmap. A null config or drawable
     * throws, and the catch below handles it.
     */
    private void setCustomAttributes(AttributeSet attrs) {
        try {
            long beginTime = System.currentTimeMillis();

            Bitmap baseBitmap = drawableToBitmap(getDrawable());

            Bitmap afterBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig());
            Canvas canvas = new Canvas(afterBitmap);
            Paint paint = new Paint();

            GetAppColorUtils getAppColorUtils = new GetAppColorUtils();
            AppConfigColorBean appConfigColorBean = new AppConfigColorBean();
            appConfigColorBean = getAppColorUtils.getAppConfigColor(mContext);

            ArgbBean argbBean = new ArgbBean();
            if (appConfigColorBean.getThemeColor() == null || appConfigColorBean.getThemeColor().equals("")) {
                argbBean = changeArgb("#45b4f6");
            } else {
                argbBean = changeArgb(appConfigColorBean.getThemeColor());
            }

            // For example, a theme red of 100 gives a = 69 - 100 = -31, so the offset -a adds 31
            // and a source red of 69 becomes 100. ColorMatrix clamps every result to 0..255.
            float a, b, c, d;
            a = 69 - argbBean.getRed();
            b = 180 - argbBean.getGreen();
            c = 246 - argbBean.getBlue();
            d = 255 - argbBean.getAlpha();
            //前4个参数：色值改变系数
            //第5个参数：图片色值抓取幅度修改常量
            float[] array = {
                    1, 0, 0, 0, -a,
                    0, 1, 0, 0, -b,
                    0, 0, 1, 0, -c,
                    0, 0, 0, 1, -d
            };
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.set(array);
            paint.setColorFilter(new ColorMatrixColorFilter(array));
            canvas.drawBitmap(baseBitmap, new Matrix(), paint);
            Log.e("当前图片渲染总耗时：", (System.currentTimeMillis() - beginTime) + "毫秒");
            setImageBitmap(afterBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            setImageBitmap(drawableToBitmap(getDrawable()));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * Holds the four 0..255 channels of one color, as filled by changeArgb.
     */
    public class ArgbBean implements Serializable {
        int alpha;
        int red;
        int green;
        int blue;

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        public void setBlue(int blue) {
            this.blue = blue;
        }

        public void setGreen(int green) {
            this.green = green;
        }

        public void setRed(int red) {
            this.red = red;
        }

        public int getAlpha() {
            return alpha;
        }

        public int getBlue() {
            return blue;
        }

        public int getGreen() {
            return green;
        }

        public int getRed() {
            return red;
        }
    }


    /**
     * Splits any string that Color.parseColor accepts into its channels. For example, "#80112233"
     * yields alpha 128, red 17, green 34 and blue 51.
     */
    public ThemeColorIconView.ArgbBean changeArgb(String color16) {
        // The unsigned shift keeps alpha positive, since the packed int is negative whenever its
        // top bit is set.
        int alpha = (Color.parseColor(color16) & 0xff000000) >>> 24;
        int red = (Color.parseColor(color16) & 0x00ff0000) >> 16;
        int green = (Color.parseColor(color16) & 0x0000ff00) >> 8;
        int blue = Color.parseColor(color16) & 0x000000ff;

        ThemeColorIconView.ArgbBean argbBean = new ThemeColorIconView.ArgbBean();

        argbBean.setAlpha(alpha);
        argbBean.setRed(red);
        argbBean.setGreen(green);
        argbBean.setBlue(blue);
        return argbBean;
    }

    /**
     * Draws the drawable at its intrinsic size onto a new bitmap. Drawables with no intrinsic size
     * report -1, and createBitmap then throws.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        // Only fully opaque drawables get RGB_565, which drops alpha and halves the memory per
        // pixel. All other drawables keep ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

}
