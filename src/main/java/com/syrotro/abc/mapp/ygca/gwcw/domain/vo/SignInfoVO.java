/*
 * Signing details reported with a verification result: when the signature was made, and the signer
 * certificate's details as an X509CertVO.
 */
package com.syrotro.abc.mapp.ygca.gwcw.domain.vo;

import java.io.Serializable;
import java.util.Date;

public class SignInfoVO implements Serializable {
	private static final long serialVersionUID = -5162399018437523370L;

	private Date signTime;
	private X509CertVO certInfo;

	public Date getSignTime() {
		return this.signTime;
	}

	public void setSignTime(Date signTime) {
		this.signTime = signTime;
	}

	public X509CertVO getCertInfo() {
		return this.certInfo;
	}

	public void setCertInfo(X509CertVO certInfo) {
		this.certInfo = certInfo;
	}
}
