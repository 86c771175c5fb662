/*
 * Generic reply envelope made of a success flag, a message and the payload as text, each with its
 * own accessor.
 */
package com.syrotro.abc.mapp.ygca.gwca.domain.vo;

import java.io.Serializable;

public class ResponseVO implements Serializable {
	private static final long serialVersionUID = 4127563804935281726L;

	private boolean success;
	private String message;
	// 业务数据（JSON文本）
	private String data;

	/**
	 * The flag is read through successed(), not through a getSuccess or isSuccess accessor.
	 */
	public boolean successed() {
		return this.success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getData() {
		return this.data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
