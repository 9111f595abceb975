/*
 * Holds the game order id, the SDK product id and the recharge callback URL that one payment
 * needs. The fields are set only in the constructor and only read back through getters, with null
 * values stored as given.
 */
package com.sdk.pay;

/**
 * 支付所需的游戏数据
 */
public final class SDKPayGameData {

	private String _m_sGameOrderId;
	private String _m_sSDKProductId;
	private String _m_sRechargeCallBackUrl;

	public SDKPayGameData(String _gameOrderId, String _sdkProductId, String _rechargeCallBackUrl) {
		_m_sGameOrderId = _gameOrderId;
		_m_sSDKProductId = _sdkProductId;
		_m_sRechargeCallBackUrl = _rechargeCallBackUrl;
	}

	public String getGameOrderId() {
		return _m_sGameOrderId;
	}

	public String getSDKProductId() {
		return _m_sSDKProductId;
	}

	public String getRechargeCallBackUrl() {
		return _m_sRechargeCallBackUrl;
	}
}
