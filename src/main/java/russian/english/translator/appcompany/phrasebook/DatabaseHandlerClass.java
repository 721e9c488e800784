/*
 * Serves phrase and catalog lists from a prebuilt SQLite file shipped in the app's assets.
 * createDataBase must run before any query. If no file exists at the helper's database path, it
 * creates one through getReadableDatabase, closes it, then overwrites it with the asset bytes.
 * Queries open the database through the helper and turn cursor rows into model objects. Phrase
 * columns hold Base64 text that is decoded as UTF-8.
 */
package russian.english.translator.appcompany.phrasebook;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class DatabaseHandlerClass extends SQLiteOpenHelper {

    /**
     * Set only by openDataBase; the query methods use getReadableDatabase instead.
     */
    private SQLiteDatabase myDataBase;
    private Context myContext;

    public DatabaseHandlerClass(Context context) {

        // Version 1 with empty onCreate and onUpgrade, so the helper never changes the copied
        // schema.
        super(context, AppsConstants.DB_NAME, null, 1);
        this.myContext = context;
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }

    @Override
    public void onCreate(SQLiteDatabase database) {

    }

    public boolean openDataBase() throws SQLException {

        // The helper's own database path, the same one checkDataBase and copyDataBase use.
        String myPath = myContext.getDatabasePath(AppsConstants.DB_NAME).getPath();
        myDataBase = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.OPEN_READWRITE);
        return myDataBase != null;
    }

    @Override
    public synchronized void close() {
        // Closes the directly opened handle first, then the helper's own.
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    private boolean checkDataBase() {

        File myDbFile = myContext.getDatabasePath(AppsConstants.DB_NAME);
        // A file of any content counts as present, so the asset is copied only when no file
        // exists.
        return myDbFile.exists();
    }

    private void copyDataBase() throws IOException {

        InputStream myInput = myContext.getAssets().open(AppsConstants.DB_NAME);
        String outFileName = myContext.getDatabasePath(AppsConstants.DB_NAME).getPath();
        // FileOutputStream truncates the placeholder that getReadableDatabase created.
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the 1 KB chunk loop.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    public void createDataBase() throws IOException {

        boolean dbExist = checkDataBase();
        if (!dbExist) {
            // Creates the databases directory at the helper's own path before the asset copy
            this.getReadableDatabase();
            this.close();
            try {
                copyDataBase();
            } catch (IOException e) {
                // A copy failure surfaces as an Error carrying ERR_CP_DB, not as the declared
                // IOException.
                throw new Error(AppsConstants.ERR_CP_DB);
            }
        }
    }

    public ArrayList<Phrases> getPhrasesByLangcode(int catid, String inlangcode, String outlangcode) {

        ArrayList<Phrases> inOutlang_List = new ArrayList<Phrases>();
        SQLiteDatabase database = this.getReadableDatabase();
        // The language codes are spliced in as column names. For example, catid 3 with "en" and
        // "ru" builds " SELECT  audio, en, ru FROM  fiftylanguage  WHERE  category = 3".
        String inlangcolumn = AppsConstants.COMMA + inlangcode;
        String outlangcolumn = AppsConstants.COMMA + outlangcode;
        String phracateid = AppsConstants.EQ + catid;
        String select_Query = AppsConstants.SELECT + " audio"
                + inlangcolumn
                + outlangcolumn
                + AppsConstants.FROM + " fiftylanguage "
                + " WHERE "
                + " category" + phracateid;

        Cursor cursor = database.rawQuery(select_Query, null);
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Phrases obj_InOutLang = new Phrases();
            byte[] inlanguage = null;
            byte[] outlangauge = null;
            byte[] audio = null;
            try {
                inlanguage = Base64.decode(cursor.getString(cursor.getColumnIndex(inlangcode)), Base64.DEFAULT);
                outlangauge = Base64.decode(cursor.getString(cursor.getColumnIndex(outlangcode)), Base64.DEFAULT);
                audio = Base64.decode(cursor.getString(cursor.getColumnIndex("audio")), Base64.DEFAULT);
                obj_InOutLang.setInLang(new String(inlanguage, "UTF-8"));

                String outlangd = new String(outlangauge, "UTF-8");
                obj_InOutLang.setOutLang(outlangd);

                String audios = new String(audio, "UTF-8");
                obj_InOutLang.setAudio(audios);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            inOutlang_List.add(obj_InOutLang);
            cursor.moveToNext();
        }
        cursor.close();
        return inOutlang_List;
    }


    public ArrayList<Catalog> getCatalogByLangCode(String outlangcode) {
        ArrayList<Catalog> catalog_list = new ArrayList<>();
        SQLiteDatabase database = this.getReadableDatabase();

        // Builds " SELECT  catalogname,  catalogid,  language FROM catalog WHERE  language = ?",
        // with the language bound as an argument.
        String select_Query = AppsConstants.SELECT + " catalogname, "
                + " catalogid, "
                + " language"
                + " FROM catalog WHERE "
                + " language" + AppsConstants.EQ + "?";

        // String.valueOf turns a null code into the text "null", which then matches rows whose
        // language is literally "null".
        Cursor cursor = database.rawQuery(select_Query, new String[]{String.valueOf(outlangcode)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Catalog catalog = new Catalog();
            catalog.setCatID(cursor.getInt(cursor.getColumnIndex("catalogid")));
            catalog.setCatName(cursor.getString(cursor.getColumnIndex("catalogname")));
            catalog.setCatLang(cursor.getString(cursor.getColumnIndex("language")));
            catalog_list.add(catalog);
            cursor.moveToNext();
        }
        cursor.close();
        return catalog_list;
    }
}
