/*
 * Wraps a SQLite database holding two identically shaped tables, history and favorites, each
 * storing a sentence, its translation, an is_english flag and a timestamp, all as text. open()
 * must be called first: it stores the connection in the db field that every query, insert and
 * delete uses. close() releases that connection. addRecord skips favorites whose sentence already
 * exists but always inserts into history. getAllRecords turns each row into a Translation, newest
 * timestamp first.
 */
package russian.english.translator.appcompany.translator.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import russian.english.translator.appcompany.translator.models.Translation;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes onUpgrade drop both tables and recreate them empty, discarding stored
     * rows.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "russian_english_translator.db";
    public static final String ID = "ID";
    public static final String SENTENCE = "sentence";
    public static final String TRANSLATION = "translation";
    public static final String IS_ENGLISH = "is_english";
    public static final String TIMESTAMP = "timestamp";
    public static final String TABLE_FAVORITES = "favorites";
    public static final String TABLE_HISTORY = "history";

    /**
     * Null until open() runs. Any query or write before that has no connection to use.
     */
    private SQLiteDatabase db;
    /**
     * getAllRecords appends to this list and returns the list object itself.
     */
    private ArrayList<Translation> translationArrayList = new ArrayList<>();

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables share one schema. is_english and timestamp are stored as TEXT and parsed
        // back in getAllRecords.
        String CREATE_TABLE_FAVORITES="CREATE TABLE "+TABLE_FAVORITES+"("+ID+" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE,"
                +SENTENCE+" TEXT,"+TRANSLATION+" TEXT," +IS_ENGLISH+" TEXT,"+TIMESTAMP+" TEXT);";


        String CREATE_TABLE_HISTORY="CREATE TABLE "+TABLE_HISTORY+"("+ID+" INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE,"
                +SENTENCE+" TEXT,"+TRANSLATION+" TEXT," +IS_ENGLISH+" TEXT,"+TIMESTAMP+" TEXT);";

        db.execSQL(CREATE_TABLE_FAVORITES);
        db.execSQL(CREATE_TABLE_HISTORY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
        onCreate(db);
    }

    /**
     * Pass true before addRecord or deleteRecord; false is enough for getAllRecords.
     */
    public void open(boolean rw) {
        if (rw)
            db = getWritableDatabase();
        else
            db = getReadableDatabase();
    }

    /**
     * LIMIT 1 keeps the cursor at zero or one rows, which is all the duplicate check needs.
     * Returns null if the query throws SQLiteException.
     */
    private Cursor getRecord(String tableName, Translation item) {
        Cursor cursor = null;
        try {
            // sentence is bound as an argument so quotes in user text cannot break the query
            cursor = db.rawQuery("SELECT * FROM " + tableName + " WHERE " + SENTENCE + " = ? LIMIT 1",
                    new String[]{String.valueOf(item.getSentence())});
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        return cursor;
    }

    public boolean addRecord(Translation item, String tableName) {
        // For favorites, a row is inserted only if no row has the same sentence. History always
        // gets a new row. Any other table name returns false without inserting.
        if ((tableName.equals(TABLE_FAVORITES) && getRecord(tableName, item).getCount() == 0) ||
                tableName.equals(TABLE_HISTORY)) {

            ContentValues values = new ContentValues();
            values.put(SENTENCE, item.getSentence());
            values.put(TRANSLATION, item.getTranslation());
            values.put(IS_ENGLISH, String.valueOf(item.isEnglish()));
            values.put(TIMESTAMP, item.getTimestamp());

            // insert returns the new row id, or -1 on error, so a positive result means success.
            return db.insert(tableName, null, values) > 0;
        }

        return false;
    }

    public boolean deleteRecord(Translation item,String tableName) {
        // Matches by ID, so the Translation needs the id set by getAllRecords.
        return db.delete(tableName, ID + " = ?", new String[]{String.valueOf(item.getId())}) > 0;
    }

    public boolean deleteAllRecords(String tableName) {
        // A null where clause removes every row. The result is false when the table was already
        // empty.
        return db.delete(tableName, null, null) > 0;
    }

    public ArrayList<Translation> getAllRecords(String tableName) {
        // TIMESTAMP is TEXT, so the sort compares strings. For example, "999" sorts before "1000"
        // in DESC order because '9' > '1'.
        Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " ORDER BY " + TIMESTAMP + " DESC", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Translation t = new Translation();
                // IS_ENGLISH holds "true" or "false" as written by addRecord. A null or
                // non-numeric timestamp makes Long.parseLong throw NumberFormatException.
                t.setId(Integer.valueOf(cursor.getString(cursor.getColumnIndex(ID))));
                t.setSentence(cursor.getString(cursor.getColumnIndex(SENTENCE)));
                t.setTranslation(cursor.getString(cursor.getColumnIndex(TRANSLATION)));
                t.setEnglish(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(IS_ENGLISH))));
                t.setTimestamp(Long.parseLong(cursor.getString(cursor.getColumnIndex(TIMESTAMP))));
                translationArrayList.add(t);
            }
        }

        if (cursor != null)
            cursor.close();

        return translationArrayList;
    }

    @Override
    public void close() {
        if (db != null)
            db.close();
    }
}
