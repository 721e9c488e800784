/*
 * Follows the app from launch to the home screen and around it. The splash shows a consent form
 * whose answer is stored and decides whether ads are non-personalised. An interstitial ad then
 * runs before the tap-to-start screen, and each home tile shows a loaded ad before opening its
 * screen. Further tests cover an offline start, the home menu, changing consent later, and the
 * remove-ads purchase, which turns ads off on the splash and home screens. Small helpers wrap the
 * main looper, the network state and the stored consent value.
 */
package russian.english.translator.appcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import russian.english.translator.appcompany.imagetranslator.Text_Scan_Activity;
import russian.english.translator.appcompany.translator.English_Russian_Translator;
import russian.english.translator.appcompany.translator.Russian_English_Translator;
import russian.english.translator.appcompany.wordgame.Word_Game_activity;
import russian.english.translator.appcompany.wordoftheday.Activity_WordOfTheDay;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * Runs the main-thread tasks that are already due without moving the clock, so delayed posts
     * stay pending.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, the app's connectivity check reports offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static int adsConst() {
        // -1 means the consent value was never written; the tests expect 0 after yes and 1 after
        // no.
        return RuntimeEnvironment.getApplication().getSharedPreferences("pref_ads", 0).getInt("ads_const", -1);
    }

    static Intent next(Activity a, Class<?> expected) {
        // Fails when no activity was started or when the next started one is of another class.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Splash with the consent form answered by the given button, after the ad has run. */
    static SplashActivity splashAnswered(int button) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The latest dialog is the consent form; the click records the answer, and idle lets the
        // ad load, show and be dismissed.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
        return splash;
    }

    @Test
    public void launchConsentYesInterstitialTapToStartHome() {
        SplashActivity splash = splashAnswered(R.id.lin_yes);
        assertEquals(0, adsConst());
        // After yes, the ad request carries no AdMob extras, so no non-personalised flag is sent.
        assertNull(splash.interstitial_adRequest.getNetworkExtrasBundle(AdMobAdapter.class));
        assertNull(splash.minterstitialAd); // shown
        assertTrue(splash.isFinishing()); // dismissed
        Intent tap = next(splash, TapToStart_Activity.class);
        // Sixteen seconds later any timed fallback has fired, and it must not start a second
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertNull(shadowOf(splash).getNextStartedActivity()); // the fallback does not navigate again

        // The tap-to-start screen is built from the very intent the splash sent, so any extras it
        // carried reach it.
        TapToStart_Activity start = Robolectric.buildActivity(TapToStart_Activity.class, tap).setup().get();
        start.findViewById(R.id.btn_start).performClick();
        First_Activity home = Robolectric.buildActivity(First_Activity.class, next(start, First_Activity.class)).setup().get();
        assertEquals("Dictionary", home.txt_dict.getText().toString());
        // Opening home asks for permissions that include the camera.
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .contains(android.Manifest.permission.CAMERA));
    }

    @Test
    public void backOnTheConsentFormKeepsItUntilAnswered() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog form = ShadowDialog.getLatestDialog();
        // Back on the form must not dismiss it; only a button answers it, and only then does the
        // splash move on.
        form.onBackPressed();
        assertTrue(form.isShowing());
        form.findViewById(R.id.lin_yes).performClick();
        idle();
        next(splash, TapToStart_Activity.class);
    }

    @Test
    public void consentNoAsksNonPersonalisedAds() {
        SplashActivity splash = splashAnswered(R.id.lin_no);
        assertEquals(1, adsConst());
        // After no, the request carries npa set to "1", the AdMob extra for non-personalised ads.
        assertEquals("1", splash.interstitial_adRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        next(splash, TapToStart_Activity.class);
    }

    @Test
    public void offlineSplashGoesOnAfterThreeSecondsWithoutAds() {
        offline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Offline, no consent form is shown at all.
        assertNull(ShadowDialog.getLatestDialog());
        // Nothing starts at 2.9 s; another 0.2 s crosses 3 s and the next screen opens, with no ad
        // request ever built.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        next(splash, TapToStart_Activity.class);
        assertNull(splash.interstitial_adRequest);
    }

    @Test
    public void eachTileOpensItsScreenAfterTheAdAndWithoutOne() {
        First_Activity home = Robolectric.buildActivity(First_Activity.class).setup().get();
        int[] tiles = {R.id.lin_dict, R.id.lin_hindi_eng, R.id.lin_eng_hindi, R.id.lin_phrases,
                R.id.lin_wordgame, R.id.lin_wordday, R.id.lin_chathead, R.id.lin_text_scan};
        Class<?>[] screens = {Russian_Dicti_Activity.class, Russian_English_Translator.class,
                English_Russian_Translator.class, russian.english.translator.appcompany.phrasebook.MainActivity.class,
                Word_Game_activity.class, Activity_WordOfTheDay.class,
                russian.english.translator.appcompany.cheathead.MainActivity.class, Text_Scan_Activity.class};
        for (int t = 0; t < tiles.length; t++) {
            // Each round starts with an ad loaded. The first click shows it and opens the tile's
            // screen only after dismissal, which uses the ad up. The second click, with no ad,
            // opens the screen at once, and idle then loads the next ad for the following tile.
            assertNotNull(home.mInterstitialAd);
            home.findViewById(tiles[t]).performClick(); // ad shown, dismissed, then ad_code opens
            next(home, screens[t]);
            assertNull(home.mInterstitialAd);
            home.findViewById(tiles[t]).performClick(); // no ad loaded: opens straight away
            next(home, screens[t]);
            idle(); // the next ad loads
        }
    }

    @Test
    public void anAdThatFailsToShowStillOpensTheTileAndIsNotShownAgain() throws Exception {
        First_Activity home = Robolectric.buildActivity(First_Activity.class).setup().get();
        // Reads, by reflection, the full-screen callback the app set on the loaded ad, so a
        // replacement ad can report failure through the app's own handler.
        Field field = InterstitialAd.class.getDeclaredField("callback");
        field.setAccessible(true);
        final FullScreenContentCallback callback = (FullScreenContentCallback) field.get(home.mInterstitialAd);
        // The replacement's show reports a failure at once instead of displaying anything.
        home.mInterstitialAd = new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                callback.onAdFailedToShowFullScreenContent(new AdError());
            }
        };
        home.findViewById(R.id.lin_dict).performClick();
        // A failed show is handled like a dismissal: the screen opens and the ad is dropped, and a
        // new one has loaded after idle.
        next(home, Russian_Dicti_Activity.class);
        assertNull(home.mInterstitialAd);
        idle();
        assertNotNull(home.mInterstitialAd); // a fresh ad
    }

    @Test
    public void menuOfflineToastsAndOpensPrivacyContactConsent() {
        First_Activity home = Robolectric.buildActivity(First_Activity.class).setup().get();
        // Home starts a permission request on creation, which would otherwise be the next started
        // intent.
        shadowOf(home).clearNextStartedActivities(); // the permission request
        shadowOf(home).clickMenuItem(R.id.rate);
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
        offline();
        // Offline, rate and share each show the same toast and start nothing, while privacy,
        // contact and change consent still open.
        for (int item : new int[]{R.id.rate, R.id.share}) {
            ShadowToast.reset();
            shadowOf(home).clickMenuItem(item);
            assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(home).getNextStartedActivity());
        }
        shadowOf(home).clickMenuItem(R.id.privacy);
        next(home, Privacy_Policy_activity.class);
        shadowOf(home).clickMenuItem(R.id.contact);
        // Contact goes through a chooser rather than one fixed app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
        shadowOf(home).clickMenuItem(R.id.change_consent);
        next(home, ChangeConsent_Activity.class);
    }

    @Test
    public void privacyLinkOfConsentFormShowsThePolicyPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_privacy).performClick();
        // The policy link in the consent form opens the in-app policy page, which loads its
        // address into a web view.
        Intent i = next(splash, Privacy_Policy_activity.class);
        Privacy_Policy_activity policy = Robolectric.buildActivity(Privacy_Policy_activity.class, i).setup().get();
        WebView web = policy.findViewById(R.id.webview_privacy);
        assertEquals("https://privacy-policy.example/privacypolicy", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void changeConsentStoresTheChoiceAndCloses() {
        // Each pair is a consent button and the value it must store: no gives 1 and yes gives 0,
        // and the screen closes after either.
        for (int[] choice : new int[][]{{R.id.lin_no, 1}, {R.id.lin_yes, 0}}) {
            ChangeConsent_Activity change = Robolectric.buildActivity(ChangeConsent_Activity.class).setup().get();
            change.findViewById(choice[0]).performClick();
            assertEquals(choice[1], adsConst());
            assertTrue(change.isFinishing());
        }
    }

    @Test
    public void removeAdsAnswersUnpaidAndOnlyABoughtRemoveAdsSetsTheFlag() throws Exception {
        TapToStart_Activity start = Robolectric.buildActivity(TapToStart_Activity.class).setup().get();
        // Without a completed purchase, the button reports failure, the stored flag stays false
        // and home still loads an ad.
        start.findViewById(R.id.btn_remove_ads).performClick();
        idle();
        assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast());
        assertFalse(start.prefManager.getvalue());
        assertNotNull(Robolectric.buildActivity(First_Activity.class).setup().get().mInterstitialAd);

        // Paid only here: the test hands the app's purchase listener purchases it builds.
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        String product = PrefManager.REMOVE_ADS_PRODUCT_ID;
        // onPurchasesUpdated is called directly with a success code, so only the purchase list
        // decides the outcome.
        start.onPurchasesUpdated(ok, Arrays.asList(purchase("other.product", 0), purchase(product, 4)));
        assertFalse(start.prefManager.getvalue()); // another product, a pending purchase
        start.onPurchasesUpdated(ok, Arrays.asList(purchase(product, 0)));
        // Only a purchase of the remove-ads product in state 0 sets the flag, after which home
        // loads no interstitial.
        assertTrue(start.prefManager.getvalue());
        assertNull(Robolectric.buildActivity(First_Activity.class).setup().get().mInterstitialAd);
    }

    @Test
    public void launchAfterRemoveAdsGoesOnToTapToStartWithoutAnAd() throws Exception {
        TapToStart_Activity start = Robolectric.buildActivity(TapToStart_Activity.class).setup().get();
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        start.onPurchasesUpdated(ok, Arrays.asList(purchase(PrefManager.REMOVE_ADS_PRODUCT_ID, 0)));
        // With the flag set, the splash still shows the form, but after yes it goes on by the
        // three-second timer alone and never builds an ad request.
        SplashActivity splash = splashAnswered(R.id.lin_yes);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(splash, TapToStart_Activity.class);
        assertNull(splash.interstitial_adRequest);

        // The feature splashes (phrasebook here) go on the same way.
        Splash_Phrases phrases = Robolectric.buildActivity(Splash_Phrases.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(phrases, russian.english.translator.appcompany.phrasebook.MainActivity.class);
        assertNull(phrases.interstitial_adRequest);
    }

    /**
     * Builds a Purchase from a JSON order with the given product id and purchase state and a fixed
     * token.
     */
    static Purchase purchase(String product, int state) throws Exception {
        return new Purchase("{\"productId\":\"" + product + "\",\"purchaseState\":" + state
                + ",\"purchaseToken\":\"t\",\"acknowledged\":false}", "");
    }
}
