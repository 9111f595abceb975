/*
 * Routes the game's payment requests to the Google wallet component through one shared instance,
 * and only does so when the configured pay type is GOOGLE and Google init has succeeded. A
 * purchase starts with getGameOrderId, which asks the PHP backend for a game order id. Then pay
 * opens the wallet purchase. A wallet success goes to _onGoogleWalletPaySucCallBack, which sends
 * the purchase data and signature to the server for verification. Only after verification does it
 * consume the item and report to the caller and to Unity. checkPay sends purchases that the wallet
 * reports through that same path, and the lifecycle methods forward Activity events to the wallet
 * under the same isOpenPay gate.
 */
package com.sdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ck.lib.php.access.CKPHPRechargeOrderIdPostData;
import com.ck.lib.php.access.rechargegoolewallet.CKPHPAccessByRechargeGoogleWallet;
import com.ck.lib.php.access.rechargegoolewallet._ICKPHPAccessByRechargeGoogleWallet;
import com.ck.lib.php.access.rechargeorderid.CKPHPAccessByRechargeOrderId;
import com.ck.lib.php.access.rechargeorderid._ICKPHPAccessByRechargeOrderIdCallBack;
import com.ck.lib.tool.CKLogMgr;
import com.talvilin.config.TalvilinConfig;
import com.talvilin.protocol.sdktounity.mainid_006.SDKToUnity_006_006_ReqCompletedPurchased;
import com.sdk.login.SDKLoginMgr;
import com.sdk.pay.googlewallet.SDKPayByGoogleWallet;
import com.sdk.pay.googlewallet._ISDKPayByGoogleWalletCallBack;
import com.sdk.pay.googlewallet._ISDKPayFinishPayByGoogleWalletCallBack;
import com.sdk.pay.googlewallet._ISDKPayGetSDKShowPriceCallBack;
import com.sdk.payenum.SDKEnumPayType;

public class SDKPayMgr {

	// 实例对象
	private static SDKPayMgr _m_instance = new SDKPayMgr();

	/**
	 * 说明：
	 * 		获取 SDKPayMgr 实例
	 * 
	 * @return
	 * 		返回 SDKPayMgr 实例
	 */
	public static SDKPayMgr getInstance() {

		// The static initializer already sets the field, so this branch creates an instance only
		// if the field is null.
		if (null == _m_instance) {
			_m_instance = new SDKPayMgr();
		}
		return _m_instance;
	}
	
	/**
	 * 说明：
	 * 		是否使用平台支付界面
	 * 		默认不使用
	 * 
	 * @return 是否使用平台支付界面 
	 */
	public boolean isUsePlatformPayWnd() {

		// Always false, so callers show their own pay window for every pay type.
		return false;
	}
	
	/**
	 * 说明：
	 * 		是否有SDK显示的商品价格？
	 * 		仅Google支付时有
	 * 
	 * @return
	 * 		是否有SDK显示的商品价格 
	 */
	public boolean isHaveSDKShowPrice()
	{
		// Checks only the configured type; unlike isOpenPay, it does not require Google init to
		// have succeeded.
		return TalvilinConfig.getInstance().getSDKPayType() == SDKEnumPayType.GOOGLE;
	}
	
	/**
	 * 说明：
	 * 		获取SDK显示价格的回调监听
	 * 
	 * @param _sdkGoodsId
	 * 		SDK商品标识
	 * @param _callBack
	 * 		回调监听
	 */
	public void getSDKShowPrice(String _sdkGoodsId, _ISDKPayShowPriceCallBack _callBack)
	{
		CKLogMgr.getInstance().log ( "调用获取SDK显示价格接口 _sdkGoodsId：", _sdkGoodsId ); 
		
		// When any of these checks fails, the method returns without calling either onSuc or
		// onFail on the callback.
		if ( false == isHaveSDKShowPrice() || _sdkGoodsId.isEmpty() || null == _callBack )
		{
			CKLogMgr.getInstance().log ( "调用获取SDK显示价格接口 失败 !isHaveSDKShowPrice () || _sdkGoodsId.isEmpty () || null == _callBack" );
			return ;
		}
		
		// Config can be GOOGLE while Google init has not succeeded; in that case
		// isHaveSDKShowPrice passed but this gate fails, and the caller gets onFail.
		if ( true == isOpenPay ( SDKEnumPayType.GOOGLE ) )
		{
			// Adapts the wallet's price callback to the caller's interface and passes the price
			// string through unchanged.
			SDKPayByGoogleWallet.getInstance().getShowPrice(_sdkGoodsId, new _ISDKPayGetSDKShowPriceCallBack() {
				
				@Override
				public void onSuc(String _sdkShowPrice) {

					_callBack.onSuc ( _sdkShowPrice );
				}
				
				@Override
				public void onFail() {

					_callBack.onFail();
				}
			} );
		}
		else
		{
			CKLogMgr.getInstance().log ( "isOpenPay ( SDKEnumPayType.GOOGLE ) == false" );
			
			_callBack.onFail();
		}
	}
	
