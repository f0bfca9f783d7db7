/*
 * Hands every client the same plain Binder with no methods, so binding only keeps the service
 * alive while clients are bound.
 */
package com.zalterix.sdk.course.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 下载服务：下载管理器绑定它，使应用在后台下载时保持运行
 */
public class DownLoadService extends Service {
    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
