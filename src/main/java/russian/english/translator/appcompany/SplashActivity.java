/*
 * Shows a splash screen, settles ad consent, then opens TapToStart_Activity, showing an
 * interstitial ad on the way when one loads. When online, the consent status decides ads_const in
 * the pref_ads preferences (0 for personalised, 1 for non-personalised). An unknown status inside
 * the EEA first shows the consent dialog. ContinueAdsProcess arms a 15-second fallback and starts
 * LoadAd, and the Ad_Show flag decides whether the ad callback or a timer navigates. When offline,
 * consent and ads are skipped and the home screen opens after 3 seconds.
 */
package russian.english.translator.appcompany;

import android.app.Activity;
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
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class SplashActivity extends Activity {
    /**
     * True only while an interstitial load is pending; every route to the home screen clears it,
     * so whichever of the ad or a timer acts first wins and later timers find it false.
     */
    boolean Ad_Show = false;
    public InterstitialAd minterstitialAd;
    ProgressBar progressBar;
    AdRequest interstitial_adRequest;
    PrefManager prefManager;

    /**
     * ads_const is 1 for non-personalised ads and 0 for personalised ones; the pref_ads file keeps
     * it across launches, and Splash_Phrases reads it too.
     */
    int ads_const;
    SharedPreferences spref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        }
        setContentView(R.layout.splashactivity);

        spref = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        editor = spref.edit();
        // Only the starting value; LoadAd reads the key again because the consent callback may
        // have changed it.
        ads_const = spref.getInt("ads_const", 0);

        prefManager = new PrefManager(this);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.MULTIPLY);
        // When offline, no consent request or ad load happens; the splash only waits before going
        // home.
        if (isOnline()) {
            String[] publisherIds = {"pub-0000000000000000"};
            ConsentInformation consentInformation = ConsentInformation.getInstance(SplashActivity.this);
            // The result arrives asynchronously. Every path ends in ContinueAdsProcess, except an
            // unknown status inside the EEA, which shows the consent form first.
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {

                    ConsentInformation consentInformation = ConsentInformation.getInstance(SplashActivity.this);
                    if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                        if (consentStatus == ConsentStatus.PERSONALIZED) {
                            editor.putInt("ads_const", 0);
                            // commit writes synchronously, so the choice is stored before LoadAd
                            // reads it back.
                            editor.commit();
                            ContinueAdsProcess();
                        } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                            editor.putInt("ads_const", 1);
                            editor.commit();
                            ContinueAdsProcess();
                        } else if (consentStatus == ConsentStatus.UNKNOWN) {
                            showdailog();
                        }

                    } else {
                        // Outside the EEA the stored ads_const is left unchanged, and it defaults
                        // to 0 on a first run.
                        ContinueAdsProcess();
                    }
                }

                @Override
                public void onFailedToUpdateConsentInfo(String s) {

                    ContinueAdsProcess();
                }
            });
        } else {
            ContinueWithoutAdsProcess();
        }
    }

    /**
     * getActiveNetworkInfo gives null when there is no network, which counts as offline; a network
     * that is still connecting counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Builds the consent form that is shown when consent is unknown inside the EEA; the flow waits
     * here until the user picks one of the two buttons.
     */
    private void showdailog() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.consent_form);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither outside touches nor back dismiss the form, so the user answers through the two
        // buttons, which resume the flow.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        LinearLayout accept = (LinearLayout) dialog.findViewById(R.id.lin_yes);
        LinearLayout not_accept = (LinearLayout) dialog.findViewById(R.id.lin_no);
        TextView tv = (TextView) dialog.findViewById(R.id.txt_privacy);
        tv.setText(Html.fromHtml("<a href='https://privacy-policy.example/privacypolicy'>Learn how our partners will collect and use data under our Privacy Policy.</a>"));
        // Tapping the notice opens the in-app privacy screen over the dialog.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SplashActivity.this, Privacy_Policy_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // Accepting stores 0 and declining stores 1. Both buttons dismiss the form, show the
        // progress bar again and continue with the ad flow.
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("ads_const", 0);
                editor.commit();
                dialog.dismiss();
                progressBar.setVisibility(View.VISIBLE);
                ContinueAdsProcess();
            }
        });

        not_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("ads_const", 1);
                editor.commit();
                dialog.dismiss();
                progressBar.setVisibility(View.VISIBLE);
                ContinueAdsProcess();
            }
        });

        dialog.show();
    }

    /**
     * Sets the request from the stored choice: ads_const 1 adds the AdMob extra npa=1, and any
     * other value sends a default request. Ad_Show becomes true before the asynchronous load so
     * the timers know a load is pending.
     */
    private void LoadAd() {
        ads_const = spref.getInt("ads_const", 0);

        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        AdRequest adRequest;
        if (ads_const == 1) {
            adRequest = new AdRequest
                    .Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest
                    .Builder()
                    .build();
        }

        interstitial_adRequest = adRequest;

        Ad_Show = true;
        InterstitialAd.load(this, AppCompany_const.INTRESTITIAL_AD_PUB_ID, interstitial_adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                        minterstitialAd = interstitialAd;
                        minterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("TAG", "The ad was dismissed.");
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                minterstitialAd = null;

                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                        // Shows the ad only if no timer has navigated yet and ads are switched on
                        // in AppCompany_const. If isActive_adMob is false, Ad_Show stays true and
                        // the 15-second fallback opens the home screen. The home screen starts
                        // first so the ad covers it, and overridePendingTransition(0, 0) removes
                        // the switch animation.
                        if (minterstitialAd != null && Ad_Show && AppCompany_const.isActive_adMob) {
                            HomeScreenWithoutFinish();
                            Ad_Show = false;
                            minterstitialAd.show(SplashActivity.this);
                            overridePendingTransition(0, 0);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // After a failed load the home screen opens 3 seconds later unless
                        // something already navigated. For example, a failure at 2 s navigates at
                        // 5 s, and the 15 s timer then finds Ad_Show false.
                        minterstitialAd = null;

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (Ad_Show) {
                                    HomeScreen();
                                }
                            }
                        }, 3000);

                    }
                });
    }

    public void ContinueAdsProcess() {
        // Armed before the load so the wait for an ad is capped at 15 seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fallback to the home screen if the ad has not taken over
                if (Ad_Show) {
                    HomeScreen();
                }
            }
        }, 15000);

        // When prefManager.getvalue() is true, no ad is loaded and the splash goes on as offline.
        if (!prefManager.getvalue()) {
            LoadAd();
        } else {
            ContinueWithoutAdsProcess();
        }
    }

    /**
     * Navigates after 3 seconds without checking Ad_Show. On the removed-ads path the 15-second
     * timer also fires, but it finds Ad_Show false because LoadAd never ran.
     */
    public void ContinueWithoutAdsProcess() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HomeScreen();
            }
        }, 3000);
    }

    /**
     * Like HomeScreen, it clears Ad_Show, starts TapToStart_Activity and finishes the splash.
     */
    public void HomeScreenWithoutFinish() {
        Ad_Show = false;
        Intent i = new Intent(this, TapToStart_Activity.class);
        startActivity(i);
        finish();
    }

    public void HomeScreen() {

        Ad_Show = false;
        Intent i = new Intent(this, TapToStart_Activity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ExitApp();
    }

    /**
     * Back on the splash ends the whole app: the task moves to the background, the activity
     * finishes and the process is killed, so pending handler timers never run.
     */
    public void ExitApp() {
        moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
