/*
 * Stores typed settings in a private SharedPreferences file named appName plus "_pref". Reads go
 * straight to the stored values. Each set and remove call adds its change to one shared Editor,
 * and save() commits that Editor and drops it. Until save() runs, changes are neither written nor
 * visible to reads. load does nothing, and isAvailable always returns true.
 */
package jp.ne.valrevex.util.andr_applet;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class GameSettings {
	private SharedPreferences mPref;
	/**
	 * Null when no change is pending; the first set or remove after a save creates it.
	 */
	private SharedPreferences.Editor mEditor;

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param appName アプリケーション名
	 */
	public GameSettings(Context context, String appName) {
		// 設定取得
		mPref = context.getSharedPreferences(appName + "_pref", Context.MODE_PRIVATE);	
	}
	
	public void load(){
	}
	
	public void save(){
		if(mEditor != null){
			// commit writes synchronously, and clearing the editor makes the next set start a new
			// batch.
			mEditor.commit();
			mEditor = null;
		}
	}
	
	public boolean isAvailable(){
		return true;
	}
	
	public boolean getBoolean(String key, boolean defaultValue){
		return mPref.getBoolean(key, defaultValue);
	}
	
	public int getInt(String key, int defaultValue){
		return mPref.getInt(key, defaultValue);
	}
	
	public double getDouble(String key, double defaultValue){
		// Doubles are stored and read as float, so a value read back has only float precision.
		return mPref.getFloat(key, (float)defaultValue);
	}
	
	public String get(String key, String defaultValue){
		return mPref.getString(key, defaultValue);
	}

	public long getLong(String key, long defaultValue){
		return mPref.getLong(key, defaultValue);
	}

	/**
	 * The stored value as it is, of whatever type it was written with; null when the key is unset.
	 */
	public Object get(String key){
		return mPref.getAll().get(key);
	}

	/**
	 * The stored keys that start with prefix; every stored key when prefix is null.
	 */
	public String[] getKeys(String prefix){
		ArrayList<String> keys = new ArrayList<String>();
		for (String key : mPref.getAll().keySet()) {
			if (prefix == null || key.startsWith(prefix)) {
				keys.add(key);
			}
		}
		return keys.toArray(new String[keys.size()]);
	}
	
	public void set(String key, int value){
		if(mEditor == null){
			mEditor = mPref.edit();
		}
		mEditor.putInt(key, value);
	}
	
	public void set(String key, long value){
		if(mEditor == null){
			mEditor = mPref.edit();
		}
		mEditor.putLong(key, value);
	}
	
	public void set(String key, double value){
		if(mEditor == null){
			mEditor = mPref.edit();
		}
		mEditor.putFloat(key, (float)value);
	}
	
	public void set(String key, boolean value){
		if(mEditor == null){
			mEditor = mPref.edit();
		}
		mEditor.putBoolean(key, value);
	}
	
	public void set(String key, String value){
		if(mEditor == null){
			mEditor = mPref.edit();
		}
		mEditor.putString(key, value);
	}
	
	public void remove(String key){
		if(mEditor == null){
			mEditor = mPref.edit();
		}
		mEditor.remove(key);
	}
}
