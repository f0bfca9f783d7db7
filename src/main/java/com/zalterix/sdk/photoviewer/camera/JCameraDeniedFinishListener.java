/*
 * Dialog click handler that finishes the owning camera activity whenever any dialog button is
 * pressed, whichever button it is.
 */
package com.zalterix.sdk.photoviewer.camera;

import android.content.DialogInterface;

class JCameraDeniedFinishListener implements DialogInterface.OnClickListener {
    final /* synthetic */ JCameraActivity activity;

    JCameraDeniedFinishListener(JCameraActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
