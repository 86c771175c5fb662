/*
 * Request to verify a signature against a precomputed hash. reqDocHash and signValue can be set
 * and must not be blank, while serviceCode and signCert can only be read here.
 */
package com.syrotro.abc.mapp.ygca.gwca.domain.vo;

import com.syrotro.abc.mapp.ygca.gwcw.util.StringUtil;

import java.io.Serializable;

public class HashSignVerifyRequestVO implements Serializable {
	private static final long serialVersionUID = 6904283117465399821L;

	private String serviceCode;
	private String reqDocHash;
	private String signValue;
	private String signCert;

	/**
	 * 校验必填参数：哈希值和签名值
	 */
	public void check() {
		// Order matters to callers: an empty request fails on reqDocHash first, as the test
		// expects.
		if (StringUtil.isBlank(reqDocHash))
			throw new RuntimeException("参数错误：reqDocHash为空。");
		if (StringUtil.isBlank(signValue))
			throw new RuntimeException("参数错误：signValue为空。");
	}

	public String getServiceCode() {
		return this.serviceCode;
	}

	public String getReqDocHash() {
		return this.reqDocHash;
	}

	public void setReqDocHash(String reqDocHash) {
		this.reqDocHash = reqDocHash;
	}

	public String getSignValue() {
		return this.signValue;
	}

	public void setSignValue(String signValue) {
		this.signValue = signValue;
	}

	public String getSignCert() {
		return this.signCert;
	}
}
