/*
 * Sends a Google purchase's data and signature to a server for verification and reports the
 * outcome through a callback. sendGoogleWalletPayMsg checks its arguments on the caller's thread,
 * then makes a form-encoded POST on a new thread. A status-200 reply whose JSON "state" equals
 * 1000 leads to onSuc, with the token and product id read from the purchase data. Any other status
 * or state, a parse error or an I/O error leads to onFail. Callbacks that follow the POST run on
 * that background thread, not on the caller's.
 */
package com.ck.lib.php.access.rechargegoolewallet;

import com.ck.lib.tool.CKLogMgr;

import java.io.IOException;
import java.util.ArrayList;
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

public final class CKPHPAccessByRechargeGoogleWallet {

    /**
     * Created when the class loads, so the null branch in getInstance does not run in the code
     * shown here.
     */
    private static CKPHPAccessByRechargeGoogleWallet _m_cInstance = new CKPHPAccessByRechargeGoogleWallet();

    public static CKPHPAccessByRechargeGoogleWallet getInstance() {
        if (null == _m_cInstance) {
            _m_cInstance = new CKPHPAccessByRechargeGoogleWallet();
        }
        return _m_cInstance;
    }

    /**
     * 把Google购买信息发给PHP验证充值：state 1000 → onSuc(purchaseToken, productId, signature)，其他 → onFail()
     */
    public void sendGoogleWalletPayMsg(final String _purchaseData,
                                       final String _signature,
                                       final String _gameOrderId,
                                       final String _url,
                                       final _ICKPHPAccessByRechargeGoogleWallet _callBack) {
        // Without a callback the outcome cannot be reported, so the call is only logged and
        // dropped.
        if (null == _callBack) {
            CKLogMgr.getInstance().logError("CKPHPAccessByRechargeGoogleWallet 充值验证失败 null == _callBack");
            return;
        }
        // Argument failures reach onFail synchronously, before any thread starts; empty purchase
        // data or an empty signature still passes this check.
        if (null == _purchaseData || null == _signature || null == _url || _url.isEmpty()) {
            CKLogMgr.getInstance().logError("CKPHPAccessByRechargeGoogleWallet 充值验证失败 null == _purchaseData || null == _signature || url为空");
            _callBack.onFail();
            return;
        }
        new Thread() {
            public void run() {
                HttpPost httpPost = new HttpPost(_url);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("purchase_data", _purchaseData));
                params.add(new BasicNameValuePair("signature", _signature));
                // A null game order id is sent as an empty string rather than being left out.
                params.add(new BasicNameValuePair("order_id", null == _gameOrderId ? "" : _gameOrderId));
                try {
                    httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        String result = EntityUtils.toString(httpResponse.getEntity());
                        CKLogMgr.getInstance().log("Google充值验证 http post成功 result = ", result);
                        try {
                            JSONObject mObject = new JSONObject(result);
                            // getInt throws JSONException if "state" is missing or not numeric,
                            // and the catch below then reports onFail.
                            if (mObject.getInt("state") == 1000) {
                                // Token and product id come from the original purchase JSON, not
                                // from the server reply; if either key is missing, getString
                                // throws and the catch reports onFail.
                                JSONObject purchase = new JSONObject(_purchaseData);
                                _callBack.onSuc(purchase.getString("purchaseToken"), purchase.getString("productId"), _signature);
                            } else {
                                CKLogMgr.getInstance().log("Google充值验证 PHP返回失败 state=" + mObject.getInt("state"));
                                _callBack.onFail();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CKLogMgr.getInstance().logError("Google充值验证 数据解析异常 e:", e.toString());
                            _callBack.onFail();
                        }
                    } else {
                        CKLogMgr.getInstance().log("Google充值验证 http post失败 code=" + httpResponse.getStatusLine().getStatusCode());
                        _callBack.onFail();
                    }
                } catch (IOException e) {
                    CKLogMgr.getInstance().logError("Google充值验证 http post异常 e:", e.toString());
                    e.printStackTrace();
                    _callBack.onFail();
                }
            }
        }.start();
    }
}
