/*
 * Shows a consent screen with links to privacy and terms text, and records acceptance so the
 * screen is skipped on later launches. Pressing continue writes the "check" flag to the default
 * SharedPreferences and moves to Splash. onResume reads the same flag and, when it is set, jumps
 * straight to Splash and finishes. Each text link opens a non-cancelable dialog filled from a raw
 * resource.
 */
package com.velverix.eiddpmaker;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;

public class Terms_activity extends AppCompatActivity implements View.OnClickListener {
    TextView privancy, terms_condition, contu;
    Dialog dialog, dialog3;
    TextView txtHelp, txtHelp3;
    ImageView cancel, cancel3;
    /**
     * The default shared preferences; the key "check" records that continue was pressed.
     */
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_activity);
        prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        privancy = (TextView) findViewById(R.id.privancy);
        terms_condition = (TextView) findViewById(R.id.termsandcondition);
        contu = (TextView) findViewById(R.id.continuego);
        privancy.setOnClickListener(this);
        terms_condition.setOnClickListener(this);
        contu.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.privancy:
                showPrivacyDialog();
                break;
            case R.id.termsandcondition:
                showTermsDialog();

                break;
            case R.id.continuego:
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("check", Boolean.TRUE);
                // commit() writes synchronously, so the flag is stored before Splash starts and
                // this activity finishes.
                edit.commit();
                Intent i = new Intent(Terms_activity.this, Splash.class);
                startActivity(i);
                finish();
                break;
        }
    }

    /**
     * Builds a new Dialog on each tap and replaces the field. Back and outside taps are disabled,
     * so only the cancel image closes it.
     */
    private void showPrivacyDialog() {
        dialog = new Dialog(Terms_activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.privacy_popup);
        txtHelp = (TextView) dialog.findViewById(R.id.textprivancy2);
        cancel = (ImageView) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        try {
            InputStream in_s = getResources().openRawResource(R.raw.velverix_privacy);
            // The whole resource is read in a single read into a buffer sized by available(), then
            // decoded with the platform default charset. Any exception shows a fixed error message
            // instead.
            byte[] b = new byte[in_s.available()];
            in_s.read(b);
            txtHelp.setText(new String(b));
        } catch (Exception e) {
            txtHelp.setText("Error: can't show help.");
        }
        dialog.show();


    }

    /**
     * Works like showPrivacyDialog, with the terms layout and the terms raw text.
     */
    private void showTermsDialog() {
        dialog3 = new Dialog(Terms_activity.this);
        dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog3.setCancelable(false);
        Window window = dialog3.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog3.setContentView(R.layout.terms_condition);
        txtHelp3 = (TextView) dialog3.findViewById(R.id.textprivancy3);
        cancel3 = (ImageView) dialog3.findViewById(R.id.cancel3);
        cancel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog3.dismiss();
            }
        });
        try {
            InputStream in_s = getResources().openRawResource(R.raw.velverix_termscondition);
            byte[] b = new byte[in_s.available()];
            in_s.read(b);
            txtHelp3.setText(new String(b));
        } catch (Exception e) {
            txtHelp3.setText("Error: can't show help.");
        }


        dialog3.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so a user who has already accepted leaves this
        // screen at once.
        boolean previouslyStarted = prefs.getBoolean("check", false);
        if (previouslyStarted) {

            Intent i2 = new Intent(Terms_activity.this, Splash.class);
            startActivity(i2);
            finish();

        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen without setting the flag, so the screen appears again on the next
        // launch.
        finish();
    }
}
