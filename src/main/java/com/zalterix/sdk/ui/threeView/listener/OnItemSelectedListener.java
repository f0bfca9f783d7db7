/*
 * Single-method callback that receives the int index of a selected item.
 */
package com.zalterix.sdk.ui.threeView.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
