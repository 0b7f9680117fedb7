/*
 * Checks SplashActivity's consent dialog, the consent value it stores, its timed hand-off to
 * TapToStartActivity, and its privacy link. Each online test idles the main looper before looking
 * for the dialog, because the consent answer arrives as a posted message. Offline, no dialog shows
 * and the hand-off comes sooner.
 */
package translator.on.screen.all.language.screen.translation.common;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;


import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import translator.on.screen.all.language.screen.translation.AppTestCase;
import translator.on.screen.all.language.screen.translation.R;

public class SplashActivityTest extends AppTestCase {

    /**
     * Runs one splash from start to hand-off and returns the value stored under ads_const in
     * pref_ads, or -1 if none was stored; yes stores 0 and no stores 1.
     */
    private int consentStored(int button) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(button).performClick();
        assertFalse(consent.isShowing());

        // The interstitial never fills, so the 15-second timer opens tap-to-start.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(14));
        // Nothing has started at 14 seconds, so the hand-off falls after 14 and by 15 seconds from
        // the click.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(TapToStartActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
        return splash.getSharedPreferences("pref_ads", Context.MODE_PRIVATE).getInt("ads_const", -1);
    }

    @Test
    public void consentYesAndNoAreStoredThenTapToStartOpens() {
        assertEquals(0, consentStored(R.id.lin_yes));
        assertEquals(1, consentStored(R.id.lin_no));
        // The splash also stores the screen width in the default preferences; any positive value
        // passes.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("screenWidth", 0) > 0);
    }

    @Test
    public void backKeepsTheConsentDialogOpen() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        Dialog consent = ShadowDialog.getLatestDialog();
        // The dialog ignores back, so the user has to choose yes or no.
        consent.onBackPressed();
        assertTrue(consent.isShowing());
    }

    @Test
    public void offlineTapToStartOpensAfterThreeSeconds() {
        goOffline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Offline, the hand-off comes between 2.9 and 3 seconds and no consent dialog is ever
        // shown.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(TapToStartActivity.class.getName(), started(splash));
    }

    @Test
    public void privacyLinkShowsThePrivacyText() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_privacy).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();

        // The intent from the link starts a new Privacy_Policy_activity, and the text is the first
        // child of the layout's root view.
        Privacy_Policy_activity privacy = Robolectric.buildActivity(Privacy_Policy_activity.class, intent).setup().get();
        ViewGroup content = privacy.findViewById(android.R.id.content);
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(text.getText().toString().contains("translation service"));
    }
}
