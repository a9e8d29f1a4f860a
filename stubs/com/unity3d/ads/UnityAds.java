// Stand-in for the Unity Ads SDK, which no registry here serves: only what SecondActivity calls.
// A load readies its placement on the main looper; a show plays a ready ad through at once.
package com.unity3d.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {

    /**
     * The real SDK's FinishState also has ERROR and SKIPPED.
     */
    public enum FinishState { COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    private static final Set<String> readyPlacements = new HashSet<>();
    private static IUnityAdsListener listener;
    private static Application application;

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        // Loaded ads live as long as the app's process, which its Application stands for.
        if (activity.getApplication() != application) {
            readyPlacements.clear();
        }
        application = activity.getApplication();
    }

    public static void setListener(IUnityAdsListener adsListener) {
        listener = adsListener;
    }

    public static void load(final String placementId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                readyPlacements.add(placementId);
                listener.onUnityAdsReady(placementId);
            }
        });
    }

    public static boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (!readyPlacements.remove(placementId)) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
            return;
        }
        // Unlike the real SDK, which opens a full-screen ad, start and finish are reported at
        // once, inside this call.
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
