/*
 * Lets the user pick an image, crop it, save the cropped image's URI and open EditActivity, while
 * also running full-screen and banner ads and a row of six promoted-app buttons. onCreate loads
 * the interstitial and the banner with one shared AdRequest. It then calls more_apps_call, which
 * wires the six buttons and sends a network request whose reply fills the addurl fields and the
 * button icons. The image flow runs from a gallary click to the CropImage picker and then to
 * onActivityResult. If storage read permission is needed, the URI is parked in mCropImageUri and
 * cropping resumes in onRequestPermissionsResult. The crop comes back to onActivityResult a second
 * time under the crop request code, where the URI is saved and the interstitial is shown if it is
 * ready.
 */
package com.velverix.eiddpmaker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.IntentCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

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
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends AppCompatActivity {
    ImageView  banner_image,gallary;
    /**
     * Holds the picked image URI while the storage permission request is pending, so
     * onRequestPermissionsResult can start cropping with it.
     */
    private Uri mCropImageUri;
    private InterstitialAd mInterstitialAd;
    /**
     * Play Store ids for the six promo buttons, filled from the server reply; while one is null,
     * its button uses a fixed string resource instead.
     */
    String addurl1, addurl2, addurl3,addurl4,addurl5,addurl6;
    AdRequest adRequest;
    private AdView adView;
    ImageView adbtn1, adbtn2, adbtn3, adbtn4, adbtn5, adbtn6, more, rate;
    /**
     * Set to true when the promo request fails and the bundled icons are shown instead.
     */
    boolean adsbool = false;
    private String hurryTitle1, hurryMsg1, applink;
    private String hurryLink1;
    boolean ishurry1 = false;
    ProjectUtils utils;
    /**
     * One animation instance shared by all six promo buttons.
     */
    public Animation clockTurn;
    private static final int PERMISSION_REQUEST_CODE = 100;
    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The no-title feature and the fullscreen flag are both set before setContentView, because
        // window features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // This one AdRequest is used for the interstitial here and for the banner below.
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        // The listener's onAdLoaded does nothing; readiness is checked later with isLoaded() when
        // a crop finishes.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
        });
        adView = (AdView) findViewById(R.id.adViewstart2);
        adView.loadAd(adRequest);
        // Looks up views, so it must run after setContentView.
        more_apps_call();

        gallary=(ImageView) findViewById(R.id.gallary);
        gallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectImageClick(v);
            }
        });

    }
    /**
     * Opens the library's image chooser; the result arrives in onActivityResult with
     * PICK_IMAGE_CHOOSER_REQUEST_CODE.
     */
    private void onSelectImageClick (View view){
        CropImage.startPickImageActivity(StartActivity.this);

    }
    /**
     * Handles two results: the picked image in the first block and the finished crop in the
     * second. The two ifs are independent, but only one request code matches per call.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data){
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            // Where the picked URI needs runtime read permission, cropping waits: the URI is
            // saved, the permission dialog is shown with request code 0, and
            // onRequestPermissionsResult continues the flow.
            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                mCropImageUri = imageUri;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            } else {
                startCropImageActivity(imageUri);

            }
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The result is read before resultCode is checked; on a cancelled crop nothing else
            // happens.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // The cropped image URI is saved as a string under "resulturi" in preferences
                // rather than passed as an Intent extra.
                PreferenceUtil.putData(getApplicationContext()).putString("resulturi", String.valueOf(resultUri)).apply();
                Intent intent=new Intent(StartActivity.this,EditActivity.class);
                startActivity(intent);
                // The interstitial is shown right after EditActivity is launched. If it has not
                // finished loading, the ad is skipped and only logged.
                if(mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }else {
                    Log.e("TAG","The interstitial wasn't loaded yet.");
                }

            }
        }
    }
    /**
     * Starts the crop screen with guidelines on and multi-touch enabled; its result returns to
     * onActivityResult under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void startCropImageActivity (Uri imageUri){
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .start(this);
    }

    @Override
    public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults){
        // Only the first grant result is checked, and the request code is not. A denial or an
        // empty result leaves the image uncropped, with no message.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCropImageActivity(mCropImageUri);
        }
    }

    @Override
    public void onBackPressed () {
        // makeRestartActivityTask relaunches NewStartActivity as the root of a fresh task,
        // clearing this activity and the rest of the task instead of returning to the previous
        // screen.
        Intent intent=new Intent(getApplicationContext(),NewStartActivity.class);
        ComponentName cn = intent.getComponent();
        Intent mainIntent = IntentCompat.makeRestartActivityTask(cn);
        startActivity(mainIntent);
    }

    /**
     * Binds the six promo ImageViews, starts the request that fills them, then animates each
     * button and attaches a click handler. The request is asynchronous, so the handlers read the
     * addurl fields only at click time, after the reply may have arrived.
     */
    private void more_apps_call(){
        adbtn1 = (ImageView) findViewById(R.id.icon11);
        adbtn2 = (ImageView) findViewById(R.id.icon12);
        adbtn3 = (ImageView) findViewById(R.id.icon13);
        adbtn4 = (ImageView) findViewById(R.id.icon14);
        adbtn5 = (ImageView) findViewById(R.id.icon15);
        adbtn6 = (ImageView) findViewById(R.id.icon16);
        clockTurn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.back_anim);
        // Must come after the findViewById calls above, because its callbacks write into adbtn1 to
        // adbtn6.
        webservise(1);

        adbtn1.startAnimation(clockTurn);
        adbtn2.startAnimation(clockTurn);
        adbtn3.startAnimation(clockTurn);
        adbtn4.startAnimation(clockTurn);
        adbtn5.startAnimation(clockTurn);
        adbtn6.startAnimation(clockTurn);
        adbtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addurl1 == null) {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://"
                                + getResources().getString(R.string.goastdetect)));
                        startActivity(intentPlayStore);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(getResources().getString(R.string.goastdetect)));
                        startActivity(intentWebPlayStore);
                    }
                }else {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://"
                                + addurl1));
                        startActivity(intentPlayStore);
                    } catch (android.content.ActivityNotFoundException anfp) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW,
                                FullScreen_popup.webLink(addurl1));
                        startActivity(intentWebPlayStore);
                    }
                }
            }
        });
        // Same pattern as adbtn1, with the agedetect resource and addurl2.
        adbtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addurl2 == null) {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://"
                                + getResources().getString(R.string.agedetect)));
                        startActivity(intentPlayStore);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(getResources().getString(R.string.agedetect)));
                        startActivity(intentWebPlayStore);
                    }

                } else {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://"
                                + addurl2));
                        startActivity(intentPlayStore);
                    } catch (android.content.ActivityNotFoundException anfp) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW,
                                FullScreen_popup.webLink(addurl2));
                        startActivity(intentWebPlayStore);
                    }
                }
            }
        });
        // Same pattern, with the famelypip resource and addurl3.
        adbtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addurl3 == null) {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://"
                                + getResources().getString(R.string.famelypip)));
                        startActivity(intentPlayStore);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(getResources().getString(R.string.famelypip)));
                        startActivity(intentWebPlayStore);
                    }
                } else {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://"
                                + addurl3));
                        startActivity(intentPlayStore);
                    } catch (android.content.ActivityNotFoundException anfp) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW,
                                FullScreen_popup.webLink(addurl3));
                        startActivity(intentWebPlayStore);
                    }
                }
            }
        });

        // Same pattern, with the shader resource and addurl4.
        adbtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addurl4 == null) {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://"
                                + getResources().getString(R.string.shader)));
                        startActivity(intentPlayStore);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(getResources().getString(R.string.shader)));
                        startActivity(intentWebPlayStore);
                    }
                } else {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://"
                                + addurl4));
                        startActivity(intentPlayStore);
                    } catch (android.content.ActivityNotFoundException anfp) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW,
                                FullScreen_popup.webLink(addurl4));
                        startActivity(intentWebPlayStore);
                    }
                }
            }
        });

        // Same pattern, with the lovetest resource and addurl5.
        adbtn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addurl5 == null) {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://"
                                + getResources().getString(R.string.lovetest)));
                        startActivity(intentPlayStore);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(getResources().getString(R.string.lovetest)));
                        startActivity(intentWebPlayStore);
                    }
                } else {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://"
                                + addurl5));
                        startActivity(intentPlayStore);
                    } catch (android.content.ActivityNotFoundException anfp) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW,
                                FullScreen_popup.webLink(addurl5));
                        startActivity(intentWebPlayStore);
                    }
                }
            }
        });
        // Same pattern, with the logomaker resource and addurl6.
        adbtn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addurl6 == null) {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://"
                                + getResources().getString(R.string.logomaker)));
                        startActivity(intentPlayStore);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(getResources().getString(R.string.logomaker)));
                        startActivity(intentWebPlayStore);
                    }
                } else {
                    try {
                        Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://"
                                + addurl6));
                        startActivity(intentPlayStore);
                    } catch (android.content.ActivityNotFoundException anfp) {
                        Intent intentWebPlayStore = new Intent(Intent.ACTION_VIEW,
                                FullScreen_popup.webLink(addurl6));
                        startActivity(intentWebPlayStore);
                    }
                }
            }
        });

    }

    /**
     * Posts to the baseUrl resource and fills the six promo buttons from a JSON array reply; only
     * i == 1 does anything. A new RequestQueue is created on each call. Volley delivers the
     * callbacks on the main thread, so they can update the views directly.
     */
    private void webservise(int i){
        if(i==1) {

            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, getString(R.string.baseUrl),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String s) {
                            Log.e("Share Ads listing",s);

                            try {
                                JSONArray jsonArray = new JSONArray(s);

                                // Entries 0 to 5 are read in order, each giving a "link" and an
                                // "icon" URL. With fewer than six entries, getJSONObject throws
                                // JSONException at the first missing index. For example, a 3-entry
                                // array sets addurl1 to addurl3, while addurl4 to addurl6 stay
                                // null and keep the resource fallback and their layout image.
                                if (jsonArray.length() > 0) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                    addurl1 = jsonObject1.getString("link");
                                    // Picasso loads the icon URL asynchronously, and fit() scales
                                    // it to the ImageView's measured size.
                                    Picasso.with(getApplicationContext()).load(jsonObject1.getString("icon")).fit().into(adbtn1);

                                    JSONObject jsonObject2 = jsonArray.getJSONObject(1);
                                    addurl2 = jsonObject2.getString("link");
                                    Picasso.with(getApplicationContext()).load(jsonObject2.getString("icon")).fit().into(adbtn2);

                                    JSONObject jsonObject3 = jsonArray.getJSONObject(2);
                                    addurl3 = jsonObject3.getString("link");
                                    Picasso.with(getApplicationContext()).load(jsonObject3.getString("icon")).fit().into(adbtn3);

                                    JSONObject jsonObject4 = jsonArray.getJSONObject(3);
                                    addurl4 = jsonObject4.getString("link");
                                    Picasso.with(getApplicationContext()).load(jsonObject4.getString("icon")).fit().into(adbtn4);

                                    JSONObject jsonObject5 = jsonArray.getJSONObject(4);
                                    addurl5 = jsonObject5.getString("link");
                                    Picasso.with(getApplicationContext()).load(jsonObject5.getString("icon")).fit().into(adbtn5);

                                    JSONObject jsonObject6 = jsonArray.getJSONObject(5);
                                    addurl6 = jsonObject6.getString("link");
                                    Picasso.with(getApplicationContext()).load(jsonObject6.getString("icon")).fit().into(adbtn6);
                                }

                            } catch (JSONException e) {
                                // A reply that is not a JSON array, or lacks a key, is only
                                // printed; the buttons keep whatever was set before the failure.
                                e.printStackTrace();

                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On a network or server error the bundled drawables are shown and the addurl
                    // fields stay null, so clicks use the resource-string links.
                    adsbool = true;
                    adbtn1.setImageResource(R.drawable.goastdetect);
                    adbtn2.setImageResource(R.drawable.agedetect);
                    adbtn3.setImageResource(R.drawable.familypip);
                    adbtn4.setImageResource(R.drawable.shader);
                    adbtn5.setImageResource(R.drawable.lovetest);
                    adbtn6.setImageResource(R.drawable.logomaker);
                }
            }
            ) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Returning null means the POST carries no form parameters.
                    return null;
                }
            };
            RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
            requestQueue.add(stringRequest);
        }
    }

}
