/*
 * On a permission grant, builds the activity's content and then raises the static
 * JCameraActivity.isNow flag; the request code and the granted list are ignored.
 */
package com.zalterix.sdk.photoviewer.camera;

import com.zalterix.sdk.permission.impl.OnPermissionsGrantedListener;

import java.util.List;

class JCameraPermissionGrantedListener implements OnPermissionsGrantedListener {
    final /* synthetic */ JCameraActivity activity;

    JCameraPermissionGrantedListener(JCameraActivity activity) {
        this.activity = activity;
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {
        this.activity.setContent();
        JCameraActivity.isNow = true;
    }
}
