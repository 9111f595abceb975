/*
 * Records app events and purchases with the Facebook App Events logger. eventActivateApp must run
 * first, since it activates the app and creates the logger. Until then each event method logs an
 * error and returns without sending anything. Level, registration and tutorial events are built as
 * Bundles and go through _logEvent, while purchases call logPurchase directly.
 */
package com.sdk.ad.facebook;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.log.facebook.SDKLogMgrByFacebook;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Facebook 应用事件统计
 */
public final class SDKADByFacebookAD {

    private static SDKADByFacebookAD _m_cInstance = new SDKADByFacebookAD();

    /**
     * Null until eventActivateApp gets a non-null activity; each event path checks it before
     * sending.
     */
    private AppEventsLogger _m_logger = null;

    public static SDKADByFacebookAD getInstance() {
        if (null == _m_cInstance) {
            _m_cInstance = new SDKADByFacebookAD();
        }
        return _m_cInstance;
    }

    /**
     * 激活应用（Facebook初始化时调用），同时建立事件记录器
     */
    public void eventActivateApp(Activity _activity) {
        if (null == _activity) {
            SDKLogMgrByFacebook.getInstance().logError("SDKADByFacebookAD eventActivateApp 失败 null == _activity");
            return;
        }
        AppEventsLogger.activateApp(_activity);
        // Calling eventActivateApp again replaces the logger with one built for the new activity.
        _m_logger = AppEventsLogger.newLogger(_activity);
    }

    public void eventAchievedLevel(String _level) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_LEVEL, _level);
        _logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, params);
    }

    public void eventPurchased(float _money, String _store, String _productId) {
        if (null == _m_logger) {
            SDKLogMgrByFacebook.getInstance().logError("SDKADByFacebookAD 统计购买失败 未激活");
            return;
        }
        SDKLogMgrByFacebook.getInstance().log("Facebook统计购买 money=" + _money + " store=" + _store + " productId=" + _productId);
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, _productId);
        params.putString("store", _store);
        // The float goes through String.valueOf before BigDecimal, so 0.99f becomes 0.99 rather
        // than the float's exact binary value; the currency is fixed to USD whatever the store.
        _m_logger.logPurchase(new BigDecimal(String.valueOf(_money)), Currency.getInstance("USD"), params);
    }

    public void eventCompletedRegistration(String _accountId) {
        Bundle params = new Bundle();
        params.putString("accountId", _accountId);
        _logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, params);
    }

    public void eventCompletedTutorial() {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_SUCCESS, AppEventsConstants.EVENT_PARAM_VALUE_YES);
        _logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL, params);
    }

    private void _logEvent(String _eventName, Bundle _params) {
        if (null == _m_logger) {
            SDKLogMgrByFacebook.getInstance().logError("SDKADByFacebookAD 统计事件失败 未激活 event=", _eventName);
            return;
        }
        // Bundle.toString is evaluated before the log wrapper checks its debug flag, so it runs
        // even when debug logging is off.
        SDKLogMgrByFacebook.getInstance().log("Facebook统计事件 event=", _eventName, " params=", _params.toString());
        _m_logger.logEvent(_eventName, _params);
    }
}
