/*
 * A single callback, sure, that receives the current city as a string array.
 */
package com.zalterix.sdk.ui.pickerview.listener;

public interface ChooseCityInterface {
    public void sure(String[] currentCity);
}
