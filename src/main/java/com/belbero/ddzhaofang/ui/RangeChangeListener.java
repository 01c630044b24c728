package com.belbero.ddzhaofang.ui;

/**
 * Receives the range of a SeekBarPressure each time it changes.
 */
public interface RangeChangeListener {

	/**
	 * minValue and maxValue are the low and high thumbs' values, minIndex and maxIndex their x
	 * positions in pixels, barMin and barMax the bar's own minimum and maximum.
	 */
	void onRangeChanged(SeekBarPressure bar, double minValue, double maxValue, int minIndex,
			int maxIndex, double barMin, double barMax);
}
