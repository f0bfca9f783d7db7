package com.zalterix.sdk.ui.threeView.adapter;

/**
 * Adapter interface for wheel
 */
public interface WheelAdapter<T> {

    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    T getItem(int index);

    /**
     * Gets the index of a wheel item.
     *
     * @return the index of the item
     */
    int indexOf(T o);
}
