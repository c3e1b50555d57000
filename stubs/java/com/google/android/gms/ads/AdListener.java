// Stand-in for Google Mobile Ads' ad listener (an ad service, not rebuilt here): as no ad ever fills, nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
