package com.ck.lib.tool.httppost;

/**
 * Outcome of CKHttpPostMgr: the response body, or an HTTP status or -1.
 */
public interface _ICKHttpPostCallBack {

    void onSuc(String _jsonString);

    void onFaile(int _code);
}
