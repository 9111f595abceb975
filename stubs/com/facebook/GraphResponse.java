// Stand-in for the Facebook SDK's GraphResponse: the answer of a GraphRequest (its JSON object, or null on an error).
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject _m_json;

    GraphResponse(JSONObject _json) {
        _m_json = _json;
    }

    public JSONObject getJSONObject() {
        return _m_json;
    }
}
