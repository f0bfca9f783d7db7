/*
 * Opens a year-month-day picker from a shared instance and delivers the chosen date to a
 * PickerDateCallBackListener, both as a "yyyy-MM-dd" string and as the Date itself. Each
 * showPickerDate call builds a new picker and replaces the listener.
 */
package com.zalterix.sdk.ui.util;

import android.content.Context;

import com.zalterix.sdk.ui.pickerview.listener.PickerDateCallBackListener;
import com.zalterix.sdk.ui.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描    述：日期选择器
 */

public class PickerDateUtil {
	private TimePickerView pvTime;
	private PickerDateCallBackListener listener;
	private static PickerDateUtil pickerDateUtil;

	private static synchronized void syncInit() {
		if (pickerDateUtil == null) {
			pickerDateUtil = new PickerDateUtil();
		}
	}

	public static PickerDateUtil getInstance() {
		if (pickerDateUtil == null) {
			syncInit();
		}
		return pickerDateUtil;
	}

	public void showPickerDate(Context context, Date date, PickerDateCallBackListener pickerDateCallBackListener) {

		listener = pickerDateCallBackListener;
		pvTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
		// The picker opens on the date passed in by the caller.
		pvTime.setTime(date);
		pvTime.setCyclic(false);
		pvTime.setCancelable(true);
		pvTime.setTitle("选择时间");
		// 时间选择后回调
		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				if (listener != null) {
					// The listener gets two onSuccess calls per pick, the formatted string first
					// and then the Date; cancelling calls neither.
					listener.onSuccess(getTime(date));
					listener.onSuccess(date);
				}
			}
			
			@Override
			public void onTimeSelectCancel() {
				
			}
		});
		pvTime.show();
	}

	public static String getTime(Date date) {// 可根据需要自行截取数据显示
		// A new formatter on each call; the pattern gives a four-digit year, two-digit month and
		// two-digit day joined by hyphens, in the default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

}
