// Stand-in for Google Play services' GoogleApiClient: connects (on the main thread) when an account is signed in, else fails with a resolvable SIGN_IN_REQUIRED.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle _connectionHint);

        void onConnectionSuspended(int _cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult _result);
    }

    public static final class Builder {
        private final List<ConnectionCallbacks> _m_callbacks = new ArrayList<ConnectionCallbacks>();
        private final List<OnConnectionFailedListener> _m_failedListeners = new ArrayList<OnConnectionFailedListener>();

        public Builder(Context _context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks _listener) {
            _m_callbacks.add(_listener);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener _listener) {
            _m_failedListeners.add(_listener);
            return this;
        }

        /** The APIs and scopes all come with the signed-in account. */
        public Builder addApi(Api<?> _api) {
            return this;
        }

        public <O> Builder addApi(Api<O> _api, O _options) {
            return this;
        }

        public Builder addScope(Scope _scope) {
            return this;
        }

        /**
         * Builds with no API added here, while the Play services Builder throws
         * IllegalArgumentException unless addApi was called first.
         */
        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    /** The device's account signed in to this app (null: none); the account picker (host/tests) sets it. */
    private static volatile String _m_signedInAccount = null;

    private final Builder _m_builder;
    private boolean _m_connecting = false;
    private boolean _m_connected = false;

    private GoogleApiClient(Builder _builder) {
        _m_builder = _builder;
    }

    public static void setSignedInAccount(String _accountName) {
        _m_signedInAccount = _accountName;
    }

    public static String getSignedInAccount() {
        return _m_signedInAccount;
    }

    public void connect() {
        if (_m_connected || _m_connecting) {
            return;
        }
        _m_connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!_m_connecting) {
                    return;
                }
                _m_connecting = false;
                // Success rests only on the static signed-in account, not on the APIs or scopes,
                // and suspension is never reported, so onConnectionSuspended is never called in
                // this stub.
                if (_m_signedInAccount != null) {
                    _m_connected = true;
                    for (ConnectionCallbacks callbacks : _m_builder._m_callbacks) {
                        callbacks.onConnected(null);
                    }
                } else {
                    ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED);
                    for (OnConnectionFailedListener listener : _m_builder._m_failedListeners) {
                        listener.onConnectionFailed(result);
                    }
                }
            }
        });
    }

    public void disconnect() {
        _m_connecting = false;
        _m_connected = false;
    }

    public boolean isConnected() {
        return _m_connected;
    }

    public boolean isConnecting() {
        return _m_connecting;
    }
}
