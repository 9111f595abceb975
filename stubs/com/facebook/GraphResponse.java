// Stand-in for the Facebook SDK's GraphResponse: the answer of a GraphRequest (its JSON object, or an error).
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject _m_json;
    private final String _m_error;

    GraphResponse(JSONObject _json, String _error) {
        _m_json = _json;
        _m_error = _error;
    }

    public JSONObject getJSONObject() {
        return _m_json;
    }

    @Override
    public String toString() {
        return "{GraphResponse: " + (_m_error == null ? _m_json : "error " + _m_error) + "}";
    }
}
