/*
 * Builds an intent asking the system to open a local image file in any installed image viewer.
 */
package com.belbero.ddzhaofang.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ImageIntentFactory {

	/**
	 * 用系统图片查看器打开本地图片文件。
	 */
	public static Intent createViewIntent(String filePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(filePath)), "image/*");
		return intent;
	}
}
