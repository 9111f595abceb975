/*
 * Assigns integer codes to events in five ranges, opened by explicit values 1000 to 5000 and
 * closed by 1999 to 5999. A constant without a value takes the previous constant's value plus one.
 * During construction, every constant registers itself in a static map and list, which
 * valueOf(int) and getAllValue read.
 */
package com.sdk.ad;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum EWCGTalvilinPHPEventIndex
{
	NONE(0),
	MECHANISTPHPEVENT_LAUNCH_START(1000),
	LAUNCH,
	PERMESSIONS_SUC,
	REFUSE_PERMISSIONS,
	DOWNLOAD_PHPCONFIG_BEGIN,
	DOWNLOAD_PHPCONFIG_SUC,
	GETDATA_START_GAME_BEFORE_NOTICE,
	GETDATA_END_GAME_BEFORE_NOTICE,
	NO_GAME_BEFORE_NOTICE_STARTLOGIN,
	ENTERSCENE_GAME_BEFORE_NOTICE,
	QUITSCENE_GAME_BEFORE_NOTICE,
	GETSDK_CONFIG_START,
	READ_DEVICE_INFO_SUC,
	READ_SDK_REFDATA_SUC,
	INIT_SDK_SUC,
	UPDATE_SDK_SUC,
	UPDATE_GAMERES_AREAPLATRES_BEGIN,
	UPDATE_GAMERES_ALLRESCORE_BEGIN,
	UPDATE_GAMERES_SUC,
	DECOMPRESSION_GAMERES_BEGIN,
	DECOMPRESSION_GAMERES_SUC,
	V2_AREA_RES_UPDATE_PROCESS_10,
	V2_AREA_RES_UPDATE_DONE,
	V2_GAME_RES_UPDATE_PROCESS_10,
	V2_GAME_RES_UPDATE_DONE,
	PERMESSIONS_START,
	PERMESSIONS_FAIL,
	READ_DEVICE_INFO_FAIL,
	READ_SDK_REFDATA_START,
	INIT_SDK_START,
	UPDATE_SDK_START,
	INIT_SDK_FAIL,
	MECHANISTPHPEVENT_LAUNCH_END(1999),
	
	MECHANISTPHPEVENT_LOGIN_START(2000),//启动
	SDKLOGIN_BEGIN,//开始登陆
	SDKLOGIN_CALLBACK_SUC,
	PHPLOGIN_SIGN_SUC,
	SDKLOGIN_SUC,
	LOGIN_GAMESERVER_SUC,
	GAME_AUTO_LOGIN,
	GAME_LOGIN,
	MECHANISTPHPEVENT_LOGIN_END(2999),
	
	MECHANISTPHPEVENT_PAY_START(3000),//启动
	GET_PHP_ORDER_ID_START,
	GET_PHP_ORDER_ID_SUC,
	GET_PHP_ORDER_ID_FAIL,
	NO_HAVE_PHP_ORDER_ID,
	SDKPAY_BEGIN,
	SDKPAY_SUC,
	SDKPAY_FAIL,
	PURCHASED,
	MECHANISTPHPEVENT_PAY_END(3999),
	
	MECHANISTPHPEVENT_GAME_FUNCTION_START(4000),
	RESET_NAME_SUC,
	GUIDE_FINISH,
	//匹配引导
	Frist_Match,
	Four_Match,
	UPDATE_LEVEL,
	CREATEROLE, 
	
	MECHANISTPHPEVENT_GAME_FUNCTION_END(4999),
	
	MECHANISTPHPEVENT_VERSION_START(5000),
	_AP_AUTO_EX_INIT,
	_AUTO_EX_ENTER_LOADING_SC,
	_SHOW_RES_UPATE_WND,
	MECHANISTPHPEVENT_VERSION_END(5999)
	;
	
	
	private EWCGTalvilinPHPEventIndex(final int _value)
	{
		_mValue = _value;
		setLastValue(_mValue);
		addEnumItem(_mValue, this);
	}

	// 未指定值时取上一项的值加一
	private EWCGTalvilinPHPEventIndex()
	{
		// Works because constants are built in declaration order. LAUNCH follows 1000 and gets
		// 1001, PERMESSIONS_SUC gets 1002, and SDKLOGIN_BEGIN follows 2000 and gets 2001.
		_mValue = getLastValue() + 1;
		setLastValue(_mValue);
		addEnumItem(_mValue, this);
	}
	
	public int getValue()
	{
		return _mValue;
	}

	public static EWCGTalvilinPHPEventIndex valueOf(final int _value)
	{
		// An unknown code such as 1500 returns NONE, not null. This overloads the name-based
		// Enum.valueOf(String).
		EWCGTalvilinPHPEventIndex retEnum = _gEnumMap.get(_value);
		if(retEnum == null)
			retEnum = NONE;
		return retEnum;
	}
	
	public static List<Integer> getAllValue()
	{
		// Returns the list itself, in declaration order, not a copy.
		return _gAllValueList;
	}
	
	private int _mValue = 0;
	/**
	 * The -1 initializer runs only after all constants exist, so it never seeds the numbering.
	 * NONE(0) sets the counter first.
	 */
	private static int _gLastValue = -1;
	
	private static int getLastValue()
	{
		return _gLastValue;
	}
	
	private static void setLastValue(final int _value)
	{
		_gLastValue = _value;
	}
	
	// 不设初始值：枚举常量构造时已填充，静态初始化不能将其清空
	private static Map<Integer, EWCGTalvilinPHPEventIndex> _gEnumMap;
	private static ArrayList<Integer> _gAllValueList;
	
	private static void addEnumItem(final int _value, final EWCGTalvilinPHPEventIndex _enum)
	{
		if(_gEnumMap == null)
			_gEnumMap = new ConcurrentHashMap<Integer, EWCGTalvilinPHPEventIndex>();
		if(_gAllValueList == null)
			_gAllValueList = new ArrayList<Integer>();
		// A repeated code would leave the later constant in the map, while the list would hold
		// both entries.
		_gEnumMap.put(_value, _enum);
		_gAllValueList.add(_value);
	}
}
