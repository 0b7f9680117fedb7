package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob mediation adapter, which is not served here: ad requests name its class
 * as the key of their extras.
 */
public class AdMobAdapter {
}
