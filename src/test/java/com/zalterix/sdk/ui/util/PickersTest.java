/*
 * Drives the city, date and province/city pickers inside a Robolectric activity by finding their
 * wheel container by id. It turns wheels with NumberPicker.setValue and presses the submit button,
 * then checks what reached the listener. Each picker's wheels are children of R.id.picker_options,
 * in column order. The same id is also the test for dismissal: once the picker closes, the lookup
 * returns null. Where a wheel change must cascade to the next column, the change notification is
 * fired by reflection, because setValue alone does not notify listeners.
 */
package com.zalterix.sdk.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.zalterix.sdk.ui.R;
import com.zalterix.sdk.ui.pickerview.bean.Children;
import com.zalterix.sdk.ui.pickerview.listener.PickerDateCallBackListener;
import com.zalterix.sdk.ui.pickerview.listener.PickerOneCallBackListener;
import com.zalterix.sdk.ui.pickerview.listener.PickerTwoCallBackListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/** The pickers hand the chosen city or date to their listeners. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    /**
     * The pickers are shown over this activity, so their views are looked up in its hierarchy.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Looks the container up each time instead of caching it. That keeps it valid across pickers,
     * and it returns null once a picker has been removed.
     */
    private ViewGroup options() {
        return (ViewGroup) activity.findViewById(R.id.picker_options);
    }

    /**
     * Wheel index follows column order: 0 is the first column. For the date picker, 2 is the day
     * column, as the leap-day assertion shows.
     */
    private NumberPicker wheel(int index) {
        return (NumberPicker) options().getChildAt(index);
    }

    /** A city and a date are picked and handed to the listener. */
    @Test
    public void cityAndDatePickedAndHandedToTheListener() {
        // A one-element array lets the anonymous listener write its result back, since captured
        // locals must be effectively final.
        final Children[] city = new Children[1];
        ArrayList<Children> cities = new ArrayList<>(Arrays.asList(
                new Children("1", 0, "北京"), new Children("2", 0, "上海"), new Children("3", 0, "广州")));
        PickerCityUtil.getInstance().showPickerCity(activity, cities, "选择城市", new PickerOneCallBackListener() {
            @Override
            public void onSuccess(Children one) {
                city[0] = one;
            }

            @Override
            public void onFailure() {
            }
        });
        assertEquals("选择城市", activity.<android.widget.TextView>findViewById(R.id.picker_tv_title).getText().toString());
        // Index 2 selects the third city in the list, which is the name checked after submit.
        wheel(0).setValue(2);
        activity.findViewById(R.id.picker_btn_submit).performClick();
        assertEquals("广州", city[0].getName());
        // Submitting must also remove the picker's views from the activity.
        assertNull(activity.findViewById(R.id.picker_options));

        final String[] day = new String[1];
        // Only year, month and day are set; the time fields keep the current time. Only the
        // formatted day string is asserted.
        Calendar start = Calendar.getInstance();
        start.set(2024, Calendar.FEBRUARY, 10);
        // The listener has two onSuccess overloads, Date and String. Only the String form is
        // recorded here.
        PickerDateUtil.getInstance().showPickerDate(activity, start.getTime(), new PickerDateCallBackListener() {
            @Override
            public void onSuccess(Date date) {
            }

            @Override
            public void onSuccess(String dateStr) {
                day[0] = dateStr;
            }

            @Override
            public void onFailure() {
            }
        });
        // 2024 is a leap year, so February has 29 days and the day wheel's maximum value is 29.
        // For a non-leap year it would be 28.
        assertEquals(29, wheel(2).getMaxValue());
        wheel(2).setValue(29);
        activity.findViewById(R.id.picker_btn_submit).performClick();
        // The submitted day comes back as year-month-day with zero-padded month, like 2024-02-29.
        assertEquals("2024-02-29", day[0]);
    }

    /** The province/city picker's second column follows the chosen province. */
    @Test
    public void secondColumnFollowsTheProvince() {
        final String[] picked = new String[1];
        // The first province has two cities and the second has three. This makes the second
        // column's size change visible when the province changes.
        ArrayList<Children> provinces = new ArrayList<>(Arrays.asList(
                new Children("1", 0, "江苏", new ArrayList<>(Arrays.asList(new Children("11", 1, "南京"), new Children("12", 1, "苏州")))),
                new Children("2", 0, "浙江", new ArrayList<>(Arrays.asList(new Children("21", 2, "杭州"), new Children("22", 2, "宁波"), new Children("23", 2, "温州"))))));
        PickerProvinceCityUtil.getInstance().showPickerProvinceCity(activity, provinces, "选择地区", new PickerTwoCallBackListener() {
            @Override
            public void onSuccess(Children one, Children two) {
                picked[0] = one.getName() + two.getName();
            }

            @Override
            public void onFailure() {
            }
        });
        // The first province starts selected. Its two cities give the second wheel a maximum index
        // of 1.
        assertEquals(1, wheel(1).getMaxValue());
        wheel(0).setValue(1);
        // setValue does not fire NumberPicker's value-change listener. This call fires the 0 to 1
        // change so the picker refills the city column.
        shadowScroll(wheel(0), 0, 1);
        // The second province has three cities, so the maximum becomes 2, and entry 2 shows its
        // third city.
        assertEquals(2, wheel(1).getMaxValue());
        assertEquals("温州", wheel(1).getDisplayedValues()[2]);
        wheel(1).setValue(2);
        activity.findViewById(R.id.picker_btn_submit).performClick();
        // The listener joins province and city names, so this checks both selections at once.
        assertEquals("浙江温州", picked[0]);
    }

    /** Tapping outside a cancelable picker closes it without a choice. */
    @Test
    public void tapOutsideClosesWithoutChoice() {
        // Stays false unless onSuccess runs, so a dismissal that still delivered a choice would
        // fail the last assertion.
        final boolean[] chosen = {false};
        PickerCityUtil.getInstance().showPickerCity(activity, new ArrayList<>(Arrays.asList(new Children("1", 0, "北京"))), "选择城市",
                new PickerOneCallBackListener() {
                    @Override
                    public void onSuccess(Children one) {
                        chosen[0] = true;
                    }

                    @Override
                    public void onFailure() {
                    }
                });
        ((android.view.View) options().getParent().getParent()).performClick();
        // The click above hits the options view's grandparent, the area around the wheels. The
        // picker must be gone, and no choice delivered.
        assertNull(activity.findViewById(R.id.picker_options));
        assertFalse(chosen[0]);
    }

    /**
     * Calls NumberPicker's private notifyChange(oldVal, newVal) by reflection. This fires the
     * value-change listener just as a user scroll would.
     */
    private static void shadowScroll(NumberPicker picker, int oldVal, int newVal) {
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(picker, "notifyChange",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, oldVal),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, newVal));
    }
}
