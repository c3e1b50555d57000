/*
 * Home screen with a single start button that opens StartActivity. Back does not leave at once: it
 * shows the Full_Exit_popup dialog, and HomeTest expects that dialog to finish the activity only
 * when its OK button is tapped.
 */
package com.velverix.eiddpmaker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class NewStartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_start);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewStartActivity.this, StartActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called, so the activity stays open unless the dialog
        // ends it.
        new Full_Exit_popup().showDialog(this);
    }
}
