/*
 * Answers Unity's request to initialise Google achievements by logging it and committing success
 * with no payload; nothing is set up here, and a null committer or null data gets no reply.
 */
package com.talvilin.protocol.unitytosdk.mainid_009;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;

public class UnityToSDK_009_002_ReqInitGoogleAchievements implements
        CKUnityCallBackInterface {
    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        if (null != _data && null != _committer) {
            CKLogMgr.getInstance().log("Unity请求初始化Google成就");
            _committer.commitSuc(null);
        }
    }
}
