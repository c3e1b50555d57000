/*
 * Robolectric test that finds the launcher activity through the package's launch intent. It checks
 * that this activity is Terms_activity and that its button reads "Continue", then prints the three
 * labels the screen shows.
 */
package com.velverix.eiddpmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a home screen does: from the launch intent that the package manager gives for the package. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheTermsScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest marks no activity as launcher,
        // and the next line would then throw a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Loading the class by name makes the test follow whichever activity the manifest marks as
        // launcher. asSubclass throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, resume and visible, so its views
        // exist before they are looked up. Passing the launch intent gives the activity the same
        // intent a home screen would send.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertTrue(activity instanceof Terms_activity);
        assertEquals("Continue", ((TextView) activity.findViewById(R.id.continuego)).getText().toString());
        // flattenToShortString prints the component as package/class, with the class shortened to
        // a leading dot when it lies inside the package.
        System.out.println("Started " + launch.getComponent().flattenToShortString() + ": the Terms screen shows "
                + ((TextView) activity.findViewById(R.id.privancy)).getText() + ", "
                + ((TextView) activity.findViewById(R.id.termsandcondition)).getText() + " and "
                + ((TextView) activity.findViewById(R.id.continuego)).getText());
    }
}
