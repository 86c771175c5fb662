/*
 * Serializable carrier for one Base64 hash string from a hash-calculation reply.
 */
package com.syrotro.abc.mapp.ygca.gwca.domain.vo;

import java.io.Serializable;

public class HashCalculateRespDataVO implements Serializable {
	private static final long serialVersionUID = -2385960215837716032L;

	// Base64编码的哈希值
	private String hash;

	public String getHash() {
		return this.hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}
}
