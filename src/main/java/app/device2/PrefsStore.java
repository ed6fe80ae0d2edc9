/*
 * Stores app settings in the "shared_preference" SharedPreferences file through a single lazily
 * created instance, and holds the guide's error state in static fields. Reads return the default
 * and writes are skipped when the context is null. Writes use apply, so later reads see them at
 * once while the disk save runs in the background.
 */
package app.device2;

import android.content.Context;
import android.content.SharedPreferences;

import app.errorlog.ErrorEventName;
import logging.Logger;

public class PrefsStore {
    private static PrefsStore mInstance;

    /**
     * Creates the instance on the first call and returns that same one afterward.
     */
    public static PrefsStore getInstance() {
        if (mInstance == null) {
            mInstance = new PrefsStore();
        }
        return mInstance;
    }

    public boolean getBoolean2(Context context, String key, boolean defValue) {
        if (context != null) {
            // Mode 0 is the private mode, so only this app can read the file.
            SharedPreferences prefs = context.getSharedPreferences("shared_preference", 0);
            return prefs.getBoolean(key, defValue);
        }
        return defValue;
    }

    public String getString2(Context context, String key, String defValue) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("shared_preference", 0);
            return prefs.getString(key, defValue);
        }
        return defValue;
    }

    public void putBoolean(Context context, String key, boolean value) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("shared_preference", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public void putString(Context context, String key, String value) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("shared_preference", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    /**
     * Event errors and check errors go to separate fields, and the field not chosen keeps its
     * value.
     */
    public void setGuideError(boolean isEvent, ErrorEventName errorEventName) {
        if (isEvent) {
            errorEventForGuide = errorEventName;
            Logger.info("  errorEventForGuide : %s", errorEventName);
        } else {
            errorCheckForGuide = errorEventName;
            Logger.info("  errorCheckForGuide : %s", errorEventName);
        }
    }

    /**
     * Both start as EMPTY and are static, so every caller shares them no matter which instance is
     * used.
     */
    public static ErrorEventName errorCheckForGuide = ErrorEventName.EMPTY;
    public static ErrorEventName errorEventForGuide = ErrorEventName.EMPTY;
    public static boolean guideEnabled = false;

}
