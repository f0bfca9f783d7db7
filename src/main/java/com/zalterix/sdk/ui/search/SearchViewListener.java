/*
 * Callbacks raised by the search header views for their tappable controls.
 */
package com.zalterix.sdk.ui.search;

public interface SearchViewListener {
    void record();
    void search();
    void openCamera();
    void cancel();
    void scan();
    void chat();
}
