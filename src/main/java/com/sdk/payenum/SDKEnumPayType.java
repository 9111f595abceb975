/*
 * Ordinals go to Unity as payType: GOOGLE is 0 and APPSTORE is 1.
 */
package com.sdk.payenum;

public enum SDKEnumPayType {
    GOOGLE,
    APPSTORE
}
