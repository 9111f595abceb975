/*
 * Appending constants at the end keeps existing ordinals; QQ stays 5.
 */
package com.sdk.loginenum;

/**
 * 登录类型（序号与Unity互传，Guest为0）
 */
public enum SDKEnumLoginType {
    Guest,
    VK,
    Facebook,
    Google,
    WeChat,
    QQ
}
