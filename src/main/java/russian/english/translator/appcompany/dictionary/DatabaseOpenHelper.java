/*
 * Gives a writable SQLite handle on the dictionary: getReadWritableDatabase copies the asset file
 * into the app's database path when no file exists there, then opens that copy.
 */
package russian.english.translator.appcompany.dictionary;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the dictionary database. The prebuilt file in assets is copied into the app's database
 * path on first use and opened read-write from there, so favourites and history persist.
 */
public class DatabaseOpenHelper {

    private static final String DB_NAME = "dictionary.db";

    private final Context context;

    public DatabaseOpenHelper(Context context) {
        this.context = context;
    }

    public SQLiteDatabase getReadWritableDatabase() {
        File dbFile = context.getDatabasePath(DB_NAME);
        // Only a missing file triggers the copy, so a file already present is kept with its user
        // changes, and a newer asset never replaces it.
        if (!dbFile.exists()) {
            try {
                copyDataBase(dbFile);
            } catch (IOException e) {
                throw new RuntimeException("Cannot copy " + DB_NAME, e);
            }
        }
        return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    private void copyDataBase(File dbFile) throws IOException {
        // On a fresh install the databases directory may not exist yet; it is created before the
        // output stream is opened.
        dbFile.getParentFile().mkdirs();
        InputStream myInput = context.getAssets().open(DB_NAME);
        OutputStream myOutput = new FileOutputStream(dbFile);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the asset, which ends the loop.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }
}
