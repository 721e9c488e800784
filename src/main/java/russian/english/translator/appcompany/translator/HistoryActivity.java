/*
 * Loads the table's rows once in onCreate: the DatabaseHelper is opened, loadAdapter wraps its
 * records, then the helper is closed. Typing in the search box filters that adapter.
 * FavoritesActivity overrides just layout and loadAdapter to reuse the whole flow.
 */
package russian.english.translator.appcompany.translator;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import russian.english.translator.appcompany.R;
import russian.english.translator.appcompany.translator.adapters.ListAdapter;
import russian.english.translator.appcompany.translator.db.DatabaseHelper;

/**
 * The translators' history: every saved translation, newest first, with a search box. A row's
 * delete re-opens this screen, which reloads the list. FavoritesActivity lists the favourites the
 * same way.
 */
public class HistoryActivity extends AppCompatActivity {

    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());

        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        databaseHelper.open(false);
        adapter = loadAdapter(databaseHelper);
        databaseHelper.close();
        ((ListView) findViewById(R.id.list_translations)).setAdapter(adapter);

        EditText etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each keystroke filters again with the box's full text. The cast requires loadAdapter
            // to return a Filterable adapter, or a ClassCastException follows.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((Filterable) adapter).getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Layout hook: the layout it returns must contain list_translations and et_search, since
     * onCreate finds both by id.
     */
    int layout() {
        return R.layout.activity_translation_history;
    }

    /**
     * Adapter hook, called while the helper is open, between open(false) and close.
     */
    BaseAdapter loadAdapter(DatabaseHelper databaseHelper) {
        return new ListAdapter(this, databaseHelper.getAllRecords(DatabaseHelper.TABLE_HISTORY));
    }
}
