/*
 * Implements WordDao with raw SQL on the words and history tables of the handle it is given. Every
 * query goes through strings or words, which read the cursor fully into a list and close it.
 */
package russian.english.translator.appcompany.dictionary;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WordDaoImpl implements WordDao {

    /**
     * The column order fixes the indexes that words() reads: 0 id, 1 english, 2 russian, 3
     * favorite.
     */
    private static final String COLUMNS = "_id, english, russian, favorite";

    private final SQLiteDatabase db;

    public WordDaoImpl(SQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public List<String> getEngilshWordByPrefixMatching(String prefix) {
        // The one argument fills both ?1 slots. Example: "Hel" becomes "hel", and rows pass where
        // substr(english, 1, 3) = 'hel'. An empty prefix gives length 0 and an empty substring, so
        // every row passes.
        return strings("SELECT english FROM words WHERE substr(english, 1, length(?1)) = ?1"
                + " ORDER BY english", prefix.toLowerCase(Locale.US));
    }

    @Override
    public Word getWordByEnglishWordName(String englishWord) {
        List<Word> words = words("SELECT " + COLUMNS + " FROM words WHERE english = ?", englishWord);
        return words.isEmpty() ? null : words.get(0);
    }

    @Override
    public void makeFavorite(int id) {
        db.execSQL("UPDATE words SET favorite = 1 WHERE _id = ?", new Object[]{id});
    }

    @Override
    public void removeFromFavorite(int id) {
        db.execSQL("UPDATE words SET favorite = 0 WHERE _id = ?", new Object[]{id});
    }

    @Override
    public void checkifExist(String wordId) {
        // OR IGNORE turns a constraint violation, such as a repeated word id under a unique key,
        // into a silent no-op instead of an SQLException.
        db.execSQL("INSERT OR IGNORE INTO history (word_id) VALUES (?)", new Object[]{wordId});
    }

    @Override
    public List<String> getHistoryWords() {
        // Descending history _id puts the most recently inserted row first.
        return strings("SELECT w.english FROM history h JOIN words w ON w._id = h.word_id"
                + " ORDER BY h._id DESC");
    }

    @Override
    public List<String> getFavoriteWords() {
        return strings("SELECT english FROM words WHERE favorite = 1 ORDER BY english");
    }

    /**
     * Appending a comma makes instr find one even when there is none. Example: "dom, zdanie," has
     * its comma at 4, so the key is "dom"; "kot" becomes "kot," and keys to "kot". A count of 0
     * returns no rows.
     */
    @Override
    public List<Word> getRandomWords(int count) {
        // One word per main translation (the text before the first comma), then a random few.
        return words("SELECT " + COLUMNS + " FROM words GROUP BY"
                + " substr(russian, 1, instr(russian || ',', ',') - 1)"
                + " ORDER BY random() LIMIT ?", String.valueOf(count));
    }

    private List<String> strings(String sql, String... args) {
        List<String> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    private List<Word> words(String sql, String... args) {
        List<Word> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            // The favorite column is read as an int, and only exactly 1 counts as a favourite.
            list.add(new Word(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    cursor.getInt(3) == 1));
        }
        cursor.close();
        return list;
    }
}
