/*
 * Wraps three remote certificate-service calls (hash signature verification, hash calculation and
 * signature-time lookup) behind typed methods. Each method sends string arguments to the singleton
 * `Certservice` or `CertUtils`, prints the raw JSON reply, and parses it as a `ResponseVO`
 * envelope. The envelope's `data` field is itself a JSON string, which is parsed a second time
 * into the method's result VO. `checkRespResult` turns blank or unsuccessful replies into
 * exceptions for verification and hashing, but `getSignTime` skips it.
 */
package com.syrotro.abc.mapp.ygca.gwca.client;

import com.uccs.CertUtils;
import com.uccs.Certservice;
import com.syrotro.abc.mapp.ygca.gwca.domain.vo.HashCalculateRespDataVO;
import com.syrotro.abc.mapp.ygca.gwca.domain.vo.HashSignVerifyRequestVO;
import com.syrotro.abc.mapp.ygca.gwca.domain.vo.ResponseVO;
import com.syrotro.abc.mapp.ygca.gwcw.domain.vo.SignTimeRespDataVO;
import com.syrotro.abc.mapp.ygca.gwcw.domain.vo.SignVerifyRespDataVO;
import com.syrotro.abc.mapp.ygca.gwcw.util.StringUtil;
import com.syrotro.abc.mapp.ygca.gwcw.util.TransIdUtil;

import com.alibaba.fastjson.JSONObject;

public class GwcaClient {

	/**
	 * Rejects a blank reply or one whose envelope reports failure, throwing with the server's own
	 * message in the latter case; callers use it only as a gate and parse the JSON again
	 * afterwards.
	 */
	private ResponseVO checkRespResult(String json) {
		if (StringUtil.isBlank(json))
			throw new RuntimeException("返回数据为空。");
		ResponseVO resp = JSONObject.parseObject(json, ResponseVO.class);
		if (!resp.successed())
			throw new RuntimeException(resp.getMessage());
		return resp;
	}

	/**
	 * 验证签名
	 *
	 * @param signVerifyRequestVO
	 * @return
	 */
	public SignVerifyRespDataVO hashSignVerify(HashSignVerifyRequestVO signVerifyRequestVO) {
		// The request validates itself before a transaction id is drawn or anything is sent.
		signVerifyRequestVO.check();
		// Every verification call gets a fresh transaction id from `TransIdUtil`.
		String transId = TransIdUtil.next();
		String serviceCode = signVerifyRequestVO.getServiceCode();
		String reqDocHash = signVerifyRequestVO.getReqDocHash();
		String signValue = signVerifyRequestVO.getSignValue();
		String signCert = signVerifyRequestVO.getSignCert();

		// 调用验签接口
		String json = Certservice.getInstance().hashSignVerify(transId, serviceCode, reqDocHash, signValue, signCert);

		System.out.println("--->hashSignVerify:" + json);
		checkRespResult(json);
		ResponseVO respEntity = JSONObject.parseObject(json, ResponseVO.class);
		// `data` holds nested JSON text, so it needs a second parse into the typed result; a
		// successful envelope with no data yields null, not an exception.
		if (respEntity.getData() != null)
			return JSONObject.parseObject(respEntity.getData(), SignVerifyRespDataVO.class);
		return null;
	}

	/**
	 * 计算哈希
	 *
	 * @param reqDoc
	 * @param cert
	 * @return
	 */
	public HashCalculateRespDataVO hashCalc(String reqDoc, String cert) {
		// Blank arguments fail locally with a parameter error before the remote hash service is
		// contacted.
		if (StringUtil.isBlank(reqDoc))
			throw new RuntimeException("参数错误：reqDoc为空。");
		if (StringUtil.isBlank(cert))
			throw new RuntimeException("参数错误：cert为空。");
		// 调用Hash计算
		String json = CertUtils.getInstance().hashCalc(reqDoc, cert);

		System.out.println("--->hashCalc:" + json);
		checkRespResult(json);
		ResponseVO respEntity = JSONObject.parseObject(json, ResponseVO.class);
		if (respEntity.getData() != null)
			return JSONObject.parseObject(respEntity.getData(), HashCalculateRespDataVO.class);
		return null;
	}

	/**
	 * 获取签名时间
	 *
	 * @param signValue
	 * @return
	 */
	public SignTimeRespDataVO getSignTime(String signValue) {
		// Unlike the other two calls, the reply is not passed through `checkRespResult`, so a
		// failure envelope does not throw; it simply produces null when it carries no data.
		String json = CertUtils.getInstance().getSignTime(signValue);

		System.out.println("--->getSignTime:" + json);
		ResponseVO respEntity = JSONObject.parseObject(json, ResponseVO.class);
		// Guards against a reply that parses to null as well as one without data, so callers
		// receive null in both cases.
		if (respEntity != null && respEntity.getData() != null) {
			return JSONObject.parseObject(respEntity.getData(), SignTimeRespDataVO.class);
		}
		return null;
	}

}
