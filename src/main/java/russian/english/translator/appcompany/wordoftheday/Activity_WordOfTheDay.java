/*
 * Shows today's word on screen: onCreate reads the matching line of the bundled word list through
 * FileHandler, splits it on "|" and fills four text views, then wires four speaker icons to two
 * TextToSpeech engines, one set to English and one to Russian. A banner ad is added only when
 * PrefManager.getvalue() is false and AdMob is switched on, with the saved ads_const choosing
 * between a plain request and a non-personalized one. The toolbar menu opens the store page, a
 * share sheet, a mail chooser, the privacy screen and the consent screen, with isOnline gating the
 * store and share actions. onDestroy shuts both speech engines down, and onCreate is what creates
 * them.
 */
package russian.english.translator.appcompany.wordoftheday;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import russian.english.translator.appcompany.AppCompany_const;
import russian.english.translator.appcompany.ChangeConsent_Activity;
import russian.english.translator.appcompany.PrefManager;
import russian.english.translator.appcompany.Privacy_Policy_activity;
import russian.english.translator.appcompany.R;

public class Activity_WordOfTheDay extends AppCompatActivity {
	TextView tv_1, tv_2, tv_3, tv_4;
	int position;
	/**
	 * These word fields are static, so they are shared by every instance and keep their values for
	 * the life of the process; a failed read below leaves whatever an earlier load set, or null on
	 * the first run.
	 */
	private static String title;
	private static String meaning;
	private static String type;
	private static String example1;
	private static String translation1;
	private static String example2;
	private static String translation2;

	Calendar cal;
	Random random;
	TextToSpeech speech_eng, speech_russian;
	RelativeLayout layout;
	TextView tv_date;
	TextView txt_wday, txt_mword, txt_sent, m_sent;
	int count, doy;
	ImageView img_speak_ew, img_speak_hw, img_speak_se, img_speak_sh;
	Context context;
	private Toolbar animtoolbar;
	private AppCompatTextView txt_toolbar_title;
	SharedPreferences spref;
	int ads_const;
	PrefManager prefManager;

	/**
	 * Builds the extras bundle with "npa" set to "1" that is attached to the AdMob request as
	 * network extras to ask for non-personalized ads; only the ads_const != 0 branch uses it.
	 */
	public Bundle getNonPersonalizedAdsBundle() {
		Bundle extras = new Bundle();
		extras.putString("npa", "1");
		return extras;
	}

