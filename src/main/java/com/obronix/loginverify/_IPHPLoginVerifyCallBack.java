/*
 * Login verification outcomes: post-data failure, login results, forced-bind failure and bind
 * results.
 */
package com.obronix.loginverify;

public interface _IPHPLoginVerifyCallBack
{
	void onPostDataFail();

	void onLoginSuc(String _result);

	void onLoginFail();

	void onForcedBindFail();

	void onBindSuc(String _result);

	void onBindFail();
}
