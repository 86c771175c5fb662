/*
 * Carries the signature time returned by the remote service as text and converts it to a `Date` on
 * demand.
 */
package com.syrotro.abc.mapp.ygca.gwcw.domain.vo;

import com.syrotro.abc.mapp.ygca.gwcw.util.StringUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SignTimeRespDataVO implements Serializable {
	private static final long serialVersionUID = -7035707408174215438L;
	// yyyy-MM-dd HH:mm:ss
	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
	// 签名时间中含此标记时视为无签名时间
	private static final String NONE_TIME_FLAG = "失败";

	private String signTime;

	public String getSignTime() {
		return this.signTime;
	}

	/**
	 * Returns null for blank text, for text containing the failure marker, or for text that does
	 * not parse with `PATTERN`; only a parsable time yields a `Date`.
	 */
	public Date convertSignTime() {
		if (StringUtil.isBlank(signTime)) {
			return null;
		}

		if (signTime.contains(NONE_TIME_FLAG)) {
			System.out.println("signTime:" + signTime);
			return null;
		}

		try {
			// A new formatter per call, since `SimpleDateFormat` keeps mutable parse state and
			// must not be shared between threads.
			SimpleDateFormat dateFormat = new SimpleDateFormat(PATTERN);
			return dateFormat.parse(signTime);
		} catch (Exception e) {
			System.out.println("日期解析失败:" + signTime + "," + PATTERN);
			e.printStackTrace();
			return null;
		}
	}

	public void setSignTime(String signTime) {
		this.signTime = signTime;
	}
}
