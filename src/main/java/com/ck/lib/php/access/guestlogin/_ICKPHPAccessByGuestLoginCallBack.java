/*
 * Guest login callback: onSuc receives the raw result string, and onFail receives nothing.
 */
package com.ck.lib.php.access.guestlogin;

public interface _ICKPHPAccessByGuestLoginCallBack {
    void onSuc(String _result);

    void onFail();
}
