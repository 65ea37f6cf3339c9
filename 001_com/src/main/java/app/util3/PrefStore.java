/*
 * A process-wide singleton over the SharedPreferences file named by AppConfig.adConfigKey, with
 * synchronous string and int writes. The first context passed to getInstance decides the store. If
 * that context is null, prefs stays null for good: reads return defaults and writes do nothing.
 */
package app.util3;

import android.content.Context;
import android.content.SharedPreferences;

import ad.device.AppConfig;

/**
 * Preferences
 */
public class PrefStore {

	public static volatile PrefStore  instance = null;
	
	public SharedPreferences prefs;
	public SharedPreferences.Editor editor;
	
	public PrefStore(Context context){
		if(null!=context){
		prefs = context.getApplicationContext().getSharedPreferences(AppConfig.adConfigKey, Context.MODE_PRIVATE);	
		editor = prefs.edit();
		}
	}

	public static PrefStore getInstance(Context context){
		if (instance == null) {
			synchronized (PrefStore.class){
				if (instance == null) {
					instance  = new PrefStore(context);
				}
			}
		}
		return instance;
	}
	
	/**
	 *[获取字符串]
	 */
	public String getString(String key){
		return null!=prefs?prefs.getString(key, ""):"";
	}
	
	public void putInt(String key, int value){
		if(null!=editor){
			editor.putInt(key, value);
		    // commit() writes to storage synchronously on the calling thread.
		    editor.commit();
		}
	}
	
	public void putString(String key, String value){
		if(null!=editor){
			editor.putString(key, value);
		    editor.commit();
		}
	}
	
	/**
	 * 获得Int
	 */
	public int getInt(final String key){
		return  null!=prefs?prefs.getInt(key, 0):0;
	}

	public String getStringWithDefault(String key, String defaultValue){
		// The caller's default applies only when prefs exists; without prefs the result is "".
		return null!=prefs?prefs.getString(key, defaultValue):"";
	}

}
