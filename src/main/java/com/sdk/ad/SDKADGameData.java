/*
 * Holds one snapshot of a player's account, server, role, currency and purchase details as
 * strings. The constructor sets them once and getters read them back. The class has no setters, so
 * a changed value needs a new instance.
 */
package com.sdk.ad;

public class SDKADGameData
{
	public SDKADGameData(String _accountId, String _serverId, String _serverName
							, String _playerId, String _playerName, String _playerLevel
							, String _partName, String _vipLevel, String _gem
							, String _silver, String _createRoleTime, String _achievedLevel
							, String _sdkProductId, String _money, String _extInfo)
	{
		// Arguments are stored as given, null included. Level, money, time and the other values
		// stay strings, with no parsing or checking.
		_m_sAccountId = _accountId;
		_m_sServerId = _serverId;
		_m_sServerName = _serverName;
		_m_sPlayerId = _playerId;
		_m_sPlayerName = _playerName;
		_m_sPlayerLevel = _playerLevel;
		_m_sPartName = _partName;
		_m_sVipLevel = _vipLevel;
		_m_sGem = _gem;
		_m_sSilver = _silver;
		_m_sCreateRoleTime = _createRoleTime;
		_m_sAchievedLevel = _achievedLevel;
		_m_sSdkProductId = _sdkProductId;
		_m_sMoney = _money;
		_m_sExtInfo = _extInfo;
		
	}
	
	public String getAccountId(){return _m_sAccountId;}
	public String getServerId(){return _m_sServerId;}
	public String getServerName(){return _m_sServerName;}
	public String getPlayerId(){return _m_sPlayerId;}
	public String getPlayerName(){return _m_sPlayerName;}
	public String getPlayerLevel(){return _m_sPlayerLevel;}
	public String getPartName(){return _m_sPartName;}
	public String getVipLevel(){return _m_sVipLevel;}
	public String getGem(){return _m_sGem;}
	public String getSilver(){return _m_sSilver;}
	public String getCreateRoleTime(){return _m_sCreateRoleTime;}
	public String getAchievedLevel(){return _m_sAchievedLevel;}
	public String getSdkProductId(){return _m_sSdkProductId;}
	public String getMoney(){return _m_sMoney;}
	public String getExtInfo(){return _m_sExtInfo;}
	
	private String _m_sAccountId = null;				// 角色用户id
	private String _m_sServerId = null;					// 角色所在服务器id
	private String _m_sServerName = null;				// 角色所在服务区名字
	private String _m_sPlayerId = null;					// 角色Id
	private String _m_sPlayerName = null;				// 角色名字
	private String _m_sPlayerLevel =null;				// 角色等级
	private String _m_sPartName = null;					// 角色所在帮派
	private String _m_sVipLevel = null;					// 角色vip等级
	private String _m_sGem = null;						// 角色金钱（钻石）
	private String _m_sSilver = null;					// 角色金钱（银币）
	private String _m_sCreateRoleTime = null;			// 角色创建时间
	private String _m_sAchievedLevel = null;			// 打怪等进度
	
	/**
	 * The constructor runs after the field initializers and always assigns this field, so the
	 * empty-string default never survives. Passing null leaves the field null.
	 */
	private String _m_sSdkProductId =  "";	// 商品id(sdk产品id，在sdk平台注册的产品id)
	private String _m_sMoney = "";			// 商品价格
	
	private String _m_sExtInfo = null;					// 扩展信息

}
