/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex characters; any exception,
 * including one from a null input, is logged and gives an empty string.
 */
package com.ck.lib.tool;

import java.security.MessageDigest;

/**
 * MD5工具：UTF-8字节的小写十六进制MD5
 */
public final class CKMd5Mgr {

	private static CKMd5Mgr _m_cInstance = new CKMd5Mgr();

	public static CKMd5Mgr getInstance() {
		if (null == _m_cInstance) {
			_m_cInstance = new CKMd5Mgr();
		}
		return _m_cInstance;
	}

	public String getMD5(String _str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(_str.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking turns a signed byte into 0–255 so %02x prints exactly two digits, e.g.
				// byte -1 becomes "ff".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			CKLogMgr.getInstance().logError("CKMd5Mgr getMD5 异常 e:", e.toString());
			return "";
		}
	}
}
