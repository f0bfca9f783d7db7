/*
 * Wraps Luban compression of a list of PhotoInfo items. compress creates a cache folder on
 * external storage and drops any call made within 500 ms of the last accepted one. It forwards
 * Luban's start and per-item success callbacks to an optional listener, and hands the same input
 * list to onComplete once a success or error reports a position at or beyond the list size. The
 * throttle time is static, so all callers share it.
 */
package com.zalterix.sdk.luban;

import android.content.Context;
import android.os.Environment;

import com.zalterix.sdk.photoviewer.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;

public class LubanUtils {

    public interface OnCompressYxtListener {

        /**
         * Fired when the compression is started, override to handle in your own code
         */
        void onStart();

        /**
         * Fired when a compression returns successfully, override to handle in your own code
         */
        void onSuccess(PhotoInfo file, int pos);
        /**
         * 处理完成
         */
        void onComplete(ArrayList<PhotoInfo> result);
    }

    /**
     * Time in milliseconds of the last accepted compress call; its start value of zero lets the
     * first call through.
     */
    private static long lastTime = 0;

    /**
     * @param compress_size_kb 此参数是忽略大小的意思，当photo文件小于此参数时不处理，大于或等于该值时处理
     */
    public static void compress(final Context context, final ArrayList<PhotoInfo> lists, final int compress_size_kb, final OnCompressYxtListener oncomplete) {
        File editPhotoCacheFolder = new File(Environment.getExternalStorageDirectory() + "/GalleryFinal/.compress");
        if (!editPhotoCacheFolder.exists()) {
            editPhotoCacheFolder.mkdirs();
        }
        // A throttled call returns without compressing and without firing any listener callback.
        if (!judgeFrequently()) {// 短时间内避免反复处理
            final int size = lists.size();
            Luban.with(context)
                    .load(lists)
                    .ignoreBy(compress_size_kb)
                    .setTargetDir(editPhotoCacheFolder.getAbsolutePath())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            if (oncomplete != null) {
                                oncomplete.onStart();
                            }
                        }
                        @Override
                        public void onSuccess(PhotoInfo photo, int pos) {
                            if (oncomplete != null) {
                                oncomplete.onSuccess(photo, pos);
                            }
                            // Completion depends only on the position Luban reports: with three
                            // photos, onComplete fires only when pos is 3 or more.
                            if (pos >= size) {
                                if (oncomplete != null) {
                                    oncomplete.onComplete(lists);
                                }
                            }
                        }
                        @Override
                        public void onError(Throwable e, int pos) {
                            if (pos >= size) {
                                if (oncomplete != null) {
                                    oncomplete.onComplete(lists);
                                }
                            }
                        }
                    }).launch();
        }
    }

    /**
     * 防频率振
     */
    private static boolean judgeFrequently() {
        long currentTime = System.currentTimeMillis();
        long chazhi = currentTime - lastTime;
        boolean shake = false;
        // Math.abs also lets through a clock that moved back by more than 500 ms; e.g. last 1000
        // and now 1400 gives 400, so the call is throttled and lastTime stays 1000.
        if (Math.abs(chazhi) > 500) {
            lastTime = currentTime;
        } else {
            shake = true;
        }
        return shake;
    }

}
