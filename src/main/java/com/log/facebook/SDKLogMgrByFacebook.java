/*
 * Facebook log facade over CKLogMgr: log passes messages on only after setIsDebug(true), while
 * logError forwards every call. The flag starts false and lives in the singleton, so one
 * setIsDebug call affects every caller.
 */
package com.log.facebook;

import com.ck.lib.tool.CKLogMgr;

/**
 * Facebook SDK的日志（log只在debug时输出）
 */
public final class SDKLogMgrByFacebook {

    private static SDKLogMgrByFacebook _m_cInstance = new SDKLogMgrByFacebook();

    private boolean _m_bIsDebug = false;

    public static SDKLogMgrByFacebook getInstance() {
        if (null == _m_cInstance) {
            _m_cInstance = new SDKLogMgrByFacebook();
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
