/*
 * Robolectric tests of Terms_activity. The privacy and terms buttons must each open a dialog that
 * shows the matching raw text file and closes on its own cancel button. Back must finish the
 * screen. Continue, or an earlier acceptance stored as the "check" preference, must open Splash
 * and finish the screen.
 */
package com.velverix.eiddpmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TermsTest {

    private void assertDialog(Terms_activity activity, int button, int text, int cancel, String rawFile) throws Exception {
        activity.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The expected text is read from the raw resource folder relative to the working
        // directory, so the tests must run from the module root. The dialog must show that file's
        // text exactly.
        String expected = new String(Files.readAllBytes(Paths.get("src/main/res/raw", rawFile)));
        assertEquals(expected, ((TextView) dialog.findViewById(text)).getText().toString());
        // Each dialog has its own cancel button id.
        dialog.findViewById(cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void privacyAndTermsDialogsShowTheirTextAndCloseThenBackClosesTheScreen() throws Exception {
        Terms_activity activity = Robolectric.buildActivity(Terms_activity.class).setup().get();
        assertDialog(activity, R.id.privancy, R.id.textprivancy2, R.id.cancel, "velverix_privacy.txt");
        assertDialog(activity, R.id.termsandcondition, R.id.textprivancy3, R.id.cancel3, "velverix_termscondition.txt");
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void continueRemembersAcceptanceAndOpensSplash() {
        Terms_activity activity = Robolectric.buildActivity(Terms_activity.class).setup().get();
        activity.findViewById(R.id.continuego).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("check", false));
        assertEquals(Splash.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rememberedAcceptanceGoesStraightToSplash() {
        // commit() writes synchronously, so the flag is stored before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("check", true).commit();
        Terms_activity activity = Robolectric.buildActivity(Terms_activity.class).setup().get();
        // The jump to Splash happens during setup, without any click.
        assertEquals(Splash.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
