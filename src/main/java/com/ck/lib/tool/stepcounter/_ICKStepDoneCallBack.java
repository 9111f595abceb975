/*
 * Called by CKStepCounterMgr when its step target is reached.
 */
package com.ck.lib.tool.stepcounter;

public interface _ICKStepDoneCallBack {

    void onDone();
}
