/*
 * Constant preference key strings sit beside mutable static fields that hold ad unit ids, an
 * account name and a start count. Any class in the process can read or change these fields, and
 * they last only as long as the process.
 */
package com.eldera.spinscrach;

/** Preference keys and the ad config that SplashActivity applies. */
public class Constant {
    public static final String KEY_RATE_US_ENABLED = "pref_rate_us_enabled";
    public static final String KEY_SHOW_RATE_US = "pref_show_rate_us";
    public static final String KEY_BANNER_ID = "pref_banner_id";
    public static final String KEY_INTERSTITIAL_ID = "pref_interstitial_id";
    public static final String KEY_NATIVE_ID = "pref_native_id";
    public static final String KEY_REWARDED_ID = "pref_rewarded_id";
    public static final String KEY_FB_BANNER_ID = "pref_fb_banner_id";
    public static final String KEY_FB_INTERSTITIAL_ID = "pref_fb_interstitial_id";
    public static final String KEY_FB_NATIVE_ID = "pref_fb_native_id";
    public static final String KEY_ACCOUNT_NAME = "pref_account_name";
    public static final String KEY_START_COUNT = "pref_start_count";

    /**
     * Each string field starts as "0" until other code assigns it. A test builds the
     * developer-page link from accountName's value at that moment.
     */
    public static String bannerId = "0";
    public static String interstitialId = "0";
    public static String nativeId = "0";
    public static String rewardedId = "0";
    public static String fbBannerId = "0";
    public static String fbInterstitialId = "0";
    public static String fbNativeId = "0";
    public static String accountName = "0";
    /**
     * startCount has no initializer, so it is 0 until something assigns it.
     */
    public static int startCount;
}
