/*
 * Shows a cancellable dialog with an image loaded from a URL. Tapping the image opens a store link
 * and then dismisses the dialog, and the close icon only dismisses it. webLink builds the browser
 * fallback and is also used by Full_Exit_popup.
 */
package com.velverix.eiddpmaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class FullScreen_popup{

    public void showDialog(final Activity activity, String imageUrl, final String appLink){
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(true);
        // The no-title feature must be requested before setContentView below, which Android
        // requires. The transparent window background removes the default dialog frame around the
        // layout.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.fullscreen_adpopup);
        ImageView fullimage = (ImageView) dialog.findViewById(R.id.full_image);
        ImageView ads_close  = (ImageView) dialog.findViewById(R.id.ad_btn_close1);


        // fit() resizes the image to the ImageView's laid-out size, so loading waits until the
        // view has been measured.
        Picasso.with(activity).load(imageUrl)
                    .fit()
                    .into(fullimage);

        fullimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + appLink));
                    activity.startActivity(intentPlayStore);
                } catch (ActivityNotFoundException e) {
                    Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, webLink(appLink));
                    activity.startActivity(intentWebPlayStore);
                }
                dialog.dismiss();
            }
        });
        ads_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /** The link to open in a browser: a bare store link ("details?id=...", as "market://" takes it) gets the store's web address. */
    static Uri webLink(String link) {
        return Uri.parse((Uri.parse(link).isRelative() ? "https://play.google.com/store/apps/" : "") + link);
    }
}
