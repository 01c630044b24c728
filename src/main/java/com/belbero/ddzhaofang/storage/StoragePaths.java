/*
 * Builds the app's directory paths on external storage once, at class load; each ends with a
 * separator so file names can be appended directly.
 */
package com.belbero.ddzhaofang.storage;

import android.os.Environment;

import java.io.File;

public class StoragePaths
{
	// 软件主目录
	public static final String rootDir = Environment.getExternalStorageDirectory() + File.separator + "DDzhaofang" + File.separator;

	// 异常日志主目录
	public static final String crashDir = rootDir + "crashs" + File.separator;

	// 图片主目录
	public static final String imagesDir = rootDir + "images" + File.separator;

}
