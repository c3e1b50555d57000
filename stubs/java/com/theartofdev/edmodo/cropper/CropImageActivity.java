// Part of the small replacement for the image cropper library: its crop screen without the crop UI, which is not
// rebuilt. As nobody moves a crop window, the crop is the whole picture: it reads the image at the intent's Uri,
// writes it as a new image file in the app's cache folder and returns RESULT_OK with that file's Uri, or
// RESULT_CANCELED when the source cannot be read as an image.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            InputStream in = getContentResolver().openInputStream(getIntent().getData());
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap == null) {
                throw new IOException("not an image: " + getIntent().getData());
            }
            File crop = File.createTempFile("crop", ".png", getCacheDir());
            FileOutputStream out = new FileOutputStream(crop);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(crop)));
        } catch (IOException | SecurityException e) {
            // The library reports a failed crop with result code 204 and the error, not
            // RESULT_CANCELED.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
