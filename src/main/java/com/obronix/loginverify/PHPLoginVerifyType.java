/*
 * Four kinds of login verification: SDK, SDK guest, guest, and guest reset.
 */
package com.obronix.loginverify;

/**
 * PHP登录验证类型
 */
public enum PHPLoginVerifyType {
	VERIFY_SDKLOGIN,
	VERIFY_SDKGUESTLOGIN,
	VERIFY_GUESTLOGIN,
	VERIFY_RESETGUESTLOGIN
}
