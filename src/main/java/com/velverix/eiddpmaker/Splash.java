/*
 * Runs the splash screen. It checks five permissions at runtime on Android 6.0 and later, then
 * moves on to NewStartActivity after 2.5 seconds. A background thread sleeps, starts that activity
 * and finishes the splash, so Back does not return to it. The same thread body appears in every
 * path, and each path navigates, whether permissions are granted, denied or not needed at runtime.
 */
package com.velverix.eiddpmaker;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.ACCESS_WIFI_STATE;
import static android.Manifest.permission.INTERNET;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class Splash extends AppCompatActivity {




@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);


    // Runtime permission checks exist only from Android 6.0 (API 23). Older versions grant
    // permissions at install time, so they go straight to the delay.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // If any of the five permissions is missing, all five are requested. Navigation then waits
        // for onRequestPermissionsResult.
        if (!checkPermission()) {
            requestPermission();

        }
        else {
            Thread t = new Thread() {
                @Override
                public void run() {
                    try {
                        // The 2500 ms delay runs on this worker thread, not on the main thread.
                        // Any exception during the delay or the start is swallowed, which leaves
                        // the splash on screen.
                        sleep(2500);
                        Intent i = new Intent(getApplicationContext(), NewStartActivity.class);
                        startActivity(i);
                        finish();

                    } catch (Exception e) {}
                }
            };
            t.start();
        }
    }
    else {
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(2500);
                    Intent i = new Intent(getApplicationContext(), NewStartActivity.class);
                    startActivity(i);
                    finish();

                } catch (Exception e) {}
            }
        };
        t.start();
    }
}

    /**
     * Returns true only if every one of the five permissions is granted. A single denial triggers
     * a request for all of them.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_NETWORK_STATE);
        int result3 = ContextCompat.checkSelfPermission(getApplicationContext(),INTERNET);
        int result4 = ContextCompat.checkSelfPermission(getApplicationContext(),ACCESS_WIFI_STATE);
        return result  == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED && result3 == PackageManager.PERMISSION_GRANTED && result4 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The order here matters. grantResults follows this array, so grantResults[0] in the
        // result handler refers to READ_EXTERNAL_STORAGE.
        ActivityCompat.requestPermissions(this, new String[]{READ_EXTERNAL_STORAGE,ACCESS_WIFI_STATE,INTERNET,
                WRITE_EXTERNAL_STORAGE,ACCESS_NETWORK_STATE}, PERMISSION_REQUEST_CODE);
    }
    /**
     * The result handler compares against this code. Any other request code is ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only the first result is tested. An empty grantResults, which happens when the
                // request is interrupted, is treated as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Thread t = new Thread() {
                        @Override
                        public void run() {
                            try {
                                sleep(2500);
                                Intent i = new Intent(getApplicationContext(), NewStartActivity.class);
                                startActivity(i);
                                finish();
                            } catch (Exception e) {

                            }
                        }
                    };
                    t.start();

                }
                else {
                    // A denial still moves on after the same delay. The only difference is the
                    // toast below.
                    Thread t = new Thread() {
                        @Override
                        public void run() {
                            try {
                                sleep(2500);
                                Intent i = new Intent(getApplicationContext(), NewStartActivity.class);
                                startActivity(i);
                                finish();
                            } catch (Exception e) {

                            }
                        }
                    };
                    t.start();

                    Toast.makeText(this, "No Permission", Toast.LENGTH_SHORT).show();

                }
                break;

        }
    }
}
