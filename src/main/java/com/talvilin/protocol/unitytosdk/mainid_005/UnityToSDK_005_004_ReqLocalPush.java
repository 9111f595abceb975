/*
 * Schedules a local notification when Unity asks for one. Fields are read from the JSON payload
 * with defaults, then validated. Valid values are passed to CKLocalPushMgr with the activity
 * instance, and Unity gets success. A parse error or an out-of-range value is answered with a null
 * failure payload, and nothing is scheduled.
 */
package com.talvilin.protocol.unitytosdk.mainid_005;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;
import com.talvilin.localpush.CKLocalPushMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityToSDK_005_004_ReqLocalPush implements CKUnityCallBackInterface {

	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data) {
		if (_data == null || _committer == null) return;
		
		CKLogMgr.getInstance().log("Unity请求本地推送 _data" , _data);
		_process(_committer, _data);
	}
	
	private void _process(CKUnityCommitter _committer, String _data) {
		int 		pushId = 0; //推送id
		String 		title = "";
		String 		content = "";
		int  		hour = 0; //0-23
		int         minute = 0; //0-59
		int			second = 0;
		boolean 	isRepeat = false;
		long        repeatTime = 0; //重复时间，周期
		boolean     isPush = false;
		
		try {
			JSONObject json = new JSONObject(_data);
			if (json.has("pushId")) {
				pushId = json.getInt("pushId"); //推送id
			}
			if (json.has("title")) {
				title = json.getString("title");
			}
			if (json.has("content")) {
				content = json.getString("content");
			}
			if (json.has("hour")) {
				hour = json.getInt("hour");
			}
			if (json.has("minute")) {
				minute = json.getInt("minute");
			}
			if (json.has("second")) {
				second = json.getInt("second");
			}
			if (json.has("isRepeat")) {
				// isRepeat and isPush arrive as integers, and only 1 means true, so 0 and 2 both
				// give false.
				if (json.getInt("isRepeat") == 1) {
					isRepeat = true;
				} else {
					isRepeat = false;
				}
			}
			if (json.has("isPush")) {
				if (json.getInt("isPush") == 1) {
					isPush = true;
				} else {
					isPush = false;
				}
			}
			if (json.has("repeatTime")) {
				// repeatTime arrives as a string, for example "3600", which becomes 3600L. A
				// non-numeric string raises NumberFormatException from Long.parseLong, not
				// JSONException.
				repeatTime =  Long.parseLong(json.getString("repeatTime")) ;
			}
		} catch (JSONException e) {
			_committer.commitFail(null);
			e.printStackTrace();
			return;
		}
		
		// A missing pushId (left at 0) or a missing title or content fails here. The hour must be
		// 0-23 and the minute and second 0-59, so 23:59:59 passes and hour 24 fails. repeatTime
		// has no range check.
		if (pushId <= 0 || (title == null || title.isEmpty())  || (content == null || content.isEmpty()) 
				  || hour >= 24 || hour <= -1
				  || minute <= -1 || minute >= 60
		          || second <= -1 || second >= 60
				) {
			
			CKLogMgr.getInstance().log("请求本地推送 数据有误，请检查推送数据  _data=", _data);
			_committer.commitFail(null);
			return;
		}
		
		
		// The activity comes from TalvilinActivity's static instance, not from the committer.
		CKLocalPushMgr.getInstance().setPushMsg(TalvilinActivity.getInstance(), pushId, title, content, hour, minute, second, isRepeat, repeatTime, isPush);
		_committer.commitSuc("");
	}

}
