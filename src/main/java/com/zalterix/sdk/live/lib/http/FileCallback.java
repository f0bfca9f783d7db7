/*
 * File transfer callback with empty default hooks, adding onProgress for bytes written against
 * total size; override only what is needed.
 */
package com.zalterix.sdk.live.lib.http;

/**
 * 文件回调
 *
 */

public abstract class FileCallback {

    public void onStart() {

    }

    public void onFinish() {

    }

    public void onFailure(int statusCode, String string) {

    }

    public void onProgress(double bytesWritten, double totalSize) {

    }

    public void onSuccess(String string) {

    }

}
