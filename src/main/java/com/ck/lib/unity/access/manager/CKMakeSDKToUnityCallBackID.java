/*
 * Combined id is mainId*1000+subId, e.g. (3, 7) gives 3007; distinct while subId stays within
 * 0–999.
 */
package com.ck.lib.unity.access.manager;

/**
 * SDK主动发给Unity的消息的回调ID：mainId * 1000 + subId
 */
public final class CKMakeSDKToUnityCallBackID {

    public static int getCallBackID(int _mainId, int _subId) {
        return _mainId * 1000 + _subId;
    }
}
