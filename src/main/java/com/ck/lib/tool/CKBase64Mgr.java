/*
 * Encodes bytes as single-line Base64 text using Android's NO_WRAP flag; null input is logged and
 * yields an empty string instead of throwing.
 */
package com.ck.lib.tool;

import android.util.Base64;

/**
 * Base64工具（不换行）
 */
public final class CKBase64Mgr {

	private static CKBase64Mgr _m_cInstance = new CKBase64Mgr();

	public static CKBase64Mgr getInstance() {
		if (null == _m_cInstance) {
			_m_cInstance = new CKBase64Mgr();
		}
		return _m_cInstance;
	}

	public String getBase64(byte[] _data) {
		if (null == _data) {
			CKLogMgr.getInstance().logError("CKBase64Mgr getBase64 失败 null == _data");
			return "";
		}
		return Base64.encodeToString(_data, Base64.NO_WRAP);
	}
}
