/*
 * Uses the Play Store in-app billing service through a bound AIDL connection to run the purchase
 * cycle. init binds the service, buy opens the purchase screen, onActivityResult turns that
 * screen's result into a callback, checkPay lists owned purchases, finishPay consumes one, and
 * getShowPrice looks up a price. The bound service, the Activity from init and the callback of the
 * latest buy live in fields that all of these share, so the other calls do nothing useful until
 * init's binding connects. Each service call uses billing API version 3 with item type "inapp" and
 * treats a RESPONSE_CODE of 0 as success. buy reports failures at once, but it reports success
 * only later, when the activity result comes back.
 */
package com.sdk.pay.googlewallet.lib;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.log.googlewallet.SDKLogMgrByGoogleWallet;
import com.sdk.pay.googlewallet._ISDKPayByGoogleWalletCallBack;
import com.sdk.pay.googlewallet._ISDKPayFinishPayByGoogleWalletCallBack;
import com.sdk.pay.googlewallet._ISDKPayGetSDKShowPriceCallBack;
import com.sdk.pay.googlewallet._ISDKPayInitByGoogleWalletCallBack;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/*
*
* 功能说明：
* 1.Google 支付流程
*
* */
public class SDKGoogleWalletLib {

    /*
 *  =============================================== Vat ===============================================
 * */

    private Activity _m_activity;
    /**
     * Stays null until onServiceConnected sets it. buy, checkPay, finishPay and getShowPrice each
     * check it before calling the service.
     */
    private IInAppBillingService _m_inAppBillingService;
    /**
     * Holds the callback of the most recent buy that had a non-null callback. Each such buy
     * replaces it and it is never cleared, so if purchases overlap, only the later callback hears
     * the activity result.
     */
    private _ISDKPayByGoogleWalletCallBack _m_payCallBack = null;

    /**
     * Set true only when the service connects with a non-null binder, and buy refuses to start
     * until then.
     */
    private boolean _m_isInit = false;

    /**
     * Created eagerly when the class loads, so the null check in getInstance only matters if the
     * field is cleared.
     */
    private static SDKGoogleWalletLib _m_instance = new SDKGoogleWalletLib();

    /*
    *  =============================================== Vat ===============================================
    * */

    /*
   *  =============================================== static ===============================================
   * */
    public static SDKGoogleWalletLib getInstance () {
        // Not synchronized: the eager initializer is what makes the first call return the shared
        // instance.
        if ( null == _m_instance ) {
            _m_instance = new SDKGoogleWalletLib();
        }

        return  _m_instance;
    }
    /*
    *  =============================================== static ===============================================
    * */

    /*
 *  =============================================== Constructor ===============================================
 * */
    public SDKGoogleWalletLib () {

    }
    /*
    *  =============================================== Constructor ===============================================
    * */

    /*
     *  =============================================== Logic ===============================================
     * */

    public void onCreate (Bundle savedInstanceState) {

    }

    public void onStart () {

    }

    public void onRestart() {

    }

    public void onResume () {

    }

    public void onPause () {

    }

    public void onStop () {

    }

