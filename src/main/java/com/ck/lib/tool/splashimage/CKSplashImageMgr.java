/*
 * Starts CKSplashImageActivity on top of the caller's activity. The start is posted through
 * runOnUiThread, so the method can be called from any thread. A null activity only logs an error.
 */
package com.ck.lib.tool.splashimage;

import android.app.Activity;
import android.content.Intent;

import com.ck.lib.tool.CKLogMgr;

public class CKSplashImageMgr {
	
	private static CKSplashImageMgr _m_instance = new CKSplashImageMgr();
	
	public CKSplashImageMgr() {
		
	}
	
	public static CKSplashImageMgr getInstance() {
		if (_m_instance == null) {
			_m_instance = new CKSplashImageMgr();
		}
		return _m_instance;
	}
	

	public void splashImage(final Activity _activity) {
		if (_activity == null) {
			CKLogMgr.getInstance().logError("调用显示启动图片报错，activity == null");
			return;
		}

		_activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Intent intent = new Intent(_activity, CKSplashImageActivity.class);
				_activity.startActivity(intent);
			}
		});

	}
}
