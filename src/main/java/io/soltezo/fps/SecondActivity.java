/*
 * Runs a fullscreen menu that asks for storage permissions, starts Unity Ads, shows a banner and
 * opens other screens. In onCreate it requests read and write external storage if either is
 * missing, initializes the ads SDK, registers an ads listener that reports each ad event with a
 * toast and a banner listener that places loaded banners in the adView container, then builds a
 * banner and wires eight image buttons. Five start buttons and the info button each request an
 * interstitial, show it only if already ready, then open MainActivity or Info; the privacy and ads
 * buttons open web pages. onDestroy destroys the banner built in onCreate.
 */
package io.soltezo.fps;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBannerSize;
import com.unity3d.services.banners.UnityBanners;

public class SecondActivity extends AppCompatActivity {

    /**
     * Both storage permissions are checked and requested together, so one missing permission
     * triggers a request for the pair.
     */
    String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Request code sent with the storage permission request in onCreate.
     */
    int PERMISSION_ALL = 303;

    ImageView start_1, start_2, start_3, start_4, start_5, info, privacy, ads;

    /**
     * Placement IDs choose which ad unit each load, show or banner call uses.
     */
    private String unityGameID = "YOUR_UNITY_GAME_ID";
    private String bannerAdPlacementId = "Banner";
    private String interstitialAdPlacementId = "video";
    /**
     * Test mode follows BuildConfig.DEBUG, so it is off in this release build, where DEBUG is
     * false.
     */
    private Boolean testMode = BuildConfig.DEBUG;

    /**
     * Kept as a field so onDestroy can destroy the same banner that BannerAd created.
     */
    BannerView topBanner;
    RelativeLayout adViewLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws
        // at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_second);

        // The request is asynchronous, so onCreate carries on setting up ads and buttons without
        // waiting for the user's answer.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }

        // The SDK is initialized with the game ID before any listener, load, show or banner call
        // below.
        UnityAds.initialize(this, unityGameID, testMode);

        // Each callback only shows a toast; placementId and finishState are ignored, so a skipped
        // ad and a completed one both show "Finished".
        IUnityAdsListener adsListener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsStart(String placementId) {
                Toast.makeText(SecondActivity.this, "Playing", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onUnityAdsReady(String placementId) {
                Toast.makeText(SecondActivity.this, "Ready", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                Toast.makeText(SecondActivity.this, "Finished", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                // The toast shows the error value's text; the message argument is not displayed.
                Toast.makeText(SecondActivity.this, error.toString(), Toast.LENGTH_LONG).show();
            }
        };
        UnityAds.setListener(adsListener);

        // Of these callbacks only onUnityBannerLoaded does anything; it puts the loaded view into
        // the same adView container that BannerAd fills.
        IUnityBannerListener bannerListener = new IUnityBannerListener() {
            @Override
            public void onUnityBannerLoaded(String placementId, View view) {
                // Detach first so the banner view is never added twice
                ((ViewGroup) findViewById(R.id.adView)).removeView(view);
                ((ViewGroup) findViewById(R.id.adView)).addView(view);
            }

            @Override
            public void onUnityBannerUnloaded(String placementId) {

            }

            @Override
            public void onUnityBannerShow(String placementId) {

            }

            @Override
            public void onUnityBannerClick(String placementId) {

            }

            @Override
            public void onUnityBannerHide(String placementId) {

            }

            @Override
            public void onUnityBannerError(String message) {

            }
        };

        // Registered globally on UnityBanners, apart from the BannerView object that BannerAd
        // creates.
        UnityBanners.setBannerListener(bannerListener);

        // Must run after setContentView, since BannerAd looks up the adView container in the
        // inflated layout.
        BannerAd();

        // Each id must exist in activity_second; a missing one leaves the field null and its
        // setOnClickListener call below throws a NullPointerException.
        start_1= findViewById(R.id.iv_start_1);
        start_2= findViewById(R.id.iv_start_2);
        start_3= findViewById(R.id.iv_start_3);
        start_4= findViewById(R.id.iv_start_4);
        start_5= findViewById(R.id.iv_start_5);
        info = findViewById(R.id.iv_info);
        privacy= findViewById(R.id.iv_privacy);
        ads= findViewById(R.id.iv_ads);

        start_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // load starts fetching an ad, but interstitialAdDisplay checks isReady at once, so
                // an ad appears only if one was already loaded, for example by an earlier click;
                // the next screen starts right after either way.
                UnityAds.load(interstitialAdPlacementId);
                interstitialAdDisplay();
                startActivity(new Intent(SecondActivity.this, MainActivity.class));
            }
        });

        start_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UnityAds.load(interstitialAdPlacementId);
                interstitialAdDisplay();
                startActivity(new Intent(SecondActivity.this, MainActivity.class));
            }
        });

        start_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UnityAds.load(interstitialAdPlacementId);
                interstitialAdDisplay();
                startActivity(new Intent(SecondActivity.this, MainActivity.class));
            }
        });

        start_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UnityAds.load(interstitialAdPlacementId);
                interstitialAdDisplay();
                startActivity(new Intent(SecondActivity.this, MainActivity.class));
            }
        });

        start_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UnityAds.load(interstitialAdPlacementId);
                interstitialAdDisplay();
                startActivity(new Intent(SecondActivity.this, MainActivity.class));
            }
        });

        // Same ad steps as the start buttons, but opens Info instead of MainActivity.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UnityAds.load(interstitialAdPlacementId);
                interstitialAdDisplay();
                startActivity(new Intent(SecondActivity.this, Info.class));
            }
        });

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivacyApp();
            }
        });

        ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdsApp();
            }
        });
    }

    /**
     * Below Android 6.0 (M), and when context or permissions is null, it returns true without
     * checking anything. Otherwise it stops at the first permission not granted: with read granted
     * and write denied, the loop returns false on the second entry.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * If no installed app can handle the ACTION_VIEW intent, startActivity throws
     * ActivityNotFoundException, which is caught so a toast shows instead of a crash.
     */
    public void AdsApp(){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://bit.ly/2P79wBj"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(SecondActivity.this, "you_don_t_have_google_play_installed_or_internet_connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same pattern as AdsApp, opening the privacy policy page.
     */
    public void PrivacyApp(){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.studio.example/privacy-policy.php"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(SecondActivity.this, "you_don_t_have_google_play_installed_or_internet_connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * When the placement is not ready it simply returns; nothing retries or waits for the ad.
     */
    private void interstitialAdDisplay() {
        if (UnityAds.isReady(interstitialAdPlacementId)) {
            UnityAds.show(this, interstitialAdPlacementId);
        }
    }

    private void BannerAd() {
        // The banner is requested at a fixed 320 by 50 size.
        topBanner = new BannerView(this, bannerAdPlacementId, new UnityBannerSize(320,50));
        topBanner.load();
        // The view is added at once, before loading finishes, into the container that the banner
        // listener also fills.
        adViewLayout = findViewById(R.id.adView);
        adViewLayout.addView(topBanner);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner built in BannerAd before the activity's own teardown runs.
        topBanner.destroy();
        super.onDestroy();
    }
}
