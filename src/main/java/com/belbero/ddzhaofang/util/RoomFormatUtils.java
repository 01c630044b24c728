/*
 * Turns one layout count into whole-number text by parsing it as a double and truncating toward
 * zero, so "2.5" gives "2" and "-1.5" gives "-1".
 */
package com.belbero.ddzhaofang.util;

/**
 * Formats the room, hall and toilet counts of a layout for "3房2厅1卫".
 */
public class RoomFormatUtils {

	/**
	 * The whole number of a count: "3" and "3.0" give "3". Null or empty gives "0"; text that is
	 * not a number is returned as it is.
	 */
	public static String format(String count) {
		if (count == null || count.equals("")) {
			return "0";
		}
		try {
			return String.valueOf((int) Double.parseDouble(count));
		} catch (NumberFormatException e) {
			return count;
		}
	}
}
