package com.zalterix.sdk.course.download.netMonitor;

/**
 * 网络变换管理类的监听回调
 */
public interface NetworkManagerListener {
    //显示提示用户进行操作的界面
    void onShowUserAction();

    //检查正在下载列表
    boolean isContainsDownloadingTsk();

    //下载暂停
    void onStopDownload();

    //下载恢复
    void onResumeDownload();

}
