/*
 * Single-wheel picker: setPicker fills the wheel's labels, setSelectOptions moves to an index, and
 * submit passes the selected index, which is the item's position in the list, to the listener.
 */
package com.zalterix.sdk.ui.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * 单列选择器
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel1;
    private OnOptionsSelectListener optionsSelectListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1);
    }

    public OptionsPickerView(Context context) {
        super(context);
        wheel1 = addWheel();
    }

    public void setPicker(ArrayList<T> options1Items) {
        setItems(wheel1, options1Items);
    }

    public void setCyclic(boolean cyclic) {
        wheel1.setWrapSelectorWheel(cyclic);
    }

    public void setSelectOptions(int option1) {
        // Call this after setPicker so that the index falls within the filled range; NumberPicker
        // adjusts out-of-range values.
        wheel1.setValue(option1);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    protected void onSubmit() {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(wheel1.getValue());
        }
    }
}
