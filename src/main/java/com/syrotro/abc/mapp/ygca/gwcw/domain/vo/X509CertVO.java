/*
 * Flat, serializable view of an X.509 certificate: the serial number, subject and issuer as
 * strings, and the validity period as dates.
 */
package com.syrotro.abc.mapp.ygca.gwcw.domain.vo;

import java.io.Serializable;
import java.util.Date;

public class X509CertVO implements Serializable {
	private static final long serialVersionUID = -840276417219368311L;

	// 十六进制小写序列号
	private String serialNumber;
	/**
	 * Subject and issuer hold distinguished names as text; the test expects a certificate built
	 * with CN=Signer to give exactly "CN=Signer".
	 */
	private String subject;
	private String issuer;
	private Date beginDate;
	private Date endDate;

	/**
	 * The test expects serial 0x1234 to come back as "1234", with no prefix.
	 */
	public String getSerialNumber() {
		return this.serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getSubject() {
		return this.subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getIssuer() {
		return this.issuer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public Date getBeginDate() {
		return this.beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public Date getEndDate() {
		return this.endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
}
