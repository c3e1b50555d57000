/*
 * Robolectric tests of the photo path that starts at StartActivity's "gallary" button. A readable
 * pick must lead to a crop request, and an unreadable one to a storage permission request instead.
 * After a successful crop, the test expects the "resulturi" preference to be saved and
 * EditActivity to show the cropped bitmap. A cancelled crop must store and open nothing.
 */
package com.velverix.eiddpmaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    StartActivity activity;
    ShadowActivity shadow;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadow = shadowOf(activity);
    }

    /** Clicks "gallary" and answers the picker with the given Uri; returns the request that follows, if any. */
    private ShadowActivity.IntentForResult pick(Uri picked) {
        activity.findViewById(R.id.gallary).performClick();
        // Taking the picker request off the queue here means the next call returns whatever the
        // app started in answer to the pick.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        // receiveResult delivers the result to onActivityResult under the request code recorded
        // for the picker intent.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        // Clears the started-intent queue so that checks made later in each test see only what
        // follows.
        shadow.clearNextStartedActivities();
        return next;
    }

    private Uri photo() throws Exception {
        File photo = new File(activity.getCacheDir(), "photo.png");
        // A real 40×30 PNG in the app's cache folder is readable without storage permission, so
        // the crop path is taken instead of the permission request.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        return Uri.fromFile(photo);
    }

    @Test
    public void pickedPhotoIsCroppedAndShownInTheEditor() throws Exception {
        ShadowActivity.IntentForResult crop = pick(photo());
        // create() alone runs onCreate, where the cropper does all its work and finishes. Its
        // result is then read from the shadow.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Uri cropped = shadowOf(cropper).getResultIntent().getData();
        File output = new File(cropped.getPath());
        assertEquals(activity.getCacheDir(), output.getParentFile());
        // The crop keeps the whole picture, so the 40-pixel width survives it.
        assertEquals(40, ImageIO.read(output).getWidth());

        // Passing the cropper's result back to StartActivity is what triggers saving the Uri and
        // opening the editor.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        assertEquals(cropped.toString(), PreferenceManager.getDefaultSharedPreferences(activity).getString("resulturi", null));
        Intent edit = shadow.getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // The editor is built with the intent that StartActivity started, and it reads the image
        // Uri back from the preferences.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) editor.findViewById(R.id.editimage)).getDrawable();
        assertEquals(40, shown.getBitmap().getWidth());
        assertEquals(30, shown.getBitmap().getHeight());
        // As the interstitial never loads, the app is expected to log "interstitial wasn't loaded"
        // as the first entry under tag "TAG".
        assertTrue(ShadowLog.getLogsForTag("TAG").get(0).msg.contains("interstitial wasn't loaded"));
    }

    @Test
    public void unreadablePhotoWaitsForTheStoragePermission() {
        // This file is never written, so opening it fails and CropImage reports that the storage
        // permission is needed.
        Uri unreadable = Uri.fromFile(new File(activity.getCacheDir(), "elsewhere.png"));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, pick(unreadable).intent.getAction());
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, shadow.getLastRequestedPermission().requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The test passes request code 0 and expects the app to go on to crop the same Uri once
        // the permission is granted.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(unreadable, shadow.getNextStartedActivityForResult().intent.getData());
    }

    @Test
    public void cancelledCropOpensNothing() throws Exception {
        ShadowActivity.IntentForResult crop = pick(photo());
        // A cancelled crop comes back with null data, for which CropImage.getActivityResult
        // returns null.
        shadow.receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        // Nothing was stored under "resulturi", so getString falls back to its null default.
        assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString("resulturi", null));
    }
}
