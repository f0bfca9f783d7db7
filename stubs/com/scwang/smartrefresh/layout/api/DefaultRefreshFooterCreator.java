// Stand-in for SmartRefreshLayout 1.1.0 (scwang90), which no registry serves:
// makes the footer of every container that was given none.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
