/*
 * Records from Unity's JSON whether the game shows its own exit tip box, keeping the answer in a
 * static flag that other code reads through isShowExitTipBoxForInGame.
 */
package com.talvilin.protocol.unitytosdk.mainid_001;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏告知SDK是否由游戏自己弹出退出游戏提示框，1/10据此决定是否弹出SDK的提示框
 */
public class UnityToSDK_001_013_ReqSDKIsShowExitTipBoxForInGame implements CKUnityCallBackInterface {

	/**
	 * Static, so every instance and reader shares one value for the life of the process; it stays
	 * false until Unity sends isShow.
	 */
	private static boolean _m_bIsShowExitTipBoxForInGame = false;

	public static boolean isShowExitTipBoxForInGame() {
		return _m_bIsShowExitTipBoxForInGame;
	}

	@Override
	public void onCallBack(CKUnityCommitter _committer, String _data) {
		if (_data == null || _committer == null) return;

		CKLogMgr.getInstance().log("游戏告知SDK是否弹出退出游戏提示框 _data=", _data);
		try {
			JSONObject json = new JSONObject(_data);
			// A missing isShow leaves the previous value; only exactly 1 sets true, so 0 or 2 both
			// give false.
			if (json.has("isShow")) {
				_m_bIsShowExitTipBoxForInGame = json.getInt("isShow") == 1;
			}
		} catch (JSONException e) {
			// Bad JSON or a non-int isShow ends here with the flag unchanged.
			_committer.commitFail(null);
			e.printStackTrace();
			return;
		}
		_committer.commitSuc(null);
	}
}
