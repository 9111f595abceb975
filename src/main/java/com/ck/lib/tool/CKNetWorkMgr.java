/*
 * Reports the current network as "wifi", "mobile" or "none", based on ConnectivityManager's active
 * network. A null context, a missing service, no active network or one that is not connected all
 * give "none". Any connected type other than Wi-Fi, Ethernet for example, counts as "mobile".
 */
package com.ck.lib.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络类型："wifi"、"mobile"、"none"
 */
public final class CKNetWorkMgr {

	private static CKNetWorkMgr _m_cInstance = new CKNetWorkMgr();

	public static CKNetWorkMgr getInstance() {
		if (null == _m_cInstance) {
			_m_cInstance = new CKNetWorkMgr();
		}
		return _m_cInstance;
	}

	public String getCurrentNetworkType(Context _context) {
		if (null == _context) {
			CKLogMgr.getInstance().logError("CKNetWorkMgr getCurrentNetworkType 失败 null == _context");
			return "none";
		}
		ConnectivityManager manager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = null == manager ? null : manager.getActiveNetworkInfo();
		if (null == info || !info.isConnected()) {
			return "none";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}
}