	/**
	 * 说明：
	 * 		是否需要获取游戏订单号
	 * @return
	 * 		非APPStore支付时返回true
	 */
	public boolean IsGetGameOrderId()
	{
		// True for every type except APPSTORE, GOOGLE included.
		return TalvilinConfig.getInstance().getSDKPayType() != SDKEnumPayType.APPSTORE;
	}
	
	/**
	 * 说明：
	 * 		检查支付
	 * 		
	 * @param _activity
	 * 		游戏主Activity
	 * @param _gameData
	 * 		游戏数据
	 */
	public void checkPay ( final Activity _activity, final SDKPayGameData _gameData )
	{
		// For APPSTORE only the log line runs, because the inner branch also needs
		// isOpenPay(GOOGLE).
		if (TalvilinConfig.getInstance().getSDKPayType() == SDKEnumPayType.APPSTORE
				|| TalvilinConfig.getInstance().getSDKPayType() == SDKEnumPayType.GOOGLE ){
			CKLogMgr.getInstance().log("调用检查库存接口");
			if ( true == isOpenPay ( SDKEnumPayType.GOOGLE ) )
			{
				// Each purchase the wallet reports here goes through the same verify-and-consume
				// path as a new pay.
				SDKPayByGoogleWallet.getInstance().checkPay( new _ISDKPayByGoogleWalletCallBack() {
					
					@Override
					public void onSuc(String _purchaseData, String _signature, String _gameOrderID) {
						CKLogMgr.getInstance().log("Google检查库存成功");
						// This callback only logs, so the game hears of the result only through
						// the Unity message sent after a successful consume.
						_onGoogleWalletPaySucCallBack(_gameData, _purchaseData, _signature, _gameOrderID, new _ISDKPayCallBack() {
							@Override
							public void onSuc(String _result) {
								CKLogMgr.getInstance().log("Google 检查库存成功到账");
							}
							@Override
							public void onFail(String _result) {
								CKLogMgr.getInstance().log("Google 检查库存 PHP充值验证失败");
							}
						});
					}
					
					@Override
					public void onFail(String _result) {
						CKLogMgr.getInstance().log("Google检查库存失败");
					}
				});
			}
		}
	}
	
	/**
	 * 说明：
	 * 		是否打开支付
	 * 
	 * @param _payType
	 * 		支付类型
	 * 
	 * @return
	 * 		是否打开支付
	 */
	public boolean isOpenPay(SDKEnumPayType _payType) {
		
		// GOOGLE needs both the login manager's init success and a matching config; every other
		// type needs only the config match.
		if ( _payType == SDKEnumPayType.GOOGLE )
		{
			if(SDKLoginMgr.getInstance().isInitSucByGoogle ()){
				return TalvilinConfig.getInstance().getSDKPayType() == _payType;
			}
			else {
				return false;
			}

		}
		
		return TalvilinConfig.getInstance().getSDKPayType() == _payType;
	}
	
	/**
	 * 说明：
	 * 		当应用创建完毕
	 * 
	 * @param _activity
	 * 		主Activity
	 * @param savedInstanceState
	 * 		保存的实例状态
	 */
	public void onCreate(Activity _activity, Bundle savedInstanceState) {

		CKLogMgr.getInstance().log("调用SDKPayMgr ", "onCreate");
		
		// Every lifecycle forwarder below uses this gate, so events that arrive before Google init
		// succeeds never reach the wallet.
		if ( true == isOpenPay ( SDKEnumPayType.GOOGLE ) )
		{
			SDKPayByGoogleWallet.getInstance().onCreate( _activity, savedInstanceState );
		}
	}

	/**
	 * 说明：
	 * 		当APP开始
	 */
	public void onStart() {

		CKLogMgr.getInstance().log("调用SDKPayMgr ", "onStart");
		
		if ( true == isOpenPay ( SDKEnumPayType.GOOGLE ) )
		{
			SDKPayByGoogleWallet.getInstance().onStart();
		}
	}

	/**
	 * 说明：
	 * 		当APP重新开始
	 */
	public void onRestart() {

		CKLogMgr.getInstance().log("调用SDKPayMgr ", "onRestart");
		
		if ( true == isOpenPay ( SDKEnumPayType.GOOGLE ) )
		{
			SDKPayByGoogleWallet.getInstance().onRestart();
		}
	}

	/**
	 * 说明：
	 * 		当APP复原
	 */
	public void onResume() {

		CKLogMgr.getInstance().log("调用SDKPayMgr ", "onResume");
		
		if ( true == isOpenPay ( SDKEnumPayType.GOOGLE ) )
		{
			SDKPayByGoogleWallet.getInstance().onResume();
		}
	}

