/*
 * Routes calls between the Unity player and SDK code. connectUnityToSDK parses an incoming JSON
 * string into CKUnityToSDKData, uses its main and sub IDs to get a handler from
 * CKUnityCallBackMgr, and passes that handler the payload together with a CKUnityCommitter built
 * from the callback value. connectSDKToUnity sends the result back through UnitySendMessage with
 * the error code, the callback value and the JSON. If no handler is found or an error occurs, the
 * committer answers with commitFail(null).
 */
package com.ck.lib.unity.access.manager;

import com.ck.lib.ckenum.CKEnumErrorCode;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.data.CKSDKToUnityData;
import com.ck.lib.unity.access.data.CKUnityToSDKData;
import com.unity3d.player.UnityPlayer;

public class CKUnityAccessMgr {

    private static CKUnityAccessMgr _m_dInstance = new CKUnityAccessMgr();

    /**
     * 获取对象
     */
    public static CKUnityAccessMgr getInstance() {
        if (_m_dInstance == null) {
            _m_dInstance = new CKUnityAccessMgr();
        }
        return _m_dInstance;
    }

    /**
     * 連接Unity和SDK
     *
     * @param _JsonStr
     */
    public void connectUnityToSDK(String _JsonStr) {
        if (_JsonStr == null || _JsonStr.isEmpty()) {
            CKLogMgr.getInstance().logError("调用 CKUnityAccessMgr connectUnityToSDK接口失败，null == _JsonStr || _JsonStr.isEmpty");
            return;
        }

        // Parsing and committer creation happen before the try, so a failure here reaches the
        // caller without a fail commit.
        CKUnityToSDKData unityRealData = new CKUnityToSDKData(_JsonStr);

        CKUnityCommitter callBack = new CKUnityCommitter(unityRealData.getCallBack());
        try {
            CKUnityCallBackInterface interfac = CKUnityCallBackMgr.getInstance()
                    .popCallbackDealer(unityRealData.getMainId(), unityRealData.getSubId());
            // A null result means no handler matches this mainId and subId pair; the request is
            // logged and answered as a failure.
            if (interfac != null) {
                interfac.onCallBack(callBack, unityRealData.getData());
            } else {
                CKLogMgr.getInstance().logError("Unity调用SDK接口 SDK没有注册该协议  callBack=null,导致没有调用对应SDK接口 mainId:" + unityRealData.getMainId() + " subId:" + unityRealData.getSubId());
                if (callBack != null) {
                    callBack.commitFail(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CKLogMgr.getInstance().logError("调用CKUnityAccessMgr connectUnityToSDK接口失败，异常：", e.toString());
            if (callBack != null) {
                callBack.commitFail(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            CKLogMgr.getInstance().logError("调用CKUnityAccessMgr connectUnityToSDK接口失败，异常：", e.toString());
            if (callBack != null) {
                callBack.commitFail(null);
            }
        }
    }

    /**
     * 連接SDK和Unity
     *
     * @param _errorCode
     * @param _callBack
     * @param _jsonData
     */
    public void connectSDKToUnity(CKEnumErrorCode _errorCode, int _callBack,
                                  String _jsonData) {
        // The error code is sent as its ordinal, so reordering the CKEnumErrorCode constants
        // changes the numbers Unity receives. A null _errorCode throws here. The scene needs a
        // GameObject named "Main Camera" with a connectSDKToUnity method to receive the message.
        UnityPlayer.UnitySendMessage("Main Camera", "connectSDKToUnity",
                new CKSDKToUnityData(_errorCode.ordinal(), _callBack, _jsonData)
                        .makeRealData());
    }
}