    /**
     * Every request code is forwarded. The helper ignores all codes except 1001, the code buy
     * passes to startIntentSenderForResult.
     */
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        _onGooglePayCallBack(requestCode, resultCode, data);
    }

    /**
     * 初始化GoogleWallet 支付
     *
     *  @param   _activity
     *          主Activity 游戏Main Activity
     *  @param   _callBack
     *          初始化回调
     *
     * */
    public void init (Activity _activity,_ISDKPayInitByGoogleWalletCallBack _callBack) {
        SDKLogMgrByGoogleWallet.getInstance().log("调用SDKGoogleWalletLib 初始化接口");

        //1.检查回调函数
        if ( null == _callBack ) {
            SDKLogMgrByGoogleWallet.getInstance().logError("调用SDKGoogleWalletLib 初始化接口失败 _callback == null return");
            return;
        }

        //2.检查Activity
        if ( null == _activity ) {
            SDKLogMgrByGoogleWallet.getInstance().logError("调用SDKGoogleWalletLib 初始化接口失败 _activity == null return ");
            _callBack.onFail();
            return;
        }
        // Stored before binding, because the bind and every later billing call use this Activity,
        // including its package name.
        _m_activity = _activity;

        //3.配置回调函数
        ServiceConnection mServiceConn = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Android calls this when a live connection drops, not when binding fails to
                // start. The init flag and binder field keep their earlier values.
                SDKLogMgrByGoogleWallet.getInstance().logError("SDKGoogleWalletLib 初始化回调 Google服务连接失败: " + name.toString());
                _callBack.onFail();
            }

            @Override
            public void onServiceConnected(ComponentName name,
                                           IBinder service) {

                // asInterface wraps the raw binder in the generated AIDL proxy so billing methods
                // can be called on it directly.
                _m_inAppBillingService = IInAppBillingService.Stub
                        .asInterface(service);
                if ( null !=  _m_inAppBillingService ) {
                    _m_isInit = true;
                    _callBack.onSuc();
                }
                else {
                    _callBack.onFail();
                }
                SDKLogMgrByGoogleWallet.getInstance().log("SDKGoogleWalletLib 初始会回调 Google服务连接成功: " + name.toString());
            }
        };

        //4.初始化GoogleWallet
        Intent serviceIntent = new Intent(
                "com.android.vending.billing.InAppBillingService.BIND");
        // Ties the bind intent to the Play Store package, so the intent is explicit and resolves
        // to that app's billing service.
        serviceIntent.setPackage("com.android.vending");
        // BIND_AUTO_CREATE starts the service if it is not running. The connection result arrives
        // asynchronously through mServiceConn, so init returns before the init flag can change.
        _m_activity.bindService(serviceIntent, mServiceConn,
                Service.BIND_AUTO_CREATE);
    }

    /**
     *  GoogleWallet 流程调用商品 支付
     *
     *  @param    _productID
     *            商品ID
     *  @param     _gameOrderID
     *            游戏订单号
     *  @param _callBack
     *         回调函数
     *
     * */
    public void buy (String _productID, final String _gameOrderID, _ISDKPayByGoogleWalletCallBack _callBack) {
        //1.检查启动参数 回调
        SDKLogMgrByGoogleWallet.getInstance().log("调用Google充值接口 商品ID："+_productID + " 游戏订单号："+ _gameOrderID);
        // Without a callback nothing can be reported, so the call only logs.
        if ( null == _callBack ) {
            SDKLogMgrByGoogleWallet.getInstance().logError("调用Google充值接口失败 null == _callBack return");
            return;
        }
        // Saved before the other checks so the later activity result can reach it. The failures
        // checked below go straight to _callBack.
        _m_payCallBack = _callBack;

        // Stops purchases started before the service connection completed.
        if( false == _m_isInit ) {
            SDKLogMgrByGoogleWallet.getInstance().log("调用Google充值接口失败 SDK还未初始化成功");
            _callBack.onFail(null);
            return;
        }

        //2.检查启动参数
        if (   null == _m_activity ||  null == _productID ||
                null ==  _gameOrderID || _productID.isEmpty() ||
                _gameOrderID.isEmpty() ||null == _m_inAppBillingService
                ) {
            SDKLogMgrByGoogleWallet.getInstance().log("调用Google充值接口失败  null == _m_activity || null == _productID || null == _gameOrderID || _productID.isEmpty () || _gameOrderID.isEmpty () || null == _m_inAppBillingService");
            _callBack.onFail(null);
            return;
        }

        //3.获取购买Intent并启动支付界面
        Bundle buyIntentBundle = null;
        try {
            // The game order id is sent as the developer payload. It comes back as
            // developerPayload inside the purchase JSON, which is how checkPay and
            // _onGooglePayCallBack match a purchase to its order.
            buyIntentBundle = _m_inAppBillingService.getBuyIntent(3,
                    _m_activity.getPackageName(), _productID, "inapp", _gameOrderID);
        } catch (RemoteException e) {
            SDKLogMgrByGoogleWallet.getInstance().log("调用Google充值接口 调用失败 "+e.toString());
            e.printStackTrace();
            _callBack.onFail(null);
            return;
        }

        if (null == buyIntentBundle) {
            SDKLogMgrByGoogleWallet.getInstance().log("调用Google充值接口失败 null == buyIntentBundle");
            _callBack.onFail(null);
            return;
        }

        // 0 means the service built a buy intent. Any other code is passed with the Activity to
        // SDKGoogleWalletLibByResponse.showResponse and then reported as onFail(null).
        int WanBuyResponse = buyIntentBundle.getInt("RESPONSE_CODE");
        if (WanBuyResponse == 0) {
            PendingIntent pendingIntent = buyIntentBundle
                    .getParcelable("BUY_INTENT");
            if (null == pendingIntent) {
                SDKLogMgrByGoogleWallet.getInstance().log("调用Google充值接口失败 null == pendingIntent");
                _callBack.onFail(null);
            }
            else {
                try {
                    // 1001 is the request code that _onGooglePayCallBack matches. The empty Intent
                    // and zero flags add nothing to the launched intent. Reaching this point only
                    // means the screen was opened; the purchase result comes later through
                    // onActivityResult.
                    _m_activity.startIntentSenderForResult(pendingIntent
                            .getIntentSender(), 1001,
                            new Intent(), 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    SDKLogMgrByGoogleWallet.getInstance().log("调用Google充值接口 无法购买："+e.toString());
                    e.printStackTrace();
                    _callBack.onFail(null);
                }
            }
        } else {
            SDKGoogleWalletLibByResponse.getInstance().showResponse(_m_activity,WanBuyResponse);
            _callBack.onFail(null);
        }
    }

    /**
     * 检查支付接口 Google市场
     *
     * */
    public void checkPay (_ISDKPayByGoogleWalletCallBack _callBack) {
        SDKLogMgrByGoogleWallet.getInstance().log("调用Google检查库存接口");

        // A null callback or an unbound service ends the call with a log entry only; no callback
        // is made.
        if (  (null ==  _callBack || null == _m_inAppBillingService) ) {
            SDKLogMgrByGoogleWallet.getInstance().logError("调用Google检查库存接口失败 null== _callback  || null == _m_inAppBillingService return");
            return;
        }

        Bundle ownedItems = null;
        try {
            // A null continuation token asks for the first page of owned items, and this method
            // reads only that page.
            ownedItems = _m_inAppBillingService.getPurchases(3, _m_activity
                    .getPackageName(), "inapp", null);
        } catch (RemoteException e) {
            SDKLogMgrByGoogleWallet.getInstance().log("查询Google库存失败:" + e.toString());
            e.printStackTrace();
            _callBack.onFail(null);
            return;
        }

        if (   null ==  ownedItems ) {
            SDKLogMgrByGoogleWallet.getInstance().logError("调用Google检查库存接口失败 null== ownedItems return");
            _callBack.onFail(null);
            return;
        }

        int response = ownedItems.getInt("RESPONSE_CODE");
        if (response == 0) {
            SDKLogMgrByGoogleWallet.getInstance().log("查询Google库存成功");

            // The two lists run in parallel: signature i signs purchase data i, which is why one
            // index reads both.
            ArrayList<String> purchaseDataList = ownedItems
                    .getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatureList = ownedItems
                    .getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // Each item is reported as it is read. For example, with three owned items where the
            // second has no developerPayload, the first gets onSuc, then onFail ends the loop and
            // the third is never reported.
            for (int i = 0; i < purchaseDataList.size(); i++) {
                String purchaseData = purchaseDataList.get(i);
                String signature = signatureList.get(i);
                String gameOrderID;
                try {
                    // org.json's getString throws when the key is missing, so an item bought
                    // without a payload falls into the catch.
                    gameOrderID = new JSONObject(purchaseData)
                            .getString("developerPayload");
                } catch (JSONException e) {
                    e.printStackTrace();
                    SDKLogMgrByGoogleWallet.getInstance().log("查询Google库存异常："+e.toString());
                    _callBack.onFail(null);
                    return;
                }

                SDKLogMgrByGoogleWallet.getInstance().log("查询库存成功 i="
                        + i + " purchaseData:" + purchaseData + " signature" +
                        ":"
                        + signature + " gameOrderID:" + gameOrderID);

                _callBack.onSuc(purchaseData,signature,gameOrderID);
            }
        } else {
            SDKLogMgrByGoogleWallet.getInstance().log("查询Google库存失败 response=" + response);
            _callBack.onFail(null);
        }
    }

    /**
     * 完成GoogleWallet 消费商品
     *
     * @param   _token
     *          事务ID
     * @param   _productID
     *          商品ID
     * @param   _callBack
     *          回调接口
     *
     * */
    public void finishPay (String _token,String _productID,_ISDKPayFinishPayByGoogleWalletCallBack _callBack) {
        SDKLogMgrByGoogleWallet.getInstance().log("PHP Google充值验证回调 消费Google订单 token=" + _token);

        //1.回调函数检查
        if ( null == _callBack ) {
            SDKLogMgrByGoogleWallet.getInstance().logError("调用Google消费接口失败 null == _callback return");
            return ;
        }

        //2.检查启动参数
        if (   null ==  _token ||
                null ==  _productID || _productID.isEmpty() ||
                null == _m_inAppBillingService ) {
            SDKLogMgrByGoogleWallet.getInstance().log("调用Google消费接口失败 _token == null || _productID == null || _productID.isEmpty ()  || null == _m_inAppBillingService return");
            _callBack.onFail();
            return ;
        }

        // Consuming by token removes the item from the owned list so it can be bought again, and a
        // return of 0 means it was consumed. The remote call runs on the caller's thread.
        try {
            int ConsumeResponse = _m_inAppBillingService.consumePurchase(3, _m_activity
                    .getPackageName(), _token);
            if (ConsumeResponse ==0 ) {
                //商品消费成功

                SDKLogMgrByGoogleWallet.getInstance().log
                        ("Google消费成功 _productID：",
                                _productID);

                // Only the product id is reported, so the caller matches the result by id, not by
                // token.
                _callBack.onSuc(_productID);
            }
            else {
                SDKLogMgrByGoogleWallet.getInstance().logError("Google消费失败 ConsumeResponse=" + ConsumeResponse);
                _callBack.onFail();
            }
        } catch (RemoteException e) {
            SDKLogMgrByGoogleWallet.getInstance().log("PHP Google充值验证回调 消费Google订单 失败 error:"+e.toString());
            e.printStackTrace();
            _callBack.onFail();
        }
    }

    /**
     * GoogleWallet 获取显示金额 接口
     *
     * @param   _sdkProductId
     *          SDK产品ID
     * @param   _callback
     *          回调接口
     *
     * */
    public void getShowPrice (final String _sdkProductId,final _ISDKPayGetSDKShowPriceCallBack _callback) {
        //1.检查启动参数
        if ( null == _callback  || null == _sdkProductId || _sdkProductId.isEmpty() ) {
            // Bad arguments return silently; a callback that was given is not notified.
            return ;
        }

        //2.在子线程中查询商品价格

        Thread thread = new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Runs on a new thread because getSkuDetails is a blocking remote call.
                        // Every callback below is invoked from this worker thread, not the UI
                        // thread.
                        SDKLogMgrByGoogleWallet.getInstance().log("调用获取商品显示价格接口 _sdkProductId：",_sdkProductId);

                        // The service and Activity are read when the thread runs, not when
                        // getShowPrice was called, so their state at that moment decides whether
                        // the query goes ahead.
                        if( null == _sdkProductId || _sdkProductId.isEmpty() || null == _m_inAppBillingService || null == _m_activity) {
                            SDKLogMgrByGoogleWallet.getInstance().logError("调用获取商品显示价格接口失败  null == _sdkProductId || _sdkProductId.isEmpty () || null == _m_inAppBillingService || null == _m_activity");
                            _callback.onFail();
                            return ;
                        }

                        ArrayList<String> skuList = new ArrayList<String>();
                        skuList.add(_sdkProductId);
                        try {
                            Bundle querySkus = new Bundle();
                            querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
                            // Only one id is sent, so DETAILS_LIST holds at most one entry, for
                            // that product.
                            Bundle skuDetails = _m_inAppBillingService.getSkuDetails(3, _m_activity.getPackageName(), "inapp", querySkus);

                            if ( null == skuDetails ) {
                                // Thrown only to reach the general catch below, which logs it
                                // before the shared onFail.
                                throw new Exception("调用获取商品显示价格失败！getSkuDetails返回null");
                            }

                            int response = skuDetails.getInt("RESPONSE_CODE");
                            if (response == 0) {
                                ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
                                // The first entry's price text, as formatted by the service, is
                                // returned and the thread ends. An empty list or a non-zero
                                // response falls through to onFail, and a null list throws and
                                // ends up there too.
                                for (String thisResponse : responseList) {
                                    JSONObject object = new JSONObject(thisResponse);
                                    SDKLogMgrByGoogleWallet.getInstance().log(object.toString());
                                    String price = object.getString("price");

                                    _callback.onSuc(price);
                                    return;
                                }
                            }
                        }
                        catch ( RemoteException rex ) {
                            SDKLogMgrByGoogleWallet.getInstance().logError("调用获取商品显示价格接口发生RemoteException异常"+rex.toString());
                        }
                        catch ( JSONException jex ) {
                            SDKLogMgrByGoogleWallet.getInstance().logError("调用获取商品显示价格接口发生JSONException异常"+ jex.toString());
                        } catch (Exception e) {
                            SDKLogMgrByGoogleWallet.getInstance().logError("调用获取商品显示价格接口  异常"+e.toString());
                        }
                        // Reached after any caught exception, a non-zero response or an empty
                        // details list, so every path that does not return a price ends here.
                        _callback.onFail();
                    }
                }
        );

        thread.start();
    }
    /*
 *  =============================================== Logic ===============================================
 * */

    /*
    *  =============================================== Tool ===============================================
    * */

    private void _onGooglePayCallBack (int requestCode, int resultCode, Intent data) {
        // Results from other screens are ignored so they never touch the stored pay callback.
        if (1001 == requestCode) {
            SDKLogMgrByGoogleWallet.getInstance().log("Google 充值回调 onActivityResult");

            // Any code other than RESULT_OK, including the user cancelling, is logged and reported
            // as onFail(null).
            if (Activity.RESULT_OK == resultCode) {
                try {
                    String purchaseData = data
                            .getStringExtra("INAPP_PURCHASE_DATA");
                    String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
                    // A null data intent, a missing extra or JSON without developerPayload throws
                    // in this block, and the catch turns that into onFail(null).
                    JSONObject signature_dataJson = new JSONObject(purchaseData);
                    SDKLogMgrByGoogleWallet.getInstance().log("Google 充值回调 onActivityResult json:"+signature_dataJson.toString());

                    String gameOrderID = signature_dataJson.getString("developerPayload");
                    // The stored callback is not cleared after it is used, so it stays set until
                    // the next buy replaces it.
                    if ( null != _m_payCallBack ) {
                        _m_payCallBack.onSuc(signature_dataJson.toString(),dataSignature,gameOrderID);
                    }
                } catch (Exception e) {
                    SDKLogMgrByGoogleWallet.getInstance().logError("Google 充值回调 onActivityResult 异常："+e.toString());
                    e.printStackTrace();
                    if ( null != _m_payCallBack ) {
                        _m_payCallBack.onFail(null);
                    }
                }
            }
            else {
                SDKLogMgrByGoogleWallet.getInstance().logError("Google 充值回调 onActivityResult resultCode == "+resultCode);
                if ( null != _m_payCallBack ) {
                    _m_payCallBack.onFail(null);
                }
            }
        }
    }
    /*
    *  =============================================== Tool ===============================================
    * */

}
