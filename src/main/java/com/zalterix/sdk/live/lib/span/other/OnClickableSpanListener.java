/*
 * Callback for a click on a span, given the view and the span's text.
 */
package com.zalterix.sdk.live.lib.span.other;

import android.widget.TextView;

public interface OnClickableSpanListener {

    void onClick(TextView v, String spanText);
}
