/*
 * Lists the page images of a document folder in numeric order and passes their full paths to a
 * callback on the UI thread. getImageList picks a subfolder synchronously, then lists and sorts it
 * on a new thread. stringComparator orders names by the number before the first underscore.
 */
package com.solnevik.util;

import android.app.Activity;
import android.content.Context;

import com.zalterix.sdk.logger.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class GetDocImagePathUtils {


	/**
	 * context must be an Activity, because results are posted with runOnUiThread. A null callback
	 * simply skips delivery.
	 */
	public static void getImageList(final Context context, String imageParentPath, final GetDocImagePathCallBack getDocImagePathCallBack) {
		final ArrayList<String> docLocalImgPathArrayList = new ArrayList<>();
		File imageParentPathFile = new File(imageParentPath);
		String fff = "";
		if (imageParentPathFile.exists() && imageParentPathFile.isDirectory()) {
			String[] onlyImageParentFoldPathArray = imageParentPathFile.list();
			if (onlyImageParentFoldPathArray != null && onlyImageParentFoldPathArray.length > 0) {
				for (String s : onlyImageParentFoldPathArray) {
					// The first entry whose name ends in png or jpg is taken as the folder that
					// holds the images. If none matches, fff stays empty.
					if (s.endsWith("png") || s.endsWith("jpg")) {
						fff = s;
						break;
					}
				}
			}

		}
		final String finalFff = fff;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// When fff is empty the path ends in a separator, which File drops, so the parent
				// folder itself gets listed.
				String finialPath = imageParentPathFile.getAbsolutePath() + File.separator + finalFff;
				File docQuality = new File(finialPath);
				// If the path is missing or is not a folder, the callback still runs, with an
				// empty list.
				if (docQuality.exists() && docQuality.isDirectory()) {
					String[] docQualityImgArray = docQuality.list();
					long start = System.currentTimeMillis();
					Arrays.sort(docQualityImgArray, new stringComparator());
					long end = System.currentTimeMillis();
					long z = end - start;
					Log.w("排序用时:"+z);
					for (int i = 0; i < docQualityImgArray.length; i++) {
						docLocalImgPathArrayList.add(docQuality.getAbsolutePath() + File.separator + docQualityImgArray[i]);
					}
				}
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (getDocImagePathCallBack != null) {
							getDocImagePathCallBack.onGetDocImagePathCallBack(docLocalImgPathArrayList);
						}
					}
				});

			}
		}).start();


	}

	//按文件名中“_”前的数字排序
	private static class stringComparator<T> implements Comparator<T> {
		@Override
		public int compare(T t1, T t2) {
			int ret = 0;
			try {
				String km1 = String.valueOf(t1);
				String km2 = String.valueOf(t2);
				// Example: "10_a.jpg" and "2_b.jpg" give keys 10 and 2, so 2 sorts first, unlike
				// plain string order. A name without a leading number throws inside the try and is
				// treated as equal.
				int key1 = Integer.parseInt(km1.split("_")[0]);
				int key2 = Integer.parseInt(km2.split("_")[0]);
				if (key1 > key2) {
					ret = 1;
				} else if (key1 < key2) {
					ret = -1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
	}


	public interface GetDocImagePathCallBack {
		void onGetDocImagePathCallBack(ArrayList<String> docLocalImgPathArrayList);
	}

}
