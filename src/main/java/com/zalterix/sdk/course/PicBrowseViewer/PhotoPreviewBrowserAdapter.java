/*
 * Pages through a list of image URLs, with one full-size ImageView per page loaded through Glide.
 * Each page passes its touches to a GestureDetector. A confirmed single tap goes to the tap
 * listener. When saving is on, a long press copies Glide's file for that URL into the app's
 * external Pictures folder on a worker thread, then reports the result with a Toast on the main
 * thread.
 */
package com.zalterix.sdk.course.PicBrowseViewer;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zalterix.sdk.course.bplayer.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 图片浏览分页：每页一张图片，单击回调，允许保存时长按保存到相册目录
 */
public class PhotoPreviewBrowserAdapter extends PagerAdapter {
    private final Context mContext;
    private List<String> mList;
    /**
     * Off by default. It is read at the moment of each long press, so changing it also affects
     * pages already built.
     */
    private boolean isCanSave = false;
    private PhotoBrowseView.OnPhotoBrowserTapListener onPhotoBrowserTapListener;

    public PhotoPreviewBrowserAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setList(List<String> list) {
        this.mList = list;
    }

    public void setCanSave(boolean isCanSave) {
        this.isCanSave = isCanSave;
    }

    public void setOnPhotoBrowserTapListener(PhotoBrowseView.OnPhotoBrowserTapListener onPhotoBrowserTapListener) {
        this.onPhotoBrowserTapListener = onPhotoBrowserTapListener;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, which
        // is how a list passed to setList gets shown.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final String url = mList.get(position);
        final ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final GestureDetector detector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture coming to this view;
                // without it, no taps or long presses are detected.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onPhotoBrowserTapListener != null) {
                    // No drawable yet means the image has not loaded, so the tap counts as outside
                    // the photo.
                    if (imageView.getDrawable() == null) {
                        onPhotoBrowserTapListener.onOutsidePhotoTap();
                    } else {
                        // Tap coordinates are passed as fractions of the view size; for example, a
                        // tap at x 270 on a view 1080 pixels wide gives 0.25.
                        onPhotoBrowserTapListener.onPhotoTap(imageView, e.getX() / imageView.getWidth(), e.getY() / imageView.getHeight());
                    }
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (isCanSave) {
                    saveImage(url);
                }
            }
        });
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        Glide.with(mContext).load(url).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private void saveImage(final String url) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved;
                try {
                    // The blocking get() waits for Glide to load the URL into a file, which is why
                    // this code runs off the main thread.
                    File cached = Glide.with(mContext).asFile().load(url).submit().get();
                    File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    // The file is named by the current time in milliseconds and given a .jpg
                    // ending, whatever the real image format is.
                    File target = new File(dir, System.currentTimeMillis() + ".jpg");
                    try (InputStream in = new FileInputStream(cached); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    saved = true;
                } catch (Exception e) {
                    saved = false;
                }
                final boolean result = saved;
                // A Toast needs a Looper thread, so the result is handed to the main looper.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, result ? R.string.sdk_p_pic_save_success : R.string.sdk_p_pic_save_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
