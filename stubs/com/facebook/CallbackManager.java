// Stand-in for the Facebook SDK's CallbackManager: routes activity results to the callback registered for their request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {
    boolean onActivityResult(int _requestCode, int _resultCode, Intent _data);

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    interface Callback {
        boolean onActivityResult(int _resultCode, Intent _data);
    }

    /** What Factory.create() returns; LoginManager registers its result handler here. */
    class Impl implements CallbackManager {
        private final Map<Integer, Callback> _m_callbacks = new HashMap<Integer, Callback>();

        public void registerCallback(int _requestCode, Callback _callback) {
            _m_callbacks.put(_requestCode, _callback);
        }

        @Override
        public boolean onActivityResult(int _requestCode, int _resultCode, Intent _data) {
            Callback callback = _m_callbacks.get(_requestCode);
            return callback != null && callback.onActivityResult(_resultCode, _data);
        }
    }
}
