/*
 * Recolors a drawable resource by drawing it through a color matrix that shifts each channel by a
 * fixed offset, so that one reference color turns into the requested color. changColor and
 * changCourseLibColor differ only in that reference color, and both parse the requested hex string
 * with changeArgb. On any failure they return the unmodified decoded resource instead.
 */
package com.solnevik.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;

@NBSInstrumented
public class ChangeImageColorUtils {

    /**
     * The reference color is (255, 165, 0) at full alpha. Each channel moves by target minus
     * reference and is clamped to 0–255. Example: for "#FF0000" the offsets are 0, -165, 0 and 0,
     * so a (255,165,0) pixel becomes (255,0,0), and every other pixel moves by the same amounts.
     */
    public Bitmap changColor(Context context, String color, int sourceDrawableID) {

        long st = System.currentTimeMillis();
        Bitmap bitmap = null;
		try {
			Bitmap bitmap3 = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), sourceDrawableID);
			bitmap = Bitmap.createBitmap(bitmap3.getWidth(), bitmap3.getHeight(), bitmap3.getConfig());
			Canvas canvas2 = new Canvas(bitmap);
			Paint paint = new Paint();

			ArgbBean argbBeanColor = changeArgb(color);
			int r = 255 - argbBeanColor.getRed();
			int g = 165 - argbBeanColor.getGreen();
			int b = 0 - argbBeanColor.getBlue();
			int a = 255 - argbBeanColor.getAlpha();
			ColorMatrix cMatrix = new ColorMatrix();
			float[] src = new float[]
					{
							1, 0, 0, 0, -r, // red
							0, 1, 0, 0, -g, // green
							0, 0, 1, 0, -b, // blue
							0, 0, 0, 1, -a // alpha
					};
			cMatrix.set(src);
			paint.setColorFilter(new ColorMatrixColorFilter(src));
			canvas2.drawBitmap(bitmap3, new Matrix(), paint);
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), sourceDrawableID);
		}
        return bitmap;
    }

    //修改图片颜色
    public Bitmap changCourseLibColor(Context context, String color, int sourceDrawableID) {

        long st = System.currentTimeMillis();
        Bitmap bitmap = null;
		try {
			Bitmap bitmap3 = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), sourceDrawableID);
			bitmap = Bitmap.createBitmap(bitmap3.getWidth(), bitmap3.getHeight(), bitmap3.getConfig());
			Canvas canvas2 = new Canvas(bitmap);
			Paint paint = new Paint();

			ArgbBean argbBeanColor = changeArgb(color);
			// Same shift as changColor, but measured from (69, 180, 246) at full alpha, so pixels
			// of that color take on the requested color.
			int r = 69 - argbBeanColor.getRed();
			int g = 180 - argbBeanColor.getGreen();
			int b = 246 - argbBeanColor.getBlue();
			int a = 255 - argbBeanColor.getAlpha();
			ColorMatrix cMatrix = new ColorMatrix();
			float[] src = new float[]
					{
							1, 0, 0, 0, -r, // red
							0, 1, 0, 0, -g, // green
							0, 0, 1, 0, -b, // blue
							0, 0, 0, 1, -a // alpha
					};
			cMatrix.set(src);
			paint.setColorFilter(new ColorMatrixColorFilter(src));
			canvas2.drawBitmap(bitmap3, new Matrix(), paint);
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), sourceDrawableID);
		}
        return bitmap;
    }


    //color的十六进制转色值
    public ArgbBean changeArgb(String color) {
        // Color.parseColor accepts #RRGGBB, read as fully opaque, as well as #AARRGGBB.
        int colorInt = Color.parseColor(color);

        // The unsigned shift keeps alpha in 0–255. When alpha is 128 or more the masked value has
        // its sign bit set, so >> would give a negative number. Example: "#80FF0000" gives alpha
        // 128, red 255, green 0 and blue 0.
        int alpha = (colorInt & 0xFF000000) >>> 24;
        int red = (colorInt & 0x00FF0000) >> 16;
        int green = (colorInt & 0x0000FF00) >> 8;
        int blue = (colorInt & 0x000000FF);

        ArgbBean argbBean = new ArgbBean();
        argbBean.setAlpha(alpha);
        argbBean.setRed(red);
        argbBean.setGreen(green);
        argbBean.setBlue(blue);

        return argbBean;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to its outer
     * ChangeImageColorUtils. It holds the four channels as 0–255 values.
     */
    public class ArgbBean implements Serializable{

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
}
