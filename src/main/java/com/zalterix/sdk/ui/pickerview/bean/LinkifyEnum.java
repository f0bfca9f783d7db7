/*
 * Pairs each constant with the matching Linkify mask, read through getValue or the public value
 * field.
 */
package com.zalterix.sdk.ui.pickerview.bean;

import android.text.util.Linkify;

public enum LinkifyEnum {

	ALL(Linkify.ALL),
	EMAIL_ADDRESSES(Linkify.EMAIL_ADDRESSES),
	MAP_ADDRESSES(Linkify.MAP_ADDRESSES),
	PHONE_NUMBERS(Linkify.PHONE_NUMBERS),
	WEB_URLS(Linkify.WEB_URLS),;

	public int value;
	LinkifyEnum(int num) {
		this.value = num;
	}

	public int getValue() {
		return value;
	}
}
