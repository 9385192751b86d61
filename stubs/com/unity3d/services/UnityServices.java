// Stands in for Unity Ads (com.unity3d.services.UnityServices): its error kinds; the stand-in reports none.
package com.unity3d.services;

public class UnityServices {
    public enum UnityServicesError {INVALID_ARGUMENT, INIT_SANITY_CHECK_FAIL}
}
