// Stands in for Audience Network (com.facebook.ads): what a rewarded video reports.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
