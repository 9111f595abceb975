/*
 * Collects app, device, storage, memory, CPU, screen and network facts, each through its own query
 * method on one shared instance created at class load. Most methods catch every Throwable, log
 * through CKLogMgr and return a fallback such as 0, -1, an empty string, "N/A" or a fixed MAC
 * string, rather than throwing. The storage methods share one pattern: StatFs on a path, int or
 * long getters chosen by SDK level, then available or total blocks times block size divided by
 * 1024 to give KB. The app version name and code are cached in fields that initAppVersion fills
 * the first time either getter finds them empty or zero.
 */
package com.ck.lib.tool;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;

import com.ck.lib.tool.file.CKFileMgr;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Pattern;

/*************************************************
 * 
 * 
 * @Description:设备信息
 * @File: CKDeviceInfoMgr.java
 * @Package com.ck.lib.tool
 *************************************************/
public final class CKDeviceInfoMgr
{
	 //单例模式
	 private static CKDeviceInfoMgr _m_cInstance = new CKDeviceInfoMgr();
	 //接口
	 public static CKDeviceInfoMgr getInstance(){
		  // The field is set at class load, so this branch runs only if it was cleared; there is
		  // no locking.
		  if(null == _m_cInstance)
			   _m_cInstance = new CKDeviceInfoMgr();
		  return _m_cInstance;
	 }
	 //当前应用版本名
	 private String _appVersionName = "";
	 //当前应用版本码
	 private int _appVersionCode = 0;	 
	 /*************************************************************
	  * 取得应用版本名和应用版本码
	  * @param _context-上下文

	  *************************************************************/
	  private void initAppVersion(Context _context) {
		  if( null == _context )
			  CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr initAppVersion接口失败，null == _context" );
		  else
		  {
			  try {
				   
				  PackageManager pm = _context.getPackageManager();
				  // Flag 0 asks only for basic package info about the calling app's own package.
				  PackageInfo pi =pm.getPackageInfo(_context.getPackageName(), 0);
				  // If the manifest has no versionName this stores null, and getAppVersionName
				  // then repeats the lookup on each call and returns null.
				  _appVersionName = pi.versionName;
				  _appVersionCode = pi.versionCode;
			} catch (Throwable e) {
				Log.e("VersionInfo", "Exception", e);
				CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr initAppVersion接口失败， 异常：", e.toString() );
			}
		  }
	  } 
	  /*************************************************************
	   * 获取应用版本名
	   * @param _context 上下文
	   * @return

	   *************************************************************/
	  public String getAppVersionName(Context _context){
		  if( null == _context )
		  {
			  CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr initAppVersion接口失败，null == _context" );
			  return "";
		  }
		  // Lazy fill: the package lookup runs only while the cached name is null or empty.
		  if( null == _appVersionName || _appVersionName.isEmpty() )
			  this.initAppVersion(_context);
		  return _appVersionName;
	  }
	  /*************************************************************
	   * 获取应用版本码
	   * @return
	   *************************************************************/
	  public int getAppVersionCode(Context _context){
		  if( null == _context )
		  {
			  CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getAppVersionCode接口失败，null == _context" );
			  return 0;
		  }
		  // Lazy fill, keyed on the code still being 0.
		  if( 0 == _appVersionCode )
			  this.initAppVersion(_context);
		  return _appVersionCode;
	  } 
	  /*************************************************************
	   * 获取设备型号
	   * @return

	   *************************************************************/
	  public String getDeviceModel()
	  {
		  return Build.MODEL;
	  } 
	  /*************************************************************
	   * 获取设备版本码
	   * @return
	   *************************************************************/
	  public int getDeviceAndroidSDKVersionCode()
	  {
		  int nCode = 0;
		  try {
			  nCode = Build.VERSION.SDK_INT;
		  } catch (Throwable e) {
			  CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getDeviceAndroidSDKVersionCode接口失败，e:",e.toString());
		  }
		  return nCode ;
	  } 
	  /*************************************************************
	   * 获取设备版本号
	   * @return
	   *************************************************************/
	  public String getDeviceAndroidSDKVersion()
	  {
		  // For example, a RELEASE of "9" gives "android 9".
		  return "android "+Build.VERSION.RELEASE;
	  } 
	  /*************************************************************
	   * 获取目标版本SDK版本码
	   * @return
	   *************************************************************/
	  public int getTargetSDKVersionCode(final Activity _activity)
	  {
		   int nTargetSdkVersion = 0;
		if( null == _activity )
		{
			CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getTargetSDKVersionCode接口失败，null == _activity");
		}
		else
		{
			try {
				PackageInfo appInfo = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0);
				// Read from this app's own ApplicationInfo; stays 0 if the lookup throws.
				nTargetSdkVersion= appInfo.applicationInfo.targetSdkVersion;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getTargetSDKVersionCode接口失败，异常：",e.toString());
			} catch (Throwable e) {
				e.printStackTrace();
				CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getTargetSDKVersionCode接口失败，异常：",e.toString());
			}
		}
		  return nTargetSdkVersion;
	  } 
	  /*************************************************************
	   * 获取指定路径下存储剩余空间大小（单位KB）
	   * @param _filePath 文件路径
	   * @return
	   *************************************************************/
	  public long getDeviceAvailableSize(String _filePath)
	  {
		  long lOutSize = 0;
		  if( null == _filePath || _filePath.isEmpty() )
		  {
			  CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getDeviceAvailableSize接口失败，null == _filePath");
		  }
		  else
		  {
			try {
				File pFilePath = new File(_filePath);
				// A path that does not exist returns 0, the same as a null path, an empty path or
				// a failure.
				if(pFilePath.exists()){
				    // 取得该路径所在文件系统的信息
				    StatFs stat = new StatFs(pFilePath.getPath());
				    // 获取block的SIZE
				    long blocSize = 0,availableBlocks = 0;
				    // The long getters exist only from API 18 (JELLY_BEAN_MR2), so older devices
				    // use the int getters.
				    if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR2)
				    {
				    	blocSize = stat.getBlockSize();
				    	availableBlocks = stat.getAvailableBlocks();
				    }
				    else
				    {
				    	blocSize = stat.getBlockSizeLong();
				    	availableBlocks = stat.getAvailableBlocksLong();
				    }
				    // Multiplied in long before dividing: 1,000,000 free blocks of 4096 bytes is
				    // 4,096,000,000 bytes, or 4,000,000 KB.
				    lOutSize = availableBlocks*blocSize/1024; // 获取空闲大小
				}
			} catch (Throwable e) {
				e.printStackTrace();
				CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getDeviceAvailableSize接口失败e:",e.toString());
			}
		  }
		  return lOutSize;
	  } 
	  /** 是否插入了外置卡. */
	  public boolean IsExternalSDCard(){
		  boolean bCardExistance= false;
		try {
			// True only for MEDIA_MOUNTED; a read-only mount or removed media gives false.
			bCardExistance = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		} catch (Throwable e) {
			e.printStackTrace();
			CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr IsExternalSDCard接口失败e:",e.toString());
		}
		return bCardExistance;
	  }

	  /**
	   * 获取内置SD卡路径.
	   * @return
	   */
	  public String getInternalCardPath() {
		  String strInternalCardPath = "";
		try
		{
			// Returns the path of the system data directory from Environment.getDataDirectory.
			strInternalCardPath = Environment.getDataDirectory().getPath();
		} catch (Throwable e) {
			e.printStackTrace();
			CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getInternalCardPath接口失败e:",e.toString());
		}
		  return strInternalCardPath;
	  } 
	  /**
	   * 获取外置SD卡路径.
	   * @return
	   */
	  public String getExternalCardPath() {
		  String strExternalCardPath = "";
		  try
		  { 
			  // Stays empty when external storage is not mounted read-write.
			  if( IsExternalSDCard() )
				  strExternalCardPath = Environment.getExternalStorageDirectory().getPath(); 
		  } catch (Throwable e) {
			  e.printStackTrace();
			  CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getExternalCardPath接口失败e:",e.toString());
		  }
		  return strExternalCardPath;
	  }
	
	  /**
	   * 获取内部存储可用空间大小.
	   * @return
	   */
	  public long getAvailableInternalStorageSize() {
		   	// If StatFs throws, both factors stay 0 and the result is 0.
		   	long blockSize = 0;
		    long availableBlocks = 0;
		    
		    try
		    {
		    	File path = Environment.getDataDirectory();
			    StatFs stat = new StatFs(path.getPath());
			    if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR2)
			    {
			    	blockSize = stat.getBlockSize();
			    	availableBlocks = stat.getAvailableBlocks();
			    }
			    else
			    {
			    	blockSize = stat.getBlockSizeLong();
			    	availableBlocks = stat.getAvailableBlocksLong();
			    }
		    }catch (Throwable e) {
		    	e.printStackTrace();
		    	CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getAvailableInternalStorageSize接口失败e:",e.toString());
			}	
		    // Computed outside the try, so a failure still returns 0 KB instead of throwing.
		    return availableBlocks*blockSize/1024;
	  } 
	  /**
	   * 获取内部存储总容量大小.
	   * @return
	   */
	  public long getTotalInternalStorageSize() {
		  long blockSize = 0;
		  long totalBlocks = 0;
		  try
		  {
			  File path = Environment.getDataDirectory();
			  StatFs stat = new StatFs(path.getPath());
			  if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR2)
			  {
				  blockSize = stat.getBlockSize();
				  totalBlocks = stat.getBlockCount();
			  }
			  else
			  {
				  blockSize = stat.getBlockSizeLong();
				  totalBlocks = stat.getBlockCountLong();
			  }
		  }catch (Throwable e) {
			  e.printStackTrace();
			  CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getTotalInternalStorageSize接口失败e:",e.toString());
		  }	
		  return totalBlocks*blockSize/1024;
	  } 
	  

	  /**
	   * 获取外部存储卡可用空间大小.
	   * @return
	   */
	  public long getAvailableExternalStorageSize() {
		  long blockSize = 0;
		  long availableBlocks = 0;
		  // -1 tells callers that storage is not mounted or the query failed, as distinct from 0
		  // KB free.
		  long lOutSize = -1;
		  try
		  {
			  if( IsExternalSDCard() )
			  {
				  File path = Environment.getExternalStorageDirectory();
				  StatFs stat = new StatFs(path.getPath());
				  if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR2)
				  {
					  blockSize = stat.getBlockSize();
					  availableBlocks = stat.getAvailableBlocks();
				  }
				  else
				  {
					  blockSize = stat.getBlockSizeLong();
					  availableBlocks = stat.getAvailableBlocksLong();
				  }
				  // Assigned only after both getters succeed, so an exception leaves -1.
				  lOutSize = availableBlocks*blockSize/1024;
			  } 
		  }catch (Throwable e) {
			  e.printStackTrace();
			  CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getAvailableExternalStorageSize接口失败e:",e.toString());
		  }	
		  return lOutSize;
	  }
	  /**
	   * 获取外置ＳＤ卡总容量大小.
	   * @return
	   */
	  public long getTotalExternalStorageSize() {
		  long blockSize = 0;
		  long totalBlocks = 0;
		  // -1 when not mounted or on failure; otherwise the total size in KB.
		  long lOutSize = -1;
		  try
		  {
			  if( IsExternalSDCard() )
			  {
				  File path = Environment.getExternalStorageDirectory();
				  StatFs stat = new StatFs(path.getPath());
				  if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR2)
				  {
					  blockSize = stat.getBlockSize();
					  totalBlocks = stat.getBlockCount();
				  }
				  else
				  {
					  blockSize = stat.getBlockSizeLong();
					  totalBlocks = stat.getBlockCountLong();
				  }
				  lOutSize = totalBlocks*blockSize/1024;
			  } 
		  }catch (Throwable e) {
			  e.printStackTrace();
			  CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getAvailableExternalStorageSize接口失败e:",e.toString());
		  }	
		  return lOutSize;
	  }  
	  /*************************************************************
	   * 获取指定路径下存储可用空间大小
	   * @param _path
	   * @return

	   *************************************************************/
	  public long getTargetPathStorageSize( String _path )
	  {
		  long blockSize = 0;
		  long availableBlocks = 0;
		  // Returns 0 for a null or empty path but -1 for a path that does not exist or a StatFs
		  // failure, unlike getDeviceAvailableSize, which gives 0 in all these cases.
		  long lOutSize = -1;
		  
		  if( null == _path || _path.isEmpty() )
		  {
			  CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getTargetPathStorageSize接口失败，null == _path");
			  lOutSize = 0;
		  }
		  else
		  {
			  // The existence check goes through CKFileMgr, so StatFs is never built for a missing
			  // path.
			  if( CKFileMgr.getInstance().isExists(_path) )
			  {
				  try
				  {
					  StatFs stat = new StatFs(_path);
					  if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR2)
					  {
						  blockSize = stat.getBlockSize();
						  availableBlocks = stat.getAvailableBlocks();
					  }
					  else
					  {
						  blockSize = stat.getBlockSizeLong();
						  availableBlocks = stat.getAvailableBlocksLong();
					  }
					  lOutSize = availableBlocks*blockSize/1024;
				  }catch (Throwable e) {
					  e.printStackTrace();
					  CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getTargetPathStorageSize接口失败e:",e.toString());
				  }	
			  }
		  }
		  return lOutSize;
	  }
	  /**
	 * 获取系统运行内存大小
	 * @return
	 */
	public String getTotalMemory() {
		// The first line of /proc/meminfo has the form "MemTotal: 3844528 kB"; splitting on
		// whitespace gives ["MemTotal:", "3844528", "kB"], and index 1 is the total in KB.
		String memInfoPath = "/proc/meminfo";
		long initial_memory = 0;
		try
		{
			FileReader fr = new FileReader(memInfoPath);
			BufferedReader reader = new BufferedReader(fr, 8192);
			//获得系统总内存，单位是KB
			initial_memory=Integer.parseInt(reader.readLine().split("\\s+")[1]);
			reader.close();
		}
		catch(IOException e){
			CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getTotalMemory接口失败，获取系统总运行内存大小 异常 e:",e.toString());
		}catch (Throwable e) {
			CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getTotalMemory接口失败，获取系统总运行内存大小 异常 e:",e.toString());
		}	
		// Returns "0" on any failure, including a value too large for Integer.parseInt.
		return String.valueOf(initial_memory);
		}
	/*************************************************************
	 * 获取CPU核数
	 * @return

	 *************************************************************/
	public int getNumCores() {
		// Starts at 1; if listFiles returns null the NullPointerException is caught and 1 is
		// returned, while a readable directory with no match gives 0.
		int numCores=1;
		try
		{
			class CpuFilter implements FileFilter {
				@Override
				public boolean accept(File pathname) {
					// check if filename is "cpu", followed by a single digit
					if( Pattern.matches("cpu[0-9]", pathname.getName()) ) {
						// The pattern allows exactly one digit, so cpu0 to cpu9 match but cpufreq,
						// cpuidle and cpu10 do not.
						return true;
					}
					return false;
				}
			}
			File dir = new File("/sys/devices/system/cpu/");
			File[] files = dir.listFiles( new CpuFilter() );
			// The core count is the number of matching entries.
			numCores = files.length;
		}catch (Throwable e) {
			e.printStackTrace();
			CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getNumCores接口失败，异常：",e.toString());
		}
		return numCores;
	}
	/*************************************************************
	 * 获取CPU最大频率（单位KHZ）
	 * @return

	 *************************************************************/
	public String getCpuFrequence() {
		String result = "";
		try {
			// Runs cat as a child process to read the cpu0 maximum frequency file, whose value is
			// in kHz.
			String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq" };
			ProcessBuilder cmd = new ProcessBuilder(args);

			Process process = cmd.start();
			InputStream in = process.getInputStream();
			// Each chunk is turned into a string from the whole 24-byte buffer: an output of
			// "2016000\n" fills 8 bytes and leaves 16 zero bytes, which trim strips at the end
			// along with the newline.
			byte[] re = new byte[24];
			while(in.read(re) != -1){
				result = result + new String(re);
			}
			in.close();
		} catch(IOException ex) {
			ex.printStackTrace();
			// "N/A" replaces any partly read text when starting the process or reading its output
			// fails.
			result = "N/A";
			CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getCpuFrequence接口失败，异常：",ex.toString());
		} catch (Throwable ex) {
			ex.printStackTrace();
			result = "N/A";
			CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getCpuFrequence接口失败，异常：",ex.toString());
		}
		return result.trim();
	}	
	/*************************************************************
	 * 获取最小cpu频率（单位KHZ）
	 * @return
	 *************************************************************/
	public String getMinCpuFreq(){
		String result = "";
		try {
			// Same process and 24-byte read as getCpuFrequence, but for the cpu0 minimum frequency
			// file.
			String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq" };
			ProcessBuilder cmd = new ProcessBuilder(args);

			Process process = cmd.start();
			InputStream in = process.getInputStream();
			byte[] re = new byte[24];
			while(in.read(re) != -1){
				result = result + new String(re);
			}
			in.close();
		} catch(IOException ex) {
			ex.printStackTrace();
			result = "N/A";
			CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getMinCpuFreq接口失败，异常：",ex.toString());
		} catch (Throwable ex) {
			ex.printStackTrace();
			result = "N/A";
			CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getMinCpuFreq接口失败，异常：",ex.toString());
		}
		return result.trim();
	}
	/*************************************************************
	 * 取得获得屏幕分辨率
	 * @param _activity-Activity
	 * @return

	 *************************************************************/
	 public String getSceenResolution(final Activity _activity){
		  String strRet = "";
		  
		 if( null == _activity ){
			  
			  CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getSceenResolution接口失败，null == _activity");
			  // A null activity returns null, while a failure later on returns the empty string.
			  return null;
		  }
		  try
		  {
			   DisplayMetrics dm = new DisplayMetrics();
			   _activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			   
			   int screenWidth = dm.widthPixels;
			   int screenHeigh = dm.heightPixels;
			   // Height comes first: a 1080-wide, 1920-tall display gives "1920*1080"; the numbers
			   // follow the current orientation.
			   strRet = String.valueOf(screenHeigh) + "*" + String.valueOf(screenWidth) ;
		  }catch (Throwable e) {
			   e.printStackTrace();
			   CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getSceenResolution接口失败，null == _activity");
		  }
		  return strRet;
	 }
	 /*************************************************************
	  * 获得mac地址
	  * @return

	  *************************************************************/
	 public String getMacAddress(){
		  // This fixed string is returned when no interface or hardware address is found and when
		  // any exception is caught.
		  String strRet = "02:00:00:00:00:02";
		  StringBuffer buf = new StringBuffer();
		  try
		  {
			   // eth1 is tried first and wlan0 only when eth1 does not exist.
			   NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
			   if (networkInterface == null) {
			    networkInterface = NetworkInterface.getByName("wlan0");
			   }
			   if(networkInterface==null)
				   return "02:00:00:00:00:02";
			   byte[] addr = networkInterface.getHardwareAddress();
			   if(addr==null || addr.length==0)
			   {
				   return "02:00:00:00:00:02";
			   }
			   // Each byte becomes two uppercase hex digits and a colon; Formatter treats a
			   // negative byte as unsigned, so -85 prints as "AB:".
			   for (byte b : addr) {
				   if( null != buf )
					   buf.append(String.format("%02X:", b));
			   }
			   if ( null!= buf && buf.length() > 0) {
			    // Drops the trailing colon, giving for example "00:1A:2B:3C:4D:5E".
			    buf.deleteCharAt(buf.length() - 1);
			   }
			   if( null != buf )
				   strRet = buf.toString();

		  } catch (SocketException e) {
			   e.printStackTrace();
			   CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getMacAddress接口失败，异常：",e.toString());
			   strRet = "02:00:00:00:00:02";
		  }catch (Throwable e) {
			   e.printStackTrace();
			   CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getMacAddress接口失败，异常：",e.toString());
			   strRet = "02:00:00:00:00:02";
		  }
		  return strRet;
	 }
	 /*************************************************************
	  * 获取 IP
	  * @return

	  *************************************************************/
	 public String getIp(){
		  try
		  {
			   // Walks every interface in enumeration order and returns the first address that is
			   // neither loopback nor link-local, which can be IPv4 or IPv6.
			   for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
			    NetworkInterface intf = en.nextElement();
				if( null == intf )
					   continue;
			    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
			    InetAddress inetAddress = enumIpAddr.nextElement();
			    if ( null != inetAddress && !inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
					return inetAddress.getHostAddress();
			    }
			   }
			  }
		  }catch (SocketException ex){
			   Log.e("WifiPreference IpAddress", ex.toString());
			   CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getIp接口失败，异常：",ex.toString());
		  }catch (Throwable ex){
			   Log.e("WifiPreference IpAddress", ex.toString());
			   CKLogMgr.getInstance().logError("调用CKDeviceInfoMgr getIp接口失败，异常：",ex.toString());
		  }
		  // Reached when no such address exists or an exception was caught.
		  return "";
	 }
	 /*************************************************************
	  * 获取当前语言
	  * @return
	  *************************************************************/
	 public String getLanguage(){
		 // Gives the language code of the default locale, such as "en" or "zh", without the
		 // country part.
		 return Locale.getDefault().getLanguage();
	 }
 }
