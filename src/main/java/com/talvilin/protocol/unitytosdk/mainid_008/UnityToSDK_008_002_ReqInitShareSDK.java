/*
 * Handles Unity's request to initialise the share SDK; onCallBack ignores its committer and data,
 * so neither success nor failure is committed.
 */
package com.talvilin.protocol.unitytosdk.mainid_008;

import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;

public class UnityToSDK_008_002_ReqInitShareSDK implements
        CKUnityCallBackInterface {
    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        /**
         * 占位，不做处理
         */
    }
}
