/*
 * Outcome of Google purchase verification; onSuc gets the token, product id and signature.
 */
package com.ck.lib.php.access.rechargegoolewallet;

public interface _ICKPHPAccessByRechargeGoogleWallet {
    void onSuc(String _purchaseToken, String _productID, String _signatureData);

    void onFail();
}
