/*
 * Holds the Unity callback id of one request and sends a success or failure result with data back
 * through CKUnityAccessMgr, tagged with that id.
 */
package com.ck.lib.unity.access.manager;

import com.ck.lib.ckenum.CKEnumErrorCode;

/**
 * 把处理结果回传给Unity（带Unity的回调ID）
 */
public final class CKUnityCommitter {

    private final int _m_iCallBack;

    public CKUnityCommitter(int _callBack) {
        _m_iCallBack = _callBack;
    }

    public void commitSuc(String _data) {
        CKUnityAccessMgr.getInstance().connectSDKToUnity(CKEnumErrorCode.SUC, _m_iCallBack, _data);
    }

    public void commitFail(String _data) {
        CKUnityAccessMgr.getInstance().connectSDKToUnity(CKEnumErrorCode.FAIL, _m_iCallBack, _data);
    }
}
