/*
 * A singleton that filters out fast repeat clicks: each isFastDoubleClick call compares the
 * monotonic clock with the time of the previous call and then stores the new time.
 */
package com.tool.googlegameservices;

import android.os.SystemClock;

/**
 * 防止快速重复点击
 */
public final class SDKFastDoubleClickByGGSMgr {

    private static SDKFastDoubleClickByGGSMgr _m_cInstance = new SDKFastDoubleClickByGGSMgr();

    private long _m_lLastClickTime = 0;
    private boolean _m_bIsClicked = false;

    public static SDKFastDoubleClickByGGSMgr getInstance() {
        if (null == _m_cInstance) {
            _m_cInstance = new SDKFastDoubleClickByGGSMgr();
        }
        return _m_cInstance;
    }

    /**
     * 上一次调用距今不足 _ms 毫秒时返回true
     */
    public synchronized boolean isFastDoubleClick(long _ms) {
        // elapsedRealtime is monotonic, so changes to the wall clock do not affect the gap.
        long now = SystemClock.elapsedRealtime();
        // The first call is never fast because _m_bIsClicked starts false. With _ms 500, calls at
        // 1000, 1300 and 1700 give false, true, true, since every call moves the reference time.
        boolean isFast = _m_bIsClicked && now - _m_lLastClickTime < _ms;
        _m_bIsClicked = true;
        _m_lLastClickTime = now;
        return isFast;
    }
}
