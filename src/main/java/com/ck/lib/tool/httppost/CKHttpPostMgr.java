/*
 * Posts a string body to a URL on a new thread and reports the outcome through
 * _ICKHttpPostCallBack on that same thread. postDataByAJ sends the data as a UTF-8 string entity.
 * Only status 200 with a readable body gives onSuc; a non-200 status gives onFaile with that
 * status, and any exception gives onFaile(-1).
 */
package com.ck.lib.tool.httppost;

import com.ck.lib.tool.CKLogMgr;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * HTTP POST工具：在新线程里POST，回调也在该线程
 */
public final class CKHttpPostMgr {

    private static CKHttpPostMgr _m_cInstance = new CKHttpPostMgr();

    public static CKHttpPostMgr getInstance() {
        if (null == _m_cInstance) {
            _m_cInstance = new CKHttpPostMgr();
        }
        return _m_cInstance;
    }

    /**
     * POST _data（UTF-8）到 _url：200 → onSuc(body)，其他状态 → onFaile(状态码)，异常 → onFaile(-1)
     */
    public void postDataByAJ(final String _url, final String _data, final _ICKHttpPostCallBack _callBack) {
        // Without a callback nothing is sent.
        if (null == _callBack) {
            CKLogMgr.getInstance().logError("CKHttpPostMgr postDataByAJ 失败 null == _callBack");
            return;
        }
        new Thread() {
            public void run() {
                // Assigned on every path before use, either from the response status or by the
                // catch.
                int code;
                // Stays null unless the status is 200 and the body was read, so a non-null result
                // is the only success signal below.
                String result = null;
                try {
                    HttpPost httpPost = new HttpPost(_url);
                    // A null body is sent as an empty entity; a null URL makes the HttpPost
                    // constructor throw, which is reported as -1.
                    httpPost.setEntity(new StringEntity(null == _data ? "" : _data, HTTP.UTF_8));
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
                    code = httpResponse.getStatusLine().getStatusCode();
                    if (code == HttpStatus.SC_OK) {
                        result = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
                    }
                } catch (Exception e) {
                    CKLogMgr.getInstance().logError("CKHttpPostMgr post 异常 url=", String.valueOf(_url), " e:", e.toString());
                    // If the status was 200 but reading the body throws, the status is
                    // overwritten, so the caller sees -1 rather than 200.
                    code = -1;
                }
                if (null != result) {
                    CKLogMgr.getInstance().log("CKHttpPostMgr post 成功 url=", _url, " result=", result);
                    _callBack.onSuc(result);
                } else {
                    CKLogMgr.getInstance().log("CKHttpPostMgr post 失败 url=" + _url + " code=" + code);
                    _callBack.onFaile(code);
                }
            }
        }.start();
    }
}
