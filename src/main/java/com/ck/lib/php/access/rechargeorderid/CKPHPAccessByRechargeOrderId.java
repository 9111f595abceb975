/*
 * Requests a game recharge order id from a server and hands the result to a callback.
 * getRechargeOrderId validates its inputs and builds an order JSON from
 * CKPHPRechargeOrderIdPostData plus any extra SDK fields. It URL-encodes and MD5-signs that JSON
 * on the caller's thread, then POSTs order_data, sign_type and sign from a new thread. A
 * status-200 reply whose JSON "state" is 1000 yields onSuc with order_id and an optional
 * sdk_value. Any other outcome, including parse and I/O errors, yields onFail, and callbacks after
 * the POST run on the background thread.
 */
package com.ck.lib.php.access.rechargeorderid;

import com.ck.lib.php.access.CKPHPRechargeOrderIdPostData;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.CKMd5Mgr;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class CKPHPAccessByRechargeOrderId {

    /**
     * Created when the class loads, so the lazy branch in getInstance does not run in the code
     * shown here.
     */
    private static CKPHPAccessByRechargeOrderId _m_cInstance = new CKPHPAccessByRechargeOrderId();

    public static CKPHPAccessByRechargeOrderId getInstance() {
        if (null == _m_cInstance) {
            _m_cInstance = new CKPHPAccessByRechargeOrderId();
        }
        return _m_cInstance;
    }

    /**
     * 向PHP请求游戏充值订单号：state 1000 → onSuc(order_id, sdk_value)，其他 → onFail()
     */
    public void getRechargeOrderId(final String _sdkAppId,
                                   final JSONObject _sdkJson,
                                   final CKPHPRechargeOrderIdPostData _postData,
                                   final _ICKPHPAccessByRechargeOrderIdCallBack _callBack) {
        // With no callback no outcome can be reported, so the request is abandoned after logging.
        if (null == _callBack) {
            CKLogMgr.getInstance().logError("CKPHPAccessByRechargeOrderId 获取订单号失败 null == _callBack");
            return;
        }
        // Only the post data and its URL are checked; other fields, the sign key included, may be
        // null and are passed on as they are.
        if (null == _postData || null == _postData.getOrderUrl() || _postData.getOrderUrl().isEmpty()) {
            CKLogMgr.getInstance().logError("CKPHPAccessByRechargeOrderId 获取订单号失败 null == _postData || 订单URL为空");
            _callBack.onFail();
            return;
        }
        // Built and signed on the caller's thread, so a JSON error reaches onFail before any
        // thread is started.
        final JSONObject orderJson = new JSONObject();
        try {
            // org.json's put with a null value removes the key, so null string fields are left out
            // of the order JSON instead of being sent as null.
            orderJson.put("platform", _postData.getPlatformID());
            orderJson.put("gameid", _postData.getGameID());
            orderJson.put("account_id", _postData.getAccountId());
            orderJson.put("server_id", _postData.getServerId());
            orderJson.put("player_id", _postData.getPlayerId());
            orderJson.put("goods_id", _postData.getGoodsId());
            orderJson.put("sdk_product_id", _postData.getSDKProductId());
            orderJson.put("money", _postData.getMoney());
            orderJson.put("ext_info", _postData.getExtInfo());
            // SDK fields are copied after the standard ones, so a key such as "money" in _sdkJson
            // replaces the value taken from _postData.
            if (null != _sdkJson) {
                Iterator<String> keys = _sdkJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    orderJson.put(key, _sdkJson.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CKLogMgr.getInstance().logError("CKPHPAccessByRechargeOrderId 订单数据异常 e:", e.toString());
            _callBack.onFail();
            return;
        }
        // The JSON text is URL-encoded once here, and that encoded string is both signed and sent;
        // UrlEncodedFormEntity encodes it again for the form body.
        final String orderDataUrlCode = URLEncoder.encode(orderJson.toString());
        // Signature input is encoded order data, then app id, then sign key; a null app id adds
        // nothing, e.g. encoded "abc", app id null and key "k" hash "abck".
        final String sign = CKMd5Mgr.getInstance().getMD5(orderDataUrlCode + (null == _sdkAppId ? "" : _sdkAppId) + _postData.getOrderSignKey());
        CKLogMgr.getInstance().log("获取订单号 url=", _postData.getOrderUrl(), " order_data=", orderJson.toString());
        new Thread() {
            public void run() {
                HttpPost httpPost = new HttpPost(_postData.getOrderUrl());
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("order_data", orderDataUrlCode));
                params.add(new BasicNameValuePair("sign_type", "md5"));
                params.add(new BasicNameValuePair("sign", sign));
                try {
                    httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
                    // A new DefaultHttpClient is created for each request, with no connection or
                    // timeout settings applied here.
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        String result = EntityUtils.toString(httpResponse.getEntity());
                        CKLogMgr.getInstance().log("获取订单号 http post成功 result = ", result);
                        try {
                            JSONObject mObject = new JSONObject(result);
                            if (mObject.getInt("state") == 1000) {
                                // sdk_value is optional in the reply and becomes "" when absent;
                                // order_id is required, and if it is missing getString throws into
                                // the catch and onFail is reported.
                                String sdkValue = mObject.has("sdk_value") ? mObject.getString("sdk_value") : "";
                                _callBack.onSuc(mObject.getString("order_id"), sdkValue);
                            } else {
                                CKLogMgr.getInstance().log("获取订单号 PHP返回失败 state=" + mObject.getInt("state"));
                                _callBack.onFail();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CKLogMgr.getInstance().logError("获取订单号 PHP回调数据解析异常 e:", e.toString());
                            _callBack.onFail();
                        }
                    } else {
                        CKLogMgr.getInstance().log("获取订单号 http post失败 code=" + httpResponse.getStatusLine().getStatusCode());
                        _callBack.onFail();
                    }
                } catch (IOException e) {
                    CKLogMgr.getInstance().logError("获取订单号 http post异常 e:", e.toString());
                    e.printStackTrace();
                    _callBack.onFail();
                }
            }
        }.start();
    }
}
