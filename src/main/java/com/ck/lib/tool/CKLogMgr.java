/*
 * Writes log lines through android.util.Log, adding a fixed "chuck-----" prefix to each message.
 * Verbose output from the log and logByTag overloads is gated by a debug flag, while logError
 * writes at error level without checking that flag. Callers reach the shared instance through
 * getInstance.
 */
package com.ck.lib.tool;

import android.util.Log;

/**
 * log工具类
 */
public final class CKLogMgr {
	
	private static CKLogMgr _m_cInstance = new CKLogMgr();
	
	/**
	 * Gates both log overloads and both logByTag overloads, which return before building any
	 * string when this is false; logError does not read it.
	 */
	private boolean _m_bIsDebug = true;
	
	private final String CKLOGTAG = "cklog";
	
	private String _m_sSDKExtInfo = "";
	
	private boolean _m_bIsCheck = true;
	public CKLogMgr() {
 
	}
	
	public static CKLogMgr getInstance() {
		if (_m_cInstance == null) {
			_m_cInstance = new CKLogMgr();
		}
		return _m_cInstance;
	}
	
	public void isDebug() {

		if (_m_bIsCheck == false) {
			_m_bIsCheck = true;
		}
	}
	
	public boolean getIsDebug() {
		return _m_bIsDebug;
	}
	
	public String getDebugFileStr() {
		if (_m_bIsCheck == false) {
			isDebug();
		}
		
		return _m_sSDKExtInfo;
	}
	
	/**
	 * Joins every argument after the prefix, so logError("a", "b") writes "chuck-----cklog-ab"
	 * under tag cklog. A null or zero-length array writes nothing, and a null element is appended
	 * as the text "null".
	 */
	public void logError(String... _logs){
		if (_logs == null || _logs.length < 1) {
		} else {
			String logStr = "chuck-----"+CKLOGTAG + "-";
			for (int i = 0; i < _logs.length; i++) {
				logStr += _logs[i];
			}
			Log.e(CKLOGTAG, logStr);
		}
	}

	public void log(String... _logs){

		if ( _m_bIsDebug == false) {
			return ;
		}
		
		if (_logs == null || _logs.length < 1) {
		} else {
			String logStr = "chuck-----"+CKLOGTAG + "-";
			for (int i = 0; i < _logs.length; i++) {
				logStr += _logs[i];
			}
			Log.v(CKLOGTAG, logStr);
			 
		}
	}
	
	public void log(String _log){

		if ( _m_bIsDebug == false) {
			return ;
		}
		
		if (_log == null || _log.length() <1) {
		} else {
			Log.v(CKLOGTAG, "chuck-----"+CKLOGTAG + "-"+_log);
		}
	}
	
	public void logByTag(String _tag, String... _logs){

		if ( _m_bIsDebug == false) {
			return ;
		}
		if (_logs == null || _logs.length < 1) {
		} else {
			String logStr = "chuck-----"+CKLOGTAG + "-";
			for (int i = 0; i < _logs.length; i++) {
				logStr += _logs[i];
			}
			Log.v(_tag, logStr);
		}
	}
	
	/**
	 * Unlike the varargs form, this overload has no empty check and puts only "chuck-----" before
	 * the text, so a null _log is written as "chuck-----null".
	 */
	public void logByTag(String _tag, String _log){

		if ( _m_bIsDebug == false) {
			return ;
		}
		
			String logStr = "chuck-----"+_log;
			Log.v(_tag, logStr);
	}
}
