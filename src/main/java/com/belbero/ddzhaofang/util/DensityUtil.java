/*
 * Converts density-independent pixels to whole screen pixels, using the display density of the
 * given context.
 */
package com.belbero.ddzhaofang.util;

import android.content.Context;

public class DensityUtil {

	/**
	 * dp 转 px，四舍五入：密度 2.0 时 180dp 得 360。
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
