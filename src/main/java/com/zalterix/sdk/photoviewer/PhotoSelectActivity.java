/*
 * Screen with no layout of its own that passes the system content picker's result on to
 * GalleryFinal. On first creation it asks for images, and allows several only when the launcher
 * set the multi flag. File URIs are used by their path, and content URIs are copied into the cache
 * directory first. In multi mode the result is merged after the config's getSelected list and cut
 * to the configured maximum. The list then goes to GalleryFinal.onResult and the activity
 * finishes, whatever the result code.
 */
package com.zalterix.sdk.photoviewer;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zalterix.sdk.photoviewer.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 相册选择：打开系统相册（多选时可选多张），把选中的图片交给 GalleryFinal
 */
public class PhotoSelectActivity extends Activity {
    static final String EXTRA_MUTI = "muti";
    private static final int REQUEST_PICK = 1;

    private boolean muti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        muti = getIntent().getBooleanExtra(EXTRA_MUTI, false);
        // Skipped after recreation, so a restored activity waits for the pending result instead of
        // opening a second picker.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, muti);
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FunctionConfig config = GalleryFinal.getInstance().getFunctionConfig();
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        // A cancelled or empty pick leaves the list empty, which GalleryFinal.onResult reports as
        // a failure.
        if (resultCode == RESULT_OK && data != null) {
            // Earlier selections go first, so the trim below drops newly picked images before
            // earlier ones.
            if (muti && config.getSelected() != null) {
                photos.addAll(config.getSelected());
            }
            // Several picks arrive as ClipData, while a single pick may come only through getData,
            // so both are checked.
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    addPhoto(photos, clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                addPhoto(photos, data.getData());
            }
            // Example: with a maximum of 9, 4 earlier photos and 7 new ones give 11, and the last
            // two new ones are removed; single mode keeps only the first.
            int max = muti ? config.getMutiSelectMaxSize() : 1;
            while (photos.size() > max) {
                photos.remove(photos.size() - 1);
            }
        }
        GalleryFinal.getInstance().onResult(this, photos);
        finish();
    }

    private void addPhoto(ArrayList<PhotoInfo> photos, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            photos.add(new PhotoInfo(uri.getPath()));
            return;
        }
        // content:// 图片复制到缓存目录后使用其路径
        File file = new File(getCacheDir(), "gallery_" + System.currentTimeMillis() + "_" + photos.size() + ".jpg");
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            // A null stream skips this image. An IOException below is only logged, so that image
            // is left out and the others still go through.
            if (in == null) {
                return;
            }
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            out.close();
            photos.add(new PhotoInfo(file.getAbsolutePath()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
