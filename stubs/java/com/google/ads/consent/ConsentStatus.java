package com.google.ads.consent;

/**
 * Stand-in for the Consent SDK's consent status, which is not served here.
 */
public enum ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED,
    UNKNOWN
}
