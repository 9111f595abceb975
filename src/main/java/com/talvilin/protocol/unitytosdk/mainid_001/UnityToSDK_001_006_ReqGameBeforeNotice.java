package com.talvilin.protocol.unitytosdk.mainid_001;

/**
 * Unity请求游戏加载前提示说明：与1/5相同，下载url的内容
 */
public class UnityToSDK_001_006_ReqGameBeforeNotice extends UnityToSDK_001_005_ReqDownloadPHPUrlForLogin {
}
