/*
 * Forwards a game analytics event from Unity to SDKADMgr. The JSON payload is read into fifteen
 * string fields and an integer event index. The index picks an EWCGameEventIndex constant by
 * ordinal, and the fields are bundled into an SDKADGameData passed along with that constant. Unity
 * gets success once the event is handed over, or failure if the JSON cannot be parsed or the index
 * lies past the end of the enum.
 */
package com.talvilin.protocol.unitytosdk.mainid_004;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.sdk.ad.EWCGameEventIndex;
import com.sdk.ad.SDKADGameData;
import com.sdk.ad.SDKADMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityToSDK_004_005_ReqADGameEvent implements CKUnityCallBackInterface {

	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data) {
		CKLogMgr.getInstance().log("unity调用SDK 游戏事件相关埋点 data=", _data);
		_process(_committer, _data);
	}
	
	private void _process(CKUnityCommitter _committer, String _data) {
		// Every field has a default, so absent keys are allowed. A missing eventIndex stays 0 and
		// selects the first enum constant.
		int		    eventIndex = 0;
		String 		accountId = "";
		String 		serverId = "";
		String 		serverName = "";
		String 		playerId = "";
		String 		playerName = "";
		String 		playerLevel = "";
		String		partName = "";
		String 		vipLevel = "";
		String		gem = "";
		String  	silver = "";
		String 		createRoleTime = "";
		// Unlike the other fields, achievedLevel defaults to "0" rather than to an empty string.
		String 		achievedLevel= "0";
		String 		sdkProductId = "";
		String 		money = "";
		String      extInfo = "";
		try {
			JSONObject json = new JSONObject(_data);
			if (json.has("eventIndex")) {
				eventIndex = json.getInt("eventIndex");
			}
			if (json.has("accountId")) {
				accountId = json.getString("accountId");
			}
			if (json.has("serverId")) {
				serverId = json.getString("serverId");
			}
			if (json.has("serverName")) {
				serverName = json.getString("serverName");
			}
			if (json.has("playerId")) {
				playerId = json.getString("playerId");
			}
			if (json.has("playerName")) {
				playerName = json.getString("playerName");
			}
			if (json.has("playerLevel")) {
				playerLevel = json.getString("playerLevel");
			}
			if (json.has("partName")) {
				partName = json.getString("partName");
			}
			if (json.has("vipLevel")) {
				vipLevel = json.getString("vipLevel");
			}
			if (json.has("gem")) {
				gem = json.getString("gem");
			}
			if (json.has("silver")) {
				silver = json.getString("silver");
			}
			if (json.has("createRoleTime")) {
				createRoleTime = json.getString("createRoleTime");
			}
			if (json.has("achievedLevel")) {
				achievedLevel = json.getString("achievedLevel");
			}
			if (json.has("sdkProductId")) {
				sdkProductId = json.getString("sdkProductId");
			}
			if (json.has("money")) {
				money = json.getString("money");
			}
			if (json.has("extInfo")) {
				extInfo = json.getString("extInfo");
			}
			
		} catch (JSONException e) {
			// A type mismatch, such as a non-numeric eventIndex that getInt cannot read, drops the
			// whole event and answers with a null failure payload.
			_committer.commitFail(null);
			e.printStackTrace();
			return;
		}
		
		// With five constants, indexes 0 to 4 are accepted and 5 goes to the error branch. The
		// enum's declaration order must therefore match the numbering Unity uses.
		if (EWCGameEventIndex.values().length > eventIndex) { //游戏事件的Index在枚举范围内
			EWCGameEventIndex eventType = EWCGameEventIndex.values()[eventIndex];
			// The constructor takes the fields by position, so this argument order must match
			// SDKADGameData's parameter order.
			SDKADGameData gameData = new SDKADGameData(accountId, serverId, serverName, playerId, playerName, playerLevel, partName, vipLevel, gem, silver, createRoleTime, achievedLevel, sdkProductId, money, extInfo);
			SDKADMgr.getinstance().processGameEvent(eventType, gameData);
			// Success carries an empty string, while a parse failure above commits null.
			_committer.commitSuc("");
		}
		else {
			CKLogMgr.getInstance().logError("SDK埋点失败原因 EWCGameEventIndex 埋点枚举没有跟Unity同步 eventIndex=", eventIndex +"");
			_committer.commitFail("");
		}
	}

}
