/*
 * Single-method callback that receives a View to lay out custom content.
 */
package com.zalterix.sdk.ui.threeView.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
