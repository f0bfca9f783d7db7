package com.zalterix.sdk.photoviewer.camera;

import android.content.DialogInterface;

class JCameraActivityClosure implements DialogInterface.OnClickListener {
    final /* synthetic */ JCameraActivity activity;

    JCameraActivityClosure(JCameraActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
