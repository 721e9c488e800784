/*
 * The app's home screen links to eight features: the dictionary, both translation directions, the
 * phrasebook, the word game, word of the day, the chat head and the text scanner. When a tap has a
 * loaded interstitial ad waiting, the ad is shown first and the chosen feature opens once it
 * closes. The tap stores its choice in ad_code, and the ad's dismissal callback reads it back to
 * decide which activity to start. The screen also sets fonts, colors the tapped feature label,
 * asks for storage and camera permissions, and handles the rate, share, privacy, contact and
 * consent menu items.
 */
package russian.english.translator.appcompany;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;

import russian.english.translator.appcompany.imagetranslator.Text_Scan_Activity;
import russian.english.translator.appcompany.phrasebook.DatabaseHandlerClass;
import russian.english.translator.appcompany.phrasebook.MainActivity;
import russian.english.translator.appcompany.translator.English_Russian_Translator;
import russian.english.translator.appcompany.translator.Russian_English_Translator;
import russian.english.translator.appcompany.wordgame.Word_Game_activity;
import russian.english.translator.appcompany.wordoftheday.Activity_WordOfTheDay;

public class First_Activity extends AppCompatActivity

{

    /**
     * Labels styled in onCreate; five of them (wordday, textscan, chathead, phrases, wordgame)
     * also get their colors swapped on taps and reset in onResume.
     */
    TextView txt_dict_desc, txt_dict, txt_trans, txt_hn_en,txt_hn_en_desc,
            txt_en_hn, txt_en_hn_desc, txt_others, txt_wordday, txt_textscan, txt_chathead, txt_phrases, txt_wordgame, txt_search;
    /**
     * Tappable rows, one per feature; each listener sets a distinct ad_code from 1 to 8.
     */
    LinearLayout btn_dict, btn_trans_ru_en, btn_trans_en_ru, btn_phrasebook, btn_wordgame, btn_wordoftheday, btn_chathead, btn_imgscanner;
    AppCompatTextView txt_toolbar_title,txt_toolbar_title1;
    Toolbar animtoolbar;

    /**
     * 0 means a standard ad request; any other value sends the non-personalized extras bundle.
     */
    int ads_const;
    PrefManager prefManager;
    /**
     * The "pref_ads" file that holds the ads_const choice, opened once in onCreate.
     */
    SharedPreferences spref;
    /**
     * Matched in onRequestPermissionsResult to pick out the result of requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Non-null only between a successful load and the moment the ad shows or fails to show, so a
     * tap shows an ad at most once per load.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Both context and activity point at this instance and are set in onCreate before the
     * permission helpers use them.
     */
    Context context;
    private Activity activity;
    /**
     * The feature picked by the latest tap (1 dictionary through 8 text scanner), read after the
     * ad closes to start the matching screen.
     */
    int ad_code;

