/*
 * Registers the handlers that serve requests coming from the Unity side. regProtocol pairs each
 * (main id, sub id) with a new handler object through CKUnityCallBackMgr.regCallBack. It registers
 * 52 handlers in seven main-id groups, 1, 2, 3, 4, 5, 8 and 9, holding 13, 9, 7, 4, 8, 3 and 8
 * entries. In every registration the digits in the handler's class name equal the pair it is
 * registered under, so UnityToSDK_003_005 sits at main 3, sub 5. None of these handlers is
 * registered until regProtocol runs.
 */
package com.talvilin.protocol;

import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.unity.access.manager.CKUnityCallBackMgr;
import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_001_ReqPermessions;
import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_002_ReqInitSDK;
import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_003_ReqUpdateSDK;
import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_004_ReqSDKConfig;
import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_005_ReqDownloadPHPUrlForLogin;
import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_006_ReqGameBeforeNotice;
import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_007_ReqReadyStreammingAssetFile;
import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_008_ReqDeleteFile;
import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_009_ReqReadyOBBFile;
import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_010_ReqExitGame;
import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_011_ReqSDKIsHaveExitGameTipBox;
import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_012_ReqGameGoods;
import com.talvilin.protocol.unitytosdk.mainid_001.UnityToSDK_001_013_ReqSDKIsShowExitTipBoxForInGame;
import com.talvilin.protocol.unitytosdk.mainid_002.UnityToSDK_002_001_ReqAutoLogin;
import com.talvilin.protocol.unitytosdk.mainid_002.UnityToSDK_002_002_ReqLogin;
import com.talvilin.protocol.unitytosdk.mainid_002.UnityToSDK_002_006_ReqUserCenterAmount;
import com.talvilin.protocol.unitytosdk.mainid_002.UnityToSDK_002_007_ReqUserCenterMsgByIndex;
import com.talvilin.protocol.unitytosdk.mainid_002.UnityToSDK_002_008_ReqProcessUserCenterByIndex;
import com.talvilin.protocol.unitytosdk.mainid_002.UnityToSDK_002_010_ReqIsGuestBind;
import com.talvilin.protocol.unitytosdk.mainid_002.UnityToSDK_002_011_ReqBindGuest;
import com.talvilin.protocol.unitytosdk.mainid_002.UnityToSDK_002_012_ReqFarcedBindGuest;
import com.talvilin.protocol.unitytosdk.mainid_002.UnityToSDK_002_013_ReqThirdBind;
import com.talvilin.protocol.unitytosdk.mainid_003.UnityToSDK_003_001_ReqIsUsePlatformPayWnd;
import com.talvilin.protocol.unitytosdk.mainid_003.UnityToSDK_003_002_ReqBuyGoods;
import com.talvilin.protocol.unitytosdk.mainid_003.UnityToSDK_003_003_ReqGameOrderId;
import com.talvilin.protocol.unitytosdk.mainid_003.UnityToSDK_003_004_ReqIsHaveSDKShowPrice;
import com.talvilin.protocol.unitytosdk.mainid_003.UnityToSDK_003_005_ReqSDKShowPrice;
import com.talvilin.protocol.unitytosdk.mainid_003.UnityToSDK_003_006_ReqSDKCheckPay;
import com.talvilin.protocol.unitytosdk.mainid_003.UnityToSDK_003_007_ReqIsGetGameOrderId;
import com.talvilin.protocol.unitytosdk.mainid_004.UnityToSDK_004_005_ReqADGameEvent;
import com.talvilin.protocol.unitytosdk.mainid_004.UnityToSDK_004_006_ReqADTalvilinSDK;
import com.talvilin.protocol.unitytosdk.mainid_004.UnityToSDK_004_007_ReqADTalvilinPHP;
import com.talvilin.protocol.unitytosdk.mainid_004.UnityToSDK_004_008_ReqADBindEmail;
import com.talvilin.protocol.unitytosdk.mainid_005.UnityToSDK_005_001_ReqOpenUrl;
import com.talvilin.protocol.unitytosdk.mainid_005.UnityToSDK_005_002_ReqRestartGame;
import com.talvilin.protocol.unitytosdk.mainid_005.UnityToSDK_005_003_ReqPermessions;
import com.talvilin.protocol.unitytosdk.mainid_005.UnityToSDK_005_004_ReqLocalPush;
import com.talvilin.protocol.unitytosdk.mainid_005.UnityToSDK_005_005_ReqShowMsgCallBack;
import com.talvilin.protocol.unitytosdk.mainid_005.UnityToSDK_005_006_ReqStorageSizeByPath;
import com.talvilin.protocol.unitytosdk.mainid_005.UnityToSDK_005_007_ReqStorageSize;
import com.talvilin.protocol.unitytosdk.mainid_005.UnityToSDK_005_008_ReqClearAllLocalPush;
import com.talvilin.protocol.unitytosdk.mainid_008.UnityToSDK_008_001_ReqIsEnableShare;
import com.talvilin.protocol.unitytosdk.mainid_008.UnityToSDK_008_002_ReqInitShareSDK;
import com.talvilin.protocol.unitytosdk.mainid_008.UnityToSDK_008_003_ReqShare;
import com.talvilin.protocol.unitytosdk.mainid_009.UnityToSDK_009_001_ReqIsEnableGoogleAchievements;
import com.talvilin.protocol.unitytosdk.mainid_009.UnityToSDK_009_002_ReqInitGoogleAchievements;
import com.talvilin.protocol.unitytosdk.mainid_009.UnityToSDK_009_003_ReqShowGoogleAchievements;
import com.talvilin.protocol.unitytosdk.mainid_009.UnityToSDK_009_004_ReqUnlockGoogleAchievements;
import com.talvilin.protocol.unitytosdk.mainid_009.UnityToSDK_009_005_ReqIsEnableGoogleLeaderboards;
import com.talvilin.protocol.unitytosdk.mainid_009.UnityToSDK_009_006_ReqInitGoogleLeaderboards;
import com.talvilin.protocol.unitytosdk.mainid_009.UnityToSDK_009_007_ReqShowGoogleLeaderboards;
import com.talvilin.protocol.unitytosdk.mainid_009.UnityToSDK_009_008_ReqSubmitScoreGoogleLeaderboards;

