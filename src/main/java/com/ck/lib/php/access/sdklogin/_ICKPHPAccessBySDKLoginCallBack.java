/*
 * Callback for SDK login results, covering post-data failure, login outcomes and account binding
 * outcomes.
 */
package com.ck.lib.php.access.sdklogin;

public interface _ICKPHPAccessBySDKLoginCallBack {
    void onPostDataFail();

    void onLoginSuc(String _result);

    void onLoginFail();

    void onForcedBindFail();

    void onBindSuc(String _result);

    void onBindFail();
}
