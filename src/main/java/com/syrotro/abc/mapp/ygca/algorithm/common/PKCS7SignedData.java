/*
 * Parses a Base64-encoded PKCS#7 ContentInfo into CMS SignedData and finds the signer's
 * certificate in it. loadBase64 must run first, since getSignerX509Cert reads the stored
 * signedData.
 */
package com.syrotro.abc.mapp.ygca.algorithm.common;

import cn.org.bjca.gaia.asn1.x509.Certificate;
import cn.org.bjca.gaia.util.encoders.Base64;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.SignedData;
import org.bouncycastle.asn1.cms.SignerInfo;

/**
 * PKCS#7 SignedData (detached) parsed from its Base64 DER form.
 */
public class PKCS7SignedData {

	private SignedData signedData;

	public void loadBase64(byte[] base64) {
		// The Base64 text is decoded to DER, the outer ContentInfo is unwrapped, and its content
		// is read as SignedData.
		signedData = SignedData.getInstance(ContentInfo.getInstance(Base64.decode(base64)).getContent());
	}

	/**
	 * 签名者证书：证书集中颁发者和序列号与SignerInfo一致的那张
	 */
	public Certificate getSignerX509Cert() {
		// Only the first SignerInfo is used.
		SignerInfo signerInfo = SignerInfo.getInstance(signedData.getSignerInfos().getObjectAt(0));
		IssuerAndSerialNumber signerId = IssuerAndSerialNumber.getInstance(signerInfo.getSID().getId());
		for (ASN1Encodable obj : signedData.getCertificates()) {
			org.bouncycastle.asn1.x509.Certificate cert = org.bouncycastle.asn1.x509.Certificate.getInstance(obj);
			// A match needs both the issuer name and the serial number to be equal, because serial
			// numbers are unique only per issuer.
			if (cert.getIssuer().equals(signerId.getName()) && cert.getSerialNumber().equals(signerId.getSerialNumber()))
				return new Certificate(cert);
		}
		throw new RuntimeException("签名证书不存在。");
	}

}
