/*
 * Stand-in for the remote signing service's client (verify call). The service cannot be had here,
 * so the work is done in-process with BouncyCastle. Replies are JSON: success, message, and data
 * holding the payload as JSON text.
 */
package com.uccs;

import com.alibaba.fastjson.JSON;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.util.encoders.Base64;

public class Certservice {

	private static final Certservice INSTANCE = new Certservice();

	public static Certservice getInstance() {
		return INSTANCE;
	}

	/**
	 * Checks the PKCS#7 signValue against reqDocHash (Base64 SHA-256) with the signer's embedded
	 * certificate.
	 */
	public String hashSignVerify(String transId, String serviceCode, String reqDocHash, String signValue, String signCert) {
		SignerInformation signer;
		X509CertificateHolder cert;
		try {
			CMSSignedData signedData = new CMSSignedData(
					Collections.singletonMap(NISTObjectIdentifiers.id_sha256, Base64.decode(reqDocHash)), Base64.decode(signValue));
			signer = signedData.getSignerInfos().getSigners().iterator().next();
			cert = (X509CertificateHolder) signedData.getCertificates().getMatches(signer.getSID()).iterator().next();
		} catch (Exception e) {
			return reply("签名数据解析失败：" + e.getMessage(), null);
		}
		boolean verified;
		try {
			verified = signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(cert));
		} catch (Exception e) {
			verified = false;
		}
		return reply(null, Collections.singletonMap("success", verified));
	}

	/**
	 * A reply without message is successful and carries data; one with a message is unsuccessful.
	 */
	static String reply(String message, Object data) {
		Map<String, Object> resp = new HashMap<String, Object>();
		resp.put("success", message == null);
		resp.put("message", message);
		resp.put("data", data == null ? null : JSON.toJSONString(data));
		return JSON.toJSONString(resp);
	}

}
