/*
 * Result of a verification that includes signer details. The outcome is a YesnoEnum rather than a
 * boolean, and it comes with a SignInfoVO.
 */
package com.syrotro.abc.mapp.ygca.gwcw.domain.vo;

import com.syrotro.abc.mapp.ygca.gwcw.common.types.YesnoEnum;

import java.io.Serializable;

public class VerifyResultVO implements Serializable {
	private static final long serialVersionUID = 2879014661350472108L;

	/**
	 * Stays null until set, so calling isYes() on it needs an assigned value.
	 */
	private YesnoEnum successed;
	private SignInfoVO signInfo;

	public YesnoEnum getSuccessed() {
		return this.successed;
	}

	public void setSuccessed(YesnoEnum successed) {
		this.successed = successed;
	}

	public SignInfoVO getSignInfo() {
		return this.signInfo;
	}

	public void setSignInfo(SignInfoVO signInfo) {
		this.signInfo = signInfo;
	}
}
