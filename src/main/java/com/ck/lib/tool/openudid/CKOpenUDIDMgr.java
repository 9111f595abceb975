/*
 * Returns a per-device identifier and caches it in local storage under a fixed key, so later calls
 * return the stored value without probing the device again. On a cache miss, getUDID tries the
 * telephony device ID or IMEI first, then the Android ID, then the MAC address from
 * CKDeviceInfoMgr, and finally a random UUID. It stores the first result only if that result is
 * non-empty. Each private helper catches all throwables and returns null, so a failing source lets
 * getUDID move on to the next one.
 */
package com.ck.lib.tool.openudid;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ck.lib.tool.CKDeviceInfoMgr;
import com.ck.lib.tool.CKLogMgr;
import com.ck.lib.tool.localsave.CKLocalSaveMgr;

import java.util.UUID;

public class CKOpenUDIDMgr {
	
	private static CKOpenUDIDMgr _m_cInstance = new CKOpenUDIDMgr();
	
	
	public CKOpenUDIDMgr (){
		
	}
	
	public static CKOpenUDIDMgr getInstance() {
		if (_m_cInstance == null) {
			_m_cInstance = new CKOpenUDIDMgr();
		}
		return _m_cInstance;
	}
	
	
	/**
	 * Storage key for the chosen ID; changing it makes existing installs compute and store a new
	 * identifier.
	 */
	private final String OpenUDIDKey = "CKLibOpenUDID_UDID";
	
	public String getUDID(Activity _activity){
		
		if (_activity == null) {
			CKLogMgr.getInstance().logError(
					"调用CKOpenUDIDMgr  getUDID接口失败，null== _activity");
			return null;
		}
		
		/*
		 *  0.先从本地获取 
		 *  1.IMEI（imei）
			2.androidid（androidid）
			3.mac地址（mac）
			4.最终方式 通过系统提供的UUID技术获取uuid 
		 */
		
		String udid = CKLocalSaveMgr.getInstance(_activity).getString(OpenUDIDKey);
		
		// _getIMEI and _getAndroidID are each called twice when they succeed, once as the test and
		// once for the value, so their lookups and log lines repeat.
		if (udid == null || udid.isEmpty()) {
			//1.
			if (_getIMEI(_activity) != null) {
				udid = _getIMEI(_activity);
			}
			else 
				//2.
				if (_getAndroidID(_activity) != null) {
					udid = _getAndroidID(_activity);
				}
				else 
					//3.
					if (!CKDeviceInfoMgr.getInstance().getMacAddress().equals("02:00:00:00:00:02")) {
						udid = CKDeviceInfoMgr.getInstance().getMacAddress();
					}
				
				
				// This is only a null check, so an empty MAC string is returned as the ID and,
				// because of the check below, is not saved.
				if (udid == null) {
					//4.
					udid = _getUUID();
				}
					
				
				// Only non-empty IDs are persisted, so an empty result makes the full lookup run
				// again on the next call.
				if (udid != null && !udid.isEmpty()) {
					CKLocalSaveMgr.getInstance(_activity).setValue(OpenUDIDKey, udid);
				}
		}


		CKLogMgr.getInstance().log("获取设备ID：",udid);
		return udid;
	}
	

	
    
	/**
	 * 生成专有ID
	 * */
	private String _getUniquePsuedoID() {
		String m_szUniquePsuedoID;
		// On GINGERBREAD and later, the value is Build.SERIAL as is; older builds get a name-based
		// UUID instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			m_szUniquePsuedoID = Build.SERIAL;
		} else {
 			// Each Build string adds the last digit of its length, so a 12-character BOARD adds
 			// "2". The result is "35" followed by 13 digits.
 			String m_szDevIDShort = "35" + (Build.BOARD.length() % 10)
					+ (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10)
					+ (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10)
					+ (Build.HOST.length() % 10) + (Build.ID.length() % 10)
					+ (Build.MANUFACTURER.length() % 10)
					+ (Build.MODEL.length() % 10)
					+ (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10)
					+ (Build.TYPE.length() % 10)
 					+ (Build.USER.length() % 10);
			try {
				m_szUniquePsuedoID = Build.class.getField("SERIAL").get(null)
						.toString();
			} catch (Throwable e) {
				m_szUniquePsuedoID = "null";
			}
			// The two int hash codes are widened into the UUID's high and low 64 bits, so
			// identical Build values always give the same UUID.
			m_szUniquePsuedoID = new UUID(m_szDevIDShort.hashCode(),
					m_szUniquePsuedoID.hashCode()).toString();
		}
		return m_szUniquePsuedoID;
	}

	/**
	 * Walks the SIM slots and stops at the first non-null ID. Below M it reads one slot with
	 * getDeviceId(), from M it uses getDeviceId(slot), and from O it uses getImei(slot). Any
	 * throwable, such as a security exception, ends in null.
	 */
	private String _getIMEI(Activity _activity) {
		try {
			TelephonyManager tm = (TelephonyManager) _activity
					.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = null;
			int phoneCount = 1;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                phoneCount =  tm.getPhoneCount();
			}

			// This uses logError, so the slot count is logged even when the debug flag is off.
			CKLogMgr.getInstance().logError("调用CKOpenUDIDMgr  _getIMEI接口  SIM卡数量：", phoneCount+"");

			for (int slotIndex = 0; slotIndex < phoneCount; slotIndex++) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
					deviceId = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? tm.getDeviceId() : tm.getDeviceId(slotIndex);

					CKLogMgr.getInstance().log(
							"获取手机DeviceId：", deviceId, " Build.VERSION.SDK_INT",Build.VERSION.SDK_INT+"");
				}else{
					deviceId = tm.getImei(slotIndex);

					CKLogMgr.getInstance().log(
							"获取手机Imei：", deviceId, " Build.VERSION.SDK_INT",Build.VERSION.SDK_INT+"");
				}

				if (deviceId != null) {
					break;
				}
			}



			if (deviceId != null) {

				CKLogMgr.getInstance().log(
						"获取手机IMEI：", deviceId);

				return deviceId;
			}
		} catch (Throwable e) {
			CKLogMgr.getInstance().logError(
					"调用CKOpenUDIDMgr  _getIMEI接口失败e:", e.toString());
			e.printStackTrace();
		}
		return null;
	}

	private String _getAndroidID(Activity _activity) {
		String androidid = null;
		try {
			Context context = _activity.getApplicationContext();
			androidid = Settings.System.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);

			// A null value, or the one fixed value compared here, is rejected so that getUDID
			// falls through to the MAC step.
			if (androidid == null || androidid.equals("9774d56d682e549c")) {
				return null;
			}
			CKLogMgr.getInstance().log("获取androidid：", androidid);
		} catch (Throwable e) {
			e.printStackTrace();
			CKLogMgr.getInstance().logError(
					"调用CKOpenUDIDMgr  _getAndroidID接口失败e:", e.toString());
			return null;
		}

		return androidid;
	}

	// 直接获取uuid
	private String _getUUID() {
		// Returns a random version-4 UUID with its hyphens removed, which gives 32 hex characters.
		String uuid = null;
		try {
			uuid = UUID.randomUUID().toString()
						.replace("-", "");

			if (uuid != null) {

				CKLogMgr.getInstance().log("获取uuid：", uuid);
			} else {
				return null;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			CKLogMgr.getInstance().logError(
					"调用CKOpenUDIDMgr  _getUUID接口失败e:", e.toString());
			return null;
		}
		return uuid;
	}
}
