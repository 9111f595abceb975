/*
 * Sends either an SDK account login or a guest login to a signing server over HTTP POST, and
 * reports the server's answer through a callback interface. Both entry points check their inputs
 * on the caller's thread and build a URL-encoded player-info string through CKPHPAccessData. The
 * login payload is then prepared: SDK login sends plain JSON with the email removed, and guest
 * login sends the whole JSON RSA-encrypted and Base64-encoded. Both sign payload, player info, app
 * ID and sign key with MD5. The POST and the response parsing run on a new thread. The response's
 * state field, and the decoded player_info's operation field, decide which callback runs.
 */
package com.ck.lib.php.access.sdklogin;

import android.app.Activity;

import com.ck.lib.ckenum.PHPEnumLoginOperationType;
import com.ck.lib.php.access.CKPHPAccessData;
import com.ck.lib.php.access.CKPHPLoginPostData;
import com.ck.lib.tool.CKBase64Mgr;
import com.ck.lib.tool.CKMd5Mgr;
import com.ck.lib.tool.CKRSAProcess;
import com.ck.lib.tool.CKLogMgr;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Each call builds its own HttpPost and DefaultHttpClient, so concurrent logins share no
 * connection objects, only the singleton helpers they call.
 */
public final class CKPHPAccessBySDKLogin {

    /**
     * Created eagerly when the class loads, so the lazy branch in getInstance only matters if this
     * field is ever null.
     */
    private static CKPHPAccessBySDKLogin _m_cInstance = new CKPHPAccessBySDKLogin();

    public static CKPHPAccessBySDKLogin getInstance(){
        if( null == _m_cInstance ){
            _m_cInstance = new CKPHPAccessBySDKLogin();
        }
        return _m_cInstance;
    }

    /**
     * SDK账号登录
     * @throws JSONException
     */
    public void login( final Activity _activity,
                       final PHPEnumLoginOperationType _loginOperationType,
                       final String _sdkAppID,
                       final CKPHPLoginPostData _loginPostData,
                       final JSONObject _loginJsons,
                       final _ICKPHPAccessBySDKLoginCallBack _callBack) throws JSONException {
        // A missing callback cannot be told about failure, so the call only logs and returns;
        // every later failure is reported through the callback.
        if (null == _callBack) {
            CKLogMgr.getInstance().logError("CKPHPAccessBySDKLogin 登录失败 null == _callBack");
            return;
        }
        // Unlike loginByGuest, a null operation type is rejected here too; on any null input the
        // caller gets onLoginFail at once, on its own thread.
        if( null == _loginPostData || null == _loginJsons || null == _loginOperationType || _activity == null ){
            CKLogMgr.getInstance().logError("CKPHPAccessBySDKLogin 登录失败 null == _loginPostData || null == _loginJsons || null == _loginOperationType || _activity == null");
            _callBack.onLoginFail();
            return;
        }
        CKLogMgr.getInstance().log("调用SDK登录接口 oprationType = " , _loginOperationType.toString() , " sdkAppID=" , _sdkAppID  ,  " url=" , _loginPostData.getLoginSignUrl() , " loginjson=" , _loginJsons.toString());
        //---------------返回SDK的json数据
        final JSONObject loginJson = new JSONObject();
        // Stays empty when no email key is present; the email goes to the player-info builder
        // instead of into login_data.
        String tmpEmail = "";
        Iterator<String> keys = _loginJsons.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Each value is put back as a string. Example: {"uid":42,"email":"a@b"} yields
            // loginJson {"uid":"42"} and tmpEmail "a@b".
            String value = _loginJsons.getString(key);
            if ("email".equals(key)) {
                tmpEmail = value;
            } else {
                loginJson.put(key, value);
            }
        }
        // Builds the player-info JSON from the activity, operation type and post data, carrying
        // the email pulled out above.
        final JSONStringer phpPostData = CKPHPAccessData.getInstance().getPHPPostData(_activity, _loginOperationType , _loginPostData , tmpEmail);
        // This exact encoded string is both hashed into the sign and posted as player_info, so the
        // two stay identical.
        final String phpPostDataUrlCode = URLEncoder.encode(phpPostData.toString());