public class TalvilinProtocolMgr {

	/**
	 * The singleton is created eagerly, so the null check in getInstance creates one only if this
	 * field is ever null.
	 */
	private static TalvilinProtocolMgr _m_dInstance = new TalvilinProtocolMgr();

	public static TalvilinProtocolMgr getInstance() {
		if (_m_dInstance == null) {
			_m_dInstance = new TalvilinProtocolMgr();
		}
		return _m_dInstance;
	}

	/**
	 * Registration is a straight sequence driven by two reused locals, ProtocolMainId and
	 * ProtocolSubId. Each regCallBack reads their current values, so a block moved or copied
	 * without its preceding assignments is registered under whatever pair was set last.
	 */
	public void regProtocol() {
		// The log line is written before any registration, so it appears even if a later
		// constructor or regCallBack throws.
		CKLogMgr.getInstance().log("调用注册SDK协议接口");

		/**
		 * 注册初始化SDK协议 ProtocolMainId：01
		 */
		int ProtocolMainId = 1;

		/**
		 * 请求权限
		 */
		int ProtocolSubId = 1;
		// Group 1 uses sub ids 1 to 13 with no gaps. This first entry takes
		// UnityToSDK_001_001_ReqPermessions. Group 5 registers a different class,
		// UnityToSDK_005_003_ReqPermessions, at sub 3, so the two pairs reach separate handler
		// objects.
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_001_001_ReqPermessions());

