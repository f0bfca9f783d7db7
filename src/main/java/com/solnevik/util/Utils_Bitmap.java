/*
 * Turns a decoded bitmap upright using the EXIF orientation tag of the file it was read from.
 */
package com.solnevik.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片工具
 */
public class Utils_Bitmap {

	private Utils_Bitmap() {
	}

	/**
	 * 按照片的EXIF方向旋转图片
	 */
	public static Bitmap reviewPicRotate(Bitmap bitmap, String path) {
		int degree = 0;
		// Other orientation values, mirrored ones included, leave degree at 0. An unreadable file
		// is logged and also leaves it at 0, so the bitmap comes back unrotated.
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				degree = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				degree = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				degree = 270;
			}
		} catch (IOException e) {
			LOGGER.info(e);
		}
		if (degree == 0 || bitmap == null) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// Rotating by 90 or 270 swaps the sides, so a 400x300 bitmap comes back as 300x400.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
