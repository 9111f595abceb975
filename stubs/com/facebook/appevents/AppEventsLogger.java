// Stand-in for the Facebook SDK's AppEventsLogger: records every app event in loggedEvents instead of sending it.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.TreeMap;

public class AppEventsLogger {
    /** "activateApp", or "eventName [valueToSum] {params as JSON}". */
    public static final List<String> loggedEvents = Collections.synchronizedList(new ArrayList<String>());

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context _context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Context _context) {
        loggedEvents.add("activateApp");
    }

    public void logEvent(String _eventName, Bundle _params) {
        _record(_eventName, null, _params);
    }

    /** A purchase is the standard purchase event, its amount as value and its currency as a parameter. */
    public void logPurchase(BigDecimal _amount, Currency _currency, Bundle _params) {
        Bundle params = new Bundle(_params);
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, _currency.getCurrencyCode());
        _record(AppEventsConstants.EVENT_NAME_PURCHASED, _amount.doubleValue(), params);
    }

    private void _record(String _eventName, Double _valueToSum, Bundle _params) {
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        for (String key : _params.keySet()) {
            params.put(key, _params.get(key));
        }
        loggedEvents.add(_eventName + (_valueToSum == null ? "" : " " + _valueToSum) + " " + new JSONObject(params));
    }
}