		/**
		 * 请求初始化SDK
		 */
		ProtocolSubId = 2;
		// Every regCallBack here passes a freshly constructed handler, so each pair gets its own
		// instance and none is shared between pairs.
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_001_002_ReqInitSDK());

		/**
		 * 请求检测是否需要更新SDK
		 */
		ProtocolSubId = 3;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_001_003_ReqUpdateSDK());

		/**
		 * 请求SDK配置
		 */
		ProtocolSubId = 4;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_001_004_ReqSDKConfig());

		/**
		 * 请求下载Portal登录地址
		 */
		ProtocolSubId = 5;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_001_005_ReqDownloadPHPUrlForLogin());

		/**
		 * 请求游戏加载前提示说明
		 */
		ProtocolSubId = 6;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_001_006_ReqGameBeforeNotice());

		/**
		 * 准备StreammingAsset中的资源文件
		 */
		ProtocolSubId = 7;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_001_007_ReqReadyStreammingAssetFile());

		/**
		 * 删除本地文件
		 */
		ProtocolSubId = 8;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_001_008_ReqDeleteFile());

		/**
		 * 准备本地OBB文件
		 */
		ProtocolSubId = 9;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_001_009_ReqReadyOBBFile());

		/**
		 * 游戏请求退出
		 */
		ProtocolSubId = 10;
		// Sub ids of 10 and above keep three-digit padding in the class names, here 010, matching
		// the pair (1, 10).
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_001_010_ReqExitGame());

		/**
		 * 请求SDK是否含有退出游戏提示框
		 */
		ProtocolSubId = 11;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_001_011_ReqSDKIsHaveExitGameTipBox());

		/**
		 * 跳转到游戏商城
		 */
		ProtocolSubId = 12;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_001_012_ReqGameGoods());

		/**
		 * 告知SDK是否游戏弹出了退出游戏的提示框
		 */
		ProtocolSubId = 13;
		// Group 1 ends at sub 13, the highest sub id used in any group, tied with group 2.
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_001_013_ReqSDKIsShowExitTipBoxForInGame());

		/**
		 * 注册用户相关协议 ProtocolMainId：02
		 */
		ProtocolMainId = 2;

		/**
		 * 游戏自动登录、注册账号
		 */
		ProtocolSubId = 1;
		// Group 2 registers sub ids 1, 2, 6, 7, 8, 10, 11, 12 and 13. Subs 3, 4, 5 and 9 get no
		// handler here.
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_002_001_ReqAutoLogin());

		/**
		 * 请求登录
		 */
		ProtocolSubId = 2;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_002_002_ReqLogin());

		/**
		 * 获取用户中心消息总数
		 */
		ProtocolSubId = 6;
		// The pair (2, 6) follows directly after (2, 2), since subs 3 to 5 of group 2 are skipped.
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_002_006_ReqUserCenterAmount());

		/**
		 * 根据索引获取用户中心消息
		 */
		ProtocolSubId = 7;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_002_007_ReqUserCenterMsgByIndex());

		/**
		 * 根据索引处理用户中心消息
		 */
		ProtocolSubId = 8;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_002_008_ReqProcessUserCenterByIndex());

		/**
		 * 请求是否为游客账号
		 */
		ProtocolSubId = 10;
		// The pair (2, 10) follows (2, 8); sub 9 of group 2 is skipped.
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_002_010_ReqIsGuestBind());

		/**
		 * 绑定账号
		 */
		ProtocolSubId = 11;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_002_011_ReqBindGuest());

		/**
		 * 强制绑定账号
		 */
		ProtocolSubId = 12;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_002_012_ReqFarcedBindGuest());

		/**
		 * 绑定第三方登录
		 */
		ProtocolSubId = 13;
		// This is the last group-2 entry, at (2, 13).
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_002_013_ReqThirdBind());

		/**
		 * 注册支付协议 ProtocolMainId：03
		 */
		ProtocolMainId = 3;

		/**
		 * 是否直接使用SDK支付的购买面板
		 */
		ProtocolSubId = 1;
		// Group 3 runs from sub 1 to 7 with no gaps.
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_003_001_ReqIsUsePlatformPayWnd());

		/**
		 * 请求购买道具
		 */
		ProtocolSubId = 2;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_003_002_ReqBuyGoods());

		/**
		 * 请求游戏方订单信息
		 */
		ProtocolSubId = 3;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_003_003_ReqGameOrderId());

		/**
		 * 请求是否显示商店价格
		 */
		ProtocolSubId = 4;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_003_004_ReqIsHaveSDKShowPrice());

		/**
		 * 请求商店商品信息
		 */
		ProtocolSubId = 5;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_003_005_ReqSDKShowPrice());
		
		/**
		 * 请求验证订单
		 */
		ProtocolSubId =6;
		// This call is indented differently but registers the same way, at (3, 6).
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
		ProtocolSubId, new UnityToSDK_003_006_ReqSDKCheckPay());

		/**
		 * 是否获取游戏方提供的游戏订单ID
		 */
		ProtocolSubId = 7;
		// This is the last group-3 entry, at (3, 7).
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_003_007_ReqIsGetGameOrderId());

		/**
		 * 注册广告协议 ProtocolMainId：04
		 */
		ProtocolMainId = 4;

		/**
		 * 游戏事件
		 */
		ProtocolSubId = 5;
		// Group 4 starts at sub 5; subs 1 to 4 get no handler here. These calls are written as
		// chained method calls but do the same as the one-line form used elsewhere.
		CKUnityCallBackMgr
				.getInstance()
				.regCallBack(ProtocolMainId, ProtocolSubId, new UnityToSDK_004_005_ReqADGameEvent());

		/**
		 * 自建SDK发送
		 */
		ProtocolSubId = 6;
		CKUnityCallBackMgr
				.getInstance()
				.regCallBack(ProtocolMainId, ProtocolSubId, new UnityToSDK_004_006_ReqADTalvilinSDK());

		/**
		 * Portal网站发送
		 */
		ProtocolSubId = 7;
		CKUnityCallBackMgr
				.getInstance()
				.regCallBack(ProtocolMainId, ProtocolSubId, new UnityToSDK_004_007_ReqADTalvilinPHP());

		/**
		 * 通知绑定邮件账号
		 */
		ProtocolSubId = 8;
		// This is the last group-4 entry, at (4, 8).
		CKUnityCallBackMgr
				.getInstance()
				.regCallBack(ProtocolMainId, ProtocolSubId, new UnityToSDK_004_008_ReqADBindEmail());

		/**
		 * 注册Native接口协议 ProtocolMainId：05
		 */
		ProtocolMainId = 5;

		/**
		 * 使用浏览器打开URL
		 */
		ProtocolSubId = 1;
		// Group 5 runs from sub 1 to 8 with no gaps.
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_005_001_ReqOpenUrl());

		/**
		 * 重启游戏
		 */
		ProtocolSubId = 2;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_005_002_ReqRestartGame());

		/**
		 * 请求权限
		 */
		ProtocolSubId = 3;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_005_003_ReqPermessions());
		
		/**
		 * 请求Push通知
		 */
		ProtocolSubId = 4;
		// By class name, the sub-4 entry here and the sub-8 entry below are the two group-5
		// handlers tied to local push.
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_005_004_ReqLocalPush());
		
		/**
		 * 显示Native提示框，处理回调
		 */
		ProtocolSubId = 5;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_005_005_ReqShowMsgCallBack());
		
		/**
		 * 显示当前Path路径下面文件的大小
		 */
		ProtocolSubId = 6;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_005_006_ReqStorageSizeByPath());
		
		/**
		 * 显示当前所有大小
		 */
		ProtocolSubId = 7;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_005_007_ReqStorageSize());
		
		/**
		 * 清除掉所有本地推送
		 */
		ProtocolSubId = 8;
		// This is the last group-5 entry, at (5, 8).
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_005_008_ReqClearAllLocalPush());

		/**
		 * 注册分享协议 ProtocolMainId：08
		 */
		ProtocolMainId = 8;

		/**
		 * 是否开启分享功能
		 */
		ProtocolSubId = 1;
		// The main id jumps from 5 to 8, so ids 6 and 7 get no registrations here. Group 8 uses
		// subs 1 to 3.
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_008_001_ReqIsEnableShare());

		/**
		 * 初始化SDK分享
		 */
		ProtocolSubId = 2;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_008_002_ReqInitShareSDK());

		/**
		 * 分享数据
		 */
		ProtocolSubId = 3;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_008_003_ReqShare());

		/**
		 * GooglePlusServers
		 */
		ProtocolMainId = 9;

		/**
		 * 是否开启成就
		 */
		ProtocolSubId = 1;
		// Group 9 uses subs 1 to 8. Going by class name, 1 to 4 take the achievement handlers and
		// 5 to 8 the leaderboard handlers.
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_009_001_ReqIsEnableGoogleAchievements());

		/**
		 * 请求初始化成就
		 */
		ProtocolSubId = 2;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_009_002_ReqInitGoogleAchievements());

		/**
		 * 显示成就列表
		 */
		ProtocolSubId = 3;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_009_003_ReqShowGoogleAchievements());
		
		/**
		 * 解锁成就
		 */
		ProtocolSubId = 4;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_009_004_ReqUnlockGoogleAchievements());
		
		/**
		 * 是否开启排行榜
		 */
		ProtocolSubId = 5;
		// Sub 5 starts the leaderboard half of group 9, mirroring the achievement half: enable
		// check, init, show, then an action.
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_009_005_ReqIsEnableGoogleLeaderboards());
		
		/**
		 * 初始化排行榜
		 */
		ProtocolSubId = 6;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_009_006_ReqInitGoogleLeaderboards());
		
		/**
		 * 显示排行榜列表
		 */
		ProtocolSubId = 7;
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_009_007_ReqShowGoogleLeaderboards());

		/**
		 * 提交排行榜数据
		 */
		ProtocolSubId = 8;
		// This is the last of the 52 registrations; group 9 ends at sub 8.
		CKUnityCallBackMgr.getInstance().regCallBack(ProtocolMainId,
				ProtocolSubId, new UnityToSDK_009_008_ReqSubmitScoreGoogleLeaderboards());

	}
}
