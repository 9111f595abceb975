/*
 * Google wallet log facade over CKLogMgr: log forwards only after setIsDebug(true), whereas
 * logError forwards every call. The flag starts false and sits in the singleton, so one call
 * changes it for all callers.
 */
package com.log.googlewallet;

import com.ck.lib.tool.CKLogMgr;

/**
 * GoogleWallet SDK的日志（log只在debug时输出）
 */
public final class SDKLogMgrByGoogleWallet {

    private static SDKLogMgrByGoogleWallet _m_cInstance = new SDKLogMgrByGoogleWallet();

    private boolean _m_bIsDebug = false;

    public static SDKLogMgrByGoogleWallet getInstance() {
        if (null == _m_cInstance) {
            _m_cInstance = new SDKLogMgrByGoogleWallet();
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
