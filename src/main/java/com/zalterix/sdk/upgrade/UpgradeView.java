package com.zalterix.sdk.upgrade;

/**
 * Called on the main thread through ThreadUtils.runOnUIThread.
 */
public interface UpgradeView {

    /**
     * 升级成功
     */
     void onUpgradeSuccess();

    /**
     * 升级失败
     */
     void onUpgradeFailure();

    /**
     * 升级过程
     *
     * @param bytesWritten
     * @param totalSize
     * @param percent
     */
     void onUpgradeProgress(double bytesWritten, double totalSize, double percent);
}
