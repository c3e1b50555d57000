/*
 * Robolectric tests of Splash. When all five PERMISSIONS are granted, it must request none.
 * Otherwise it must request them with code 100. In both cases NewStartActivity must open and
 * Splash must finish no sooner than 2.5 s later, with a "No Permission" toast only when the
 * permissions are denied.
 */
package com.velverix.eiddpmaker;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.ACCESS_WIFI_STATE;
import static android.Manifest.permission.INTERNET;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Order matters: the request is compared with assertArrayEquals, so the app must ask for these
     * five permissions in exactly this order.
     */
    static final String[] PERMISSIONS = {READ_EXTERNAL_STORAGE, ACCESS_WIFI_STATE, INTERNET, WRITE_EXTERNAL_STORAGE, ACCESS_NETWORK_STATE};

    /** Asserts that Splash opens NewStartActivity and finishes 2.5 s after the given time, not before. */
    private void assertHomeOpensAfterTheDelay(Splash splash, long since) throws InterruptedException {
        // Polls in real time, up to 200 × 50 ms = 10 s, without advancing the looper, so Splash is
        // expected to finish on its own.
        for (int i = 0; i < 200 && !splash.isFinishing(); i++) {
            Thread.sleep(50);
        }
        assertTrue(splash.isFinishing());
        // At least 2500 ms of wall time must have passed since the given start. For example, a
        // finish seen after 2.4 s fails this check.
        assertTrue(System.currentTimeMillis() - since >= 2500);
        assertEquals(NewStartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void grantedPermissionsOpenHomeAfterTheDelay() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        long since = System.currentTimeMillis();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // A null result means no permission request was made.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertHomeOpensAfterTheDelay(splash, since);
    }

    @Test
    public void missingPermissionsAreAskedForThenHomeOpensWhateverTheAnswer() throws Exception {
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
            assertEquals(100, request.requestCode);
            assertArrayEquals(PERMISSIONS, request.requestedPermissions);
            // Drops intents started so far, so the later check sees only the one started after the
            // answer.
            shadowOf(splash).clearNextStartedActivities();

            // Resetting the recorded toasts keeps a toast from the previous round from satisfying
            // this round's check. The granted case expects no toast at all.
            ShadowToast.reset();
            long since = System.currentTimeMillis();
            // The same answer is given for all five permissions, under the request code 100 that
            // the app used.
            splash.onRequestPermissionsResult(100, PERMISSIONS, new int[]{answer, answer, answer, answer, answer});
            assertEquals(answer == PackageManager.PERMISSION_DENIED ? "No Permission" : null, ShadowToast.getTextOfLatestToast());
            assertHomeOpensAfterTheDelay(splash, since);
        }
    }
}
