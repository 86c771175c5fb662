/*
 * Stand-in for the sm4soft ByteUtil: hands on to BouncyCastle's hex encoder.
 */
package xjyb.org.bjca.sm4soft.util;

import org.bouncycastle.util.encoders.Hex;

public class ByteUtil {

	public static String bytes2hex(byte[] bytes) {
		return Hex.toHexString(bytes);
	}

}
