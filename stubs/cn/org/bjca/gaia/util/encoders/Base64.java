/*
 * Stand-in for the gaia library's Base64 encoder: hands on to BouncyCastle.
 */
package cn.org.bjca.gaia.util.encoders;

public class Base64 extends org.bouncycastle.util.encoders.Base64 {
}
