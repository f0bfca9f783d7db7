/*
 * Two-wheel picker whose second wheel draws its items from options2Items. With linkage on, each
 * user change of the first wheel reloads the second wheel with the list at the same index; with
 * linkage off, the second wheel always shows the first list. Submit passes both indexes to the
 * listener.
 */
package com.zalterix.sdk.ui.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * 两列选择器；联动时第二列随第一列的选中项切换
 */
public class OptionsTwoPickerView<T> extends BasePickerView {
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private ArrayList<ArrayList<T>> options2Items;
    private boolean linkage;
    private OnOptionsSelectListener optionsSelectListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2);
    }

    public OptionsTwoPickerView(Context context) {
        super(context);
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) {
                    showOptions2(newVal);
                }
            }
        });
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        this.options2Items = options2Items;
        this.linkage = linkage;
        setItems(wheel1, options1Items);
        // Loads the second wheel for first index 0.
        showOptions2(0);
    }

    /**
     * No second-level data gives a single blank entry. With linkage, a first index past the end of
     * options2Items also gives a blank entry; for example, index 5 with only 3 lists.
     */
    private void showOptions2(int option1) {
        if (options2Items == null || options2Items.isEmpty()) {
            setItems(wheel2, null);
        } else if (linkage) {
            setItems(wheel2, option1 < options2Items.size() ? options2Items.get(option1) : null);
        } else {
            setItems(wheel2, options2Items.get(0));
        }
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheel1.setWrapSelectorWheel(cyclic1);
        wheel2.setWrapSelectorWheel(cyclic2);
    }

    public void setSelectOptions(int option1, int option2) {
        wheel1.setValue(option1);
        // setValue does not fire the value-change listener, so the second wheel is reloaded here
        // before its index is set; otherwise it would keep the list for the previous first index.
        showOptions2(option1);
        wheel2.setValue(option2);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    protected void onSubmit() {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue());
        }
    }
}
