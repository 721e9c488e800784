/*
 * Wraps a local SQLite database named MY_DATABASE that holds one translator table of text pairs,
 * their language tags and a text fav flag. openToRead or openToWrite must be called before
 * anything else, because every query method uses the sqLiteDatabase handle they set, and close
 * then closes the helper they created. The inner SQLiteHelper creates the table on first open and
 * turns off write-ahead logging each time the database is opened.
 */
package russian.english.translator.appcompany.translator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLiteAdapter {

    private SQLiteHelper sqLiteHelper;
    private SQLiteDatabase sqLiteDatabase;
    private  Context context;
    public static final String MYDATABASE_NAME = "MY_DATABASE";


    /**
     * onUpgrade is empty, so raising this number leaves an existing table exactly as it is.
     */
    public static final int MYDATABASE_VERSION = 2;

    public static final String MYDATABASE_TABLE = "translator";
    public static final String ID = "_id";
    public static final String strLang1 = "strlang1";
    public static final String strLang2 = "strlang2";
    public static final String tagLang1 = "taglang1";
    public static final String tagLang2 = "taglang2";
    public static final String Fav = "fav";


    /**
     * The UNIQUE pair on strlang1 and strlang2 allows only one row per sentence and translation
     * pair, and insert relies on it to replace duplicates.
     */
    private static final String SCRIPT_CREATE_DATABASE =
            "create table " + MYDATABASE_TABLE + " ("
                    + ID + " integer primary key autoincrement, "
                    + strLang1 + " text not null , "
                    + strLang2 + " text not null , "
                    + tagLang1 + " text not null, "
                    + tagLang2 + " text not null, "
                    + Fav + " text not null,"
                    + "UNIQUE ( " + strLang1 +  ", " + strLang2 + ")"
                    + ");";

    public SQLiteAdapter(Context c) {
        context = c;
    }

    public SQLiteAdapter openToRead() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    public SQLiteAdapter openToWrite() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        sqLiteHelper.close();
    }


    /**
     * Returns true only when at least one row was removed.
     */
    public boolean deleteAll(String table) {
        return sqLiteDatabase.delete(table, null, null) > 0;
    }


    /**
     * The WHERE clause is appended to the table name, so the statement becomes DELETE FROM <table>
     * WHERE Fav ='0' and removes only rows whose fav is '0'.
     */
    public boolean deleteRow(String table){
        return sqLiteDatabase.delete(table+" WHERE Fav ='0'", null, null)>0;

    }
    public void delete_byID(int id)
    {
        sqLiteDatabase.delete(MYDATABASE_TABLE, ID+"="+id,null);
    }



    /**
     * This update has no where clause, so it sets fav to "0" on every row; it returns true when
     * any row changed.
     */
    public boolean  UnFavorite(){
        ContentValues cv=new ContentValues();
        cv.put(Fav,"0");
        return sqLiteDatabase.update(MYDATABASE_TABLE, cv,null,null)>0;
    }


    /**
     * With CONFLICT_REPLACE, an existing row with the same pair is deleted and a new row is
     * inserted, so inserting the same pair twice leaves one row with a new _id and the latest fav
     * value. The call returns -1 on failure.
     */
    public long insert(String istLang1, String istLang2,String istab1,String istab2,String fav)
    {
        Log.d("data",istLang1+"..."+istLang2+"....."+istab1+"......"+"......"+istab2);
        ContentValues contentValues = new ContentValues();
        contentValues.put(strLang1, istLang1);
        contentValues.put(strLang2, istLang2);
        contentValues.put(tagLang1, istab1);
        contentValues.put(tagLang2, istab2);
        contentValues.put(Fav, fav);
        return sqLiteDatabase.insertWithOnConflict(MYDATABASE_TABLE, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public  Cursor  Historylist( )
    {
        // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
        return sqLiteDatabase.rawQuery("select * from "+MYDATABASE_TABLE,null);
    }

    public   void  Fav(String lang1, String lang2, String taglang1, String taglang2,String fav )
    {
        // The array order fav, lang1, lang2, taglang1, taglang2 matches the order of the ?
        // placeholders in the update below.
        String [] args ={fav,lang1,lang2,taglang1,taglang2};
        Log.d("fav",fav+"..."+lang1+"....."+lang2+"..........."+taglang1+"......"+"......"+taglang2);

        sqLiteDatabase.execSQL("update "+MYDATABASE_TABLE +" set "+Fav +" = ? "+ "where "+strLang1 +" = ? " +"and strLang2 = ? "+"and "+tagLang1+" = ? "+"and "+tagLang2+" = ?",args);
    }
    public  Cursor  Favoritelist(String fav )
    {
        // Returns the rows whose fav text equals the argument, for example "0" for rows never
        // marked as favorites.
        return sqLiteDatabase.rawQuery("select * from "+MYDATABASE_TABLE+" where "+Fav+" = ? ", new String[]{fav});
    }

    public class SQLiteHelper extends SQLiteOpenHelper {

        public SQLiteHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SCRIPT_CREATE_DATABASE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }


        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            // This runs on every open, so the connection always uses the rollback journal instead
            // of write-ahead logging.
            db.disableWriteAheadLogging();
        }
    }
}
