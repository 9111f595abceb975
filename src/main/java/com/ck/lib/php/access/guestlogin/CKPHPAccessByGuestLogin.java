/*
 * Runs guest-account requests against the login server, each on a new background thread, and
 * reports results through the given callback. login builds a JSON body holding the device UDID,
 * gets the player-info payload from CKPHPAccessData and URL-encodes both. It then signs them with
 * an MD5 that also covers the sign key and posts them as a form. isBind posts the UDID as adid to
 * the same URL and reads the msg field of the reply. Argument failures are reported on the
 * caller's thread, and network results on the worker thread.
 */
package com.ck.lib.php.access.guestlogin;

import android.app.Activity;

import com.ck.lib.ckenum.PHPEnumLoginOperationType;
import com.ck.lib.php.access.CKPHPAccessData;
import com.ck.lib.php.access.CKPHPLoginPostData;
import com.ck.lib.tool.CKMd5Mgr;
import com.ck.lib.tool.CKRSAProcess;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.openudid.CKOpenUDIDMgr;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class CKPHPAccessByGuestLogin {


    private static CKPHPAccessByGuestLogin _m_cInstance = new CKPHPAccessByGuestLogin();

    public static CKPHPAccessByGuestLogin getInstance() {
        if ( _m_cInstance == null ) {
            _m_cInstance = new CKPHPAccessByGuestLogin();
        }

        return _m_cInstance;
    }

    /**
     * A null callback only logs and returns, since there is nothing to notify; any other null
     * argument calls onFail.
     */
    public void login( final Activity _activity,
                       final PHPEnumLoginOperationType _loginOperationType,
                       final CKPHPLoginPostData _loginPostData,
                       final _ICKPHPAccessByGuestLoginCallBack _callBack ) {
        if ( null == _callBack ) {
            CKLogMgr.getInstance().logError( "调用 CKPHPAccessByGuestLogin login()接口失败，null == _callBack" );
            return;
        }


        if ( null == _loginPostData || null == _loginOperationType || null == _activity ) {
            CKLogMgr.getInstance().logError( "调用 CKPHPAccessByGuestLogin login()接口失败， _loginPostData == null || _loginOperationType == null  || _activity == null" );
            _callBack.onFail();
            return;
        }

        CKLogMgr.getInstance().log( "调用 游客登录接口 loginSignUrl= ", _loginPostData.getLoginSignUrl() );
        JSONObject json = new JSONObject();
        try {
            json.put( "UID", CKOpenUDIDMgr.getInstance().getUDID( _activity ) );

        } catch ( JSONException e ) {
            e.printStackTrace();
            CKLogMgr.getInstance().logError( "调用 CKPHPAccessByGuestLogin login()接口失败，json 异常1 e:", e.toString() );
            return;
        }
        CKLogMgr.getInstance().log( "游客登录数据 loginJson = ", json.toString() );

        // The guest flow sends an empty email; a null payload means CKPHPAccessData has already
        // logged the reason.
        JSONStringer postData = CKPHPAccessData.getInstance().getPHPPostData( _activity, _loginOperationType, _loginPostData, "" );
        if ( null == postData ) {
            CKLogMgr.getInstance().logError( "调用 CKPHPAccessByGuestLogin login()接口失败， PostData == null" );
            _callBack.onFail();
            return;
        }

        // The one-argument URLEncoder.encode uses the platform default charset, and this encoded
        // text, not the raw JSON, is what gets signed and posted.
        final String phpPostDataUrlCode = URLEncoder.encode( postData.toString() );
        CKLogMgr.getInstance().log( "游客登录Post给PHP的数据：", postData.toString() );

        try {
            // A key that fails to load ends the call with onFail before any thread or network work
            // starts.
            CKRSAProcess.getInstance().loadPublicKey( _loginPostData.getRSAPublicKey() );

        } catch ( Exception e ) {
            e.printStackTrace();
            CKLogMgr.getInstance().logError( "调用 CKPHPAccessByGuestLogin login()接口失败，json 异常2 e:", e.toString() );
            _callBack.onFail();
            return;
        }

        final String loginRSASignUrnCode = URLEncoder.encode( json.toString() );
        // The callback and post data are captured as finals, so the thread can still read them
        // after login returns.
        new Thread() {


            public void run() {
                HttpPost httpRequest = new HttpPost( _loginPostData.getLoginSignUrl() );

                // The sign input is login_data, then player_info, then the sign key, joined with
                // no separator. With encoded parts A and B and key K, the MD5 is taken of ABK, so
                // the server must join them in the same order.
                String signStr = loginRSASignUrnCode + phpPostDataUrlCode + _loginPostData.getLoginSignKey();

                String md5 = CKMd5Mgr.getInstance().getMD5( signStr );

                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // These values are already URL-encoded, and UrlEncodedFormEntity encodes them
                // again, while the MD5 covers the strings encoded once.
                params.add( new BasicNameValuePair( "login_data", loginRSASignUrnCode ) );
                params.add( new BasicNameValuePair( "player_info", phpPostDataUrlCode ) );
                params.add( new BasicNameValuePair( "sign_type", "md5" ) );
                params.add( new BasicNameValuePair( "sign", md5 ) );


                try {
                    httpRequest.setEntity( new UrlEncodedFormEntity( params, "UTF-8" ) );
                    HttpResponse httpResponse = new DefaultHttpClient().execute( httpRequest );
                    // Only HTTP 200 bodies are parsed; any other status only logs and calls
                    // onFail.
                    if ( httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK ) {

                        String result = EntityUtils.toString( httpResponse.getEntity() );
                        CKLogMgr.getInstance().log( "游客账号登录 http post 数据成功 result=", result );


                        try {

                            JSONObject jsonResult = new JSONObject( result );
                            // A state of 1000 means success, and the raw reply text goes to onSuc.
                            // Any other state calls onFail, and a missing state or a non-JSON body
                            // throws JSONException, which also calls onFail.
                            if ( jsonResult.getInt( "state" ) == 1000 ) {
                                CKLogMgr.getInstance().log( "游客登录PHP验证成功" );
                                _callBack.onSuc( result );

                            } else {
                                CKLogMgr.getInstance().log( "游客账号登录PHP验证失败" );
                                _callBack.onFail();
                            }
                        } catch ( JSONException e ) {
                            CKLogMgr.getInstance().logError( "游客账号登录 http post 数据异常 e=", e.toString() );
                            _callBack.onFail();
                            e.printStackTrace();
                        }

                    } else {
                        CKLogMgr.getInstance().log( "游客账号登录 http post 数据失败 httpResponse.getStatusLine ().getStatusCode ()=" + httpResponse.getStatusLine().getStatusCode() );
                        _callBack.onFail();
                    }

                } catch ( ClientProtocolException e ) {
                    // Transport failures from execute or from reading the body each end in onFail.
                    _callBack.onFail();
                    CKLogMgr.getInstance().log( "游客账号登录 http post 数据异常 e:", e.toString() );
                    e.printStackTrace();
                } catch ( IOException e ) {
                    _callBack.onFail();
                    CKLogMgr.getInstance().log( "游客账号登录 http post 数据异常 e:", e.toString() );
                    e.printStackTrace();

                }

            }
        }.start();

    }

    /**
     * Asks whether the device's guest account is bound; only the UDID is sent, with no operation
     * type or signature.
     */
    public void isBind( final Activity _activity,
                        final CKPHPLoginPostData _loginPostData,
                        final _ICKPHPAccessByGuestIsBindCallBack _callBack ) {

        if ( null == _callBack ) {
            CKLogMgr.getInstance().logError( "调用 CKPHPAccessByGuestLogin isBind()接口失败 null == _callBack return" );
            return;
        }


        // Missing data or a missing activity calls onFail on the caller's thread before any thread
        // starts.
        if ( null == _loginPostData || null == _activity ) {
            CKLogMgr.getInstance().logError( "调用CKPHPAccessByGuestLogin isBind()接口失败 null==_loginPostData || null == _activity" );
            _callBack.onFail();
            return;
        }


        new Thread() {
            public void run() {
                PrintWriter out = null;
                BufferedReader in = null;
                String result = "";
                try {
                    // Posts to the login sign URL, the same one login uses.
                    URL realUrl = new URL( _loginPostData.getLoginSignUrl() );
                    // 打开和URL之间的连接
                    URLConnection conn = realUrl.openConnection();
                    // 设置通用的请求属性
                    conn.setRequestProperty( "accept", "*/*" );
                    conn.setRequestProperty( "connection", "Keep-Alive" );
                    conn.setRequestProperty( "user-agent",
                            "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)" );
                    // 发送POST请求必须设置如下两行
                    conn.setDoOutput( true );
                    conn.setDoInput( true );
                    // 获取URLConnection对象对应的输出流
                    out = new PrintWriter( conn.getOutputStream() );

                    // The body is a raw adid=<udid> pair, not URL-encoded by this code.
                    out.print( "adid=" + CKOpenUDIDMgr.getInstance().getUDID( _activity ) );
                    // flush输出流的缓冲
                    out.flush();
                    // 定义BufferedReader输入流来读取URL的响应
                    in = new BufferedReader( new InputStreamReader( conn.getInputStream() ) );
                    String line;
                    // Lines are joined with no separator, so any newlines inside the reply are
                    // dropped.
                    while ( ( line = in.readLine() ) != null ) {
                        result += line;
                    }

                    String getIsGuestBind = "";
                    try {
                        JSONObject j = new JSONObject( result );

                        // A missing msg field or a non-JSON reply calls onFail, and the finally
                        // block still closes both streams after this return.
                        getIsGuestBind = j.getString( "msg" );
                    } catch ( JSONException e ) {
                        e.printStackTrace();
                        CKLogMgr.getInstance().log( "查询游客账号绑定状态，PHP下发查询成功，result:" + result + " 解析数据异常：" + e.toString() );
                        _callBack.onFail();
                        return;
                    }

                    // Only the exact string "true" counts as bound; any other msg, such as "false"
                    // or "1", reports unbound through onSuc(false).
                    if ( getIsGuestBind.equals( "true" ) ) {
                        CKLogMgr.getInstance().log( "查询游客账号绑定状态：已经绑定" );
                        _callBack.onSuc( true );
                    } else {
                        CKLogMgr.getInstance().log( "查询游客账号绑定状态：还没绑定" );
                        _callBack.onSuc( false );
                    }

                } catch ( Exception e ) {
                    // Any other exception, including connection and read errors, calls onFail; an
                    // exception thrown from onSuc is also caught here.
                    CKLogMgr.getInstance().log( "查询游客账号绑定状态 异常：" + e.toString() );
                    e.printStackTrace();
                    _callBack.onFail();

                }
                //使用finally块来关闭输出流、输入流
                finally {
                    // Runs on every path, including the early return above; errors while closing
                    // are only printed.
                    try {
                        if ( out != null ) {
                            out.close();
                        }
                        if ( in != null ) {
                            in.close();
                        }
                    } catch ( IOException ex ) {
                        ex.printStackTrace();
                    }
                }
            }
        }.start();


    }


}
