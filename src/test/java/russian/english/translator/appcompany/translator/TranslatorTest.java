/*
 * Robolectric tests of the Russian→English and English→Russian translator screens, each started as
 * its home tile starts it, with TranslationServer running. The translate helper types into
 * etInput, presses search, waits for the progress bar to go away and returns tvOutput. follow
 * opens whatever screen a button starts, and assertRows waits for the favourites or history list
 * to reach a row count. Together they cover the speech language, adding a favourite twice,
 * copying, sharing, history search and delete, and the toasts shown for empty input or no network.
 */
package russian.english.translator.appcompany.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import russian.english.translator.appcompany.R;
import translationserver.TranslationServer;

/** The two translator screens as the home tiles start them, with the stand-in server running. */
@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {

    /**
     * Runs before each test, so every screen can reach TranslationServer.
     */
    @Before
    public void server() {
        TranslationServer.ensureRunning();
    }

    private static <T extends Activity> T start(Class<T> cls) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        // CLEAR_TOP matches the home tiles' launch; setup() brings the activity to resumed.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /**
     * Polls every 50 ms for at most 400 tries (20 s) while the progress bar is VISIBLE. If the bar
     * is already hidden after the click, the loop ends at once and the output is read as it
     * stands.
     */
    private static String translate(Activity a, String text) throws InterruptedException {
        ((EditText) a.findViewById(R.id.etInput)).setText(text);
        a.findViewById(R.id.btnSearch).performClick();
        View progress = a.findViewById(R.id.progressBar1);
        for (int i = 0; i < 400 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((TextView) a.findViewById(R.id.tvOutput)).getText().toString();
    }

    /** Opens the screen the given button starts, as the user's tap does. */
    private static Activity follow(Activity a, View button) {
        // The click only records the intent; the class it names is loaded by reflection and built
        // with that same intent, so its extras reach the new screen. If nothing was started, next
        // is null and this throws.
        button.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            // Wrapping the checked exception turns an unknown class into a test failure.
            throw new AssertionError(e);
        }
    }

    /** Waits for the list (filtered on a background thread) to show n rows. */
    private static void assertRows(int n, Activity list) throws InterruptedException {
        // Tries every 25 ms for at most 200 tries (5 s), then asserts, so a timeout reports the
        // actual row count.
        ListView lv = (ListView) list.findViewById(R.id.list_translations);
        for (int i = 0; i < 200 && lv.getAdapter().getCount() != n; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(n, lv.getAdapter().getCount());
    }

    @Test
    public void russianToEnglishAddsFavouriteOnce() throws Exception {
        Activity a = start(Russian_English_Translator.class);
        a.findViewById(R.id.btn_mic).performClick(); // speech is taken in the source language
        // The recorded recognizer intent must ask for "ru", the source language of this screen.
        Intent speech = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("ru", speech.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals("hello friend", translate(a, "привет друг"));

        // The first add shows msg_2 and a second add of the same pair shows msg_3, and the
        // favourites list still holds one row.
        a.findViewById(R.id.btnAddToFavorites).performClick();
        assertEquals(a.getString(R.string.msg_2), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.btnAddToFavorites).performClick();
        assertEquals(a.getString(R.string.msg_3), ShadowToast.getTextOfLatestToast());
        assertRows(1, follow(a, a.findViewById(R.id.lin_tran_fav)));

        a.findViewById(R.id.btnCopy).performClick();
        // Copy places exactly the output text on the clipboard.
        ClipboardManager cb = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello friend", cb.getPrimaryClip().getItemAt(0).getText().toString());
        a.findViewById(R.id.btnShare).performClick();
        // Share starts a chooser, and the send intent is read from its EXTRA_INTENT; its text must
        // hold both the input and the translation.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("привет друг") && shared.contains("hello friend"));
    }

    @Test
    public void englishToRussianHistorySearchAndDelete() throws Exception {
        Activity a = start(English_Russian_Translator.class);
        // Two translations, so history should list two rows; the expected strings are exactly what
        // the server returns.
        assertEquals("хороший утро", translate(a, "good morning"));
        assertEquals("спасибо, друг!", translate(a, "thank, friend!"));

        Activity history = follow(a, a.findViewById(R.id.lin_tran_his));
        assertRows(2, history);
        ((EditText) history.findViewById(R.id.et_search)).setText("утро");
        // After filtering on "утро", only the first translation remains.
        assertRows(1, history);

        ListView list = (ListView) history.findViewById(R.id.list_translations);
        // A row inflated from the filtered adapter is the "good morning" entry, so its delete acts
        // on that entry.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("хороший утро", ((TextView) row.findViewById(R.id.tv_translation)).getText().toString());
        // Delete starts HistoryActivity again, now showing only the other entry. Filtering on
        // "утро" there gives zero rows, so the entry is gone from storage and not just from the
        // view.
        Activity reopened = follow(history, row.findViewById(R.id.delete));
        assertEquals(HistoryActivity.class, reopened.getClass());
        assertRows(1, reopened);
        ((EditText) reopened.findViewById(R.id.et_search)).setText("утро");
        assertRows(0, reopened);
    }

    @Test
    public void emptyInputAndOfflineOnlyToast() {
        Activity a = start(Russian_English_Translator.class);
        // With etInput empty, search only shows a toast.
        a.findViewById(R.id.btnSearch).performClick();
        assertEquals("Write something..", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen's connectivity check see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        ((EditText) a.findViewById(R.id.etInput)).setText("мир");
        a.findViewById(R.id.btnSearch).performClick();
        assertEquals("Check Internet Connection..", ShadowToast.getTextOfLatestToast());
        // The progress bar stays GONE, so no request was started.
        assertEquals(View.GONE, a.findViewById(R.id.progressBar1).getVisibility());
    }
}
