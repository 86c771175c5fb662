/*
 * Stand-in for the gaia ASN.1 library's X.509 Certificate: hands on to BouncyCastle.
 */
package cn.org.bjca.gaia.asn1.x509;

import cn.org.bjca.gaia.asn1.ASN1Integer;

public class Certificate extends org.bouncycastle.asn1.x509.Certificate {

	public Certificate(org.bouncycastle.asn1.x509.Certificate cert) {
		super(cert.getTBSCertificate(), cert.getSignatureAlgorithm(), cert.getSignature());
	}

	@Override
	public ASN1Integer getSerialNumber() {
		return new ASN1Integer(super.getSerialNumber().getValue());
	}

}