	/**
	 * 说明：
	 * 		当APP暂停
	 */
	public void onPause() {

		CKLogMgr.getInstance().log("调用SDKPayMgr ", "onPause");
		
		if ( true == isOpenPay ( SDKEnumPayType.GOOGLE ) )
		{
			SDKPayByGoogleWallet.getInstance().onPause();
		}
	}

	/**
	 * 说明：
	 * 		当APP停止
	 */
	public void onStop() {

		CKLogMgr.getInstance().log("调用SDKPayMgr ", "onStop");
		
		if ( true == isOpenPay ( SDKEnumPayType.GOOGLE ) )
		{
			SDKPayByGoogleWallet.getInstance().onStop();
		}
	}
	
	/**
	 * 说明：
	 * 		新意图
	 * 
	 * @param intent
	 * 		意图
	 * 		
	 */
	public void onNewIntent(Intent intent) {

		CKLogMgr.getInstance().log("调用SDKPayMgr ", "onNewIntent");
		
		if ( true == isOpenPay ( SDKEnumPayType.GOOGLE ) )
		{
			SDKPayByGoogleWallet.getInstance().onNewIntent( intent );
		}
	}

	/**
	 * 说明：
	 * 		当APP销毁
	 */
	public void onDestroy() {

		CKLogMgr.getInstance().log ("调用SDKPayMgr ", "onDestroy");
		
		if ( true == isOpenPay ( SDKEnumPayType.GOOGLE ) )
		{
			SDKPayByGoogleWallet.getInstance().onDestroy();
		}
	}

	/**
	 * 说明：
	 * 		当Activity返回结果回调
	 * 
	 * @param requestCode
	 * 		请求标识
	 * @param resultCode
	 * 		结果标识
	 * @param data
	 * 		返回数据
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		CKLogMgr.getInstance().log("调用SDKPayMgr ", "onActivityResult");
		
		if ( true == isOpenPay ( SDKEnumPayType.GOOGLE ) )
		{
			// Passes the request code, result code and data unchanged.
			SDKPayByGoogleWallet.getInstance().onActivityResult ( requestCode, resultCode, data );
		}
	}
	
	/**
	 * 说明：
	 * 		当应用权限的回调
	 * 
	 * @param requestCode
	 * 		请求返回码
	 * @param permissions
	 * 		权限列表
	 * @param grantResults
	 * 		授权结果
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		CKLogMgr.getInstance().log("调用SDKPayMgr ", "onRequestPermissionsResult");
		
		if ( true == isOpenPay ( SDKEnumPayType.GOOGLE ) )
		{
			SDKPayByGoogleWallet.getInstance().onRequestPermissionsResult ( requestCode, permissions, grantResults );
		}
	}

	/**
	 * 说明：
	 * 		初始化回调
	 * @param _activity
	 * 		游戏主Activity
	 * 
	 * @param _callback
	 * 		回调函数
	 */
	public void init(final Activity _activity, final _ISDKPayInitCallBack _callback) {
		
		// The caller is told of success before wallet init runs, and whatever the pay type is.
		if ( null != _callback )
		{
			_callback.onSuc();
		}

		if ( true == isOpenPay ( SDKEnumPayType.GOOGLE ) )
		{	
			// The wallet's debug mode follows the log manager's debug flag.
			SDKPayByGoogleWallet.getInstance().init( _activity, CKLogMgr.getInstance().getIsDebug() );
		}
	}
	
	/**
	 * 说明：
	 * 		获取游戏订单号
	 * @param _rechargePostData
	 * 		充值订单号请求数据
	 * @param _callBack
	 * 		回调监听
	 */
	public void getGameOrderId(CKPHPRechargeOrderIdPostData _rechargePostData, final _ISDKPayGameOrderIdCallBack _callBack) {

		CKLogMgr.getInstance().log ( "调用SDKPayMgr getGameOrderId接口，获取游戏订单号");
		// A null callback ends the call silently, while null post data is reported through onFail,
		// so the order of these two checks matters.
		if ( null == _callBack )
		{
			CKLogMgr.getInstance().log ( "调用获取游戏订单号接口 失败 null == _callBack" );
			return ;
		}
		
		
		if ( null == _rechargePostData )
		{
			CKLogMgr.getInstance().log ( "调用获取游戏订单号接口 失败 null == _rechargePostData" );
			_callBack.onFail();
			return ;
		}
		
		// The first two arguments are an empty string and null; all request content comes from
		// _rechargePostData.
		CKPHPAccessByRechargeOrderId.getInstance().getRechargeOrderId (
				"",
				null,
				_rechargePostData, new _ICKPHPAccessByRechargeOrderIdCallBack() {
					
					@Override
					public void onSuc(String _gameOrderId, String _sdkValue) {

						CKLogMgr.getInstance().log ( "获取游戏订单号成功 gameOrderId=", _gameOrderId );
   						// Forwards the order id and the SDK value exactly as the backend returned
   						// them.
   						_callBack.onSuc(_gameOrderId, _sdkValue);
					}
					
					@Override
					public void onFail() {

						CKLogMgr.getInstance().log ( "获取游戏订单号失败" );
						_callBack.onFail();
					}
				} );
	}

