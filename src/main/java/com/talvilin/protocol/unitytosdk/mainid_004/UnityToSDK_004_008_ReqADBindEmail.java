package com.talvilin.protocol.unitytosdk.mainid_004;

/**
 * 通知绑定邮件账号：与4/7相同，把数据（含"email"）Post给Talvilin PHP
 */
public class UnityToSDK_004_008_ReqADBindEmail extends UnityToSDK_004_007_ReqADTalvilinPHP {
}
