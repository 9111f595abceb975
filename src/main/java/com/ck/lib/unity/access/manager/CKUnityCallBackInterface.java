/*
 * Handler for one Unity request; replies go through the given committer.
 */
package com.ck.lib.unity.access.manager;

/**
 * Unity调用SDK的协议处理接口
 */
public interface CKUnityCallBackInterface {
    void onCallBack(CKUnityCommitter _committer, String _data);
}
