/*
 * Robolectric tests of the "more apps" icons: six in StartActivity's bar and six in the exit
 * dialog, each of which opens a store link. While the local HTTP server from MoreAppsServer runs,
 * icons and links must come from its apps.json. Without the server, the bundled drawables and link
 * strings must stay. Two more tests check the fallback from a market link to the store's web page
 * when no app handles the market scheme, and that the full-screen popup opens its link and closes.
 */
package com.velverix.eiddpmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import moreapps.MoreAppsServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    /**
     * Index i of BAR, EXIT, LINKS and BUNDLED refers to the same app: its slot in the bar, its
     * slot in the exit dialog, its bundled link string and its bundled icon.
     */
    static final int[] BAR = {R.id.icon11, R.id.icon12, R.id.icon13, R.id.icon14, R.id.icon15, R.id.icon16};
    static final int[] EXIT = {R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4, R.id.icon5, R.id.icon6};
    static final int[] LINKS = {R.string.goastdetect, R.string.agedetect, R.string.famelypip, R.string.shader, R.string.lovetest, R.string.logomaker};
    static final int[] BUNDLED = {R.drawable.goastdetect, R.drawable.agedetect, R.drawable.familypip, R.drawable.shader, R.drawable.lovetest, R.drawable.logomaker};

    /** Runs the main looper and the clock (which Picasso's batching waits on) until done holds, for at most 10 s. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // 200 rounds of 50 ms bound the wait. Each round advances the main looper's clock and then
        // sleeps in real time, so work on other threads, such as the HTTP server answering, can
        // progress between rounds.
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // This last check turns a timeout into a test failure instead of letting the test carry
        // on.
        assertTrue(done.call());
    }

    private static String clickAndGetLink(Activity activity, View view) {
        // Under Robolectric the click launches nothing; the intent is only recorded.
        // getNextStartedActivity also removes it from the queue, so each call sees only the intent
        // from its own click.
        view.performClick();
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void listFromTheServerGivesEachIconItsLinkAndPicture() throws Exception {
        // The server binds localhost port 8089. It is stopped in finally because a later start on
        // the same port would otherwise fail with a bind error.
        HttpServer server = MoreAppsServer.start(new File("stubs/server/files"));
        try {
            // Expected links are read from the same apps.json the server serves, so entry i of the
            // file must match icon slot i.
            JSONArray apps = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/server/files/apps.json"))));
            StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            Full_Exit_popup popup = new Full_Exit_popup();
            popup.showDialog(activity);
            Dialog dialog = ShadowDialog.getLatestDialog();
            for (int i = 0; i < 6; i++) {
                final ImageView bar = (ImageView) activity.findViewById(BAR[i]);
                final ImageView exit = (ImageView) dialog.findViewById(EXIT[i]);
                // Waits until both slot-i icons hold a BitmapDrawable, which the test takes as the
                // sign that the downloaded picture has been set.
                waitFor(() -> bar.getDrawable() instanceof BitmapDrawable && exit.getDrawable() instanceof BitmapDrawable);
                String link = "market://" + apps.getJSONObject(i).getString("link");
                assertEquals(link, clickAndGetLink(activity, bar));
                assertEquals(link, clickAndGetLink(activity, exit));
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void unreachableServerLeavesTheBundledAppsAndTheirLinks() throws Exception {
        final StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        final Full_Exit_popup popup = new Full_Exit_popup();
        popup.showDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No server runs in this test. It waits for adsbool to become true on both the activity
        // and the popup, and only then checks that the bundled content remains.
        waitFor(() -> activity.adsbool && popup.adsbool);
        for (int i = 0; i < 6; i++) {
            String link = "market://" + activity.getString(LINKS[i]);
            for (ImageView icon : new ImageView[]{(ImageView) activity.findViewById(BAR[i]), (ImageView) dialog.findViewById(EXIT[i])}) {
                // getCreatedFromResId tells which drawable resource the icon's drawable was loaded
                // from, which proves the bundled picture is still shown.
                assertEquals(BUNDLED[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
                assertEquals(link, clickAndGetLink(activity, icon));
            }
        }
    }

    @Test
    public void clickOpensTheMarketOrElseTheWebLink() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when no
        // registered activity matches the intent. This is what lets the app's fallback path run.
        shadowOf(activity.getApplication()).checkActivities(true);
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        // At first only an https viewer is registered, so a market: intent has no handler.
        addViewer(packages, "browser", "https");
        String link = activity.getString(R.string.goastdetect);
        // With no market handler, the bundled link is expected to open exactly as it is stored in
        // the string resource.
        assertEquals(link, clickAndGetLink(activity, activity.findViewById(R.id.icon11)));
        // A bare link, as "market://" takes it, falls back to the store's web page.
        String bare = "details?id=com.velverix.app1", web = "https://play.google.com/store/apps/" + bare;
        // The test relies on addurl1 being the link the bar's first icon opens. Setting it to a
        // bare link drives the fallback to the web page.
        activity.addurl1 = bare;
        assertEquals(web, clickAndGetLink(activity, activity.findViewById(R.id.icon11)));
        Full_Exit_popup popup = new Full_Exit_popup();
        popup.showDialog(activity);
        popup.addurl1 = bare;
        assertEquals(web, clickAndGetLink(activity, ShadowDialog.getLatestDialog().findViewById(R.id.icon1)));
        // No server is started in this test, so the image cannot load, but a tap on it must still
        // open the web link.
        new FullScreen_popup().showDialog(activity, "http://localhost:8089/icon1.png", bare);
        assertEquals(web, clickAndGetLink(activity, ShadowDialog.getLatestDialog().findViewById(R.id.full_image)));
        addViewer(packages, "market", "market");
        // Once a market viewer exists, the same click opens the market: link instead of the web
        // page.
        assertEquals("market://" + bare, clickAndGetLink(activity, activity.findViewById(R.id.icon11)));
    }

    /**
     * Registers an activity named name + ".View" that handles ACTION_VIEW in the default category
     * for the given scheme, so startActivity can resolve such intents.
     */
    private static void addViewer(ShadowPackageManager packages, String name, String scheme) {
        ComponentName viewer = new ComponentName(name, name + ".View");
        packages.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        packages.addIntentFilterForActivity(viewer, filter);
    }

    @Test
    public void fullScreenPopupShowsTheImageOpensTheLinkOnTapAndCloses() throws Exception {
        HttpServer server = MoreAppsServer.start(new File("stubs/server/files"));
        try {
            Activity activity = Robolectric.buildActivity(NewStartActivity.class).setup().get();
            String link = activity.getString(R.string.shader);
            // showDialog takes the image URL first and the link second.
            new FullScreen_popup().showDialog(activity, "http://localhost:8089/icon4.png", link);
            final Dialog dialog = ShadowDialog.getLatestDialog();
            waitFor(() -> ((ImageView) dialog.findViewById(R.id.full_image)).getDrawable() instanceof BitmapDrawable);
            assertEquals("market://" + link, clickAndGetLink(activity, dialog.findViewById(R.id.full_image)));
            // Tapping the image is expected to dismiss the dialog as well as open the link.
            assertFalse(dialog.isShowing());

            new FullScreen_popup().showDialog(activity, "http://localhost:8089/icon4.png", link);
            Dialog closed = ShadowDialog.getLatestDialog();
            assertTrue(closed.isShowing());
            // The close button must dismiss the dialog.
            closed.findViewById(R.id.ad_btn_close1).performClick();
            assertFalse(closed.isShowing());
        } finally {
            server.stop(0);
        }
    }
}
