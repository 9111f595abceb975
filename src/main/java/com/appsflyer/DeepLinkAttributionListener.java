/*
 * Merges conversion data into a shared attribution map, passes the map as JSON text to
 * AppsFlyerLib.ˊ with the held Context and the key "deeplinkAttribution", then passes the map to
 * AppsFlyerLib.ˋ. On error, it makes the same JSON hand-off and then calls
 * AppsFlyerLib.ˏॱ.onAttributionFailure, but only when AppsFlyerLib.ˏॱ is set.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class DeepLinkAttributionListener implements t.d {
    private AppsFlyerLib appsFlyerLib;
    private Map attributionData;
    private WeakReference contextRef;

    DeepLinkAttributionListener(AppsFlyerLib appsFlyerLib, Map attributionData, WeakReference ref) {
        this.appsFlyerLib = appsFlyerLib;
        this.attributionData = attributionData;
        this.contextRef = ref;
    }

    @Override
    public final void ˋ(Map<String, String> conversionData) {
        // Incoming values overwrite keys of the same name, and the map given to the constructor is
        // changed in place.
        for (String key : conversionData.keySet()) {
            this.attributionData.put(key, conversionData.get(key));
        }
        storeDeepLinkAttribution(this.attributionData);
        AppsFlyerLib.ˋ(this.attributionData);
    }

    @Override
    public final void ˊ(String error) {
        if (AppsFlyerLib.ˏॱ != null) {
            storeDeepLinkAttribution(this.attributionData);
            AppsFlyerLib.ˏॱ.onAttributionFailure(error);
        }
    }

    private void storeDeepLinkAttribution(Map<String, String> attribution) {
        if (this.contextRef.get() != null) {
            AppsFlyerLib.ˊ((Context) this.contextRef.get(), "deeplinkAttribution", new JSONObject(attribution).toString());
        }
    }
}
