/*
 * Callback invoked once all requested permissions have been obtained.
 */
package com.zalterix.sdk.live.pull;

public interface AfterGetPermissionListener {

    /**
     * 获取所有权限后操作
     */
    void afterGetAllPermission();
}
