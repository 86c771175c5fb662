/*
 * Stand-in for the gaia ASN.1 library's ASN1Integer: hands on to BouncyCastle.
 */
package cn.org.bjca.gaia.asn1;

import java.math.BigInteger;

public class ASN1Integer extends org.bouncycastle.asn1.ASN1Integer {

	public ASN1Integer(BigInteger value) {
		super(value);
	}

}
