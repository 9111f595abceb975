/*
 * Success and failure result codes that CKUnityCommitter passes back to Unity.
 */
package com.ck.lib.ckenum;

/**
 * SDK回调Unity的结果码（发送序号）
 */
public enum CKEnumErrorCode {
    SUC,
    FAIL
}
