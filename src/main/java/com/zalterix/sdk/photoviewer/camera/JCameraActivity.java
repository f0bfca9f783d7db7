/*
 * Takes one photo with the system camera and returns it through GalleryFinal.onResult. On first
 * creation it checks the camera permission, which counts as granted below API 23. It either hands
 * the granted case to JCameraPermissionGrantedListener or asks the user, and a denial shows a
 * dialog that can't be cancelled. setContent picks an output file under external storage, shares
 * it with the camera through a FileProvider URI and starts the capture. The file reference
 * survives recreation through the saved state, and the result keeps the file only when the capture
 * succeeded and the file is not empty.
 */
package com.zalterix.sdk.photoviewer.camera;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.zalterix.sdk.photoviewer.GalleryFinal;
import com.zalterix.sdk.photoviewer.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * 拍照：申请相机权限后由相机拍摄，照片交给 GalleryFinal；拒绝权限时提示后关闭
 */
public class JCameraActivity extends Activity {
    public static boolean isNow;
    private static final int REQUEST_PERMISSION = 100;
    private static final int REQUEST_CAPTURE = 101;
    private static final String KEY_PHOTO = "photo";

    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation only the saved file is restored and neither the permission check nor
        // the capture is restarted; the pending camera result still arrives at the recreated
        // activity.
        if (savedInstanceState != null) {
            photoFile = (File) savedInstanceState.getSerializable(KEY_PHOTO);
            return;
        }
        isNow = false;
        // Runtime permissions exist from API 23; below it the install-time grant is enough, and
        // the short-circuit also avoids calling checkSelfPermission there.
        if (Build.VERSION.SDK_INT < 23 || checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            new JCameraPermissionGrantedListener(this).onPermissionsGranted(REQUEST_PERMISSION, Collections.singletonList(Manifest.permission.CAMERA));
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry is checked, matching the single permission requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new JCameraPermissionGrantedListener(this).onPermissionsGranted(requestCode, Arrays.asList(permissions));
        } else {
            // Not cancelable, so the user can leave only through the button, whose listener
            // receives this activity.
            new AlertDialog.Builder(this)
                    .setMessage("没有相机权限，无法拍照")
                    .setCancelable(false)
                    .setPositiveButton("确定", new JCameraDeniedFinishListener(this))
                    .show();
        }
    }

    /**
     * 打开相机拍照，照片写入 GalleryFinal/camera 目录
     */
    void setContent() {
        File dir = new File(Environment.getExternalStorageDirectory(), "GalleryFinal/camera");
        // The mkdirs result is ignored; a directory that already exists is fine.
        dir.mkdirs();
        photoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // getUriForFile throws unless a FileProvider is registered under this authority and its
        // configured paths cover the file.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".bjhz.fileProvider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write into the shared URI instead of failing on a content URI it has
        // no access to.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // photoFile is the only state needed to collect the result if the activity is recreated
        // while the camera is open.
        outState.putSerializable(KEY_PHOTO, photoFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        // A cancelled capture or a zero-length file gives an empty list, which GalleryFinal
        // reports as a failure; photoFile is null if setContent never ran.
        if (resultCode == RESULT_OK && photoFile != null && photoFile.length() > 0) {
            photos.add(new PhotoInfo(photoFile.getAbsolutePath()));
        }
        GalleryFinal.getInstance().onResult(this, photos);
        finish();
    }
}
