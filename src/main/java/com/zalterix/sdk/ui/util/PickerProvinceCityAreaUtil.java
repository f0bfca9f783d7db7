/*
 * Shows a two-level linked picker built with the threeView OptionsPickerView builder and reports
 * the chosen first-level item and its chosen child to a PickerTwoCallBackListener.
 * showPickerProvinceCity uses the caller's list as the first column, builds a parallel list of
 * child lists for the second, configures the picker with a fixed title, black text and black
 * dividers, and shows it. The getters expose the picker's buttons and title after that call, and
 * setPvOptions replaces the picker the getters read from.
 */
package com.zalterix.sdk.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zalterix.sdk.ui.pickerview.bean.Children;
import com.zalterix.sdk.ui.pickerview.listener.PickerTwoCallBackListener;
import com.zalterix.sdk.ui.threeView.OptionsPickerView;

import java.util.ArrayList;

public class PickerProvinceCityAreaUtil {

    private Context context;
    private OptionsPickerView pvOptions;
    private static volatile ArrayList<Children> item1 = new ArrayList<>();
    private static ArrayList<ArrayList<Children>> item2 = new ArrayList<>();
    private PickerTwoCallBackListener listener;
    /**
     * The single shared instance, created lazily by syncInit.
     */
    private static PickerProvinceCityAreaUtil pickerCityUtil;
    //省item
    private ArrayList<Children> options1Items = new ArrayList<>();
    //市item
    private ArrayList<ArrayList<Children>> options2Items = new ArrayList<>();
    //地区itme
    private ArrayList<ArrayList<ArrayList<Children>>> options3Items = new ArrayList<>();

    private static synchronized void syncInit() {
        if (pickerCityUtil == null) {
            pickerCityUtil = new PickerProvinceCityAreaUtil();
        }
    }


    /**
     * 创建实例
     *
     * @return PickerProvinceCityAreaUtil
     */
    public static PickerProvinceCityAreaUtil getInstance() {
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
        this.context = context;
        // 选项1
        options1Items = al;
        options2Items = new ArrayList<>();
        // Fills options2Items in step with al, so index i holds the children of al's item i; a
        // null item or a null child list gets an empty list so the indexes stay aligned. al itself
        // must not be null, since the loop walks it directly.
        for (Children CityItem : al) {
            //添加二级列表的数据
            if (null != CityItem && null != CityItem.getAl()) {
                options2Items.add(CityItem.getAl());
            } else {
                options2Items.add(new ArrayList<Children>());
            }
        }
        pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            // The three-column callback has an empty body, so nothing is reported through it.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
            }

            @Override
            public void onOptionsSelect(int options1, int option2, View v) {
                //返回的分别是两个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText() + options2Items.get(options1).get(option2);
                if (listener != null) {
                    listener.onSuccess(options1Items.get(options1), options2Items.get(options1).get(option2));
                }
            }
        }).setTitleText("城市选择").setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(16).build();
        // The second list must match the first one index for index, which the loop above ensures.
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }

    /**
     * These getters only work after showPickerProvinceCity has built pvOptions; before that,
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


    public OptionsPickerView getPvOptions() {
        return pvOptions;
    }

    public void setPvOptions(OptionsPickerView pvOptions) {
        this.pvOptions = pvOptions;
    }
}
