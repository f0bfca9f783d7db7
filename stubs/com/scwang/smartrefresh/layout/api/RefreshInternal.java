// Stand-in for SmartRefreshLayout 1.1.0 (scwang90), which no registry serves:
// what a header or footer gives the container: its view.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {
    View getView();
}
