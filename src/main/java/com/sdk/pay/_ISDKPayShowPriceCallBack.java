package com.sdk.pay;

/**
 * Result of getSDKShowPrice; neither method runs when its input checks fail.
 */
public interface _ISDKPayShowPriceCallBack {
	
	/**
	 * 说明：
	 * 		获取成功回调
	 * 
	 * @param _sdkShowPrice
	 * 		SDK显示价格字符串
	 */
	public void onSuc(String _sdkShowPrice);

	/**
	 * 说明：
	 * 		获取失败回调
	 */
	public void onFail();
}
