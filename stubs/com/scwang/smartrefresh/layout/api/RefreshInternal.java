// Stand-in for SmartRefreshLayout 1.1.0 (scwang90), which no registry serves:
// what a header or footer gives the container: its view and how it is shown.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshInternal {
    View getView();

    SpinnerStyle getSpinnerStyle();
}
