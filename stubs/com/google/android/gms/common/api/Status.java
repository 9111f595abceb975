// Stand-in for Google Play services' Status: a status code, 0 (or below) meaning success.
package com.google.android.gms.common.api;

public final class Status implements Result {
    private final int _m_statusCode;

    public Status(int _statusCode) {
        _m_statusCode = _statusCode;
    }

    public int getStatusCode() {
        return _m_statusCode;
    }

    public boolean isSuccess() {
        return _m_statusCode <= 0;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + _m_statusCode + "}";
    }
}
