/*
 * Handles Unity's exit request. If the 1/13 handler reports that the game shows its own exit
 * prompt, it commits success and exits at once. Otherwise it shows a confirm dialog on the UI
 * thread: confirm commits success and then exits, and cancel commits failure.
 */
package com.talvilin.protocol.unitytosdk.mainid_001;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;

/**
 * 游戏请求退出：游戏已自己弹出退出提示框（1/13）时直接退出，否则弹出SDK的退出提示框，确定退出，取消回复失败
 */
public class UnityToSDK_001_010_ReqExitGame implements CKUnityCallBackInterface {

	@Override
	public void onCallBack(final CKUnityCommitter _committer, String _data) {
		if (_data == null || _committer == null) return;

		CKLogMgr.getInstance().log("Unity请求退出游戏");
		final TalvilinActivity activity = TalvilinActivity.getInstance();
		if (UnityToSDK_001_013_ReqSDKIsShowExitTipBoxForInGame.isShowExitTipBoxForInGame()) {
			// The reply comes before exitGame because exitGame kills the process; in the other
			// order the reply would be lost.
			_committer.commitSuc(null);
			activity.exitGame();
			return;
		}

		// Dialogs have to be built on the UI thread; the committer is answered later from a button
		// click.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder ab = new AlertDialog.Builder(activity);
				ab.setMessage("确定要退出游戏吗？");
				// Not cancelable, so the back key or an outside tap cannot close it without one of
				// the two answers.
				ab.setCancelable(false);
				ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						_committer.commitSuc(null);
						activity.exitGame();
					}
				});
				ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						_committer.commitFail(null);
					}
				});
				ab.show();
			}
		});
	}
}
