package com.zalterix.sdk.photoviewer.camera;

import android.content.DialogInterface;

class JCameraActivity$1 implements DialogInterface.OnClickListener {
    final /* synthetic */ JCameraActivity activity;

    JCameraActivity$1(JCameraActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