    /**
     * Starts an asynchronous interstitial load; the result arrives only through the callbacks
     * below, so mInterstitialAd stays as it was until then and taps made meanwhile skip the ad.
     */
    void LoadAD() {
        // Re-read so a choice changed in ChangeConsent_Activity applies to the next request.
        ads_const = spref.getInt("ads_const", 0);
        AdRequest adRequest;
        if (ads_const == 0) {
            adRequest = new AdRequest.Builder().build();
        } else {
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .build();
        }
        // The ad unit id comes from AppCompany_const; the callback runs later on the main thread,
        // after this method has already returned.
        InterstitialAd.load(this,AppCompany_const.INTRESTITIAL_AD_PUB_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                        mInterstitialAd = interstitialAd;
                        // The full-screen callback is attached per loaded ad, so each new ad gets
                        // its own handler that still reads the shared ad_code field.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {

                                Log.d("TAG", "The ad was dismissed.");
                                // Loading the next ad before starting the feature lets a later tap
                                // on this screen show a fresh ad; ads are never loaded again after
                                // the first load unless a dismissal or failed show happens.
                                LoadAD();
                                // ad_code maps one-to-one to the tap handlers: for example,
                                // tapping the phrasebook sets 4, the ad shows, and on dismissal
                                // the phrasebook MainActivity starts with CLEAR_TOP. Any value
                                // outside 1 to 8 opens nothing.
                                if (ad_code == 1) {
                                    Intent i = new Intent(First_Activity.this, Russian_Dicti_Activity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }

                                if (ad_code == 2) {
                                    Intent i = new Intent(First_Activity.this, Russian_English_Translator.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }

                                if (ad_code == 3) {
                                    Intent i = new Intent(First_Activity.this, English_Russian_Translator.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }

                                if (ad_code == 4) {
                                    Intent i = new Intent(First_Activity.this, MainActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }
                                if (ad_code == 5) {
                                    Intent i = new Intent(First_Activity.this, Word_Game_activity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }
                                if (ad_code == 6) {
                                    Intent i = new Intent(First_Activity.this, Activity_WordOfTheDay.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }
                                if (ad_code == 7) {
                                    Intent i = new Intent(First_Activity.this, russian.english.translator.appcompany.cheathead.MainActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }
                                if (ad_code == 8) {
                                    Intent i = new Intent(First_Activity.this, Text_Scan_Activity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {


                                Log.d("TAG", "The ad failed to show.");
                                // Dropped so no later tap shows it again; the feature opens as
                                // after a dismissal.
                                mInterstitialAd = null;
                                // Delegating to the dismissal handler also triggers a reload, so a
                                // failed show costs one ad but still opens the chosen feature.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {

                                // Set the ad reference to null so you don't show the ad a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // On a failed load nothing retries; taps open their feature directly until
                        // some other path calls LoadAD.
                        mInterstitialAd  = null;
                    }
                });
    }


    /**
     * Extras attached to the request through AdMobAdapter; used only when ads_const is non-zero.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_activity1);
        context = this;
        activity = this;


        // Coloring the status bar needs the system-bar-background flag set and the translucent
        // flag cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.color1));
        }

        animtoolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(animtoolbar);
        // The up arrow shown here is handled by android.R.id.home in onOptionsItemSelected, which
        // finishes this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Prepares the phrasebook database on startup; an IOException is only printed, so the
        // screen still opens and the failure surfaces later in the phrasebook.
        try {
            new DatabaseHandlerClass(getApplicationContext()).createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        prefManager = new PrefManager(this);
        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);
        // When the stored remove-ads flag is true or AdMob is switched off, no ad is loaded,
        // mInterstitialAd stays null and every tap opens its feature directly. Any exception from
        // starting the load is swallowed so the rest of the screen still builds.
        if (!prefManager.getvalue() && AppCompany_const.isActive_adMob) {
            try {
                LoadAD();
            } catch (Exception e) {
            }
        }

        // Only above API 21; checkPermission returns true if either permission is held, so the
        // request is made only when both are missing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (!checkPermission()) {
                requestPermission();
            }
        }

        btn_dict = (LinearLayout) findViewById(R.id.lin_dict);
        btn_trans_ru_en = (LinearLayout) findViewById(R.id.lin_hindi_eng);
        btn_trans_en_ru = (LinearLayout) findViewById(R.id.lin_eng_hindi);
        btn_phrasebook = (LinearLayout) findViewById(R.id.lin_phrases);
        btn_wordgame = (LinearLayout) findViewById(R.id.lin_wordgame);
        btn_wordoftheday = (LinearLayout) findViewById(R.id.lin_wordday);
        btn_chathead = (LinearLayout) findViewById(R.id.lin_chathead);
        btn_imgscanner = (LinearLayout) findViewById(R.id.lin_text_scan);

        txt_dict = (TextView) findViewById(R.id.txt_dict);   txt_dict_desc = (TextView) findViewById(R.id.txt_dict_desc);
        txt_trans = (TextView) findViewById(R.id.txt_trans);
        txt_hn_en = (TextView) findViewById(R.id.txt_hn_en); txt_hn_en_desc = (TextView) findViewById(R.id.txt_hn_en_desc);
        txt_en_hn = (TextView) findViewById(R.id.txt_en_hn); txt_en_hn_desc = (TextView) findViewById(R.id.txt_en_hn_desc);
        txt_others = (TextView) findViewById(R.id.txt_others);
        txt_wordday = (TextView) findViewById(R.id.txt_wordday);
        txt_textscan = (TextView) findViewById(R.id.txt_textscan);
        txt_chathead = (TextView) findViewById(R.id.txt_chathead);
        txt_phrases = (TextView) findViewById(R.id.txt_phrases);
        txt_wordgame = (TextView) findViewById(R.id.txt_wordgame);

        // Fonts come from the assets folder by exact file name; all labels share these three
        // Typeface objects.
        Typeface font_bold = Typeface.createFromAsset(getAssets(), "GOTHAM-BOLD.TTF");
        Typeface font = Typeface.createFromAsset(getAssets(), "GOTHAM-MEDIUM.TTF");

        txt_search = (TextView) findViewById(R.id.txt_search);
        txt_search.setTypeface(font);

        Typeface font1 = Typeface.createFromAsset(getAssets(), "Gotham Book.ttf");
        txt_toolbar_title = (AppCompatTextView) findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title1 = (AppCompatTextView) findViewById(R.id.txt_toolbar_title1);

        txt_toolbar_title.setTypeface(font1);
        txt_toolbar_title1.setTypeface(font_bold);

        txt_dict.setTypeface(font);   txt_dict_desc.setTypeface(font);
        txt_trans.setTypeface(font);
        txt_hn_en.setTypeface(font_bold); txt_hn_en_desc.setTypeface(font);
        txt_en_hn.setTypeface(font_bold); txt_en_hn_desc.setTypeface(font);
        txt_others.setTypeface(font);
        txt_wordday.setTypeface(font);
        txt_textscan.setTypeface(font);
        txt_chathead.setTypeface(font);
        txt_phrases.setTypeface(font);
        txt_wordgame.setTypeface(font);

        // Each feature row follows the same pattern: record ad_code, then either show the waiting
        // ad, which opens the feature in its dismissal handler, or start the feature at once.
        btn_dict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ad_code = 1;
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(First_Activity.this);
                } else {
                    Intent i = new Intent(First_Activity.this, Russian_Dicti_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
            }
        });

        btn_trans_ru_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ad_code = 2;
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(First_Activity.this);
                } else {
                    Intent i = new Intent(First_Activity.this, Russian_English_Translator.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
            }
        });

        btn_trans_en_ru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ad_code = 3;
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(First_Activity.this);
                } else {
                    Intent i = new Intent(First_Activity.this, English_Russian_Translator.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
            }
        });

        btn_phrasebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped feature's label gets the second color and the other four get the
                // first; onResume puts all of them back to the first.
                txt_wordday.setTextColor(Color.parseColor("#5c6874"));
                txt_textscan.setTextColor(Color.parseColor("#5c6874"));
                txt_chathead.setTextColor(Color.parseColor("#5c6874"));
                txt_phrases.setTextColor(Color.parseColor("#b5babf"));
                txt_wordgame.setTextColor(Color.parseColor("#5c6874"));


                ad_code = 4;
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(First_Activity.this);
                } else {
                    Intent i = new Intent(First_Activity.this, MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
            }
        });
        btn_wordgame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ad_code = 5;
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(First_Activity.this);
                } else {
                    Intent i = new Intent(First_Activity.this, Word_Game_activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }

                // Here the colors change after the navigation call; startActivity returns at once,
                // so the visible result is the same as the other handlers.
                txt_wordday.setTextColor(Color.parseColor("#5c6874"));
                txt_textscan.setTextColor(Color.parseColor("#5c6874"));
                txt_chathead.setTextColor(Color.parseColor("#5c6874"));
                txt_phrases.setTextColor(Color.parseColor("#5c6874"));
                txt_wordgame.setTextColor(Color.parseColor("#b5babf"));
            }
        });
        btn_wordoftheday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                txt_wordday.setTextColor(Color.parseColor("#b5babf"));


                txt_textscan.setTextColor(Color.parseColor("#5c6874"));
                txt_chathead.setTextColor(Color.parseColor("#5c6874"));
                txt_phrases.setTextColor(Color.parseColor("#5c6874"));
                txt_wordgame.setTextColor(Color.parseColor("#5c6874"));

                ad_code = 6;
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(First_Activity.this);
                } else {
                    Intent i = new Intent(First_Activity.this, Activity_WordOfTheDay.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
            }
        });
        btn_chathead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_wordday.setTextColor(Color.parseColor("#5c6874"));
                txt_textscan.setTextColor(Color.parseColor("#5c6874"));
                txt_chathead.setTextColor(Color.parseColor("#b5babf"));
                txt_phrases.setTextColor(Color.parseColor("#5c6874"));
                txt_wordgame.setTextColor(Color.parseColor("#5c6874"));

                ad_code = 7;
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(First_Activity.this);
                } else {
                    Intent i = new Intent(First_Activity.this, russian.english.translator.appcompany.cheathead.MainActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
            }
        });
        btn_imgscanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ad_code = 8;
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(First_Activity.this);
                } else {
                    Intent i = new Intent(First_Activity.this, Text_Scan_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }


                txt_wordday.setTextColor(Color.parseColor("#5c6874"));
                txt_textscan.setTextColor(Color.parseColor("#b5babf"));
                txt_chathead.setTextColor(Color.parseColor("#5c6874"));
                txt_phrases.setTextColor(Color.parseColor("#5c6874"));
                txt_wordgame.setTextColor(Color.parseColor("#5c6874"));


            }
        });
    }

    /**
     * Returns true when at least one of storage or camera is granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(context, CAMERA);
        return result == PackageManager.PERMISSION_GRANTED || result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // Both permissions are requested together under one code; the answer comes back to
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, new String[]{WRITE_EXTERNAL_STORAGE, CAMERA}, PERMISSION_REQUEST_CODE);
    }

    /**
     * Only results tagged with PERMISSION_REQUEST_CODE are looked at; nothing on this screen
     * changes based on the answer.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    boolean CameraPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true; unhandled ids fall through to the superclass.
        switch (item.getItemId()) {
            case R.id.rate:
                if (isOnline()) {
                    // Building the store page link from the runtime package name keeps it pointing
                    // at whichever package is installed; it is only opened when isOnline reports a
                    // network.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            case R.id.share:
                if (isOnline()) {
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    // The shared text carries the same store link followed by the package name.
                    i.putExtra(android.content.Intent.EXTRA_TEXT, "Hi! I'm using a great Russian English Translator application. Check it out:http://play.google.com/store/apps/details?id=" + context.getPackageName());
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(i, "Share with Friends"));
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            case android.R.id.home:
                finish();
                return true;

            // The privacy screen opens without a network check, unlike rate and share.
            case R.id.privacy:

                Intent ii = new Intent(this, Privacy_Policy_activity.class);
                ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(ii);
                return true;
            case R.id.contact:
                // The mail intent has an empty subject and body and is shown through a chooser; an
                // ActivityNotFoundException is caught and ignored, leaving the user here.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(email, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                }
                return true;
            case R.id.change_consent:
                // Consent changes made on that screen take effect on the next LoadAD call, which
                // re-reads ads_const.
                Intent i = new Intent(this, ChangeConsent_Activity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * False when no active network exists (getActiveNetworkInfo returns null) and true while a
     * connection is up or being set up.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Runs after onCreate, so the labels are bound; returning from a feature clears the highlight
     * left by the tap that opened it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        txt_wordday.setTextColor(Color.parseColor("#5c6874"));
        txt_textscan.setTextColor(Color.parseColor("#5c6874"));
        txt_chathead.setTextColor(Color.parseColor("#5c6874"));
        txt_phrases.setTextColor(Color.parseColor("#5c6874"));
        txt_wordgame.setTextColor(Color.parseColor("#5c6874"));
    }
}
