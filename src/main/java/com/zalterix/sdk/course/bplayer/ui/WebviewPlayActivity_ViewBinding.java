/*
 * Binds the web page activity's single YXTWebView from the webview_test id into webview_t and
 * clears it on unbind. A missing or wrongly typed view throws during binding, and a second unbind
 * throws IllegalStateException.
 */
package com.zalterix.sdk.course.bplayer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.sdk.course.bplayer.R;
import com.zalterix.sdk.webview.YXTWebView;

public class WebviewPlayActivity_ViewBinding<T extends WebviewPlayActivity> implements Unbinder {
    protected T target;

    @UiThread
    public WebviewPlayActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.webview_t = Utils.findRequiredViewAsType(source, R.id.webview_test, "field 'webview_t'", YXTWebView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webview_t = null;

        // Marks the binding as finished for the null check above.
        this.target = null;
    }
}
