/*
 * Drives the dictionary screen end to end: a typed prefix fills the word list, picking a word
 * shows its translations and records it in history, and the save button toggles the favourite. The
 * history screen hands a chosen word back. A second data access object on the same database checks
 * what the screen stored, independently of the views.
 */
package russian.english.translator.appcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import russian.english.translator.appcompany.dictionary.DatabaseOpenHelper;
import russian.english.translator.appcompany.dictionary.Dictionary_Favorite;
import russian.english.translator.appcompany.dictionary.Dictionary_History;
import russian.english.translator.appcompany.dictionary.Util;
import russian.english.translator.appcompany.dictionary.WordDao;
import russian.english.translator.appcompany.dictionary.WordDaoImpl;

@RunWith(RobolectricTestRunner.class)
public class Russian_Dicti_ActivityTest {

    ActivityController<Russian_Dicti_Activity> controller;
    Russian_Dicti_Activity a;
    WordDao dao;

    @Before
    public void start() {
        // These static fields outlive any one activity, so they are cleared first; otherwise a
        // value left by an earlier test could change what this one sees.
        Util.recent = Util.eword = null;
        Util.ebool = false;
        // As home tile 1 starts it.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Russian_Dicti_Activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        controller = Robolectric.buildActivity(Russian_Dicti_Activity.class, i).setup();
        a = controller.get();
        dao = new WordDaoImpl(new DatabaseOpenHelper(a).getReadWritableDatabase());
    }

    static List<String> items(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add((String) list.getAdapter().getItem(i));
        return out;
    }

    /**
     * Types only the word's first two letters so the list filters by prefix, then clicks the
     * word's row in that filtered list. The word must be among the matches, since indexOf would
     * otherwise give -1.
     */
    void pick(String word) {
        ((EditText) a.findViewById(R.id.txtWord)).setText(word.substring(0, 2));
        ListView list = a.findViewById(R.id.list_dict);
        shadowOf(list).performItemClick(items(list).indexOf(word));
    }

    String shown(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void typeHoAndPickHouse() {
        ((EditText) a.findViewById(R.id.txtWord)).setText("ho");
        List<String> words = items((ListView) a.findViewById(R.id.list_dict));
        assertTrue(words.containsAll(Arrays.asList("home", "horse", "hospital", "hot", "house")));
        // Every listed word starts with the typed prefix, not just the five named ones.
        for (String w : words) assertTrue(w, w.startsWith("ho"));

        pick("house");
        assertEquals("house", shown(R.id.txtEnglish));
        // Each translation is shown on its own line, with a newline after the last one too.
        assertEquals("дом\nздание\n", shown(R.id.txtHindi));
        assertEquals(Arrays.asList("house"), dao.getHistoryWords());
    }

    @Test
    public void prefixAndUnknownWord() {
        // Prefix matching ignores case, and an empty prefix returns the whole word list.
        assertEquals(dao.getEngilshWordByPrefixMatching("ho"), dao.getEngilshWordByPrefixMatching("Ho"));
        assertTrue(dao.getEngilshWordByPrefixMatching("").size() >= 300);
        assertTrue(dao.getEngilshWordByPrefixMatching("hox").isEmpty());
        a.findViewById(R.id.clear).performClick();
        assertEquals(dao.getEngilshWordByPrefixMatching(""), items((ListView) a.findViewById(R.id.list_dict)));

        // An unknown word shows a message, is not in the word table and is not added to history.
        a.searchSingleWord("qwerty");
        assertEquals("No Word found!", shown(R.id.txtHindi));
        assertNull(dao.getWordByEnglishWordName("qwerty"));
        assertTrue(dao.getHistoryWords().isEmpty());

        // A word far down the full list, past the length of its first letter's list.
        a.findViewById(R.id.clear).performClick();
        ListView list = a.findViewById(R.id.list_dict);
        // Clicking the last row checks that the screen resolves the word from its place in the
        // full list.
        int last = list.getAdapter().getCount() - 1;
        String word = (String) list.getAdapter().getItem(last);
        shadowOf(list).performItemClick(last);
        assertEquals(word, shown(R.id.txtEnglish));
    }

    @Test
    public void favouriteToggleAndHistoryOnce() {
        pick("hope");
        pick("house");
        pick("hope");
        // Hope, picked twice, leaves one history row, and it comes after house: a repeat pick
        // moves the word behind later picks instead of adding a second row.
        assertEquals(Arrays.asList("house", "hope"), dao.getHistoryWords());

        ImageView icon = a.findViewById(R.id.img_fav_dict);
        // Save acts on the word last shown, here hope, setting its favourite flag and switching
        // the icon to fav_dict.
        a.findViewById(R.id.save).performClick();
        assertTrue(dao.getWordByEnglishWordName("hope").isFavorite());
        assertEquals(R.drawable.fav_dict, shadowOf(icon.getDrawable()).getCreatedFromResId());
        Dictionary_Favorite favs = Robolectric.buildActivity(Dictionary_Favorite.class).setup().get();
        assertEquals(Arrays.asList("hope"), items((ListView) favs.findViewById(R.id.list_words)));

        // A second click clears the flag, restores the un_fav_dict icon and leaves the favourites
        // list empty.
        a.findViewById(R.id.save).performClick();
        assertFalse(dao.getWordByEnglishWordName("hope").isFavorite());
        assertEquals(R.drawable.un_fav_dict, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(dao.getFavoriteWords().isEmpty());
    }

    @Test
    public void historyHandsWordBack() {
        pick("hope");
        pick("house");
        a.findViewById(R.id.lin_his).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(Dictionary_History.class.getName(), started.getComponent().getClassName());
        // Pausing the dictionary mirrors the history screen coming in front of it; resuming it
        // later is where the picked word is taken back.
        controller.pause();
        Dictionary_History history = Robolectric.buildActivity(Dictionary_History.class, started).setup().get();
        ListView list = history.findViewById(R.id.list_words);
        shadowOf(list).performItemClick(items(list).indexOf("hope"));
        // Picking a row closes the history screen rather than opening a new dictionary.
        assertTrue(history.isFinishing());

        controller.resume();
        // On resume the dictionary shows the word picked in history, with its translations.
        assertEquals("hope", shown(R.id.txtEnglish));
        assertEquals("надежда\nнадеяться\n", shown(R.id.txtHindi));
        assertFalse(Util.ebool);
    }
}