	/**
	 * 说明：
	 * 		支付
	 * 
	 * @param _activity
	 * 		游戏主Activity
	 * 
	 * @param _gameData
	 * 		游戏数据
	 * 
	 * @param _callBack
	 * 		回调函数
	 */
	public void pay(final Activity _activity, final SDKPayGameData _gameData, final _ISDKPayCallBack _callBack) {

		CKLogMgr.getInstance().log("调用充值接口");
		if ( null == _callBack )
		{
			CKLogMgr.getInstance().log ( "调用支付接口失败 null == _callBack" );
			return ;
		}
		
		if ( null == _activity || _gameData==null )
		{
			CKLogMgr.getInstance().log ( "调用支付接口失败 null == _activity || _gameData == null" );
			return ;
		}
		
		// For any other pay type the method returns without calling the callback.
		if ( true == isOpenPay ( SDKEnumPayType.GOOGLE ) )
		{
			// 开始支付
			SDKPayByGoogleWallet.getInstance().pay( _activity, _gameData.getGameOrderId(), _gameData.getSDKProductId(), new _ISDKPayByGoogleWalletCallBack() {
				
				@Override
				public void onSuc(String _purchaseData, String _signature, String _gameOrderID) {
					_onGoogleWalletPaySucCallBack(_gameData, _purchaseData, _signature, _gameOrderID, _callBack);
				}
				
				@Override
				public void onFail(String _result) {
					// Only logs; the caller's callback is not invoked on this path.
					CKLogMgr.getInstance().log("调用Google支付接口回调充值失败");
				}
			} );
		}
	}
	
	/**
	 * 说明：
	 * 		Google充值接口成功的回调
	 * @param _gameData
	 * 		游戏数据
	 * 
	 * @param _purchaseData
	 * 		Google返回的购买信息
	 * 
	 * @param _signature
	 * 		Google返回的数字签名
	 * 
	 * @param _gameOrderID
	 * 		游戏订单号
	 * 
	 * @param _callBack
	 * 		回调监听
	 */
	private void _onGoogleWalletPaySucCallBack ( final SDKPayGameData _gameData, String _purchaseData, String _signature, String _gameOrderID, final _ISDKPayCallBack _callBack )
	{
		CKLogMgr.getInstance().log ( "调用Google支付接口回调充值成功，将Google订单验证信息发送给PHP" );
		CKLogMgr.getInstance().log ( "_purchaseData:", _purchaseData );
		CKLogMgr.getInstance().log ( "_signature:", _signature );
		CKLogMgr.getInstance().log ( "_gameOrderID:", _gameOrderID );
		// 发送给服务器验证
		CKPHPAccessByRechargeGoogleWallet.getInstance().sendGoogleWalletPayMsg( _purchaseData, _signature, _gameOrderID, _gameData.getRechargeCallBackUrl(), new _ICKPHPAccessByRechargeGoogleWallet() {
			
			@Override
			public void onSuc(String _purchaseToken, String _productID, String _signatureData) {
				CKLogMgr.getInstance().log ( "PHP充值验证成功回调，此时调用消费该商品接口" );
				// 消费商品
				SDKPayByGoogleWallet.getInstance().finishPay( _purchaseToken, _productID, _signatureData, new _ISDKPayFinishPayByGoogleWalletCallBack() {
					
					@Override
					public void onSuc(String _productId) {
						CKLogMgr.getInstance().log ( "Google充值成功，消费商品也成功" );
						// The caller gets a null result on both success and failure; only this
						// path also notifies Unity.
						_callBack.onSuc(null);
						// Sends the product id from the consume callback, with two empty strings,
						// after the caller's onSuc has run.
						SDKToUnity_006_006_ReqCompletedPurchased.getInstance().send( _productId, "", "");
					}
					
					@Override
					public void onFail() {
						CKLogMgr.getInstance().log ( "Google充值失败，消费商品失败" );
						_callBack.onFail(null);
					}
				} );
			}
			
			@Override
			public void onFail() {
				CKLogMgr.getInstance().log ( "PHP充值验证失败回调" );
				// The purchase is not consumed here, so it stays with the wallet and can be
				// reported again through checkPay.
				_callBack.onFail(null);
			}
		} );
	}
	
}
