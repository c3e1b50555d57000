/*
 * Shows in an ImageView the image whose Uri string is saved under the "resulturi" preference.
 * PhotoTest expects that Uri to point at the cropped photo file.
 */
package com.velverix.eiddpmaker;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

public class EditActivity extends AppCompatActivity {
    ImageView editimage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        editimage = (ImageView) findViewById(R.id.editimage);
        editimage.setImageURI(Uri.parse(PreferenceUtil.getData(this, "resulturi")));
    }
}
