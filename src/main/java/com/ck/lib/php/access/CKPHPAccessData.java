/*
 * Builds the JSON player-info payload sent with login calls from an operation type, a
 * CKPHPLoginPostData, device details and the device UDID. Callers reach getPHPPostData through the
 * lazily kept singleton. It logs and returns null when arguments are missing, when the SDK adfrom
 * is null or empty, or when a JSON error occurs, so callers must null-check the result.
 */
package com.ck.lib.php.access;

import android.app.Activity;

import com.ck.lib.ckenum.PHPEnumLoginOperationType;
import com.ck.lib.tool.CKDeviceInfoMgr;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.openudid.CKOpenUDIDMgr;

import org.json.JSONException;
import org.json.JSONStringer;

public final class CKPHPAccessData {



    public static CKPHPAccessData getInstance() {
        if (_m_cInstance == null) {
            _m_cInstance = new CKPHPAccessData();
        }

        return _m_cInstance;
    }


    private static CKPHPAccessData _m_cInstance = new CKPHPAccessData();




    /**
     * Both _activity and _oprationType are required; the activity is used only to read the UDID.
     */
    public JSONStringer getPHPPostData(Activity _activity,
                                       final PHPEnumLoginOperationType _oprationType,
                                       final CKPHPLoginPostData _loginPostData,
                                       final String _email) {
        if ( null == _oprationType || null == _activity ) {
            CKLogMgr.getInstance().logError( "调用CKPHPAccessData getPHPPostData()接口失败，null == _oprationType || null == _activity  " );
            return null;
        }


        // The SDK adfrom is the only post-data field this method checks; the other fields are
        // written even when null.
        if ( null == _loginPostData || _loginPostData.getSDKAdform() == null || _loginPostData.getSDKAdform().isEmpty()) {

            CKLogMgr.getInstance().logError( "调用CKPHPAccessData getPHPPostData()接口失败，_loginPostData == null || _loginPostData.getSDKAdform () == null 注意没有配置渠道后台的标识" );
            return null;
        }

        JSONStringer json = new JSONStringer();
        try {

            json.object();
            json.key( "operation" );

            // thirdBind sends the fixed code 33 instead of its ordinal 7, and every other type
            // sends its ordinal: Login sends 1 and resetGuestLogin sends 6. Reordering the enum
            // therefore changes the codes sent.
            if ( _oprationType == PHPEnumLoginOperationType.thirdBind ) {
                json.value( 33 );
            } else {
                json.value( _oprationType.ordinal() );
            }


            json.key( "carrier" );
            json.value( _loginPostData.getCarrier() );
            json.key( "platform" );
            json.value( _loginPostData.getPlatformID() );
            json.key( "adfrom" );
            json.value( _loginPostData.getAdfrom1() );
            json.key( "adfrom2" );
            json.value( _loginPostData.getAdfrom2() );
            json.key( "gameid" );
            json.value( _loginPostData.getGameID() );
            // adid and udid carry the same getUDID value.
            json.key( "adid" );
            json.value( CKOpenUDIDMgr.getInstance().getUDID( _activity ) );
            json.key( "udid" );
            json.value( CKOpenUDIDMgr.getInstance().getUDID( _activity ) );
            json.key( "os" );
            json.value( CKDeviceInfoMgr.getInstance().getDeviceAndroidSDKVersion() );
            json.key( "device" );
            json.value( CKDeviceInfoMgr.getInstance().getDeviceModel() );
            json.key( "mac" );
            json.value( CKDeviceInfoMgr.getInstance().getMacAddress() );
            json.key( "ip" );
            json.value( "" );
            json.key( "sdkadfrom" );
            json.value( _loginPostData.getSDKAdform() );
            // binuid is added only for thirdBind; a null or empty binuid is logged as an error but
            // is still written, and the payload is still returned.
            if ( _oprationType == PHPEnumLoginOperationType.thirdBind ) {
                CKLogMgr.getInstance().log( "第三方绑定" );
                json.key( "binuid" );
                String binuid = _loginPostData.getBinuid();
                if ( null == binuid || binuid.isEmpty() ) {
                    CKLogMgr.getInstance().logError( "binuid 为空，第三方绑定必须传 binuid" );
                }
                json.value( binuid );
            }
            // email is always present; guest login passes an empty string.
            json.key( "email" );
            json.value( _email );



            json.endObject();
        } catch ( JSONException e ) {
            // Any JSON error discards the partial payload, and the method returns null.
            e.printStackTrace();
            CKLogMgr.getInstance().logError( "调用CKPHPAccessData getPHPPostData()接口失败，json数据异常 e:", e.toString() );
            return null;
        }

        return json;
    }
}
