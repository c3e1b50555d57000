/*
 * Robolectric tests of navigation from the home screen. The start button must open StartActivity.
 * Back must show the exit dialog, whose cancel keeps the screen and whose OK finishes it. Back
 * from StartActivity must restart home in a fresh task.
 */
package com.velverix.eiddpmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeOpensStartActivity() {
        NewStartActivity home = Robolectric.buildActivity(NewStartActivity.class).setup().get();
        home.findViewById(R.id.start).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backShowsTheExitDialogWhoseCancelStaysAndOkExits() {
        NewStartActivity home = Robolectric.buildActivity(NewStartActivity.class).setup().get();
        home.onBackPressed();
        // getLatestDialog returns the dialog shown most recently, which here is the exit dialog
        // opened by back.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.textView_cancel).performClick();
        assertFalse(dialog.isShowing());
        // InterstitialAd.isLoaded() returns false here, so cancelling is expected to write the
        // "interstitial wasn't loaded" message as the first log entry under tag "TAG".
        assertTrue(ShadowLog.getLogsForTag("TAG").get(0).msg.contains("interstitial wasn't loaded"));
        assertFalse(home.isFinishing());

        // The second back press opens a new dialog, so the latest dialog is fetched again rather
        // than reusing the one already dismissed.
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.textview_ok).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void startActivityBackRestartsHomeAsANewTask() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.onBackPressed();
        Intent home = shadowOf(start).getNextStartedActivity();
        assertEquals(NewStartActivity.class.getName(), home.getComponent().getClassName());
        int restart = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with restart checks that both flags are set and ignores any others. For example,
        // with only NEW_TASK set the masked value lacks CLEAR_TASK and the assertion fails.
        assertEquals(restart, home.getFlags() & restart);
    }
}
