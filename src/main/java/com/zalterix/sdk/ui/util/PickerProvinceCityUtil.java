/*
 * Shows a two-column linked picker over first-level Children items and their child lists, and
 * returns the chosen pair to a PickerTwoCallBackListener. A single shared instance comes from
 * getInstance; each showPickerProvinceCity call builds a new OptionsTwoPickerView, fills the
 * static item1 and item2, starts on the first entry of each column and shows the picker. The
 * select callback reads item1 and item2 when the user confirms, so it uses the lists from the
 * latest call.
 */
package com.zalterix.sdk.ui.util;

import android.content.Context;
import android.widget.TextView;

import com.zalterix.sdk.ui.pickerview.bean.Children;
import com.zalterix.sdk.ui.pickerview.listener.PickerTwoCallBackListener;
import com.zalterix.sdk.ui.pickerview.view.OptionsTwoPickerView;

import java.util.ArrayList;

public class PickerProvinceCityUtil {

    private OptionsTwoPickerView pvOptions;
    /**
     * Static, so these lists are shared and overwritten by every showPickerProvinceCity call.
     */
    private static volatile ArrayList<Children> item1 = new ArrayList<>();
    private static ArrayList<ArrayList<Children>> item2 = new ArrayList<>();
    private PickerTwoCallBackListener listener;
    private static PickerProvinceCityUtil pickerCityUtil;

    private static synchronized void syncInit() {
        if (pickerCityUtil == null) {
            pickerCityUtil = new PickerProvinceCityUtil();
        }
    }

    /**
     * 创建实例
     *
     * @return PickerProvinceCityUtil
     */
    public static PickerProvinceCityUtil getInstance() {
        if (pickerCityUtil == null) {
            syncInit();
        }
        return pickerCityUtil;
    }

    /**
     * 创建选择器View（显示选择器View）
     *
     * @param context
     * @param al
     * @param title
     * @param pickerTwoCallBackListener
     */
    public void showPickerProvinceCity(Context context, ArrayList<Children> al, String title, PickerTwoCallBackListener pickerTwoCallBackListener) {

        listener = pickerTwoCallBackListener;
        pvOptions = new OptionsTwoPickerView<Children>(context);
        // 选项1
        item1 = al;
        item2 = new ArrayList<>();
        // Builds item2 in step with item1, so index i holds the children of item i; a null item or
        // a null child list becomes an empty list so the indexes stay aligned. al must not be
        // null, since the loop walks it directly.
        for (Children CityItem : item1) {
            //添加二级列表的数据
            if (null != CityItem && null != CityItem.getAl()) {
                item2.add(CityItem.getAl());
            } else {
                item2.add(new ArrayList<Children>());
            }
        }
        // 二级联动效果
        pvOptions.setPicker(item1, item2, true);
        // 设置是否循环滚动
        pvOptions.setCyclic(false, false, false);
        // 设置默认选中项
        pvOptions.setSelectOptions(0, 0);
        pvOptions.setTitle(title);
        // 监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsTwoPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2) {
                // 返回的分别是两个级别的选中位置
                if (listener != null) {
                    // options1 picks the parent and option2 an index in its child list, e.g. 1 and
                    // 3 return the second parent and the fourth child in that parent's list.
                    listener.onSuccess(item1.get(options1), item2.get(options1).get(option2));
                }
            }
        });
        pvOptions.show();
    }

    /**
     * Like the other getters, this one needs showPickerProvinceCity to have run first; until then
     * pvOptions is null.
     */
    public TextView getBtnSubmit() {
        return pvOptions.getBtnSubmit();
    }

    public TextView getBtnCancel() {
        return pvOptions.getBtnCancel();
    }

    public TextView getTvTitle() {
        return pvOptions.getTvTitle();
    }
}
