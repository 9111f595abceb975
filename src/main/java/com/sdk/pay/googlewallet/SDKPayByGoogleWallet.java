/*
 * Gives a game one entry point for in-app payments. Lifecycle calls from the host Activity are
 * logged, and most of them are passed on to the SDKGoogleWalletLib singleton, while init,
 * getShowPrice, pay, checkPay and finishPay check their arguments and hand the billing work to
 * that library. init has to come first, because the library only accepts purchases once its
 * service binding has connected. pay opens the purchase screen, and its result comes back later
 * through onActivityResult. checkPay lists owned purchases and finishPay consumes one. If a method
 * that checks its callback gets a null one, it logs and returns without reporting anything; other
 * null arguments are reported through the callback's onFail.
 */
package com.sdk.pay.googlewallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.log.googlewallet.SDKLogMgrByGoogleWallet;
import com.sdk.pay.googlewallet.lib.SDKGoogleWalletLib;

/*
*
* 功能说明：
* 1.完成谷歌支付功能
*
* */
public class SDKPayByGoogleWallet {

    /*
  *  =============================================== Vat ===============================================
  * */
    private static SDKPayByGoogleWallet _m_cInstance = new SDKPayByGoogleWallet();
    /*
    *  =============================================== Vat ===============================================
    * */

    /*
   *  =============================================== static ===============================================
   * */
    public static SDKPayByGoogleWallet getInstance() {
        // The field is already set when the class loads, so this branch only runs if it was
        // cleared; nothing synchronizes it.
        if (null == _m_cInstance) {
            _m_cInstance = new SDKPayByGoogleWallet();
        }

        return _m_cInstance;
    }
    /*
    *  =============================================== static ===============================================
    * */

    /*
     *  =============================================== Logic ===============================================
     * */
    public void onCreate(Activity _activity, Bundle savedInstanceState) {
        SDKLogMgrByGoogleWallet.getInstance().log("调用SDKPayByGoogleWallet ", "onCreate");

        // Only the saved state goes to the library; the library gets its Activity from init
        // instead.
        SDKGoogleWalletLib.getInstance().onCreate(savedInstanceState);
    }

    public void onStart() {
        SDKLogMgrByGoogleWallet.getInstance().log("调用SDKPayByGoogleWallet ", "onStart");

        SDKGoogleWalletLib.getInstance().onStart();
    }

    public void onRestart() {
        SDKLogMgrByGoogleWallet.getInstance().log("调用SDKPayByGoogleWallet ", "onRestart");

        SDKGoogleWalletLib.getInstance().onStart();
    }

    public void onResume() {
        SDKLogMgrByGoogleWallet.getInstance().log("调用SDKPayByGoogleWallet ", "onResume");

        SDKGoogleWalletLib.getInstance().onResume();
    }

    public void onPause() {
        SDKLogMgrByGoogleWallet.getInstance().log("调用SDKPayByGoogleWallet ", "onPause");

        SDKGoogleWalletLib.getInstance().onPause();
    }

    public void onStop() {
        SDKLogMgrByGoogleWallet.getInstance().log("调用SDKPayByGoogleWallet ", "onStop");

        SDKGoogleWalletLib.getInstance().onStop();
    }

    /**
     * Logged only; neither the new intent nor destruction is passed on to the library.
     */
    public void onNewIntent(Intent intent) {
        SDKLogMgrByGoogleWallet.getInstance().log("调用SDKPayByGoogleWallet ", "onNewIntent");
    }

