/*
 * Verifies PKCS#7 detached signatures over raw bytes, strings, or zip archives holding a source
 * entry and a signature entry. The signer certificate is read locally from the PKCS#7 data. The
 * document hash is computed remotely with that certificate, and the hash plus the full signature
 * are then verified remotely through the shared `GwcaClient`. The signature time and the signer
 * certificate's serial, subject, issuer and validity are added to the detailed result. String and
 * zip entry points all funnel into `verify(byte[], String)` or `verifyWithSignInfo`.
 */
package com.syrotro.abc.mapp.ygca.gwcw.impl.service;

import cn.org.bjca.gaia.asn1.ASN1Integer;
import cn.org.bjca.gaia.asn1.x509.Certificate;
import cn.org.bjca.gaia.util.encoders.Base64;

import com.syrotro.abc.mapp.ygca.algorithm.common.PKCS7SignedData;
import com.syrotro.abc.mapp.ygca.gwca.client.GwcaClientFactory;
import com.syrotro.abc.mapp.ygca.gwca.domain.vo.HashSignVerifyRequestVO;
import com.syrotro.abc.mapp.ygca.gwcw.common.types.YesnoEnum;
import com.syrotro.abc.mapp.ygca.gwcw.domain.vo.SignInfoVO;
import com.syrotro.abc.mapp.ygca.gwcw.domain.vo.SignTimeRespDataVO;
import com.syrotro.abc.mapp.ygca.gwcw.domain.vo.SignVerifyRespDataVO;
import com.syrotro.abc.mapp.ygca.gwcw.domain.vo.VerifyResultVO;
import com.syrotro.abc.mapp.ygca.gwcw.domain.vo.X509CertVO;
import com.syrotro.abc.mapp.ygca.gwcw.service.ISignatureService;
import com.syrotro.abc.mapp.ygca.gwcw.util.StringUtil;
import com.syrotro.abc.mapp.ygca.gwcw.util.ZipUtil;

import java.nio.charset.Charset;
import java.util.Date;
import java.util.Map;

import xjyb.org.bjca.sm4soft.util.ByteUtil;

public class GwcaSignatureService implements ISignatureService {

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	@Override
	public boolean verify(String source, String signedBase64) {
		if (source == null)
			throw new RuntimeException("原数据为空。");
		if (signedBase64 == null) {
			throw new RuntimeException("签名数据为空。");
		}
		// Strings are always signed and hashed as their UTF-8 bytes, so the platform charset does
		// not affect the result.
		byte[] sourceData = source.getBytes(UTF_8);
		return verify(sourceData, signedBase64);
	}

	@Override
	public boolean verify(byte[] sourceData, String signedBase64) {
		if (sourceData == null)
			throw new RuntimeException("原数据为空。");
		if (signedBase64 == null) {
			throw new RuntimeException("签名数据为空。");
		}
		VerifyResultVO result = verifyWithSignInfo(sourceData, signedBase64);
		return result.getSuccessed().isYes();
	}

	@Override
	public VerifyResultVO verifyWithSignInfo(byte[] sourceData, String signedBase64) {
		if (sourceData == null)
			throw new RuntimeException("原数据为空。");
		if (signedBase64 == null) {
			throw new RuntimeException("签名数据为空。");
		}

		VerifyResultVO resultVO = new VerifyResultVO();
		try {
			PKCS7SignedData pkcs7SignedData = new PKCS7SignedData();
			pkcs7SignedData.loadBase64(signedBase64.getBytes());
			Certificate cert = pkcs7SignedData.getSignerX509Cert();
			System.out.println(cert.getIssuer().toString());
			// 计算Hash
			String reqDocHash = hashBase64(sourceData, Base64.toBase64String(cert.getEncoded()));
			// 调用验签接口
			HashSignVerifyRequestVO requestVO = new HashSignVerifyRequestVO();
			requestVO.setReqDocHash(reqDocHash);
			requestVO.setSignValue(signedBase64);
			SignVerifyRespDataVO respData = GwcaClientFactory.getInstance().hashSignVerify(requestVO);
			// 赋值：是否签名成功
			resultVO.setSuccessed(respData.successed() ? YesnoEnum.YES : YesnoEnum.NO);
			// 签名信息
			SignInfoVO signInfo = new SignInfoVO();
			signInfo.setSignTime(parseSignTime(signedBase64));
			signInfo.setCertInfo(convert(cert));
			resultVO.setSignInfo(signInfo);
		} catch (Exception e) {
			throw new RuntimeException("解析PKCS7格式失败。", e);
		}

		return resultVO;
	}

