/*
 * A process-wide singleton that opens a two-column picker: the first column is the given list, the
 * second is each entry's child list. It reports the confirmed pair to a callback. The lists live
 * in static fields that each show replaces. clear() drops them together with the picker and
 * listener. The button and title getters dereference the picker, so they need a prior show and no
 * clear since.
 */
package com.zalterix.sdk.live.pull.utils;

import android.content.Context;
import android.widget.TextView;

import com.zalterix.sdk.live.lib.utils.CommonUtil;
import com.zalterix.sdk.ui.pickerview.bean.Children;
import com.zalterix.sdk.ui.pickerview.listener.PickerTwoCallBackListener;
import com.zalterix.sdk.ui.pickerview.view.OptionsTwoPickerView;

import java.util.ArrayList;

public class LivePickerProvinceCityUtil {

    /**
     * Created lazily by getInstance.
     */
    private static LivePickerProvinceCityUtil pickerCityUtil;
    private static volatile ArrayList<Children> item1 = new ArrayList<>();
    private static ArrayList<ArrayList<Children>> item2 = new ArrayList<>();
    private OptionsTwoPickerView pvOptions;
    private PickerTwoCallBackListener listener;

    /**
     * Synchronized so that racing first calls create one instance. getInstance checks first so it
     * skips the lock once the instance is set.
     */
    private static synchronized void syncInit() {
        if (pickerCityUtil == null) {
            pickerCityUtil = new LivePickerProvinceCityUtil();
        }
    }

    public static LivePickerProvinceCityUtil getInstance() {
        if (pickerCityUtil == null) {
            syncInit();
        }
        return pickerCityUtil;
    }

    private LivePickerProvinceCityUtil() {

    }

    public void showPickerProvinceCity(Context context, ArrayList<Children> al, String title, PickerTwoCallBackListener pickerTwoCallBackListener) {
        listener = pickerTwoCallBackListener;
        pvOptions = new OptionsTwoPickerView(context);
        // item1 refers to the caller's list itself, so clear() later empties that same list.
        item1 = al;
        item2 = new ArrayList<>();
        // Builds item2 index-aligned with item1. A null entry, or one with a null child list, gets
        // an empty list. For example, [A(a1, a2), null] gives [[a1, a2], []].
        for (Children CityItem : item1) {
            if (CityItem != null && CityItem.getAl() != null) {
                item2.add(CityItem.getAl());
            } else {
                item2.add(new ArrayList<Children>());
            }
        }
        pvOptions.setPicker(item1, item2, true);
        // 设置选中项
        pvOptions.setCyclic(false, false, false);
        // Preselects the first entry in both columns.
        pvOptions.setSelectOptions(0, 0);
        pvOptions.setTitle(title);
        // 监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsTwoPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2) {
                if (listener != null) {
                    // Resolves the selected indices against the static lists as they are at
                    // confirm time.
                    listener.onSuccess(item1.get(options1), item2.get(options1).get(option2));
                }
            }
        });
        pvOptions.show();
    }

    public OptionsTwoPickerView getPvOptions() {
        return pvOptions;
    }

    public TextView getBtnSubmit() {
        return pvOptions.getBtnSubmit();
    }

    public TextView getBtnCancel() {
        return pvOptions.getBtnCancel();
    }

    public TextView getTvTitle() {
        return pvOptions.getTvTitle();
    }

    public void clear() {
        // Both lists are emptied only when CommonUtil.isValid accepts them, then set to null. The
        // picker and listener are also released.
        if (CommonUtil.isValid(item1)) {
            item1.clear();
        }
        item1 = null;
        if (CommonUtil.isValid(item2)) {
            item2.clear();
        }
        item2 = null;
        pvOptions = null;
        listener = null;
    }
}
