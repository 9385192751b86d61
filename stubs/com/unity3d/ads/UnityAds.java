// Stands in for Unity Ads (com.unity3d.ads.UnityAds): how a shown ad finished.
package com.unity3d.ads;

public class UnityAds {
    public enum FinishState {ERROR, SKIPPED, COMPLETED}
}
