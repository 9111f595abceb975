/*
 * Parses the JSON message from Unity into a main id, a sub id, a callback id and a data string.
 * Each key that is missing keeps its default of 0 or an empty string, so a partial message still
 * yields usable getters.
 */
package com.ck.lib.unity.access.data;

import com.ck.lib.tool.CKLogMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity调用SDK的数据：{"mainId","subId","callBack","data"}
 */
public final class CKUnityToSDKData {

    private int _m_iMainId = 0;
    private int _m_iSubId = 0;
    private int _m_iCallBack = 0;
    private String _m_sData = "";

    /**
     * Parsing stops at the first failure: malformed JSON leaves every default, while a non-integer
     * "subId" keeps the mainId already read and leaves the later fields at their defaults.
     */
    public CKUnityToSDKData(String _json) {
        try {
            JSONObject json = new JSONObject(_json);
            if (json.has("mainId")) {
                _m_iMainId = json.getInt("mainId");
            }
            if (json.has("subId")) {
                _m_iSubId = json.getInt("subId");
            }
            if (json.has("callBack")) {
                _m_iCallBack = json.getInt("callBack");
            }
            if (json.has("data")) {
                // getString converts values that are not strings, so a nested object in "data"
                // arrives as its JSON text.
                _m_sData = json.getString("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CKLogMgr.getInstance().logError("CKUnityToSDKData 解析Unity数据异常 json=", _json, " e:", e.toString());
        }
    }

    public int getMainId() {
        return _m_iMainId;
    }

    public int getSubId() {
        return _m_iSubId;
    }

    public int getCallBack() {
        return _m_iCallBack;
    }

    public String getData() {
        return _m_sData;
    }
}
