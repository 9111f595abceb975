/*
 * Order-id outcome: onSuc gets the game order id and an SDK value that may be empty.
 */
package com.ck.lib.php.access.rechargeorderid;

public interface _ICKPHPAccessByRechargeOrderIdCallBack {
    void onSuc(String _gameOrderId, String _sdkValue);

    void onFail();
}
