package com.fennobex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every method opens the named preferences file with the caller's mode on each call. Getters
 * return "", 0 or false for a missing key, so an absent key cannot be told from a stored default.
 */
public class SharedPreferencesUtil {

	/**
	 * SharedPreferences에 접근하여 String 데이터 읽기
	 * @param context Context
	 * @param PrefName SharedPreference name
	 * @param PrefMode SharedPreference mode
	 * @param PrefKey  SharedPreference key
	 */
	public static String GetString(Context context, String PrefName, int PrefMode, String PrefKey){
		SharedPreferences pref = context.getSharedPreferences(PrefName, PrefMode);
		// Reading a key that holds a non-String value throws ClassCastException. The same applies
		// to GetInt and GetBoolean with their own types.
		return pref.getString(PrefKey, "");
	}
	
	/**
	 * SharedPreferences에 접근하여 String 데이터 저장
	 * @param context Context
	 * @param PrefName SharedPreference name
	 * @param PrefMode SharedPreference mode
	 * @param PrefKey  SharedPreference key
	 * @param PrefVal SharedPreference value
	 */
	public static boolean SetString(Context context, String PrefName, int PrefMode, String PrefKey, String PrefVal){
		SharedPreferences pref = context.getSharedPreferences(PrefName, PrefMode);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(PrefKey, PrefVal);
		// commit() writes synchronously and returns false when the write fails. That result is
		// passed straight back to the caller.
		if(editor.commit()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * SharedPreferences에 접근하여 Int 데이터 읽기
	 * @param context Context
	 * @param PrefName SharedPreference name
	 * @param PrefMode SharedPreference mode
	 * @param PrefKey  SharedPreference key
	 */
	public static int GetInt(Context context, String PrefName, int PrefMode, String PrefKey){
		SharedPreferences pref = context.getSharedPreferences(PrefName, PrefMode);
		// A missing key returns 0, the same as a stored 0.
		return pref.getInt(PrefKey, 0);
	}
	
	/**
	 * SharedPreferences에 접근하여 Int 데이터 저장
	 * @param context Context
	 * @param PrefName SharedPreference name
	 * @param PrefMode SharedPreference mode
	 * @param PrefKey  SharedPreference key
	 * @param PrefVal SharedPreference value
	 */
	public static boolean SetInt(Context context, String PrefName, int PrefMode, String PrefKey, int PrefVal){
		SharedPreferences pref = context.getSharedPreferences(PrefName, PrefMode);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(PrefKey, PrefVal);
		if(editor.commit()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * SharedPreferences에 접근하여 Boolean 데이터 읽기
	 * @param context Context
	 * @param PrefName SharedPreference name
	 * @param PrefMode SharedPreference mode
	 * @param PrefKey  SharedPreference key
	 */
	public static boolean GetBoolean(Context context, String PrefName, int PrefMode, String PrefKey){
		SharedPreferences pref = context.getSharedPreferences(PrefName, PrefMode);
		// A missing key returns false, the same as a stored false.
		return pref.getBoolean(PrefKey, false);
	}
	
	/**
	 * SharedPreferences에 접근하여 Boolean 데이터 저장
	 * @param context Context
	 * @param PrefName SharedPreference name
	 * @param PrefMode SharedPreference mode
	 * @param PrefKey  SharedPreference key
	 * @param PrefVal SharedPreference value
	 */
	public static boolean SetBoolean(Context context, String PrefName, int PrefMode, String PrefKey, boolean PrefVal){
		SharedPreferences pref = context.getSharedPreferences(PrefName, PrefMode);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(PrefKey, PrefVal);
		if(editor.commit()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * SharedPreferences 초기화
	 * @param context Context
	 * 			어플리케이션에서만 사용 할 수 있도록 아래와 같이 진행
	 * 			getApllication().getApplicationContext()를 사용하세요
	 * @param PrefName SharedPreference name
	 * @param PrefMode SharedPreference mode
	 */
	public static void Clear(Context context, String PrefName, int PrefMode){
		SharedPreferences pref = context.getSharedPreferences(PrefName, PrefMode);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		// The commit result is discarded, so the caller is never told whether the clear was
		// written.
		editor.commit();
	}

}
