// Stand-in for the Facebook SDK's FacebookSdk: remembers the application context it was initialized with.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context _m_applicationContext = null;

    public static synchronized void sdkInitialize(Context _context) {
        _m_applicationContext = _context.getApplicationContext();
    }

    public static synchronized boolean isInitialized() {
        return _m_applicationContext != null;
    }
}
