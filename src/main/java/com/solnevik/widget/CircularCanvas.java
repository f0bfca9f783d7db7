/*
 * A custom image view that, after its normal image, draws a star drawable with a circular hole cut
 * out of the centre at its top-left corner. drawCircleView02 cuts the hole by drawing a circle and
 * then drawing the bitmap in SRC_OUT mode over it. The two static helpers return copies of a
 * bitmap with alpha changed in the pixel band from 41 to 151. These bounds are fixed and do not
 * depend on the bitmap's size. The paint field exists only after init() runs, and the constructors
 * do not call it.
 */
package com.solnevik.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.solnevik.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CircularCanvas extends AppCompatImageView {

    /**
     * Null until init() is called; drawBg dereferences it.
     */
    private Paint paint;
    private Context mContext;
    /**
     * Both shorter constructors delegate to the three-argument one, so mContext is assigned more
     * than once to the same value.
     */
    public CircularCanvas(Context context) {
        this(context,null);
        mContext = context;
    }

    public CircularCanvas(Context context, AttributeSet attrs) {
        this(context,attrs,0);
        mContext = context;
    }

    public CircularCanvas(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Sets red and a width of 3, but drawBg later switches the paint to green.
     */
    public void init() {
        paint = new Paint();
        paint.setColor(Color.RED);

        paint.setStrokeWidth(3);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Decodes the resource again on every draw pass and draws the cut-out copy unscaled at
        // (0,0), on top of whatever the ImageView has drawn.
        Bitmap vBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.icon_star_full);
        canvas.drawBitmap(drawCircleView02(vBitmap), 0,0, null);
    }

    private void drawIntersect(Canvas canvas) {
        canvas.save();
        // After this translation, the DIFFERENCE clip of (10,10)-(70,70) excludes canvas pixels 20
        // to 80, so drawBg paints everything except that square. restore() removes both the
        // translation and the clip.
        canvas.translate(10 , 10);

        Rect rect1 = new Rect(30, 30, 30, 30);
        canvas.clipRect(10,10,70,70, Region.Op.DIFFERENCE);
        drawBg(canvas);
        canvas.restore();
    }

    /**
     * 绘制原图，用作参考
     * @param canvas 在canvas上绘制
     */
    private void drawBg(Canvas canvas) {

        Bitmap vBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.icon_star_full);
        canvas.drawBitmap(vBitmap, 0, 0, null);

        paint.setColor(Color.GREEN);
        canvas.drawCircle(30, 30, 30,paint);
    }

    public Bitmap drawCircleView02(Bitmap bitmap){//1 首先把图片变成你想要的边长。
        // Scaling to the bitmap's own width and height keeps its size, so bitmap1 has the same
        // dimensions as the input.
        Bitmap bitmap1 = Bitmap.createScaledBitmap (bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
//创建新的图片。
        Bitmap bm = Bitmap.createBitmap(bitmap1.getWidth(),bitmap1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        Paint paint =new Paint(Paint.ANTI_ALIAS_FLAG); // 设置圆形
        // Draws an opaque circle with the default black paint, centred at half the width and
        // height with a radius of a quarter of the width. For a 200x200 image, that is centre
        // (100,100) and radius 50. Integer division rounds down for odd sizes.
        canvas.drawCircle(bitmap1.getWidth()/2,bitmap1.getHeight()/2,bitmap1.getWidth()/4,paint);
        // Clears the circle's paint settings so the following draw uses only the transfer mode.
        paint.reset();
        // SRC_OUT keeps source pixels only where the destination is transparent. The bitmap
        // therefore appears everywhere except inside the circle, which stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        canvas.drawBitmap(bitmap1, 0, 0, paint);
        return bm;
    }

    /**
     * 获取指定透明度的图片
     * @param sourceImg
     * @param number
     * @return
     */
    public static Bitmap getTransparentBitmap(Bitmap sourceImg, int number) {
        int[] argb = new int[sourceImg.getWidth() * sourceImg.getHeight()];
        sourceImg.getPixels(argb, 0, sourceImg.getWidth(), 0, 0, sourceImg.getWidth(), sourceImg.getHeight());// 像素
        // Converts a 0–100 percentage to 0–255; 50 gives 127. Above 100 the value spills past bit
        // 31 after the shift; for example, 200 gives 510, and only its low byte 0xFE remains as
        // alpha.
        number = number * 255 / 100;
        for (int i = 0; i < argb.length; i++) {
            argb[i] = (number << 24) | (argb[i] & 0x00FFFFFF);// 修改最高2位的值
        }

        for (int x = 0; x < sourceImg.getWidth(); x++) {
            for (int y = 0; y < sourceImg.getHeight(); y++) {
                int index = y * sourceImg.getWidth() + x;
                // OR-ing the two ranges selects a cross: full-width rows 41–151 and full-height
                // columns 41–151. These are set to white with the chosen alpha, and the other
                // pixels keep their colour.
                if ((x > 40 && x < 152) || (y > 40 && y < 152)) {
                    argb[index] = (number << 24) | 0x00ffffff;


                } else {
                    argb[index] = (number << 24) | (argb[index] & 0x00ffffff);// 修改最高2位的值
                }
            }
        }

        // Returns a new ARGB_8888 bitmap built from the array; the input bitmap's pixels are not
        // changed.
        sourceImg = Bitmap.createBitmap(argb, sourceImg.getWidth(), sourceImg.getHeight(), Bitmap.Config.ARGB_8888);
        return sourceImg;
    }

    /**
     * 将Bitmap中间区域替换为透明
     * @param oldBitmap
     * @return
     */
    public static  Bitmap replaceBitmapColor(Bitmap oldBitmap) {
        // The mutable copy is required because setPixel needs a mutable bitmap; the caller's
        // bitmap stays untouched.
        Bitmap mBitmap = oldBitmap.copy(Bitmap.Config.ARGB_8888, true);
        //创建一个位图数组，存放每一个像素点的颜色
        int mBitmapWidth = mBitmap.getWidth();
        int mBitmapHeight = mBitmap.getHeight();
        int mArrayColorLengh = mBitmapWidth * mBitmapHeight;
        int[] pixels = new int[mArrayColorLengh];

        //逐行扫描 将中间区域设为透明
        for (int i = 0; i < mBitmapHeight; i++) {
            for (int j = 0; j < mBitmapWidth; j++) {
                //获取第i行j列的像素颜色
                if ((i > 40 && i < 152) && (j > 40 && j < 152)) {
                    int color = mBitmap.getPixel(j, i);
                    int g = Color.green(color);
                    int r = Color.red(color);
                    int b = Color.blue(color);
                    int a = 0;
                    color = Color.argb(a, r, g, b);
                    mBitmap.setPixel(j, i, color);
                } else {
                    mBitmap.getPixel(j, i);
                }
            }
        }

        Canvas canvas = new Canvas(mBitmap);
        Paint paint = new Paint();
        // Each save/restore pair limits a clip to one draw. Without the restore, the circle clip
        // would intersect the 30x30 square and leave nothing to draw.
        canvas.save();
        canvas.clipRect(0, 0, 30, 30);
        canvas.drawBitmap(mBitmap, 0, 0, paint);
        canvas.restore();
        canvas.save();
        Path path = new Path(); //创建路径
        // A circle of radius 30 centred at (130,130), inside the region cleared above when the
        // bitmap is large enough.
        path.addCircle(130, 130, 30,
                Path.Direction.CCW); //裁剪成一个半径为30的圆
        canvas.clipPath(path);

        canvas.drawBitmap(mBitmap, 0, 0, paint);
        canvas.restore();
        return mBitmap;
    }
}
