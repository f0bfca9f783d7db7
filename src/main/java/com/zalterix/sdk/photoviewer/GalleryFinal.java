/*
 * Keeps one shared instance. After init builds a CoreConfig from the application context, it opens
 * the system picker (single or multiple selection) or the camera screen as a new-task activity.
 * open stores the request code, FunctionConfig and callback of the latest call in instance fields,
 * so only one request is pending at a time and a later open replaces an earlier one. The launched
 * screen hands its photos to onResult, which takes and clears the stored callback. It then reports
 * failure for an empty list, success after compression when the config asks for it, or success
 * with the list as given.
 */
package com.zalterix.sdk.photoviewer;

import android.content.Context;
import android.content.Intent;

import com.zalterix.sdk.luban.LubanUtils;
import com.zalterix.sdk.photoviewer.camera.JCameraActivity;
import com.zalterix.sdk.photoviewer.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图库入口：初始化后打开相册（单选/多选）或相机，结果（按配置压缩后）回调给调用方
 */
public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    /**
     * Eager singleton: the launched activities reach the same stored configs and callback through
     * getInstance.
     */
    private static final GalleryFinal INSTANCE = new GalleryFinal();

    private CoreConfig coreConfig;
    private FunctionConfig functionConfig;
    private int requestCode;
    private OnHanlderResultCallback callback;

    public static GalleryFinal getInstance() {
        return INSTANCE;
    }

    /**
     * Uses the application context, so the stored config can start activities later without
     * holding on to the caller's activity.
     */
    public void init(Context context, ThemeConfig themeConfig, ImageLoader imageLoader) {
        coreConfig = new CoreConfig.Builder(context.getApplicationContext(), imageLoader, themeConfig).build();
    }

    public CoreConfig getCoreConfig() {
        return coreConfig;
    }

    FunctionConfig getFunctionConfig() {
        return functionConfig;
    }

    public void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, callback, PhotoSelectActivity.class, false);
    }

    public void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, callback, PhotoSelectActivity.class, true);
    }

    public void openCameraViewOnly(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, callback, JCameraActivity.class, false);
    }

    private void open(int requestCode, FunctionConfig config, OnHanlderResultCallback callback, Class<?> screen, boolean muti) {
        // A missing CoreConfig or image loader means init has not run, so the request fails at
        // once and no stored field changes.
        if (coreConfig == null || coreConfig.getImageLoader() == null) {
            if (callback != null) {
                callback.onHanlderFailure(requestCode, "请先初始化GalleryFinal");
            }
            return;
        }
        if (config == null) {
            if (callback != null) {
                callback.onHanlderFailure(requestCode, "FunctionConfig为空");
            }
            return;
        }
        // These fields are stored only after both checks pass, so a rejected call leaves any
        // earlier pending request in place.
        this.requestCode = requestCode;
        this.functionConfig = config;
        this.callback = callback;
        Intent intent = new Intent(coreConfig.getContext(), screen);
        intent.putExtra(PhotoSelectActivity.EXTRA_MUTI, muti);
        // The context came from getApplicationContext in init, and starting an activity from a
        // non-activity context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        coreConfig.getContext().startActivity(intent);
    }

    /**
     * 相册或相机的结果：按配置压缩后回调，没有图片时回调失败
     */
    public void onResult(Context context, ArrayList<PhotoInfo> photos) {
        // Copies and then clears the callback first, so a second onResult for the same request
        // returns early at the null check instead of reporting twice.
        final OnHanlderResultCallback cb = callback;
        final int code = requestCode;
        callback = null;
        if (cb == null) {
            return;
        }
        if (photos.isEmpty()) {
            cb.onHanlderFailure(code, "没有选择图片");
        } else if (functionConfig.isCompress()) {
            // The caller hears back only from onComplete, after all files are compressed; the
            // per-file onStart and onSuccess hooks do nothing.
            LubanUtils.compress(context, photos, functionConfig.getCompress_kb(), new LubanUtils.OnCompressYxtListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(PhotoInfo file, int pos) {
                }

                @Override
                public void onComplete(ArrayList<PhotoInfo> result) {
                    cb.onHanlderSuccess(code, result);
                }
            });
        } else {
            cb.onHanlderSuccess(code, photos);
        }
    }
}
