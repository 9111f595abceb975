// Stand-in for the Facebook SDK's FacebookSdk: initializing needs nothing here.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context _context) {
    }
}
