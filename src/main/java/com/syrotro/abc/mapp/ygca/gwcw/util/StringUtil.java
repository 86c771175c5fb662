/*
 * Blank check that treats null, empty and whitespace-only strings alike.
 */
package com.syrotro.abc.mapp.ygca.gwcw.util;

public class StringUtil {

	public static boolean isBlank(String str) {
		return str == null || str.trim().isEmpty();
	}

}
