/*
 * Keeps app state in one private SharedPreferences file through static methods: a rated flag, the
 * last reported versionCode, a notification flag, a first-time flag and a timer start.
 * InitializePrefs must run first, since every other method uses myPref, myprefEdit or pInfo, which
 * start null. Each setter writes with commit(), which saves synchronously.
 */
package com.ralmero.dynamicads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class DynamicPrefs {

	static SharedPreferences myPref;
	static SharedPreferences.Editor myprefEdit;
	
	static PackageInfo pInfo = null;
	
	public static void InitializePrefs(Context cxt)
	{
		
		// The preferences are opened only once, but pInfo is looked up on every call; if the
		// lookup fails pInfo keeps its earlier value.
		if(myPref == null)
		{
			myPref = cxt.getSharedPreferences("R.values.prefs", Context.MODE_PRIVATE);
			myprefEdit = myPref.edit();
		}
		
		try {
			pInfo = cxt.getPackageManager().getPackageInfo(cxt.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			
		}
	}
	
	
	public static boolean isRated()
	{
		return myPref.getBoolean("GSSAppRatedOrNot", false);
	}
	
	public static void setRating()
	{
		myprefEdit.putBoolean("GSSAppRatedOrNot", true).commit();
	}
	
	public static boolean isAppVersionChanged()
	{
		boolean changed;
		
		// The stored default of 0 means the first check after install reports a change for any
		// nonzero versionCode, until setAppVersion stores the current code.
		if(getAppVersion() != pInfo.versionCode)
		{
			BelnerixAds.Log("App Version Changed.");
			changed  = true;
			myprefEdit.putBoolean("canCallNotification",true).commit();
		}
		else
		{
			BelnerixAds.Log("App Version Not Changed. "+pInfo.versionCode);
			changed = false;
		}
		
		return changed;
	}
	
	public static void setAppVersion()
	{
		 myprefEdit.putInt("AppVersion", pInfo.versionCode).commit();
	}
	
	public static int getAppVersion()
	{
		 return (myPref.getInt("AppVersion", 0));
	}
	
	public static boolean canCallNotification()
	{
		return myPref.getBoolean("canCallNotification", false);
	}
	
	public static void disableNotificationforthisVersion()
	{
		myprefEdit.putBoolean("canCallNotification", false).commit();
	}
	
	public static boolean isFirstTime()
	{
		return myPref.getBoolean("isFirstTime", true);
	}
	
	public static void doNotCallIsFirstTimeNext()
	{
		myprefEdit.putBoolean("isFirstTime", false).commit();
	}
	
	public static void doNotLoadLeadBoltDDFirstTime()
	{
		myprefEdit.putBoolean("loadLeadBoltDDFirstTime", false).commit();
	}
	
	public static void startTimer(Activity act)
	{
		myprefEdit.putLong("timerStart", System.currentTimeMillis()).commit();
	}
	
	
}
