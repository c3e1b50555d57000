/*
 * Shows a full-screen exit dialog with a banner ad, six animated app icons, a cancel button and an
 * exit button. Opening it starts loading an interstitial ad and sends one POST request through
 * webservise. A successful reply fills the six icons and their links, and a failed request puts
 * bundled images in their place. Each icon's click handler reads its addurl field when tapped.
 * Tapping before a reply arrives, or after a failure, uses a link from string resources. Cancel
 * closes the dialog and shows the interstitial if it has loaded, while exit finishes the host
 * activity.
 */
package com.velverix.eiddpmaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Full_Exit_popup {

    /**
     * Holds the activity passed to showDialog so the click handlers and the network callbacks in
     * webservise can reach it. It stays null until showDialog runs, so webservise must not be
     * called before that.
     */
    Activity activity1;
    /**
     * Only the request's error listener sets this, right after it puts the bundled icons in place.
     */
    boolean adsbool = false;
    public Animation clockTurn;
    ImageView adbtn1,adbtn2,adbtn3,adbtn4,adbtn5,adbtn6;
    TextView adtxt1,adtxt2,adtxt3,adtxt4,adtxt5,adtxt6;
    /**
     * addurlN belongs to adbtnN. Each stays null until a successful response fills it, and the
     * matching click handler tests for null to choose between this server link and a string
     * resource.
     */
    String addurl1,addurl2,addurl3,addurl4,addurl5,addurl6;
    TextView about_ads,exit_btn,cancel_btn;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * One request object is built in showDialog and used for both the interstitial and the banner.
     */
    AdRequest adRequest;
/**
 * Kept as a field so the cancel listener can dismiss the dialog that showDialog created.
 */
Dialog dialog ;
    /**
     * Builds the dialog, wires the buttons and starts both ad loads and the icon request, then
     * shows the dialog. Each call replaces the dialog, ad objects and views held in the fields.
     */
    public void showDialog(final Activity activity) {
       activity1 = activity;
        dialog = new Dialog(activity,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.exit_full_popup);

        // The interstitial starts loading as soon as the dialog opens, so it has time to load
        // before the user taps cancel.
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(activity.getString(R.string.interstitial_full_screen));
         adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {


            }
        });

        // The banner view comes from the dialog's layout, so it has to be looked up after
        // setContentView.
        mAdView = (AdView) dialog.findViewById(R.id.adView211);
        mAdView.loadAd(adRequest);

        adbtn1 = (ImageView) dialog.findViewById(R.id.icon1);
        adbtn2 = (ImageView) dialog.findViewById(R.id.icon2);
        adbtn3 = (ImageView) dialog.findViewById(R.id.icon3);
        adbtn4 = (ImageView) dialog.findViewById(R.id.icon4);
        adbtn5 = (ImageView) dialog.findViewById(R.id.icon5);
        adbtn6 = (ImageView) dialog.findViewById(R.id.icon6);
        cancel_btn = (TextView) dialog.findViewById(R.id.textView_cancel);
        exit_btn = (TextView) dialog.findViewById(R.id.textview_ok);
        // Cancel dismisses first, then shows the interstitial only if it has already loaded.
        // Otherwise it just logs, and there is no retry.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.e("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        });
        exit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit finishes the host activity without dismissing the dialog first.
                activity.finish();
            }

        });

        // One Animation instance is shared by all six icons.
        clockTurn = AnimationUtils.loadAnimation(activity, R.anim.back_anim);
        // The request is asynchronous. Volley delivers results on the main thread, which is busy
        // running this method, so no callback can run before the listeners below are set and the
        // dialog is shown.
        webservise(1);
        adbtn1.startAnimation(clockTurn);adbtn2.startAnimation(clockTurn);adbtn3.startAnimation(clockTurn);adbtn4.startAnimation(clockTurn);adbtn5.startAnimation(clockTurn);adbtn6.startAnimation(clockTurn);

     adbtn1.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             if (addurl1==null){
                 try {
                     Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + activity1.getResources().getString(R.string.goastdetect)));
                     activity1.startActivity(intentPlayStore);
                 } catch (ActivityNotFoundException e) {
                     Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(activity1.getResources().getString(R.string.goastdetect)));
                     activity1.startActivity(intentWebPlayStore);
                 }
             } else {
                 try {
                     Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + addurl1));
                     activity1.startActivity(intentPlayStore);
                 } catch (ActivityNotFoundException e) {
                     Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, FullScreen_popup.webLink(addurl1));
                     activity1.startActivity(intentWebPlayStore);
                 }
             }
         }
     });
        adbtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addurl2==null){
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + activity1.getResources().getString(R.string.agedetect)));
                        activity1.startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(activity1.getResources().getString(R.string.agedetect)));
                        activity1.startActivity(intentWebPlayStore);
                    }
                } else {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + addurl2));
                        activity1.startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, FullScreen_popup.webLink(addurl2));
                        activity1.startActivity(intentWebPlayStore);
                    }
                }
            }
        });
        adbtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addurl3==null){
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + activity1.getResources().getString(R.string.famelypip)));
                        activity1.startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(activity1.getResources().getString(R.string.famelypip)));
                        activity1.startActivity(intentWebPlayStore);
                    }
                } else {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + addurl3));
                        activity1.startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, FullScreen_popup.webLink(addurl3));
                        activity1.startActivity(intentWebPlayStore);
                    }
                }
            }
        });
        adbtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addurl4 == null) {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + activity1.getResources().getString(R.string.shader)));
                        activity1.startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(activity1.getResources().getString(R.string.shader)));
                        activity1.startActivity(intentWebPlayStore);
                    }
                } else {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + addurl4));
                        activity1.startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, FullScreen_popup.webLink(addurl4));
                        activity1.startActivity(intentWebPlayStore);
                    }
                }
            }
        });
        adbtn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addurl5 == null) {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + activity1.getResources().getString(R.string.lovetest)));
                        activity1.startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(activity1.getResources().getString(R.string.lovetest)));
                        activity1.startActivity(intentWebPlayStore);
                    }
                } else {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + addurl5));
                        activity1.startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, FullScreen_popup.webLink(addurl5));
                        activity1.startActivity(intentWebPlayStore);
                    }
                }

            }
        });
        adbtn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addurl6 == null) {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + activity1.getResources().getString(R.string.logomaker)));
                        activity1.startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse(activity1.getResources().getString(R.string.logomaker)));
                        activity1.startActivity(intentWebPlayStore);
                    }
                } else {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + addurl6));
                        activity1.startActivity(intentPlayStore);
                    } catch (ActivityNotFoundException e) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW, FullScreen_popup.webLink(addurl6));
                        activity1.startActivity(intentWebPlayStore);
                    }
                }

            }
        });


        dialog.show();
    }


    /**
     * Only position 1 does anything; any other value returns without sending a request.
     */
    private void webservise(int position) {
        if (position == 1) {

            // Sends a POST to the URL in the baseUrl string resource. The reply is expected as a
            // JSON array of objects, each with "link" and "icon" string fields.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, activity1.getString(R.string.baseUrl),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("Share Ads listing", response);
                            try {
                                JSONArray adArray = new JSONArray(response);

                                // An empty array changes nothing. The links stay null and the
                                // icons keep the images from the layout.
                                if (adArray.length() > 0) {
                                    JSONObject app = adArray.getJSONObject(0);
                                    addurl1=app.getString("link");
                                    Picasso.with(activity1).load(app.getString("icon"))
                                            .fit()
                                            .into(adbtn1);

                                    // Entries are read by fixed index 0 to 5. With only three
                                    // entries, getJSONObject(3) throws JSONException, which the
                                    // catch below handles. Buttons 1 to 3 keep their server data,
                                    // while buttons 4 to 6 keep null links and their layout
                                    // images.
                                    app = adArray.getJSONObject(1);
                                    addurl2=app.getString("link");
                                    Picasso.with(activity1).load(app.getString("icon"))
                                            .fit()
                                            .into(adbtn2);

                                    app = adArray.getJSONObject(2);
                                    addurl3=app.getString("link");
                                    Picasso.with(activity1).load(app.getString("icon"))
                                            .fit()
                                            .into(adbtn3);

                                    app = adArray.getJSONObject(3);
                                    addurl4=app.getString("link");
                                    Picasso.with(activity1).load(app.getString("icon"))
                                            .fit()
                                            .into(adbtn4);

                                    app = adArray.getJSONObject(4);
                                    addurl5=app.getString("link");
                                    Picasso.with(activity1).load(app.getString("icon"))
                                            .fit()
                                            .into(adbtn5);

                                    app = adArray.getJSONObject(5);
                                    addurl6=app.getString("link");
                                    Picasso.with(activity1).load(app.getString("icon"))
                                            .fit()
                                            .into(adbtn6);
                                }
                            } catch (JSONException e) {
                                // Malformed JSON, or a missing "link" or "icon" key, also ends up
                                // here. Whatever fields were filled before the failure stay as
                                // they are.
                                e.printStackTrace();

                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // On a network or server error, the links stay null, so taps use the
                            // string-resource links that match these bundled images.
                            adsbool = true;

                            adbtn1.setImageResource(R.drawable.goastdetect);
                            adbtn2.setImageResource(R.drawable.agedetect);
                            adbtn3.setImageResource(R.drawable.familypip);
                            adbtn4.setImageResource(R.drawable.shader);
                            adbtn5.setImageResource(R.drawable.lovetest);
                            adbtn6.setImageResource(R.drawable.logomaker);

                        }
                    }) {

                // Returning null gives Volley no parameters, so the POST is sent without a form
                // body.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    return null;
                }
            };
            // A new request queue is created on each call instead of being shared.
            RequestQueue requestQueue = Volley.newRequestQueue(activity1);
            requestQueue.add(stringRequest);
        }


    }
}
