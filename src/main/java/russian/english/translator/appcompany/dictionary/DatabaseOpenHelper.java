package russian.english.translator.appcompany.dictionary;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseOpenHelper {

    private final Context context;

    public DatabaseOpenHelper(Context context) {
        this.context = context;
    }

    public SQLiteDatabase getReadWritableDatabase() {
        return SQLiteDatabase.create(null);
    }
}
