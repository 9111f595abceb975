/*
 * Loads an RSA public key from Base64-encoded X.509 bytes and encrypts data with it using PKCS#1
 * v1.5 padding. loadPublicKey throws on bad input, while encryptData logs and returns null, so
 * callers must handle both kinds of failure.
 */
package com.ck.lib.tool;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA工具：加载Base64的X509公钥，RSA/ECB/PKCS1Padding加密
 */
public final class CKRSAProcess {

	private static CKRSAProcess _m_cInstance = new CKRSAProcess();

	public static CKRSAProcess getInstance() {
		if (null == _m_cInstance) {
			_m_cInstance = new CKRSAProcess();
		}
		return _m_cInstance;
	}

	/**
	 * 空的或错误的公钥抛出异常
	 */
	public PublicKey loadPublicKey(String _publicKey) throws Exception {
		if (null == _publicKey || _publicKey.isEmpty()) {
			throw new Exception("RSA公钥为空");
		}
		// Base64.DEFAULT accepts line breaks in the key text; bytes that are not a valid X.509 key
		// make generatePublic throw.
		byte[] keyBytes = Base64.decode(_publicKey, Base64.DEFAULT);
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
	}

	/**
	 * 失败返回null
	 */
	public byte[] encryptData(byte[] _data, PublicKey _publicKey) {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, _publicKey);
			// doFinal encrypts a single block, so input longer than the key size minus 11 bytes
			// (245 bytes for a 2048-bit key) throws and the method returns null.
			return cipher.doFinal(_data);
		} catch (Exception e) {
			CKLogMgr.getInstance().logError("CKRSAProcess encryptData 异常 e:", e.toString());
			return null;
		}
	}
}
