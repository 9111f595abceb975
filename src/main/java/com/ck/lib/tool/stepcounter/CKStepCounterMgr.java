/*
 * Counts completed steps from any thread and calls the callback when the count reaches the target;
 * the callback runs outside the lock.
 */
package com.ck.lib.tool.stepcounter;

/**
 * 步数计数器：完成的步数达到 _stepCount 时调用一次 onDone()
 */
public final class CKStepCounterMgr {

    private final int _m_iStepCount;
    private int _m_iDoneStepCount = 0;
    private final _ICKStepDoneCallBack _m_callBack;

    public CKStepCounterMgr(int _stepCount, _ICKStepDoneCallBack _callBack) {
        _m_iStepCount = _stepCount;
        _m_callBack = _callBack;
    }

    public void addDoneStepCount() {
        boolean isDone;
        synchronized (this) {
            _m_iDoneStepCount++;
            // Equality rather than >=, so calls past the target do not repeat onDone; a target of
            // 0 or less never fires.
            isDone = _m_iDoneStepCount == _m_iStepCount;
        }
        if (isDone && null != _m_callBack) {
            _m_callBack.onDone();
        }
    }
}
