package russian.english.translator.appcompany.phrasebook;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;

import russian.english.translator.appcompany.R;

/**
 * The phrasebook: the categories in a list of cards; tapping one lists its English phrases with
 * the Russian lines, and back returns to the categories.
 */
public class MainActivity extends AppCompatActivity {

    // One image per catalog row, in the order of the rows.
    int[] images = {R.drawable.phrase_greetings, R.drawable.phrase_travel, R.drawable.phrase_food,
            R.drawable.phrase_shopping, R.drawable.phrase_emergency, R.drawable.phrase_hotel};
    RecyclerView recyclerCatalog;
    ListView listPhrases;
    DatabaseHandlerClass db;
    ArrayList<Catalog> catalogs;
    AdapterPhrase adapterPhrase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phrasebook_main);

        db = new DatabaseHandlerClass(getApplicationContext());
        // Copies the asset if First_Activity has not done so yet.
        try {
            db.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The catalog rows carry the English names; the Russian ones come from the string array.
        catalogs = db.getCatalogByLangCode("en");

        recyclerCatalog = (RecyclerView) findViewById(R.id.recycler_catalog);
        listPhrases = (ListView) findViewById(R.id.list_phrases);
        recyclerCatalog.setLayoutManager(new LinearLayoutManager(this));
        recyclerCatalog.setAdapter(new AdapterCatalog(this, catalogs,
                getResources().getStringArray(R.array.phrase_catalog_ru), images));

        // AdapterCatalog sets no click listener, so each card gets this one as it is attached.
        final View.OnClickListener cardClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhrases(catalogs.get(recyclerCatalog.getChildAdapterPosition(v)).getCatID());
            }
        };
        recyclerCatalog.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(cardClick);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    void showPhrases(int catid) {
        if (adapterPhrase != null)
            adapterPhrase.tts.shutdown();
        adapterPhrase = new AdapterPhrase(this, db.getPhrasesByLangcode(catid, "en", "ru"), "ru", "en");
        listPhrases.setAdapter(adapterPhrase);
        recyclerCatalog.setVisibility(View.GONE);
        listPhrases.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // From a category's phrases, back returns to the categories.
        if (listPhrases.getVisibility() == View.VISIBLE) {
            listPhrases.setVisibility(View.GONE);
            recyclerCatalog.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (adapterPhrase != null)
            adapterPhrase.tts.shutdown();
        db.close();
        super.onDestroy();
    }
}
