/*
 * Shows a splash screen that settles ad consent, tries to show an interstitial ad and then opens
 * TapToStartActivity. When online, the consent SDK's status sets a stored ads_const flag (0 for
 * personalized, 1 for non-personalized), and a custom dialog asks the user when the status is
 * unknown inside the EEA; when offline, ads are skipped and the next screen opens after 3 seconds.
 * LoadAd builds its request from that flag, while a 15-second timer and a 3-second delay after a
 * failed load act as fallbacks. The shared Ad_Show flag lets only the first of these paths
 * navigate, because each one clears it as it leaves. The screen size is also saved in the default
 * preferences.
 */
package translator.on.screen.all.language.screen.translation.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import translator.on.screen.all.language.screen.translation.R;

public class SplashActivity extends AppCompatActivity {

    private Context mContext;
    SharedPreferences spref;
    SharedPreferences.Editor editor;
    /**
     * Copy of the stored ads_const read in LoadAd: 1 requests non-personalized ads and any other
     * value, including the default 0 when nothing is stored, requests a plain ad.
     */
    int ads_const;
    AdRequest interstitial_adRequest;
    public InterstitialAd interstitialAd;
    ProgressBar progressBar;

    private SharedPreferences pref;
    /**
     * Becomes true once an ad load starts and false as soon as any path navigates, so the
     * ad-loaded callback, the failure delay and the 15-second timer cannot each open the next
     * screen.
     */
    boolean Ad_Show = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            );
        }
        setContentView(R.layout.splashactivity);

        // The size is read in pixels from the default display and saved under "screenWidth" and
        // "screenHeight" for code that reads those keys; commit writes it at once.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;

        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("screenWidth", screenWidth);
        editor.putInt("screenHeight", screenHeight);
        editor.commit();

        // Consent results live in their own "pref_ads" file, apart from the default preferences
        // used for the screen size.
        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        this.editor = spref.edit();

        mContext = this;

        progressBar = findViewById(R.id.progressBar);

        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.MULTIPLY);

        // Consent Dialog
        if (isOnline()) {
            ConsentInformation consentInformation = ConsentInformation.getInstance(this);
            String[] publisherIds = {"pub-0000000000000000"};
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    // A request from inside the EEA, or from an unknown location, needs a consent
                    // choice; elsewhere the ad flow runs with whatever ads_const was stored
                    // before, or the default 0.
                    boolean inEea = ConsentInformation.getInstance(SplashActivity.this).isRequestLocationInEeaOrUnknown();
                    if (inEea) {
                        if (consentStatus == ConsentStatus.PERSONALIZED) {
                            SplashActivity.this.editor.putInt("ads_const", 0);
                            SplashActivity.this.editor.commit();
                            ContinueAdsProcess();
                        } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                            SplashActivity.this.editor.putInt("ads_const", 1);
                            SplashActivity.this.editor.commit();
                            ContinueAdsProcess();
                        } else if (consentStatus == ConsentStatus.UNKNOWN) {
                            // Only an unknown status inside the EEA opens the dialog, and the ad
                            // flow then waits until the user taps yes or no.
                            showdailog();
                        }
                    } else {
                        ContinueAdsProcess();
                    }
                }

                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    // A failed consent lookup does not block ads; the request falls back to the
                    // stored ads_const.
                    ContinueAdsProcess();
                }
            });
        } else {
            // Offline, no ad is loaded and Ad_Show is never set, so this path navigates
            // unconditionally.
            ContinueWithoutAdsProcess();
        }
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as online.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
    private void showdailog() {
        final Dialog dialog = new Dialog(SplashActivity.this);
        dialog.setContentView(R.layout.consent_form_miledapp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog cannot be dismissed by tapping outside or by Back, so a consent choice is
        // required to proceed.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        final LinearLayout llno, llyes;

        llno = dialog.findViewById(R.id.lin_no);
        llyes = dialog.findViewById(R.id.lin_yes);

        TextView txt_privacy = dialog.findViewById(R.id.txt_privacy);
        txt_privacy.setText(Html.fromHtml("<a href='https://studio-policy.example/privacy'>Learn how our partners will collect and use data under our Privacy Policy.</a>"));
        txt_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(SplashActivity.this, Privacy_Policy_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // Yes stores 0 (personalized) and no stores 1 (non-personalized); both close the dialog,
        // show the progress bar and start the same ad flow.
        llyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("ads_const", 0);
                editor.commit();
                dialog.dismiss();
                progressBar.setVisibility(View.VISIBLE);
                ContinueAdsProcess();
            }
        });
        llno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putInt("ads_const", 1);
                editor.commit();
                dialog.dismiss();
                progressBar.setVisibility(View.VISIBLE);
                ContinueAdsProcess();
            }
        });
        dialog.show();
    }
    private void LoadAd() {
        ads_const = spref.getInt("ads_const", 0);
        Bundle extras = new Bundle();
        // The "npa" extra marks an AdMob request as non-personalized; it is only attached when
        // ads_const is 1.
        extras.putString("npa", "1");

        if (ads_const == 1) {
            interstitial_adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            interstitial_adRequest = new AdRequest.Builder().build();
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(MiledAppsStudio_Const.INTRESTITIAL_AD_PUB_ID);
        interstitialAd.loadAd(interstitial_adRequest);

        // This is set after loadAd is called, but listener callbacks and the posted timers run
        // later on the main thread, so they already see true.
        Ad_Show = true;
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // If a fallback has already navigated, Ad_Show is false and the loaded ad is never
                // shown.
                if (interstitialAd.isLoaded() && Ad_Show) {
                    if (MiledAppsStudio_Const.isActive_adMob) {
                        // The next activity is started before the interstitial is shown, so
                        // closing the ad reveals that screen; overridePendingTransition(0, 0)
                        // turns off the switch animation.
                        HomeScreenWithoutFinish();
                        Ad_Show = false;
                        interstitialAd.show();
                        overridePendingTransition(0, 0);
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // After a failed load, the next screen opens 3 seconds later, unless a fallback
                // has cleared Ad_Show first; for example, a failure at 2 seconds leads to
                // navigation at 5 seconds, and the 15-second timer then does nothing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Ad_Show)
                            HomeScreen();
                    }
                }, 3000);
            }

            @Override
            public void onAdClosed() {
                finish();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    public void ContinueAdsProcess() {
        // This timer is the upper bound for waiting on the ad: if neither the load nor the failure
        // path has navigated within 15 seconds, the next screen opens without the ad.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Ad_Show) {
                    HomeScreen();
                }
            }
        }, 15000);
        LoadAd();
    }

    /**
     * Used only when offline; the fixed 3-second delay keeps the splash visible before moving on.
     */
    public void ContinueWithoutAdsProcess() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HomeScreen();
            }
        }, 3000);
    }

    public void HomeScreenWithoutFinish() {
        Ad_Show = false;
        Intent i = new Intent(SplashActivity.this, TapToStartActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Clearing Ad_Show first stops any pending timer or ad callback from opening
     * TapToStartActivity a second time.
     */
    public void HomeScreen() {
        Ad_Show = false;
        Intent i = new Intent(SplashActivity.this, TapToStartActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ExitApp();
    }

    /**
     * Sends the task to the background, finishes this activity, then ends the whole process, so no
     * other activity of the app stays alive after Back on the splash.
     */
    public void ExitApp() {
        this.moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
