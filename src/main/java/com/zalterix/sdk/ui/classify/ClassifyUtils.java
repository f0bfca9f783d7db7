/*
 * Treats null, the -1 sentinel for numeric types, blank or marker strings, and empty collections
 * or maps as invalid, and treats every other value as valid.
 */
package com.zalterix.sdk.ui.classify;

import java.util.AbstractMap;
import java.util.Collection;

public class ClassifyUtils {
	public static boolean isValid(Object object) {
		boolean result = true;

		if (object == null) {
			result = false;
		} else {
			if (object instanceof Long) {
				if (((Long) object).intValue() == -1L) {
					result = false;
				}
			} else if (object instanceof Integer) {
				if (((Integer) object).intValue() == -1) {
					result = false;
				}
			} else if (object instanceof Float) {
				// Floats and doubles count as -1 when they lie within 0.00001 of it, so -1.000001
				// is invalid but -1.0001 is valid.
				if (Math.abs(((Float) object).floatValue() - -1.0) > 0.00001) {
				} else {
					result = false;
				}
			} else if (object instanceof Double) {
				if (Math.abs(((Double) object).doubleValue() - -1.0) > 0.00001) {
				} else {
					result = false;
				}
			} else if (object instanceof String) {
				String temp = ((String) object);
				// Whitespace-only strings and the fixed marker string, compared ignoring case, are
				// rejected.
				if (temp.trim().equalsIgnoreCase("")
						|| temp.equalsIgnoreCase("")
						|| temp.equalsIgnoreCase("+T-23==53-X7-+YuRG")) {
					result = false;
				}
			} else if (object instanceof Collection<?>) {
				if (((Collection<?>) object).size() == 0) {
					result = false;
				}
			} else if (object instanceof AbstractMap<?, ?>) {
				if (((AbstractMap<?, ?>) object).size() == 0) {
					result = false;
				}
			}
		}
		return result;
	}
}
