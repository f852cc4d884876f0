// Stand-in for the Google Mobile Ads listener (ad service, not rebuilt): the callbacks the app
// overrides; the stand-ins never call them.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
