// Stand-in for the Unity Ads SDK, which no registry here serves: only what SecondActivity calls.
// The banner is a plain solid placeholder of its size in dp; a load hands it to the listener,
// and destroy drops a pending load and detaches it.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class BannerView extends View {

    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        float density = activity.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
        setBackgroundColor(0xFFFFB300);
    }

    public void load() {
        // Every load succeeds on the next main-looper turn with a placeholder; the real BannerView
        // fetches an ad over the network and can fail.
        handler.post(new Runnable() {
            @Override
            public void run() {
                UnityBanners.listener.onUnityBannerLoaded(placementId, BannerView.this);
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
