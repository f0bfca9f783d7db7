// Stand-in for SmartRefreshLayout 1.1.0 (scwang90), which no registry serves:
// how a header or footer moves while the content is pulled.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale
}
