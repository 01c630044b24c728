/*
 * Styleable table for the SeekBarPressure view. The array lists five attribute ids, and each index
 * constant gives an attribute's position in it; for example, width is at 3.
 */
package com.belbero.ddzhaofang;

public final class SeekBarPressureStyleable {
    /**
     * Reading a TypedArray with these indexes depends on keeping this order.
     */
    public static final int[] SeekBarPressure = { R.attr.minValue, R.attr.maxValue, R.attr.duration, R.attr.width, R.attr.height };

    public static final int SeekBarPressure_maxValue = 1;
    public static final int SeekBarPressure_height = 4;
    public static final int SeekBarPressure_duration = 2;
    public static final int SeekBarPressure_minValue = 0;
    public static final int SeekBarPressure_width = 3;
}
