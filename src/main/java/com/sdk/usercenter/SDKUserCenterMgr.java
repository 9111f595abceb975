/*
 * Provides one shared manager for an SDK user center that host code asks for entries and lifecycle
 * hooks. It reports zero entries, returns an empty message for any index and does nothing on a
 * click. Each activity lifecycle hook only writes a log line. Init reports success at once, with
 * no setup.
 */
package com.sdk.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ck.lib.tool.CKLogMgr;
import com.sdk.loginenum.SDKEnumLoginType;

public class SDKUserCenterMgr {

    /**
     * Created when the class loads, so getInstance finds it already set and returns the same
     * object each time.
     */
    private static SDKUserCenterMgr _m_instance = new SDKUserCenterMgr();

    private boolean _m_bOpenYouMeUserCenter = false;

    public static SDKUserCenterMgr getInstance() {
        if (_m_instance == null) {
            _m_instance = new SDKUserCenterMgr();
        }
        return _m_instance;
    }

    /**
     * Always 0, so a caller that loops over indexes from 0 to amount minus 1 runs no iterations
     * and shows no entries.
     */
    public int getSDKUserCenterAmount(SDKEnumLoginType _loginType) {
        return 0;
    }

    /**
     * Any index falls to the default branch, so the result is always the empty string.
     */
    public String getSDKUserCenterMsgByIndex(int index, SDKEnumLoginType _loginType) {
        String msg = "";
        switch (index) {
            default:
                break;
        }
        return msg;
    }

    /**
     * Every index reaches the default branch, so a click has no effect.
     */
    public void clickSDKUserCenterForIndex(int index, SDKEnumLoginType _loginType) {
        switch (index) {
            default:
                break;
        }
    }






    /**
     * Starts false.
     */
    public boolean isOpenYouMeUserCenter() {
        return _m_bOpenYouMeUserCenter;
    }



    ////////activity life////////////

    public void onCreate(Activity _activity, Bundle savedInstanceState)
    {
        // Every lifecycle hook logs with this same tag and only its own method name.
        CKLogMgr.getInstance().log("调用SDKUserCenterMgr ", "onCreate");
    }

    public void onStart()
    {
        CKLogMgr.getInstance().log("调用SDKUserCenterMgr ", "onStart");
    }

    public void onRestart()
    {
        CKLogMgr.getInstance().log("调用SDKUserCenterMgr ", "onRestart");
    }

    public void onResume()
    {
        CKLogMgr.getInstance().log("调用SDKUserCenterMgr ", "onResume");
    }

    public void onPause()
    {
        CKLogMgr.getInstance().log("调用SDKUserCenterMgr ", "onPause");
    }

    public void onStop()
    {
        CKLogMgr.getInstance().log("调用SDKUserCenterMgr ", "onStop");
    }

    public void onNewIntent(Intent intent)
    {
        CKLogMgr.getInstance().log("调用SDKUserCenterMgr ", "onNewIntent");
    }

    public void onDestroy()
    {
        CKLogMgr.getInstance().log("调用SDKUserCenterMgr ", "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        CKLogMgr.getInstance().log("调用SDKUserCenterMgr ", "onActivityResult");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]grantResults)
    {
        CKLogMgr.getInstance().log("调用SDKUserCenterMgr ", "onRequestPermissionsResult");
    }



    /////////init////////////

    public void init(Activity _activity, _ISDKUserCenterInitCallBack _callback)
    {
        // A null callback is skipped without error; otherwise onSuc runs synchronously, before
        // init returns.
        if (_callback != null) {
            _callback.onSuc();
        }
    }
}
