/*
 * A single callback, onDismiss, that hands the listener an untyped Object.
 */
package com.zalterix.sdk.ui.pickerview.listener;

public interface OnDismissListener {

    void onDismiss(Object o);

}
