/*
 * Reports whether external storage is mounted with read-write access.
 */
package com.ixrorix.cxql.util;

import android.os.Environment;

/**
 * 判断SDCard是否存在
 * 
 */

public class StorageUtil {
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

}
