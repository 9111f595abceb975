/*
 * Plain enum of game event kinds; ordinals follow declaration order.
 */
package com.sdk.ad;

public enum EWCGameEventIndex
{
	NONE,
	GE_LOGINGAMESERVERSUC,
	GE_UPLEVEL,
	GE_CREATEROLE,
	GE_LOGOUT,
	GE_ACHIEVEDLEVEL,
	GE_PURCHASED,
	GE_COMPLETEDTUTORIAL
}
