package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' banner size, which is not served here.
 */
public class AdSize {

    /**
     * Carries no size, unlike the real one, 300 by 250.
     */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
