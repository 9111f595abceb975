/*
 * Callback reporting whether a guest account is bound, or that the check failed.
 */
package com.ck.lib.php.access.guestlogin;

public interface _ICKPHPAccessByGuestIsBindCallBack {
    void onSuc(boolean _isBind);

    void onFail();
}
