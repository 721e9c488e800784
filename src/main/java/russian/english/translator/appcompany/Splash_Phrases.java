/*
 * Shows a splash screen before the phrasebook's MainActivity and may show an interstitial ad on
 * the way, using the same ad flow as SplashActivity but without a consent step. It reads ads_const
 * from the shared pref_ads preferences to choose a personalised or non-personalised request. When
 * online, ContinueAdsProcess arms a 15-second fallback and loads the ad; when offline, the
 * phrasebook opens after 3 seconds. Ad_Show makes sure only the first of the ad callback or a
 * timer acts.
 */
package russian.english.translator.appcompany;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import russian.english.translator.appcompany.phrasebook.MainActivity;

public class Splash_Phrases extends Activity {
    /**
     * True only while an ad load is pending; each home-screen route clears it, so timers that fire
     * later do nothing.
     */
    boolean Ad_Show = false;
    public InterstitialAd minterstitialAd;
    ProgressBar progressBar;
    AdRequest interstitial_adRequest;
    PrefManager prefManager;

    int ads_const;
    SharedPreferences spref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        }
        setContentView(R.layout.splashactivity);
        spref = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        // Written by the SplashActivity consent flow; when the key is missing, the default 0 asks
        // for personalised ads.
        ads_const = spref.getInt("ads_const", 0);

        prefManager = new PrefManager(this);

        progressBar=(ProgressBar)findViewById(R.id.progressBar);

        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.MULTIPLY);
        // When online the ad flow starts at once; when offline the phrasebook opens after a
        // 3-second wait.
        if (isOnline()){
            ContinueAdsProcess();
        }else {
            ContinueWithoutAdsProcess();
        }
    }
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public void ContinueAdsProcess() {
        // Armed before the load, this caps the wait for an ad at 15 seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fallback to the home screen if the ad has not taken over
                if (Ad_Show) {
                    HomeScreen();
                }
            }
        }, 15000);

        // With ads removed no ad is loaded, and the splash goes on as offline.
        if (!prefManager.getvalue()) {
            LoadAd();
        } else {
            ContinueWithoutAdsProcess();
        }
    }
    public void ContinueWithoutAdsProcess() {
        // Navigates after 3 seconds without looking at Ad_Show.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HomeScreen();
            }
        }, 3000);
    }

    private void LoadAd() {
        // Read again just before the request; a value of 1 adds the npa=1 extra.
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

        // Set before the asynchronous load so the pending timers know an ad may still take over.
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
                        // Shows the ad only if no timer has navigated and isActive_adMob is on;
                        // otherwise Ad_Show stays true and the 15-second fallback opens the
                        // phrasebook. MainActivity starts first so the ad appears over it.
                        if (minterstitialAd != null && Ad_Show && AppCompany_const.isActive_adMob) {
                            HomeScreenWithoutFinish();
                            Ad_Show = false;
                            minterstitialAd.show(Splash_Phrases.this);
                            overridePendingTransition(0, 0);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // On failure the phrasebook opens 3 seconds later if nothing has navigated
                        // yet, and the 15 s timer then finds Ad_Show false.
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

    /**
     * Like HomeScreen, it clears Ad_Show, starts the phrasebook's MainActivity and finishes the
     * splash.
     */
    public void HomeScreenWithoutFinish() {
        Ad_Show = false;
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }

    public void HomeScreen() {

        Ad_Show = false;
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }
}
