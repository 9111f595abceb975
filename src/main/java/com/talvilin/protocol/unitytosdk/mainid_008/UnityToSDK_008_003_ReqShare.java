/*
 * Receives Unity's share request, logs the raw payload and passes it with the committer to
 * _process; if either argument is null, the request is dropped without a reply.
 */
package com.talvilin.protocol.unitytosdk.mainid_008;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;

/**
 * ============================================
 * </br>
 * 类名：【UnityToSDK_008_003_ReqShare】</br>
 * 简述：【请求分享】</br>
 * ============================================
 */
public class UnityToSDK_008_003_ReqShare implements CKUnityCallBackInterface {
    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        if (null != _data && null != _committer) {
            CKLogMgr.getInstance().log("Unity请求分享 _data=", _data);
            _process(_committer, _data);
        }
    }

    /**
     * Gets only non-null arguments, because onCallBack checks both before calling it.
     */
    private void _process(CKUnityCommitter _committer, String _data) {
    }
}
