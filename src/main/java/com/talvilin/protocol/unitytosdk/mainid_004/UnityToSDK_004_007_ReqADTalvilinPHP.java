/*
 * Handles a Unity request to report an analytics event. onCallBack passes the JSON string to
 * _process, which reads the event fields, then asks makeRealData for a body that combines them
 * with device and network readings. It posts that body to the supplied phpUrl. The committer gets
 * commitFail if parsing fails or the URL is missing. Otherwise the post callback decides whether
 * it gets commitSuc or commitFail.
 */
package com.talvilin.protocol.unitytosdk.mainid_004;

import com.ck.lib.tool.CKAPNMgr;
import com.ck.lib.tool.CKDeviceInfoMgr;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.CKNetWorkMgr;
import com.ck.lib.tool.httppost.CKHttpPostMgr;
import com.ck.lib.tool.httppost._ICKHttpPostCallBack;
import com.ck.lib.tool.openudid.CKOpenUDIDMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackInterface;
import com.ck.lib.unity.access.manager.CKUnityCommitter;
import com.talvilin.activity.TalvilinActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TalvilinPHP统计协议
 *
 *  "serverId"	:String //服务器ID
 * "uid"	:String //账号ID
 * "eventIndex"	:int //event id
 * "languageType"	:int  //语言
 * "phpUrl"	:String  //发布php请求地址
 * "afid"	:String  //游戏的afid
 *
 */
public class UnityToSDK_004_007_ReqADTalvilinPHP implements CKUnityCallBackInterface {
    @Override
    public void onCallBack(final CKUnityCommitter _committer,String _data) {
        CKLogMgr.getInstance().log("unity调用SDKMechansitPHP相关埋点 data=" , _data);
        _process(_committer, _data);
    }

    private void _process(final CKUnityCommitter _committer, String _data) {
        // A key missing from the payload keeps these defaults, so the post still carries an empty
        // string or 0 for that field.
        String serverId = "";
        String uid = "";
        int eventIndex = 0;
        int languageType = 0;
        String phpUrl = "";
        String platformId = "";
        String info = "";
        String email = "";
        String afid = "";

        try {
            // Parsing can throw, and so can a present key of the wrong kind, such as
            // "eventIndex":"abc" for getInt. Either error jumps to the catch and drops every field
            // read so far.
            JSONObject json = new JSONObject(_data);
            if( json.has("serverId") ){
                serverId = json.getString("serverId");
            }

            if( json.has("uid") ){
                uid = json.getString("uid");
            }

            if( json.has("eventIndex") ){
                eventIndex = json.getInt("eventIndex");
            }

            if( json.has("languageType") ){
                languageType = json.getInt("languageType");
            }

            if( json.has("phpUrl") ){
                phpUrl = json.getString("phpUrl");
            }

            if( json.has("platformId") ){
                platformId = json.getString("platformId");
            }

            if( json.has("info") ){
                info = json.getString("info");
            }

            if( json.has("email") ){
                email = json.getString("email");
            }

            if( json.has("afid") ){
                afid = json.getString("afid");
            }

        } catch (JSONException e) {
            // The committer is answered with null and no request is made.
            _committer.commitFail(null);
            e.printStackTrace();
            return;
        }

        // Only the URL is required. Every other field may stay at its default and still be posted.
        if( phpUrl.isEmpty() ){
            _committer.commitFail(null);
            return;
        }

        // Only the caller's values go in here. makeRealData adds the device details itself.
        String postData = makeRealData(serverId, uid,
                            eventIndex, languageType,
                            platformId, info, email, afid);
        CKLogMgr.getInstance().log("开始Post Talvilin PHP 埋点数据给PHP url:", phpUrl, " postData:" ,postData);
        // The success branch forwards the response string unchanged to commitSuc. The failure
        // branch reports no detail.
        CKHttpPostMgr.getInstance().postDataByAJ(phpUrl, postData, new _ICKHttpPostCallBack() {
            @Override
            public void onSuc(String _jsonString) {
                // 提交成功收到PHP返回的结果后处理逻辑
                CKLogMgr.getInstance().log("post 数据成功");
                _committer.commitSuc(_jsonString);
            }

            @Override
            public void onFaile(int _code) {
                CKLogMgr.getInstance().log("post 数据失败");
                // The failure code _code is neither logged nor forwarded; the committer only sees
                // null.
                _committer.commitFail(null);
            }
        });

    }


    /**
     * Renames caller fields for the server (serverId→sid, eventIndex→eid, languageType→langType,
     * afid→mark2). It adds device, app, network and CPU readings from the CK singletons, several
     * of which take TalvilinActivity.getInstance() as their argument.
     */
    private String makeRealData(String _serverId,
                                String _uid,
                                int _eventIndex,
                                int _languageType,
                                String _platformId,
                                String _info,
                                String _email,
                                String _afid) {
        JSONObject json = new JSONObject();
        try {
            json.put("sid", _serverId);
            json.put("uid", _uid);
            json.put("eid", _eventIndex);
            json.put("langType", _languageType);
            json.put("mac", CKDeviceInfoMgr.getInstance().getMacAddress() );
            json.put("ip", CKDeviceInfoMgr.getInstance().getIp() );
            json.put("udid", CKOpenUDIDMgr.getInstance().getUDID( TalvilinActivity.getInstance() ) );
            json.put("os",CKDeviceInfoMgr.getInstance().getDeviceAndroidSDKVersion() );
            json.put("dev", CKDeviceInfoMgr.getInstance().getDeviceModel() );
            json.put("email", _email);
            json.put("info", _info );
            json.put("loginTag", CKDeviceInfoMgr.getInstance().getAppVersionName( TalvilinActivity.getInstance() ) );
            // Converts milliseconds to whole seconds by integer division, e.g. 1700000000123 /
            // 1000 = 1700000000.
            json.put("opTime", System.currentTimeMillis()/1000 );
            json.put("runM", CKDeviceInfoMgr.getInstance().getTotalMemory() );
            json.put("netcode", CKAPNMgr.getInstance().getNetWorkCode( TalvilinActivity.getInstance() ) );
            json.put("netType", CKNetWorkMgr.getInstance().getCurrentNetworkType( TalvilinActivity.getInstance() ) );
            json.put("devRes", CKDeviceInfoMgr.getInstance().getSceenResolution( TalvilinActivity.getInstance() ) );
            json.put("cpuNum",  CKDeviceInfoMgr.getInstance().getNumCores() );
            json.put("cpuMaxF", CKDeviceInfoMgr.getInstance().getCpuFrequence() );
            json.put("cpuMinF", CKDeviceInfoMgr.getInstance().getMinCpuFreq() );
            json.put("platform", _platformId );
            json.put("mark2", _afid );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The compact JSON text becomes the postData body passed to postDataByAJ.
        return json.toString();
    }
}
