// Stands in for Unity Ads (com.unity3d.services.IUnityServicesListener): how start-up errors are reported.
package com.unity3d.services;

public interface IUnityServicesListener {
    void onUnityServicesError(UnityServices.UnityServicesError error, String message);
}
