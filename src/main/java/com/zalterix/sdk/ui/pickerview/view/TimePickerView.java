/*
 * Date picker with year, month and day wheels; the day wheel's maximum follows the chosen year and
 * month. User changes to year or month run updateDays, and setTime loads a date, or the current
 * time when given null. Submit builds a Date at midnight from the three wheels, and cancel
 * forwards to the listener's cancel callback.
 */
package com.zalterix.sdk.ui.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择器（年、月、日三列，日数随年月变化）
 */
public class TimePickerView extends BasePickerView {
    /**
     * These are the year wheel bounds; NumberPicker adjusts any setValue outside them.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);

        void onTimeSelectCancel();
    }

    private final NumberPicker wheelYear;
    private final NumberPicker wheelMonth;
    private final NumberPicker wheelDay;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        wheelYear = addWheel();
        wheelMonth = addWheel();
        wheelDay = addWheel();
        wheelYear.setMinValue(START_YEAR);
        wheelYear.setMaxValue(END_YEAR);
        wheelMonth.setMinValue(1);
        wheelMonth.setMaxValue(12);
        wheelDay.setMinValue(1);
        // NumberPicker reports user scrolls here but not setValue calls, which is why setTime
        // calls updateDays itself.
        NumberPicker.OnValueChangeListener dayUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        wheelYear.setOnValueChangedListener(dayUpdater);
        wheelMonth.setOnValueChangedListener(dayUpdater);
        setTime(new Date());
    }

    /**
     * clear() zeroes every field, so only the year, the 0-based month (hence the -1) and day 1
     * decide getActualMaximum. A leap-year February gives 29 and other Februaries give 28.
     * Lowering the maximum also pulls a larger day value down into range.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(wheelYear.getValue(), wheelMonth.getValue() - 1, 1);
        wheelDay.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        wheelYear.setValue(calendar.get(Calendar.YEAR));
        wheelMonth.setValue(calendar.get(Calendar.MONTH) + 1);
        // The day range is resized for the new month before the day is set, so day 31 is not
        // clamped by the previous month's shorter maximum.
        updateDays();
        wheelDay.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setCyclic(boolean cyclic) {
        wheelYear.setWrapSelectorWheel(cyclic);
        wheelMonth.setWrapSelectorWheel(cyclic);
        wheelDay.setWrapSelectorWheel(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    protected void onSubmit() {
        if (timeSelectListener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // The wheel month is 1-based and the Calendar month is 0-based, hence the -1. Because
            // clear() ran first, the time of day stays at midnight.
            calendar.set(wheelYear.getValue(), wheelMonth.getValue() - 1, wheelDay.getValue());
            timeSelectListener.onTimeSelect(calendar.getTime());
        }
    }

    @Override
    protected void onCancel() {
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelectCancel();
        }
    }
}
