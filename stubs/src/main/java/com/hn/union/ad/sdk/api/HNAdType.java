// Stand-in for the ad SDK's ad types (not the SDK): the ones MainActivity creates.
package com.hn.union.ad.sdk.api;

public enum HNAdType {
    BANNER, INTERSTITIAL, REWARDVIDEO, FULLVIDEO, FEED
}
