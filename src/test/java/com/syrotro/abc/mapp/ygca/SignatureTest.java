/*
 * Exercises the signature service and the remote-service client against one PKCS#7 signature made
 * once per class. It covers plain and zip verification, signer details, hashing, reading the sign
 * time, and the exact error messages for missing or malformed input. sign() fills the static
 * signed string before any test runs, and every test reads it without changing it; zip() builds
 * archives in memory for the zip cases.
 */
package com.syrotro.abc.mapp.ygca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.syrotro.abc.mapp.ygca.gwca.client.GwcaClient;
import com.syrotro.abc.mapp.ygca.gwca.client.GwcaClientFactory;
import com.syrotro.abc.mapp.ygca.gwca.domain.vo.HashSignVerifyRequestVO;
import com.syrotro.abc.mapp.ygca.gwcw.common.types.YesnoEnum;
import com.syrotro.abc.mapp.ygca.gwcw.domain.vo.SignTimeRespDataVO;
import com.syrotro.abc.mapp.ygca.gwcw.domain.vo.VerifyResultVO;
import com.syrotro.abc.mapp.ygca.gwcw.domain.vo.X509CertVO;
import com.syrotro.abc.mapp.ygca.gwcw.factory.SignatureServiceFactory;
import com.syrotro.abc.mapp.ygca.gwcw.impl.service.GwcaSignatureService;
import com.syrotro.abc.mapp.ygca.gwcw.service.ISignatureService;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.Attribute;
import org.bouncycastle.asn1.cms.AttributeTable;
import org.bouncycastle.asn1.cms.CMSAttributes;
import org.bouncycastle.asn1.cms.Time;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.DefaultSignedAttributeTableGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.util.encoders.Base64;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class SignatureTest {

	private static final String TEXT = "<xbrl>报表</xbrl>";
	private static final byte[] DATA = TEXT.getBytes(StandardCharsets.UTF_8);
	/**
	 * Parsing and formatting both go through FORMAT, so comparing the round-tripped signing time
	 * works in any default time zone.
	 */
	private static final String SIGN_TIME = "2026-01-02 03:04:05";
	private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static String signed;

	private final ISignatureService service = SignatureServiceFactory.getInstance();
	private final GwcaClient client = GwcaClientFactory.getInstance();

	/**
	 * A detached PKCS#7 over DATA with a signing time, by a certificate on its own key.
	 */
	@BeforeClass
	public static void sign() throws Exception {
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		ContentSigner signer = new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate());
		// Issuer CN=Test CA and serial 0x1234 are what the sign-info tests expect back, as
		// "CN=Test CA" and "1234". Validity runs from the epoch to one day (86400000 ms) after
		// now.
		X509CertificateHolder cert = new JcaX509v3CertificateBuilder(new X500Name("CN=Test CA"), BigInteger.valueOf(0x1234),
				new Date(0L), new Date(System.currentTimeMillis() + 86400000L), new X500Name("CN=Signer"), keys.getPublic()).build(signer);
		// A fixed signingTime is supplied so the default attribute generator keeps it instead of
		// stamping the current time, which lets tests compare against SIGN_TIME.
		Attribute signTime = new Attribute(CMSAttributes.signingTime, new DERSet(new Time(FORMAT.parse(SIGN_TIME))));
		CMSSignedDataGenerator generator = new CMSSignedDataGenerator();
		generator.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(new JcaDigestCalculatorProviderBuilder().build())
				.setSignedAttributeGenerator(new DefaultSignedAttributeTableGenerator(new AttributeTable(signTime))).build(signer, cert));
		// The certificate is embedded so a verifier can find the signer by issuer and serial
		// number inside the signature itself.
		generator.addCertificate(cert);
		// generate without an encapsulation flag leaves DATA out of the output, so every verify
		// call must supply the original bytes.
		signed = Base64.toBase64String(generator.generate(new CMSProcessableByteArray(DATA)).getEncoded());
	}

	@Test
	public void startGivesTheOneService() {
		// The factory must hand back the same instance on every call.
		assertSame(service, SignatureServiceFactory.getInstance());
		assertTrue(service instanceof GwcaSignatureService);
	}

	@Test
	public void verifyAcceptsSignedDataAndRejectsAltered() {
		// Passing TEXT works only if the String overload yields the same bytes as DATA.
		assertTrue(service.verify(TEXT, signed));
		assertFalse(service.verify("altered".getBytes(), signed));
	}

	@Test
	public void verifyWithSignInfoReportsSigner() {
		VerifyResultVO result = service.verifyWithSignInfo(DATA, signed);
		assertEquals(YesnoEnum.YES, result.getSuccessed());
		assertEquals(SIGN_TIME, FORMAT.format(result.getSignInfo().getSignTime()));
		X509CertVO cert = result.getSignInfo().getCertInfo();
		assertEquals("1234", cert.getSerialNumber());
		assertEquals("CN=Signer", cert.getSubject());
		assertEquals("CN=Test CA", cert.getIssuer());
	}

	@Test
	public void verifyZipAsBytesAndBase64() throws Exception {
		// The .sign entry holds the Base64 text of the signature, not raw DER.
		byte[] zip = zip("report.xbrl", DATA, "report.sign", signed.getBytes());
		assertTrue(service.verifyZip(zip));
		// The verifyZip overload that takes a Base64 string exists only on GwcaSignatureService,
		// hence the cast.
		assertTrue(((GwcaSignatureService) service).verifyZip(Base64.toBase64String(zip)));
	}

	@Test
	public void verifyZipWithSignInfoReportsSigner() throws Exception {
		// A .xml data entry is accepted as well as a .xbrl one.
		VerifyResultVO result = service.verifyZipWithSignInfo(zip("report.xml", DATA, "report.sign", signed.getBytes()));
		assertTrue(result.getSuccessed().isYes());
		assertEquals("CN=Signer", result.getSignInfo().getCertInfo().getSubject());
	}

	@Test
	public void clientHashesDataAndReadsSignTime() throws Exception {
		String hash = Base64.toBase64String(MessageDigest.getInstance("SHA-256").digest(DATA));
		// hashCalc takes Base64 input and must return the Base64 SHA-256 digest, the same value
		// computed locally above.
		assertEquals(hash, client.hashCalc(Base64.toBase64String(DATA), "cert").getHash());
		assertEquals(SIGN_TIME, client.getSignTime(signed).getSignTime());
	}

	@Test
	public void convertSignTimeGivesNullForBlankFailedOrUnparsable() {
		SignTimeRespDataVO vo = new SignTimeRespDataVO();
		// A blank value, a valid time with 失败 appended, and text that is not a date must each
		// convert to null.
		for (String signTime : new String[] { " ", SIGN_TIME + "失败", "unparsable" }) {
			vo.setSignTime(signTime);
			assertNull(vo.convertSignTime());
		}
	}

	@Test
	public void zipPrefersXbrlAndNamesMissingEntries() throws Exception {
		// The .xml entry holds altered bytes, so this passes only if the .xbrl entry is the one
		// verified.
		assertTrue(service.verifyZip(zip("a.xml", "altered".getBytes(), "a.xbrl", DATA, "a.sign", signed.getBytes())));
		// Archives are built outside the lambdas so that only the verify call runs under
		// assertThrows.
		byte[] noSign = zip("a.xbrl", DATA);
		assertMessage("签名数据不存在。", () -> service.verifyZip(noSign));
		byte[] noData = zip("a.sign", signed.getBytes());
		assertMessage("原数据不存在。", () -> service.verifyZip(noData));
	}

	@Test
	public void rejectsMissingOrMalformedInput() {
		// The cast selects the byte[] overload; a bare null would be ambiguous between String and
		// byte[].
		assertMessage("原数据为空。", () -> service.verify((byte[]) null, signed));
		// "AAAA" is well-formed Base64 that does not parse as PKCS#7.
		assertMessage("解析PKCS7格式失败。", () -> service.verify(DATA, "AAAA"));
		assertMessage("参数错误：reqDoc为空。", () -> client.hashCalc(" ", "cert"));
		// An empty request fails on reqDocHash because check() tests it before signValue.
		assertMessage("参数错误：reqDocHash为空。", () -> client.hashSignVerify(new HashSignVerifyRequestVO()));
	}

	@Test
	public void unsuccessfulReplyThrowsServiceMessage() {
		HashSignVerifyRequestVO request = new HashSignVerifyRequestVO();
		// Both fields are set so check() passes and the request reaches the service, whose parse
		// failure comes back as an unsuccessful reply.
		request.setReqDocHash("AAAA");
		request.setSignValue("AAAA");
		// Only the prefix is fixed; the rest of the message carries the parser's own detail.
		assertTrue(assertThrows(RuntimeException.class, () -> client.hashSignVerify(request)).getMessage().startsWith("签名数据解析失败"));
	}

	private static void assertMessage(String message, ThrowingRunnable call) {
		// Requires a RuntimeException, or a subclass, whose message equals the given text exactly.
		assertEquals(message, assertThrows(RuntimeException.class, call).getMessage());
	}

	/**
	 * Arguments alternate between an entry name (String) and its content (byte[]), and the pairs
	 * become entries in that order.
	 */
	private static byte[] zip(Object... nameThenData) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			for (int i = 0; i < nameThenData.length; i += 2) {
				zip.putNextEntry(new ZipEntry((String) nameThenData[i]));
				zip.write((byte[]) nameThenData[i + 1]);
			}
		}
		// The archive is read only after try-with-resources closes the stream, which writes the
		// central directory; reading it earlier would give an incomplete zip.
		return out.toByteArray();
	}

}