        if(phpPostDataUrlCode == null){
            CKLogMgr.getInstance().logError("CKPHPAccessBySDKLogin 登录失败 phpPostDataUrlCode == null");
            _callBack.onLoginFail();
            return;
        }
        final String LoginDataUrlCode = URLEncoder.encode(loginJson.toString());
        // The logged source string leaves out the sign key, which is appended only in the hash
        // input on the next line.
        CKLogMgr.getInstance().log("SDK登录sign原串：" , LoginDataUrlCode +  phpPostDataUrlCode  +  _sdkAppID);
        // The signature input order is login_data + player_info + app ID + sign key, each encoded
        // part exactly as posted; changing the order or encoding changes the hash. Here it is
        // computed before the thread starts, unlike in loginByGuest.
        final String sign = CKMd5Mgr.getInstance().getMD5(LoginDataUrlCode + phpPostDataUrlCode + _sdkAppID + _loginPostData.getLoginSignKey());
        CKLogMgr.getInstance().log("SDK登录 sign = " , sign);
        // The network call runs on a fresh thread, so every callback below runs on this worker
        // thread; any UI work in them needs posting back to the main thread.
        new Thread() {
            public void run() {
                HttpPost httpPost = new HttpPost(_loginPostData.getLoginSignUrl());
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // The values are already URL-encoded and UrlEncodedFormEntity encodes them again
                // with UTF-8, so they go over the wire encoded twice.
                params.add(new BasicNameValuePair("login_data", LoginDataUrlCode));
                params.add(new BasicNameValuePair("player_info", phpPostDataUrlCode));
                params.add(new BasicNameValuePair("sign_type", "md5"));
                params.add(new BasicNameValuePair("sign", sign));
                try {
                    //UrlEncodedFormEntity是一种HttpEntity
                    httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
                    // Only HTTP 200 is parsed; any other status is reported as onPostDataFail.
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        String result = EntityUtils.toString(httpResponse.getEntity());
                        CKLogMgr.getInstance().log("SDK登录 http post数据成功，开始解析PHP回调的数据，result = " , result);
                        try {
                            JSONObject mObject = new JSONObject(result);
                            // getInt throws JSONException when state is missing or not numeric,
                            // which ends in onPostDataFail rather than onLoginFail.
                            int state = mObject.getInt("state");
                            if (state == 1000) {
                                CKLogMgr.getInstance().log("SDK登录 PHP验证成功");
                                // player_info comes back URL-encoded and is decoded before it is
                                // parsed as JSON.
                                String playerInfo = URLDecoder.decode(mObject.getString("player_info"));
                                JSONObject mPlayerInfo = new JSONObject(playerInfo);
                                // An operation of 3 or 5 routes success to onBindSuc, and any
                                // other value to onLoginSuc. Both receive the full raw response
                                // string, not the decoded player info. A missing operation key
                                // throws and ends in onPostDataFail.
                                if (mPlayerInfo != null && (mPlayerInfo.getInt("operation") == 3 || mPlayerInfo.getInt("operation") == 5)) {
                                    CKLogMgr.getInstance().log("SDK登录 PHP绑定成功");
                                    _callBack.onBindSuc(result);
                                } else {
                                    CKLogMgr.getInstance().log("SDK登录 PHP登录成功");
                                    _callBack.onLoginSuc(result);
                                }
                            } else if (state == 202306 || state == 202308) {
                                CKLogMgr.getInstance().log("SDK登录 绑定失败");
                                _callBack.onBindFail();
                            } else if(state == 202307){
                                CKLogMgr.getInstance().log("SDK登录 强制绑定失败");
                                _callBack.onForcedBindFail();
                            }else{
                                CKLogMgr.getInstance().log("SDK登录 登录失败");
                                _callBack.onLoginFail();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CKLogMgr.getInstance().logError("SDK登录 PHP回调数据解析异常 e:" , e.toString());
                            _callBack.onPostDataFail();
                        }
                    } else {
                        CKLogMgr.getInstance().log("SDK登录 http Post数据失败" + "httpResponse.getStatusLine ().getStatusCode () = " + httpResponse.getStatusLine().getStatusCode());
                        _callBack.onPostDataFail();
                    }
                } catch (ClientProtocolException e) {
                    CKLogMgr.getInstance().logError("SDK登录 http Post数据异常 e:" , e.toString());
                    e.printStackTrace();
                    _callBack.onPostDataFail();
                } catch (IOException e1) {
                    CKLogMgr.getInstance().logError("SDK登录 http Post数据异常 e:" , e1.toString());
                    e1.printStackTrace();
                    _callBack.onPostDataFail();
                }
            }

            ;
        }.start();
    }

    /**
     * 游客登录(用 SDK的RSA公钥进行RSA加密)
     */
    public void loginByGuest( final Activity _activity,
                              final PHPEnumLoginOperationType _loginOperationType,
                              final String _sdkAppID,
                              final CKPHPLoginPostData _loginPostData,
                              final JSONObject _loginJsons,
                              final _ICKPHPAccessBySDKLoginCallBack _callBack) {

        if (null == _callBack) {
            CKLogMgr.getInstance().logError("CKPHPAccessBySDKLogin loginByGuest 登录失败 CallBack== null");
            return;
        }
        // The operation type is not checked here and may reach getPHPPostData as null; the email
        // argument is always empty for guests.
        if( null == _loginPostData || null == _loginJsons || _activity == null ){
            CKLogMgr.getInstance().logError("CKPHPAccessBySDKLogin loginByGuest 登录失败 null == _loginPostData || null == _loginJsons || _activity == null");
            _callBack.onLoginFail();
            return;
        }
        CKLogMgr.getInstance().log("调用SDK走游客登录 loginSignUrl= " , _loginPostData.getLoginSignUrl() );
        CKLogMgr.getInstance().log("SDK走游客登录数据 loginJson = " , _loginJsons.toString());

        final JSONStringer phpPostData = CKPHPAccessData.getInstance().getPHPPostData(_activity, _loginOperationType , _loginPostData , "");
        // A null player-info builder aborts with onLoginFail before any key parsing or network
        // work.
        if(phpPostData == null){
            CKLogMgr.getInstance().logError("CKPHPAccessBySDKLogin loginByGuest 登录失败 phpPostData== null");
            _callBack.onLoginFail();
            return;
        }
        final String phpPostDataUrlCode = URLEncoder.encode(phpPostData.toString());

        //生成公钥，用于RSA加密
        PublicKey rsaPublicKey = null;
        try {
            // Any failure parsing the configured public key aborts with onLoginFail, logged only
            // as a stack trace.
            rsaPublicKey = CKRSAProcess.getInstance().loadPublicKey(_loginPostData.getRSAPublicKey());
        } catch (Exception e1) {
            e1.printStackTrace();
            _callBack.onLoginFail();
            return;
        }
        // The whole guest JSON, email included, is URL-encoded and then encrypted, whereas login
        // sends the JSON unencrypted with the email removed.
        final String loginData = URLEncoder.encode(_loginJsons.toString());

        //对整个登录字段作为待加密字符串进行RSA加密
        byte[] encryptedLoginData = CKRSAProcess.getInstance().encryptData(loginData.getBytes() , rsaPublicKey);
        final String loginRSASignStr = CKBase64Mgr.getInstance().getBase64(encryptedLoginData);
        final String loginRSASignUrnCode = URLEncoder.encode(loginRSASignStr);
        new Thread() {
            public void run() {
                HttpPost httpPost = new HttpPost(_loginPostData.getLoginSignUrl());
                // The MD5 input uses the URL-encoded Base64 ciphertext, in the same order as
                // login: login_data + player_info + app ID + sign key. Here the hash is computed
                // on the worker thread.
                String loginStr = loginRSASignUrnCode + phpPostDataUrlCode + _sdkAppID + _loginPostData.getLoginSignKey();
                final String sign = CKMd5Mgr.getInstance().getMD5(loginStr);

                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("login_data", loginRSASignUrnCode));
                params.add(new BasicNameValuePair("player_info", phpPostDataUrlCode));
                params.add(new BasicNameValuePair("sign_type", "md5"));
                params.add(new BasicNameValuePair("sign", sign));

                try {
                    //UrlEncodedFormEntity是一种HttpEntity
                    httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));

                    HttpResponse httpResponse = new DefaultHttpClient().execute(httpPost);
                    // Unlike login, a non-200 status here reports onLoginFail rather than
                    // onPostDataFail.
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        String result = EntityUtils.toString(httpResponse.getEntity());
                        CKLogMgr.getInstance().log("SDK走游客登录 http post数据成功，开始解析PHP回调的数据，result = " , result);
                        try {
                            JSONObject mObject = new JSONObject(result);
                            int state = mObject.getInt("state");
                            // The state and operation values map to the same callbacks as in
                            // login.
                            if (state == 1000) {
                                CKLogMgr.getInstance().log("SDK走游客登录 PHP验证成功");
                                String playerInfo = URLDecoder.decode(mObject.getString("player_info"));
                                JSONObject mPlayerInfo = new JSONObject(playerInfo);
                                if (mPlayerInfo != null && (mPlayerInfo.getInt("operation") == 3 || mPlayerInfo.getInt("operation") == 5)) {
                                    CKLogMgr.getInstance().log("SDK走游客登录 PHP绑定成功");
                                    _callBack.onBindSuc(result);
                                } else {
                                    CKLogMgr.getInstance().log("SDK走游客登录 PHP登录成功");
                                    _callBack.onLoginSuc(result);
                                }
                            } else if (state == 202306 || state == 202308) {
                                CKLogMgr.getInstance().log("SDK走游客登录 绑定失败");
                                _callBack.onBindFail();
                            } else if(state == 202307){
                                CKLogMgr.getInstance().log("SDK走游客登录 强制绑定失败");
                                _callBack.onForcedBindFail();
                            }else{
                                CKLogMgr.getInstance().log("SDK走游客登录 登录失败");
                                _callBack.onLoginFail();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CKLogMgr.getInstance().logError("SDK走游客登录 PHP回调数据解析异常 e:" , e.toString());
                            _callBack.onPostDataFail();
                        }
                    } else {
                        CKLogMgr.getInstance().log("SDK走游客账号登录 http post 数据失败 httpResponse.getStatusLine ().getStatusCode () = " + httpResponse.getStatusLine().getStatusCode());
                        _callBack.onLoginFail();
                    }
                } catch (ClientProtocolException e) {
                    // Here the callback fires before the error is logged, the reverse of login's
                    // order.
                    _callBack.onPostDataFail();
                    CKLogMgr.getInstance().logError("SDK走游客账号登录 http post 数据异常 e:" , e.toString());
                    e.printStackTrace();
                } catch (IOException e1) {
                    _callBack.onPostDataFail();
                    CKLogMgr.getInstance().logError("SDK走游客账号登录 http post 数据异常 e:" , e1.toString());
                    e1.printStackTrace();
                }
            }

            ;
        }.start();
    }
}
