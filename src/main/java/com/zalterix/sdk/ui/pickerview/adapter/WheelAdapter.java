package com.zalterix.sdk.ui.pickerview.adapter;

public interface WheelAdapter<T> {
	/**
	 * Gets items count
	 * @return the count of wheel items
	 */
	int getItemsCount();
	
	/**
	 * Gets a wheel item by index.
	 *
	 * @param index the item index
	 * @return the wheel item or null
	 */
	T getItem(int index);

	/**
	 * Maps an item back to its position, the reverse of getItem.
	 */
	int indexOf(T item);
}
