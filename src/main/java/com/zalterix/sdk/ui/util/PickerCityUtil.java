/*
 * Shows a single-column picker over a caller-supplied list of Children and passes the chosen item
 * to a PickerOneCallBackListener. One shared instance comes from getInstance; each showPickerCity
 * call builds a new picker, stores the list in the static item1 and sets a select callback that
 * reads from that list.
 */
package com.zalterix.sdk.ui.util;

import android.content.Context;

import com.zalterix.sdk.ui.pickerview.bean.Children;
import com.zalterix.sdk.ui.pickerview.listener.PickerOneCallBackListener;
import com.zalterix.sdk.ui.pickerview.view.OptionsPickerView;

import java.util.ArrayList;

/**
 * 描    述：省级城市选择器
 */

public class PickerCityUtil {

	private OptionsPickerView pvOptions;
	/**
	 * Static, so the select callback resolves its index against the list from the latest
	 * showPickerCity call.
	 */
	private static volatile ArrayList<Children> item1 = null;
	private PickerOneCallBackListener listener;
	private static PickerCityUtil pickerCityUtil;

	/**
	 * Synchronized, so two threads that both pass the null check in getInstance still create only
	 * one instance.
	 */
	private static synchronized void syncInit() {
		if (pickerCityUtil == null) {
			pickerCityUtil = new PickerCityUtil();
		}
	}

	/**
	 * 创建实例
	 *
	 * @return PickerCityUtil
	 */
	public static PickerCityUtil getInstance() {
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
	 * @param pickerOneCallBackListener
	 */
	public void showPickerCity(Context context, ArrayList<Children> al, String title, PickerOneCallBackListener pickerOneCallBackListener) {

		listener = pickerOneCallBackListener;
		// The listener is replaced even when the list is null or empty; in that case no picker is
		// built or shown.
		if (al==null || al.isEmpty()) {
			return;
		}
		pvOptions = new OptionsPickerView<Children>(context);

		// 选项1
		item1 = al;

		// 一级选项
		pvOptions.setPicker(item1);
		// 设置是否循环滚动
		pvOptions.setCyclic(false);
		// 设置默认选中项
		pvOptions.setSelectOptions(0);
		pvOptions.setTitle(title);
		// 监听确定选择按钮
		pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1) {
				// 返回选中位置
				if (listener != null) {
					// options1 is the index in item1 of the row the user confirmed.
					listener.onSuccess(item1.get(options1));
				}
			}
		});
		pvOptions.show();
	}

}
