/*
 * Resolves a directory on external storage, falling back to the app's internal files directory,
 * and creates files inside it.
 */
package com.solnevik.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * File操作工具
 */
public class FileUtil {

	private FileUtil() {

	}

	/**
	 * SDCard是否存在
	 */
	public static boolean isSdcardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 在SDCard直接创建文件
	 */
	public static  File createSDCardFile(Context context,String dirName, String fileName) {
		// createNewFile leaves an existing file as it is, and an IOException is only logged. So
		// the returned File may not exist on disk.
		File file = new File(createSDCardDir(context,dirName), fileName);
		try {
			file.createNewFile();
		} catch (IOException e) {
			LOGGER.info(e);
		}
		return file;
	}

	/**
	 * 在SDCard直接创建文件目录，失败则改用内部文件目录 <br>
	 */
	public static  File createSDCardDir(Context context, String dirName) {
		File dir = null;
		if (isSdcardAvailable()) {
			// An empty or null dirName selects the external storage root itself.
			if (TextUtils.isEmpty(dirName)) {
				dir = Environment.getExternalStorageDirectory();
			} else {
				dir = new File(Environment.getExternalStorageDirectory(), dirName);
			}
			// If the directory cannot be created, dir is cleared so that the internal files
			// directory is used instead.
			if (!dir.exists()) {
				if (!dir.mkdirs()) {
					dir = null;
				}
			}
		}
		if(dir==null){
			dir = context.getFilesDir(); // SDCard不可用，则改成内部文件
		}
		return dir;
	}

}
