/*
 * Google game services log facade over CKLogMgr: log forwards only while the debug flag is true,
 * and logError forwards every call. The flag starts false and is held in the singleton, so setting
 * it once changes the logging for all callers.
 */
package com.log.googlegameservices;

import com.ck.lib.tool.CKLogMgr;

/**
 * GoogleGameServers SDK的日志（log只在debug时输出）
 */
public final class SDKLogMgrByGoogleGameServers {

    private static SDKLogMgrByGoogleGameServers _m_cInstance = new SDKLogMgrByGoogleGameServers();

    private boolean _m_bIsDebug = false;

    public static SDKLogMgrByGoogleGameServers getInstance() {
        if (null == _m_cInstance) {
            _m_cInstance = new SDKLogMgrByGoogleGameServers();
        }
        return _m_cInstance;
    }

    public void setIsDebug(boolean _isDebug) {
        _m_bIsDebug = _isDebug;
    }

    public void log(String... _logs) {
        if (_m_bIsDebug) {
            CKLogMgr.getInstance().log(_logs);
        }
    }

    public void logError(String... _logs) {
        CKLogMgr.getInstance().logError(_logs);
    }
}
