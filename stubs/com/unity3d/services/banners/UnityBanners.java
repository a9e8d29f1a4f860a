// Stand-in for the Unity Ads SDK, which no registry here serves: only what SecondActivity calls.
package com.unity3d.services.banners;

public final class UnityBanners {

    /**
     * BannerView.load reports through this; a real BannerView reports to the listener set with its
     * setListener.
     */
    static IUnityBannerListener listener;

    public static void setBannerListener(IUnityBannerListener bannerListener) {
        listener = bannerListener;
    }
}
