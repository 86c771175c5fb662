/*
 * Makes transaction ids from random UUIDs with the hyphens removed, giving 32 lowercase hex
 * characters.
 */
package com.syrotro.abc.mapp.ygca.gwcw.util;

import java.util.UUID;

public class TransIdUtil {

	/**
	 * 生成新的交易流水号
	 */
	public static String next() {
		return UUID.randomUUID().toString().replace("-", "");
	}

}
