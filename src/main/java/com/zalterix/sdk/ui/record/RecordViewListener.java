/*
 * Callbacks that RecordSearchView raises for clicks and for the press-and-hold recording gesture.
 */
package com.zalterix.sdk.ui.record;

public interface RecordViewListener {
    void click();
    void recordImg();
    void recordText();
    void recordActionDown();
    void recordActionConfirmUp();
    void recordActionCancelUp();
    void recordActionMove();
    void cancel();
}
