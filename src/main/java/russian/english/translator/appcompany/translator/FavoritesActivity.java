package russian.english.translator.appcompany.translator;

import android.widget.BaseAdapter;

import russian.english.translator.appcompany.R;
import russian.english.translator.appcompany.translator.adapters.ListAdapter_favorite;
import russian.english.translator.appcompany.translator.db.DatabaseHelper;

/**
 * The translators' favourites, newest first, with a search box. A row's delete re-opens this
 * screen, which reloads the list.
 */
public class FavoritesActivity extends HistoryActivity {

    @Override
    int layout() {
        return R.layout.activity_translation_favorites;
    }

    @Override
    BaseAdapter loadAdapter(DatabaseHelper databaseHelper) {
        return new ListAdapter_favorite(this, databaseHelper.getAllRecords(DatabaseHelper.TABLE_FAVORITES));
    }
}
