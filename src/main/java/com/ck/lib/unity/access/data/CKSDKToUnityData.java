/*
 * Packs an error code, a Unity callback id and a data string into the JSON text sent back to
 * Unity; null data is sent as an empty string.
 */
package com.ck.lib.unity.access.data;

import com.ck.lib.tool.CKLogMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK回调Unity的数据：{"errorCode","callBack","data"}
 */
public final class CKSDKToUnityData {

    private int _m_iErrorCode;
    private int _m_iCallBack;
    private String _m_sData;

    public CKSDKToUnityData(int _errorCode, int _callBack, String _data) {
        _m_iErrorCode = _errorCode;
        _m_iCallBack = _callBack;
        _m_sData = _data;
    }

    public String makeRealData() {
        JSONObject json = new JSONObject();
        try {
            json.put("errorCode", _m_iErrorCode);
            json.put("callBack", _m_iCallBack);
            json.put("data", _m_sData == null ? "" : _m_sData);
        } catch (JSONException e) {
            e.printStackTrace();
            CKLogMgr.getInstance().logError("CKSDKToUnityData makeRealData异常 e:", e.toString());
        }
        return json.toString();
    }
}
