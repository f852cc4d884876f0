// Stand-in for the Google Mobile Ads request (ad service, not rebuilt): built and passed on only.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
