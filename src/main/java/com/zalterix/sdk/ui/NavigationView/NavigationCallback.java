/*
 * Callback contract with back and more actions, invoked through NavigationLogic.
 */
package com.zalterix.sdk.ui.NavigationView;

public interface NavigationCallback {
    void goBack();

    void setMore();
}
