/*
 * Payload of a signature-verification reply that holds only whether verification passed, read
 * through successed() rather than a bean-style getter.
 */
package com.syrotro.abc.mapp.ygca.gwcw.domain.vo;

import java.io.Serializable;

public class SignVerifyRespDataVO implements Serializable {
	private static final long serialVersionUID = 3318830462951207655L;

	// 验签是否通过
	private boolean success;

	public boolean successed() {
		return this.success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
