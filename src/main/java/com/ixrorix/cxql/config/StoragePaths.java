package com.ixrorix.cxql.config;

import android.os.Environment;

import java.io.File;

/**
 * 存储路径
 */
public class StoragePaths {
	/** 分享截图等图片的保存目录 */
	public static String imageDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "cxql"
			+ File.separator + "images";
}
