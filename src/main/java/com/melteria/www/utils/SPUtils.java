/*
 * Process-wide wrapper over one private SharedPreferences file, created lazily from the
 * application context on the first getInstance call. The file name of that first call wins: later
 * calls with another name get the same instance and the same file.
 */
package com.melteria.www.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static SPUtils mSPUtils = null;
    private SharedPreferences sp;
    private static String mFileName;

    private SPUtils(Context context, String fileName) {
        SPUtils.mFileName = fileName;
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(Context context, String fileName) {
        if (mSPUtils == null) {
            synchronized (SPUtils.class) {
                if (mSPUtils == null) {
                    mSPUtils = new SPUtils(context.getApplicationContext(), fileName);
                }
            }
        }
        return mSPUtils;
    }

    public Boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    /**
     * An absent key reads as "", and an absent boolean key reads as false.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    /**
     * commit writes synchronously on the calling thread.
     */
    public void remove(String key){
        sp.edit().remove(key).commit();
    }

    public void clear(){
        sp.edit().clear().commit();
    }

}
