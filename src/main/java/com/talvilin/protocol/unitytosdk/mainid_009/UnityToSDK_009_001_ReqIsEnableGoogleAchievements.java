/*
 * Answers Unity's query about whether Google achievements are enabled. onCallBack commits the JSON
 * from makeRealData as a success, and makeRealData reads the boolean from TalvilinConfig and
 * stores it as an integer under isEnable.
 */
package com.talvilin.protocol.unitytosdk.mainid_009;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.config.TalvilinConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ============================================
 * </br>
 * 类名：【UnityToSDK_009_001_ReqIsEnableGoogleAchievements】
 * </br>
 * 简述：【获取当前Google成就功能是否启用】
 * </br>
 */
public class UnityToSDK_009_001_ReqIsEnableGoogleAchievements implements
        CKUnityCallBackInterface {
    @Override
    public void onCallBack(CKUnityCommitter _committer, String _data) {
        // A null committer or null data means no reply is committed at all, though the content of
        // _data is never read.
        if (null != _data && null != _committer) {
            _committer.commitSuc(makeRealData());
        }
    }

    public String makeRealData() {
        // true maps to 1 and false to 0, so a disabled feature replies {"isEnable":0}.
        int isEnable = TalvilinConfig.getInstance().getIsEnableGoogleAchievements() ? 1 : 0;
        CKLogMgr.getInstance().log("获取当前Google成就功能是否启用" + " isEnable = " + isEnable);
        // =========================================================================================
        // 组装JSON数据
        JSONObject json = new JSONObject();
        try {
            json.put("isEnable", isEnable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CKLogMgr.getInstance().log("SDK返回授权结果：" + json.toString());
        return json.toString();
    }
}
