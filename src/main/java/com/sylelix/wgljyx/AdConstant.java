package com.sylelix.wgljyx;

/**
 * 广告配置
 */
public class AdConstant {
    // 开屏广告
    public static final String SPLASH_ID            = "YOUR_SPLASH_ID"; // 开屏
    // 插屏广告
    public static final String INTERSTITIAL_ID      = "YOUR_INTERSTITIAL_ID"; // 插屏
    // 大banner广告
    public static final String FEED_ID              = "YOUR_FEED_ID"; // 大banner
    //////////////////////////////////////////////////////////////////////
    // banner广告
    public static final String BANNER_ID            = "YOUR_BANNER_ID";
    // ic广告
    public static final String INFEED_ID            = "";
    // 视频广告
    public static final String REWARDVIDEO_ID       = "YOUR_REWARDVIDEO_ID";
    // 全屏视频广告
    public static final String FULLVIDEO_ID         = "YOUR_FULLVIDEO_ID";
}
