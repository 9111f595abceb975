package com.talvilin.protocol.unitytosdk.mainid_005;

import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_001_ReqPermessions;

/**
 * Unity请求权限（5/3），与1/1相同的处理
 */
public class UnityToSDK_005_003_ReqPermessions extends UnityToSDK_001_001_ReqPermessions {
}
