/*
 * Verifies detached PKCS#7 signatures over given data, or over data and signature packed together
 * in a zip, and can also return signer details.
 */
package com.syrotro.abc.mapp.ygca.gwcw.service;

import com.syrotro.abc.mapp.ygca.gwcw.domain.vo.VerifyResultVO;

public interface ISignatureService {

	boolean verify(String source, String signedBase64);

	boolean verify(byte[] sourceData, String signedBase64);

	VerifyResultVO verifyWithSignInfo(byte[] sourceData, String signedBase64);

	boolean verifyZip(byte[] zipData);

	VerifyResultVO verifyZipWithSignInfo(byte[] zipData);

}
