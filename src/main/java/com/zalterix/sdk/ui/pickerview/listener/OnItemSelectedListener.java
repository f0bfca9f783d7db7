package com.zalterix.sdk.ui.pickerview.listener;

/**
 * Interface definition for a callback to be invoked when an item in this
 * view has been selected.
 */
public interface OnItemSelectedListener {

    /**
     * <p>Callback method to be invoked when an item in this view has been
     * selected.</p>
     *
     * @param position The position of the view that has been selected.
     */
    void onItemSelected(int position);

}
