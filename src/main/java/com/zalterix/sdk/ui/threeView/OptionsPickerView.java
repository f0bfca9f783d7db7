/*
 * Two-wheel picker created through a Builder, with linkage always on. The constructor applies the
 * builder's title, divider colour, centre text colour and text size. It adapts the parent's
 * two-index callback to the builder's listener and passes the submit button as the view argument.
 * Only the two-index method of OnOptionsSelectListener is called from this class.
 */
package com.zalterix.sdk.ui.threeView;

import android.content.Context;
import android.view.View;

import com.zalterix.sdk.ui.pickerview.view.OptionsTwoPickerView;

import java.util.ArrayList;

/**
 * 联动选择器（Builder 方式创建），两列时回调 onOptionsSelect(options1, option2, v)
 */
public class OptionsPickerView<T> extends OptionsTwoPickerView<T> {

    /**
     * Implementers must supply both methods, although this class calls only the two-index one.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);

        void onOptionsSelect(int options1, int option2, View v);
    }

    private OptionsPickerView(final Builder builder) {
        super(builder.context);
        setTitle(builder.titleText);
        // A zero in any of these leaves that style unchanged, so builder fields that were never
        // set keep the layout defaults.
        setWheelStyle(builder.dividerColor, builder.textColorCenter, builder.contentTextSize);
        setOnoptionsSelectListener(new OptionsTwoPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2) {
                if (builder.optionsSelectListener != null) {
                    builder.optionsSelectListener.onOptionsSelect(options1, option2, getBtnSubmit());
                }
            }
        });
    }

    /**
     * Overloads the parent setPicker with linkage fixed to true.
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items) {
        setPicker(options1Items, options2Items, true);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private String titleText;
        private int dividerColor;
        private int textColorCenter;
        private int contentTextSize;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public Builder setContentTextSize(int textSize) {
            this.contentTextSize = textSize;
            return this;
        }

        /**
         * The method declares its own T, so the item type is inferred where build is called.
         */
        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
