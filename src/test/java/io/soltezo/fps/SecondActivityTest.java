/*
 * Robolectric tests that launch SecondActivity and drive its buttons, checking the activities it
 * starts, the storage permissions it requests and the toasts it shows. The stubbed Unity SDK works
 * through main-looper posts, so the interstitial test idles that looper before expecting the Ready
 * toast. A shown ad finishes inside the click. Started intents are taken one at a time from the
 * activity's queue.
 */
package io.soltezo.fps;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    /** Starts the activity that the manifest's launcher intent names, as the host does. */
    private static SecondActivity launch() {
        Intent intent = getApplication().getPackageManager().getLaunchIntentForPackage("io.soltezo.fps");
        assertEquals(SecondActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its permission request
        // has already been made when launch returns.
        return Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
    }

    private static String nextStarted(Activity activity) {
        // Each call removes the oldest intent the activity started, so successive calls see
        // successive starts; an empty queue gives null and a NullPointerException here.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String textOf(Activity activity) {
        // Only fits layouts whose root view is a TextView.
        return ((TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void startShowsLabelledButtonsAndOneBannerWithNoActionBar() {
        SecondActivity activity = launch();
        assertNull(activity.getSupportActionBar());
        ViewGroup adView = activity.findViewById(R.id.adView);
        // Exactly one child, and it must be the activity's own topBanner, so the banner is
        // attached only once.
        assertEquals(1, adView.getChildCount());
        assertSame(activity.topBanner, adView.getChildAt(0));
        String[] labels = {"Start 1", "Start 2", "Start 3", "Start 4", "Start 5", "Info", "Privacy", "Ads"};
        ImageView[] buttons = {activity.start_1, activity.start_2, activity.start_3, activity.start_4,
                activity.start_5, activity.info, activity.privacy, activity.ads};
        for (int i = 0; i < buttons.length; i++) {
            assertTrue(buttons[i].isShown());
            // Each label is the second child of the FrameLayout holding its button, matched by
            // array position.
            assertEquals(labels[i], ((TextView) ((FrameLayout) buttons[i].getParent()).getChildAt(1)).getText());
        }

        // Rotation destroys the old screen, and its banner with it.
        ActivityController<SecondActivity> rotated = Robolectric.buildActivity(SecondActivity.class).setup();
        // Kept because recreate swaps in a new activity instance with a banner of its own.
        View oldBanner = rotated.get().topBanner;
        rotated.recreate();
        // A null parent shows the old banner was detached on destroy rather than left in the dead
        // layout.
        assertNull(oldBanner.getParent());
    }

    @Test
    public void storagePermissionIsAskedOnlyWhenMissing() {
        PermissionsRequest request = shadowOf(launch()).getLastRequestedPermission();
        assertEquals(303, request.requestCode);
        assertArrayEquals(new String[] {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // Grants apply to the whole application, so the next launch finds both permissions held
        // and must not ask.
        shadowOf(getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }

    @Test
    public void startButtonsOpenMainActivityAndShowTheInterstitialOnceLoaded() {
        SecondActivity activity = launch();
        // This click comes before the test idles the main looper, and it must open MainActivity
        // without any toast.
        activity.start_1.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertNull(ShadowToast.getLatestToast());

        // Runs the stubs' posted callbacks; the interstitial's readiness is expected to toast
        // Ready.
        shadowOf(getMainLooper()).idle();
        assertEquals("Ready", ShadowToast.getTextOfLatestToast());
        // The stub plays a ready ad through inside show, so Finished is already toasted when the
        // click returns.
        activity.start_2.performClick();
        assertEquals("Finished", ShadowToast.getTextOfLatestToast());

        // The shown ad has left the stub's ready set; every start button must still open
        // MainActivity.
        for (View start : new View[] {activity.start_2, activity.start_3, activity.start_4, activity.start_5}) {
            start.performClick();
            assertEquals(MainActivity.class.getName(), nextStarted(activity));
        }
        assertEquals("FPS", textOf(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void infoButtonOpensInfo() {
        SecondActivity activity = launch();
        activity.info.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Info.class.getName(), intent.getComponent().getClassName());
        // Info is built from the very intent the click started.
        assertEquals("FPS 5.0", textOf(Robolectric.buildActivity(Info.class, intent).setup().get()));
    }

    @Test
    public void linksOpenTheirPagesOrToastWhenNoAppCanTakeThem() {
        SecondActivity activity = launch();
        View[] links = {activity.privacy, activity.ads};
        String[] urls = {"https://www.studio.example/privacy-policy.php", "https://bit.ly/2P79wBj"};
        for (int i = 0; i < links.length; i++) {
            links[i].performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(urls[i], intent.getDataString());
        }

        // From here startActivity throws ActivityNotFoundException for intents no registered
        // activity resolves; the activity must catch it and toast.
        shadowOf(getApplication()).checkActivities(true);
        for (View link : links) {
            // Clears the last toast so the check sees only this click's.
            ShadowToast.reset();
            link.performClick();
            assertEquals("you_don_t_have_google_play_installed_or_internet_connection", ShadowToast.getTextOfLatestToast());
        }
    }
}
