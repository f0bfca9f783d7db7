/*
 * Drives an app upgrade. It clears old files from the download folder, downloads the apk through
 * HttpUtil with the url as tag, maps the download callbacks onto an UpgradeView, and launches the
 * system installer. The download and cancelQuest both use the url as the tag, so cancelling needs
 * the same url string. installApk looks only for the file named appName in the download folder.
 */
package com.zalterix.sdk.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.util.List;

public class UpgradePresenter {

    private Context context;

    private UpgradeView upgradeView;

    /**
     * Set by onFailure and cleared by onStart; it stops a completion after a failure from also
     * being reported.
     */
    private boolean isOnFailure;

    private String appName;//应用apk


    public UpgradePresenter(Context context, UpgradeView upgradeView, String appName) {
        this.context = context;
        this.upgradeView = upgradeView;
        // The suffix is added here, so "demo" becomes "demo.apk"; callers must not pass the
        // extension themselves.
        this.appName = appName+".apk";
    }

    /**
     * Leaves upgradeView null, so every view callback is skipped.
     */
    public UpgradePresenter(Context context, String appName ) {
        this.context = context;
        this.appName = appName+".apk";

    }

    /**
     * 下载文件
     */
    public void downloadFile(final String urlStr) {

        List<File> files = Utils.listFilesInDir(Utils.DEFAULT_APP_DOWNLOAD_FOLDER, true);
        if (files != null && files.size() > 0) {
            for (File file : files) {
                if (file.exists() ) {
                   // Keeps only the file named appName, so its length lets HttpUtil resume the
                   // download.
                   if(!file.getName().equals(appName)){
                       file.delete();
                   }
                }
            }
        }
        HttpUtil.downloadFile(context,urlStr, urlStr, Utils.DEFAULT_APP_DOWNLOAD_FOLDER, appName, new JsonHttpHandler() {
            @Override
            public void onStart() {
                super.onStart();
                isOnFailure = false;

            }

            @Override
            public void onDownLoadedFinsh(int statusCode, String exception, double bytesTotal) {
                super.onDownLoadedFinsh(statusCode, exception, bytesTotal);
                // Success needs more than 10,000,000 bytes in total. For example, 12,000,000
                // counts as a success, while 8,000,000 or a zero total counts as a failure.
                if (!isOnFailure) {//没有异常
                    if (upgradeView != null)
                        if (bytesTotal > 10 * 1000 * 1000) {
                            upgradeView.onUpgradeSuccess();
                        } else {
                            upgradeView.onUpgradeFailure();

                        }
                }

            }

            @Override
            public void onFailure(int statusCode, String exception) {
                super.onFailure(statusCode, exception);

                isOnFailure = true;
                if (upgradeView != null)
                    upgradeView.onUpgradeFailure();
            }

            @Override
            public void onProgress(double bytesWritten, double totalSize, double percent) {
                super.onProgress(bytesWritten, totalSize, percent);
                if (upgradeView != null)
                    upgradeView.onUpgradeProgress(bytesWritten, totalSize, percent);
            }
        });
    }

    /**
     * 安装apk
     */
    public void installApk() {

        File dir = new File(Utils.DEFAULT_APP_DOWNLOAD_FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // API 24 and later need a content URI from FileProvider together with a read grant. Older
        // versions open a plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {  //判读版本是否在7.0以上

            File file = new File(dir + File.separator + appName);
            if (file.exists()) {
                // getUriForFile throws IllegalArgumentException if no provider with this authority
                // covers the file.
                Uri apkUri = FileProvider.getUriForFile(context, BuildUpgradeConfig.APPLICATION_ID + ".fileprovider", file);
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                context.startActivity(install);
            }
        } else {

            File file = new File(dir + File.separator + appName);
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Pass the same url that was given to downloadFile, since that url is the request tag.
     */
    public void cancelQuest(String url) {
        HttpUtil.cancelTag(url);
    }
}
