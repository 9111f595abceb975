/*
 * Reports network connectivity and the carrier code through Android system services, and can ask
 * the user to fix a missing connection. isNetworkAvailable reads the active NetworkInfo from
 * ConnectivityManager. checkNetwork builds on it and, when offline, shows a dialog that opens the
 * system settings or ends the process. getNetWorkCode reads the operator code from
 * TelephonyManager. One instance is created when the class loads and getInstance hands it out; the
 * class keeps no other state.
 */
package com.ck.lib.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/*************************************************
 * 
 * 
 * @Description:网络状态管理
 * @File: CKAPNMgr.java
 * @Package com.ck.lib.tool
 *************************************************/
public final class CKAPNMgr
{
	//单例模式
	private static CKAPNMgr _m_cInstance = new CKAPNMgr();
	//接口
	public static CKAPNMgr getInstance(){
		// The field is already set when the class loads, so this branch runs only if it was
		// cleared; there is no locking.
		if(null == _m_cInstance)
			_m_cInstance = new CKAPNMgr();
		return _m_cInstance;
	}
	/*************************************************************
	 * 判断网络是否可用
	 * @param _context -上下文
	 * @return
	 *************************************************************/
	public boolean isNetworkAvailable( final Context _context ){
		boolean bAvailable = false;
		if( null == _context ){
			CKLogMgr.getInstance().logError("调用CKAPNMgr isNetworkAvailable接口失败 ,null == _context retrun");
			// A null context is reported as connected, so callers go on instead of stopping.
			return true;
		}
		
		ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Only the CONNECTED state counts; CONNECTING, DISCONNECTED or no active network (null
		// info) all give false.
		if ((info != null) && (info.getState() == NetworkInfo.State.CONNECTED)) {
			bAvailable = true;
		} 
		return bAvailable;
	}
	/*************************************************************
	 * 网络检测
	 * @param _activity -Activity
	 * @return

	 *************************************************************/
	public boolean checkNetwork(final Activity _activity) {
		boolean bAvailable = true;
		// A null activity gets no dialog and is reported as connected.
		if( null == _activity )
		{
			CKLogMgr.getInstance().logError("调用CKAPNMgr checkNetwork接口失败，null == _activity return");
			bAvailable = true;
		}
		else
		{
			// The dialog does not block, so the method returns false at once, before the user
			// picks a button.
			if (!isNetworkAvailable(_activity)) {
				AlertDialog.Builder ab = new AlertDialog.Builder(_activity);
				ab.setMessage("网络未连接,请设置网络");
				ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
								android.provider.Settings.ACTION_SETTINGS);
						// Request code 0, so any result comes back to the activity's
						// onActivityResult.
						_activity.startActivityForResult(intent, 0);
					}
				});
				ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Ends the whole process, not just this activity.
						System.exit(0);
					}
				});
				ab.show();
				bAvailable = false;
			}
			else{
				bAvailable = true;
			}
		}
		return bAvailable;
	}
	/*************************************************************
	 * 获取网络运营商代码
	 * @param _context -上下文
	 * @return

	 *************************************************************/
	 public String getNetWorkCode(final Context _context){
		  // The empty string stays the result for a null context or any throwable caught below.
		  String networkCode = "";
		  try {
			   if( null == _context )
			   {
				   CKLogMgr.getInstance().logError("调用CKAPNMgr getNetWorkCode接口失败， null==_context return");
			   }
			   else
			   {
				   TelephonyManager mTelephonyManager = (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE); 
				   // getNetworkOperator gives the numeric MCC plus MNC of the registered network,
				   // and can be empty when the device is not registered.
				   networkCode = mTelephonyManager.getNetworkOperator();
			   }
		  } catch (Throwable e) {
		  }
		  return networkCode;
		 }
}
