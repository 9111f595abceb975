// Stand-in for Google Play services' PendingResult: hands its result to the callback on the main thread.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R extends Result> {
    private final R _m_result;

    public PendingResult(R _result) {
        _m_result = _result;
    }

    public void setResultCallback(final ResultCallback<? super R> _callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                _callback.onResult(_m_result);
            }
        });
    }
}