    public void onDestroy() {
        SDKLogMgrByGoogleWallet.getInstance().log("调用SDKPayByGoogleWallet ", "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SDKLogMgrByGoogleWallet.getInstance().log("调用SDKPayByGoogleWallet ", "onActivityResult");

        // Purchases depend on this call: the library picks out its purchase request code and turns
        // the result into the callback stored by the last buy. Without it, pay would never report
        // an outcome.
        SDKGoogleWalletLib.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SDKLogMgrByGoogleWallet.getInstance().log("调用SDKPayByGoogleWallet ", "onRequestPermissionsResult");
    }

    /**
     * 初始化 GoogleWallet 支付
     *
     * @param   _activity
     *          主Activity 游戏Main Activity
     * @param   _isDebug
     *          是否为Debug版本
     *
     * */
    public void init (Activity _activity,boolean _isDebug) {
        //1.保存日志开关
        SDKLogMgrByGoogleWallet.getInstance().setIsDebug(_isDebug);

        //2.初始化支付接口
        SDKLogMgrByGoogleWallet.getInstance().log("调用GoogleWallet 支付 初始化接口");
        // Binding is asynchronous, so this returns before the service connects. Until the
        // connection arrives, the library's init flag stays false and a pay call fails with
        // onFail(null).
        SDKGoogleWalletLib.getInstance().init(_activity, new  _ISDKPayInitByGoogleWalletCallBack () {
            @Override
            public void onSuc() {

            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * GoogleWallet 获取显示金额 接口
     *
     * @param   _sdkProductId
     *          SDK产品ID
     *
     * */
    public void getShowPrice (String _sdkProductId,_ISDKPayGetSDKShowPriceCallBack _callback) {
        // No checks are made here. The library returns silently on a null callback or a null or
        // empty id; otherwise it runs the query on a new worker thread, so the callback fires off
        // the UI thread.
        SDKGoogleWalletLib.getInstance().getShowPrice(_sdkProductId,_callback);
    }

    /**
     * 调用GoogleWallet 支付 接口
     *
     * @param   _sdkProductID
     *          SDK产品ID
     * @param   _orderId
     *          订单ID
     * @param   _callback
     *          回调接口
     *
     * */
    public void pay (Activity _activity,String _orderId,String _sdkProductID, final _ISDKPayByGoogleWalletCallBack _callback) {
        // A null callback has nowhere to report failure to, so the call is only logged.
        if ( null == _callback ) {
            SDKLogMgrByGoogleWallet.getInstance().logError("调用GoogleWallet 支付接口失败  null == _callback");
            return ;
        }

        // Empty strings pass this check; the library rejects empty ids and order ids later,
        // through the same callback.
        if ( null == _activity || null ==  _orderId  || null ==  _sdkProductID ) {
            SDKLogMgrByGoogleWallet.getInstance().logError("调用GoogleWallet 支付接口失败 null == _activity || null == _orderId  || null == _sdkProductID" );
            _callback.onFail(null);
            return ;
        }

        // The Activity passed here is only used to get onto its UI thread. buy opens the purchase
        // screen from the Activity stored at init.
        _activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        SDKGoogleWalletLib.getInstance().buy(_sdkProductID,_orderId,_callback);
                    }
                }
        );
    }

    /**
     * A null callback is caught here and caught again in the library, and both places only log and
     * return.
     */
    public void checkPay (_ISDKPayByGoogleWalletCallBack _callBack) {
        SDKLogMgrByGoogleWallet.getInstance().log("调用Google检查库存接口");

        if ( null== _callBack ) {
            SDKLogMgrByGoogleWallet.getInstance().logError("调用Google检查库存接口失败 null== _callback return");
            return;
        }

        // onSuc is called once per owned purchase, so one checkPay can fire the callback many
        // times, or not at all if nothing is owned.
        SDKGoogleWalletLib.getInstance().checkPay(_callBack);
    }

    /**
     * 完成GoogleWallet 消费商品
     *
     * @param   _purchaseToken
     *          事务ID
     * @param   _productID
     *          商品ID
     * @param   _signatureData
     *          订单签名、数据签名
     * @param   _callback
     *          回调接口
     *
     * */
    public void finishPay (String _purchaseToken,String _productID,String _signatureData, _ISDKPayFinishPayByGoogleWalletCallBack _callback) {
        SDKLogMgrByGoogleWallet.getInstance().log("调用Google完成支付消费商品接口");

        if ( null== _callback ) {
            SDKLogMgrByGoogleWallet.getInstance().logError("调用Google完成支付消费商品接口失败 null== _callback return");
            return;
        }

        // The signature is required here but is not passed on, because the library consumes by
        // token alone and reports the product id back.
        if ( null == _purchaseToken || null == _productID ||null == _signatureData ) {
            SDKLogMgrByGoogleWallet.getInstance().logError("调用Google完成支付消费商品接口失败 null == _purchaseToken || null == _productID || null == _signatureData return");
            _callback.onFail();
            return;
        }

        SDKGoogleWalletLib.getInstance().finishPay(_purchaseToken, _productID,_callback);
    }

    /*
 *  =============================================== Logic ===============================================
 * */
}
