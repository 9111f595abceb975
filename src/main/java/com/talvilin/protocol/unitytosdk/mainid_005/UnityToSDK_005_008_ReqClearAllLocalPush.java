/*
 * Clears every scheduled local notification for Unity through CKLocalPushMgr, using the activity
 * instance.
 */
package com.talvilin.protocol.unitytosdk.mainid_005;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.localpush.CKLocalPushMgr;

/**
 * Unity调用SDK 清空所有本地推送
 *
 */
public class UnityToSDK_005_008_ReqClearAllLocalPush implements CKUnityCallBackInterface {

	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data) {
		if (_data == null || _committer == null) return;
		
		CKLogMgr.getInstance().log(" Unity请求清空所有本地推送 ");
		// Success is committed before closeAllPush runs, so Unity's reply does not wait on the
		// clearing. The payload content is ignored, but it must be non-null to get this far.
		_committer.commitSuc(null);
		CKLogMgr.getInstance().log("调用清空所有本地推送消息");
		CKLocalPushMgr.getInstance().closeAllPush(TalvilinActivity.getInstance());
	}
}