	/**
	 * Works out the adaptive banner size from the screen width in density-independent pixels, e.g.
	 * 1080 px wide at density 3.0 gives 360 dp, and the SDK then picks a height suited to that
	 * width in the current orientation.
	 */
	private AdSize getAdSize() {
		// Determine the screen width (less decorations) to use for the
		// ad width.
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// The cast truncates, so 1081 px at density 3.0 gives 360, not 360.33.
		int adWidth = (int) (widthPixels / density);

		// Get adaptive ad size and return for setting on the ad view.
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
				this, adWidth);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wordoftheday1);

		spref = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
		// ads_const reads as 0 when it was never stored, which selects the plain request in the
		// first branch.
		ads_const = spref.getInt("ads_const", 0);
		layout = findViewById(R.id.adView);

		prefManager = new PrefManager(this);
		// Any exception while building or loading the banner is swallowed by the empty catch, so
		// the screen still opens, just without an ad.
		if (!prefManager.getvalue() && AppCompany_const.isActive_adMob) {
			try {
				if (ads_const == 0) {
					AdView mAdView;
					mAdView = new AdView(this);
					mAdView.setAdSize(getAdSize());
					mAdView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
					layout.addView(mAdView);
					AdRequest adRequest2 = new AdRequest.Builder().build();
					mAdView.loadAd(adRequest2);
				} else {
					AdView mAdView;
					mAdView = new AdView(this);
					mAdView.setAdSize(getAdSize());
					mAdView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
					layout.addView(mAdView);
					// Request non-personalized ads
					AdRequest adRequest = new AdRequest.Builder()
							.addNetworkExtrasBundle(
									AdMobAdapter.class,
									getNonPersonalizedAdsBundle()).build();
					mAdView.loadAd(adRequest);
				}
			} catch (Exception e) {
			}
		}

		cal = Calendar.getInstance();
		random = new Random();
		tv_1 = findViewById(R.id.tv_1);
		tv_2 = findViewById(R.id.tv_2);
		tv_3 = findViewById(R.id.tv_3);
		tv_4 = findViewById(R.id.tv_4);

		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		tv_date = findViewById(R.id.tv_date);
		// Shows the date as day-month-year with a trailing space.
		tv_date.setText(sdf.format(cal.getTime()) + " ");

		int day = cal.get(Calendar.DAY_OF_YEAR);
		doy = day;
		position = doy - 1;
		count = doy;
		SimpleDateFormat sdf1 = new SimpleDateFormat("d MMM yyyy");
		String date = sdf1.format(new Date());
		try {
			// getLineFromFile returns null when no line carries today's key, so split then throws;
			// a line with fewer than eight fields throws on indexing; both are only logged, and
			// the texts fall back to the static values.
			String line = FileHandler.getLineFromFile(Activity_WordOfTheDay.this);
			String[] data = line.split("\\|");
			// Field 2 becomes the title and field 1 the meaning here; the icons below speak the
			// title in English and the meaning in Russian.
			title = data[2];
			meaning = data[1];
			type = data[3];
			example1 = data[4];
			translation1 = data[5];
			example2 = data[6];
			translation2 = data[7];
			Log.v("WordWidget", "line:" + line);
		} catch (Exception e) {
			Log.e("WordWidget", "Exception", e);
		}
		// The screen shows four of the seven fields: title, meaning, first translation and first
		// example.
		tv_1.setText(title);
		tv_2.setText(meaning);
		tv_3.setText(translation1);
		tv_4.setText(example1);

		// tf, the medium weight, styles the toolbar title, the date, tv_1 and tv_3; tf1 styles the
		// four section labels at the end of onCreate.
		final Typeface tf = Typeface.createFromAsset(getAssets(), "GOTHAM-MEDIUM.TTF");
		final Typeface tf1 = Typeface.createFromAsset(getAssets(), "Gotham Book.ttf");
		context = this;

		animtoolbar = findViewById(R.id.toolBar);
		setSupportActionBar(animtoolbar);
		// getSupportActionBar is non-null here because setSupportActionBar was just called; the up
		// arrow it shows arrives as android.R.id.home in onOptionsItemSelected.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
		txt_toolbar_title.setTypeface(tf);
		tv_date.setTypeface(tf);
		tv_1.setTypeface(tf);
		tv_3.setTypeface(tf);
		// speech_russian is set to Russian (ru_RU). The language is applied in onInit, which runs
		// asynchronously after construction.
		speech_russian = new TextToSpeech(this, new TextToSpeech.OnInitListener() {

			@Override
			public void onInit(int status) {
				if (status != TextToSpeech.ERROR) {
					speech_russian.setLanguage(new Locale("ru", "RU"));

				}
			}
		});

		// Same pattern as the Russian engine; when initialization reports ERROR the language is
		// never set and nothing retries.
		speech_eng = new TextToSpeech(this, new TextToSpeech.OnInitListener() {

			@Override
			public void onInit(int status) {
				if (status != TextToSpeech.ERROR) {
					speech_eng.setLanguage(Locale.ENGLISH);

				}
			}
		});
		img_speak_ew = findViewById(R.id.img_speak_eword);
		img_speak_hw = findViewById(R.id.img_speak_hword);
		img_speak_se = findViewById(R.id.img_speak_seword);
		img_speak_sh = findViewById(R.id.img_speak_shword);
		// Each icon reads its text view at click time, so it speaks whatever is shown then;
		// QUEUE_FLUSH drops any utterance still playing on that engine.
		img_speak_ew.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// From API 21 the four-argument speak is used with a null Bundle and null
				// utterance id; older releases use the three-argument form with a null params map.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					speech_eng.speak(tv_1.getText().toString(),
							TextToSpeech.QUEUE_FLUSH, null, null);
				} else {
					speech_eng.speak(tv_1.getText().toString(),
							TextToSpeech.QUEUE_FLUSH, null);
				}

			}
		});

		// The meaning in tv_2 goes to the Russian engine.
		img_speak_hw.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					speech_russian.speak(tv_2.getText().toString(),
							TextToSpeech.QUEUE_FLUSH, null, null);
				} else {
					speech_russian.speak(tv_2.getText().toString(),
							TextToSpeech.QUEUE_FLUSH, null);
				}
			}
		});

		// The first translation in tv_3 goes to the English engine.
		img_speak_se.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					speech_eng.speak(tv_3.getText().toString(),
							TextToSpeech.QUEUE_FLUSH, null, null);
				} else {
					speech_eng.speak(tv_3.getText().toString(),
							TextToSpeech.QUEUE_FLUSH, null);
				}
			}
		});

		// The first example in tv_4 goes to the Russian engine.
		img_speak_sh.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					speech_russian.speak(tv_4.getText().toString(),
							TextToSpeech.QUEUE_FLUSH, null, null);
				} else {
					speech_russian.speak(tv_4.getText().toString(),
							TextToSpeech.QUEUE_FLUSH, null);
				}
			}
		});
		txt_wday = findViewById(R.id.txt_wday);
		txt_wday.setTypeface(tf1);
		txt_mword = findViewById(R.id.txt_mword);
		txt_mword.setTypeface(tf1);
		txt_sent = findViewById(R.id.txt_sent);
		txt_sent.setTypeface(tf1);
		m_sent = findViewById(R.id.m_sent);
		m_sent.setTypeface(tf1);
	}



	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true makes the inflated menu visible.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	/**
	 * Each handled item returns true to consume the event; any other id falls through to the
	 * superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The up arrow closes this activity rather than navigating to a parent screen.
			case android.R.id.home:
				finish();
				return true;
			case R.id.rate:
				if (isOnline()) {
					// The store link is built from this app's package name, so it always points at
					// this app's listing.
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);

				} else {

					// Without a network only a centered short toast is shown and nothing is
					// launched.
					Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				return true;
			case R.id.privacy:
				Intent priv_main = new Intent(this, Privacy_Policy_activity.class);
				priv_main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(priv_main);
				return true;
			case R.id.contact:
				Intent contact = new Intent(android.content.Intent.ACTION_SEND);
				// The message/rfc822 type narrows the chooser to apps that handle mail; an
				// ActivityNotFoundException from launching it is caught and ignored.
				contact.setType("message/rfc822");
				contact.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
				contact.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
				contact.putExtra(android.content.Intent.EXTRA_TEXT, "");
				try {
					startActivity(Intent.createChooser(contact, "Send mail..."));
				} catch (ActivityNotFoundException ex) {
				}
				return true;

			case R.id.share:
				// Sharing is gated on isOnline just like the store link.
				if (isOnline()) {
					Intent waIntent = new Intent(Intent.ACTION_SEND);
					waIntent.setType("text/plain");
					String text = "Hi! I'm using a great Russian English Translator application. Check it out:http://play.google.com/store/apps/details?id=" + context.getPackageName();
					waIntent.putExtra(Intent.EXTRA_TEXT, text);
					waIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(Intent.createChooser(waIntent, "Share with Friends"));
				} else {
					Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				return true;
			case R.id.change_consent:
				Intent change_consent = new Intent(this, ChangeConsent_Activity.class);
				change_consent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(change_consent);
				return true;
			default:

				return super.onOptionsItemSelected(item);
		}


	}

	/**
	 * Returns true when there is an active network that is connected or connecting; with no active
	 * network getActiveNetworkInfo gives null and the result is false.
	 */
	public boolean isOnline() {
		ConnectivityManager connMgr;
		connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			return true;
		} else {
			return false;
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		finish();
	}

	@Override
	protected void onDestroy() {
		// Each engine keeps its connection to the speech service until it is shut down.
		speech_eng.shutdown();
		speech_russian.shutdown();
		super.onDestroy();
	}
}
