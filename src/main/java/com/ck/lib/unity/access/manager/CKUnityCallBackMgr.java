/*
 * Maps each (mainId, subId) pair to a handler, keyed by the combined id from
 * CKMakeSDKToUnityCallBackID. Registration and lookup are synchronized on the singleton, so they
 * can be called from different threads.
 */
package com.ck.lib.unity.access.manager;

import com.ck.lib.tool.CKLogMgr;

import java.util.HashMap;
import java.util.Map;

/**
 * 协议(mainId, subId)与处理者的注册表
 */
public final class CKUnityCallBackMgr {

    private static CKUnityCallBackMgr _m_cInstance = new CKUnityCallBackMgr();

    private final Map<Integer, CKUnityCallBackInterface> _m_mDealers = new HashMap<Integer, CKUnityCallBackInterface>();

    public static CKUnityCallBackMgr getInstance() {
        if (null == _m_cInstance) {
            _m_cInstance = new CKUnityCallBackMgr();
        }
        return _m_cInstance;
    }

    public synchronized void regCallBack(int _mainId, int _subId, CKUnityCallBackInterface _dealer) {
        CKLogMgr.getInstance().log("注册协议 mainId:" + _mainId + " subId:" + _subId);
        // Registering the same pair again replaces the earlier handler; a null handler is stored
        // as null.
        _m_mDealers.put(CKMakeSDKToUnityCallBackID.getCallBackID(_mainId, _subId), _dealer);
    }

    /**
     * 返回已注册的处理者（没有则为null），处理者保持注册
     */
    public synchronized CKUnityCallBackInterface popCallbackDealer(int _mainId, int _subId) {
        // Returns null both for an unknown pair and for a pair registered with null.
        return _m_mDealers.get(CKMakeSDKToUnityCallBackID.getCallBackID(_mainId, _subId));
    }
}
