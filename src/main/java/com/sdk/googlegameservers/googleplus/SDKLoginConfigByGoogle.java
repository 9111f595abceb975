/*
 * Holds the client ID that the Plus sign-in passes to its success callback.
 */
package com.sdk.googlegameservers.googleplus;

public class SDKLoginConfigByGoogle
{
    public static final String GoogleAppID_TalvilinKeyStore = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
}
