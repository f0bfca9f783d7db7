/*
 * Callback that receives SwitchView's new selected state after each toggle.
 */
package com.solnevik.widget;

public interface SwitchViewInterface {
    void onChangeBtnSwitch(boolean isSelect);
}