	/**
	 * 计算Hash
	 *
	 * @param sourceData
	 * @param cert
	 * @return
	 */
	private String hashBase64(byte[] sourceData, String cert) {
		// The remote service receives the source as Base64 and returns the hash text used as
		// `reqDocHash`.
		String reqDoc = Base64.toBase64String(sourceData);
		// 调用Hash计算
		return GwcaClientFactory.getInstance().hashCalc(reqDoc, cert).getHash();
	}

	/**
	 * 解析签名时间，获取签名数据的时间戳
	 *
	 * @param signValue
	 * @return
	 */
	private Date parseSignTime(String signValue) {
		SignTimeRespDataVO respData = GwcaClientFactory.getInstance().getSignTime(signValue);
		if (respData == null)
			return null;
		// A missing reply or an unusable time both leave the sign time null rather than failing
		// verification.
		return respData.convertSignTime();
	}

	/**
	 * 数字证书转换
	 *
	 * @param cert
	 * @return
	 */
	private X509CertVO convert(Certificate cert) {
		X509CertVO x509Cert = new X509CertVO();
		x509Cert.setSerialNumber(toHexString(cert.getSerialNumber()));
		x509Cert.setSubject(cert.getSubject().toString());
		x509Cert.setIssuer(cert.getIssuer().toString());
		x509Cert.setBeginDate(cert.getStartDate().getDate());
		x509Cert.setEndDate(cert.getEndDate().getDate());
		return x509Cert;
	}

	/**
	 * The DER encoding of an INTEGER starts with a tag byte and a length byte, so dropping four
	 * hex characters leaves the value. For example, serial 0x1A2B encodes as 02 02 1A 2B, giving
	 * "02021a2b" and then "1a2b". If encoding throws, the integer's `toString` is returned
	 * instead.
	 */
	private String toHexString(ASN1Integer asn1) {
		try {
			String certSN = ByteUtil.bytes2hex(asn1.getEncoded()).toLowerCase();
			return certSN.substring(4);
		} catch (Exception e) {
			System.out.println("ASN1Integer转Hex失败。");
			e.printStackTrace();
		}
		return asn1.toString();
	}

	public boolean verifyZip(String zipBase64) {
		if (StringUtil.isBlank(zipBase64))
			throw new RuntimeException("参数错误：zipBase64为空。");
		// Decodes the Base64 text and then follows the same steps as the byte-array overload.
		byte[] zipData = Base64.decode(zipBase64);
		Map<String, byte[]> map = ZipUtil.unzipFile(zipData);
		byte[] sourceData = getSourceData(map);
		byte[] signedData = getSignedData(map);
		// The `.sign` entry holds Base64 text; it is decoded to a string with the platform default
		// charset.
		String signedBase64 = new String(signedData);
		return this.verify(sourceData, signedBase64);
	}

	@Override
	public boolean verifyZip(byte[] zipData) {
		if (zipData == null)
			throw new RuntimeException("参数错误：zipData为空。");
		Map<String, byte[]> map = ZipUtil.unzipFile(zipData);
		byte[] sourceData = getSourceData(map);
		byte[] signedData = getSignedData(map);
		String signedBase64 = new String(signedData);
		return this.verify(sourceData, signedBase64);
	}

	@Override
	public VerifyResultVO verifyZipWithSignInfo(byte[] zipData) {
		if (zipData == null)
			throw new RuntimeException("参数错误：zipData为空。");
		Map<String, byte[]> map = ZipUtil.unzipFile(zipData);
		byte[] sourceData = getSourceData(map);
		byte[] signedData = getSignedData(map);
		String signedBase64 = new String(signedData);
		return this.verifyWithSignInfo(sourceData, signedBase64);
	}

	/**
	 * 原数据文件名称
	 */
	private static final String SOURCE_FILE_NAME_XBRL = ".xbrl";

	private static final String SOURCE_FILE_NAME_XML = ".xml";

	/**
	 * 签名数据文件名称
	 */
	private static final String SIGNED_FILE_NAME = ".sign";

	/**
	 * Looks up exact map keys. When both are present, the `.xbrl` entry is chosen over the `.xml`
	 * entry, and if neither exists an exception is thrown.
	 */
	private byte[] getSourceData(Map<String, byte[]> map) {
		if (map.containsKey(SOURCE_FILE_NAME_XBRL)) {
			return map.get(SOURCE_FILE_NAME_XBRL);
		}
		if (map.containsKey(SOURCE_FILE_NAME_XML)) {
			return map.get(SOURCE_FILE_NAME_XML);
		}
		throw new RuntimeException("原数据不存在。");
	}

	/**
	 * Looks up the exact `.sign` key and throws when it is absent.
	 */
	private byte[] getSignedData(Map<String, byte[]> map) {
		if (map.containsKey(SIGNED_FILE_NAME)) {
			return map.get(SIGNED_FILE_NAME);
		}
		throw new RuntimeException("签名数据不存在。");
	}

}
