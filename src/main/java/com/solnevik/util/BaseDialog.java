/*
 * Declares a static dialog method whose body is empty, so calling it has no effect.
 */
package com.solnevik.util;

import android.content.Context;

public class BaseDialog {

	public static void testDialog(final Context context, final String url) {
	}
}
