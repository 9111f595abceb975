/*
 * Login operation kinds; their position matters, because CKPHPAccessData sends each ordinal as the
 * operation code, except for thirdBind.
 */
package com.ck.lib.ckenum;

public enum PHPEnumLoginOperationType {

    None,
    Login,
    Registered,
    bind,
    unbind,
    forcedBind,//强绑
    resetGuestLogin,
    thirdBind//第三方绑定
}
