/*
 * Supplies the text shown for one data item in a picker.
 */
package com.zalterix.sdk.ui.threeView.model;

/**
 * 选择器数据依赖接口
 */

public interface IPickerViewData {
    String getPickerViewText();
}
