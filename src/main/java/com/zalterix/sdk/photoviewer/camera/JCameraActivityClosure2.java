package com.zalterix.sdk.photoviewer.camera;

import com.zalterix.sdk.permission.impl.OnPermissionsGrantedListener;

import java.util.List;

class JCameraActivityClosure2 implements OnPermissionsGrantedListener {
    final /* synthetic */ JCameraActivity activity;

    JCameraActivityClosure2(JCameraActivity activity) {
        this.activity = activity;
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {
        this.activity.setContent();
        JCameraActivity.isNow = true;
    }
}
