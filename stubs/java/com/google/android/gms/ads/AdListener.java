package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad listener, which is not served here. The stand-in ads call
 * none of these.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }
}
