/*
 * Robolectric tests of the phrasebook. The first test follows the splash into MainActivity, whose
 * RecyclerView shows the category cards. Tapping a card swaps them for a ListView of numbered
 * English–Russian phrase rows in the same activity. The play icon speaks the Russian column
 * through the adapter's tts, and back restores the cards. The second test reads
 * DatabaseHandlerClass directly and checks the decoded phrase columns of one category and an
 * unknown one.
 */
package russian.english.translator.appcompany.phrasebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import russian.english.translator.appcompany.R;
import russian.english.translator.appcompany.Splash_Phrases;

@RunWith(RobolectricTestRunner.class)
public class PhrasebookTest {

    /**
     * Reads the text of the TextView with the given id inside a card or row view.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void splashOpensCategoriesThenPhrasesAndPlaySpeaksRussian() {
        Activity splash = Robolectric.buildActivity(Splash_Phrases.class).setup().get();
        // Running the main looper's pending work lets the splash start its next screen, which is
        // then read from the shadow's queue.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cards = activity.findViewById(R.id.recycler_catalog);
        // Cards exist as child views only after setup and the looper idle have laid out the
        // RecyclerView; there are six categories, and the first is Greetings.
        assertEquals(6, cards.getAdapter().getItemCount());
        assertEquals("Greetings", text(cards.getChildAt(0), R.id.txtCatalog));
        // The Russian captions are expected with a leading space, so these checks compare the
        // exact strings.
        assertEquals(" Приветствия", text(cards.getChildAt(0), R.id.txthindi));
        assertEquals(" Путешествия", text(cards.getChildAt(1), R.id.txthindi));

        // Tapping the first card shows that category's seven phrases in the same activity: the
        // list turns VISIBLE and the cards GONE.
        cards.getChildAt(0).performClick();
        ListView list = activity.findViewById(R.id.list_phrases);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, cards.getVisibility());
        assertEquals(7, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row, so its fields can be read without
        // laying out the list.
        View row = list.getAdapter().getView(0, null, list);
        // Row numbers count from 1 and end in ". ".
        assertEquals("1. ", text(row, R.id.txtNum));
        assertEquals("Hello", text(row, R.id.txtLang1));
        assertEquals("Здравствуйте", text(row, R.id.txtLang2));

        // The play click goes through the adapter's tts field, whose shadow records the last text
        // spoken, the Russian column.
        row.findViewById(R.id.imvPlay).performClick();
        assertEquals("Здравствуйте",
                shadowOf(((AdapterPhrase) list.getAdapter()).tts).getLastSpokenText());

        // Back first returns from the phrase list to the cards rather than closing the activity.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, cards.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void phraseColumnsAreDecodedFromBase64AndAnEmptyCategoryGivesNoRows() throws Exception {
        DatabaseHandlerClass db = new DatabaseHandlerClass(RuntimeEnvironment.getApplication());
        // createDataBase is called before any query so the phrase tables can be read.
        db.createDataBase();
        // Category 3, read with the language codes "en" and "ru", yields six phrases; index 0 is
        // the first row.
        ArrayList<Phrases> phrases = db.getPhrasesByLangcode(3, "en", "ru");
        assertEquals(6, phrases.size());
        assertEquals("The menu, please", phrases.get(0).getInLang());
        // Stored whole; only the adapter cuts at the "●".
        assertEquals("Меню, пожалуйста●Menyu, pozhaluysta", phrases.get(0).getOutLang());
        // A value with no "●" comes back unchanged.
        assertEquals("Я не ем мясо", phrases.get(3).getOutLang());
        // An unknown category returns an empty list, not null.
        assertTrue(db.getPhrasesByLangcode(99, "en", "ru").isEmpty());
        db.close();
    }
}
