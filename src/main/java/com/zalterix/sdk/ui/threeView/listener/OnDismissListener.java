/*
 * Single-method callback that receives an Object when something is dismissed.
 */
package com.zalterix.sdk.ui.threeView.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
