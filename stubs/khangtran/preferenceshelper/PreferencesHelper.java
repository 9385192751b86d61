// Stands in for the PreferencesHelper library (khangtran): typed values in a SharedPreferences file of its own.
package khangtran.preferenceshelper;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHelper {
    private static PreferencesHelper instance;
    private final SharedPreferences prefs;

    private PreferencesHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("preferences_helper", Context.MODE_PRIVATE);
    }

    public static void initHelper(Context context) {
        instance = new PreferencesHelper(context);
    }

    public static PreferencesHelper getInstance() {
        return instance;
    }

    public int getIntValue(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public String getStringValue(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void setValue(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void setValue(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
