/*
 * Receives a request's code together with the permissions granted for it.
 */
package com.zalterix.sdk.permission.impl;

import java.util.List;

/**
 * 权限申请通过回调
 */
public interface OnPermissionsGrantedListener {
    void onPermissionsGranted(int requestCode, List<String> perms);
}
