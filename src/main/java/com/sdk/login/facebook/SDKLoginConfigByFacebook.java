/*
 * Holds the Facebook app id that _loginSuccess passes to onSuc.
 */
package com.sdk.login.facebook;

public class SDKLoginConfigByFacebook {
    public static final String FacebookAppID = "YOUR_FACEBOOK_APP_ID";
}
