package com.zalterix.sdk.webview;

public final class R {
    public static final class string {
        public static final int app_name = 2131755061;
        public string() {
        }
    }

    public static final class layout {
        public static final int sdk_webview_progress = 2131427637;
        public layout() {
        }
    }
}
