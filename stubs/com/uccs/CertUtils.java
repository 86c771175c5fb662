/*
 * Stand-in for the remote signing service's client (hash and sign-time calls), done in-process with
 * BouncyCastle. Replies are built by Certservice.reply.
 */
package com.uccs;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collections;

import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.cms.Time;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.util.encoders.Base64;

public class CertUtils {

	private static final CertUtils INSTANCE = new CertUtils();

	public static CertUtils getInstance() {
		return INSTANCE;
	}

	/**
	 * Base64 SHA-256 digest of the Base64 reqDoc.
	 */
	public String hashCalc(String reqDoc, String cert) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(Base64.decode(reqDoc));
			return Certservice.reply(null, Collections.singletonMap("hash", Base64.toBase64String(hash)));
		} catch (Exception e) {
			return Certservice.reply("哈希计算失败：" + e.getMessage(), null);
		}
	}

	/**
	 * The signer's signingTime attribute as yyyy-MM-dd HH:mm:ss.
	 */
	public String getSignTime(String signValue) {
		try {
			AttributeTable attrs = new CMSSignedData(Base64.decode(signValue)).getSignerInfos().getSigners().iterator().next()
					.getSignedAttributes();
			Attribute attr = attrs == null ? null : attrs.get(CMSAttributes.signingTime);
			String signTime = attr == null ? "获取签名时间失败"
					: new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Time.getInstance(attr.getAttrValues().getObjectAt(0)).getDate());
			return Certservice.reply(null, Collections.singletonMap("signTime", signTime));
		} catch (Exception e) {
			return Certservice.reply("签名数据解析失败：" + e.getMessage(), null);
		}
	}

}
