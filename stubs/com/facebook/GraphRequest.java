// Stand-in for the Facebook SDK's GraphRequest: a "/me" request answered on the main thread with the token's user (the "fields" asked for).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject _object, GraphResponse _response);
    }

    private final AccessToken _m_token;
    private final GraphJSONObjectCallback _m_callback;
    private Bundle _m_parameters = new Bundle();

    private GraphRequest(AccessToken _token, GraphJSONObjectCallback _callback) {
        _m_token = _token;
        _m_callback = _callback;
    }

    public static GraphRequest newMeRequest(AccessToken _token, GraphJSONObjectCallback _callback) {
        return new GraphRequest(_token, _callback);
    }

    public void setParameters(Bundle _parameters) {
        _m_parameters = _parameters;
    }

    /**
     * Returns nothing here, unlike the Facebook SDK, which returns a GraphRequestAsyncTask; the
     * answer is built locally from the token's user, not fetched over the network.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = _execute();
                if (_m_callback != null) {
                    _m_callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    private GraphResponse _execute() {
        // A token other than the current one gets a null object in this stub, while the SDK sends
        // the request with whatever token it was given.
        if (_m_token == null || _m_token != AccessToken.getCurrentAccessToken()) {
            return new GraphResponse(null);
        }
        JSONObject user = _m_token.getUser();
        String fields = _m_parameters.getString("fields");
        if (fields == null) {
            fields = "id,name";
        }
        JSONObject me = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                if (user.has(field.trim())) {
                    me.put(field.trim(), user.get(field.trim()));
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(null);
        }
        return new GraphResponse(me);
    }
}
