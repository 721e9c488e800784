package russian.english.translator.appcompany.dictionary;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import russian.english.translator.appcompany.R;

/**
 * Lists the looked-up words. A tap hands the word back through Util.eword and Util.ebool and closes,
 * so Russian_Dicti_Activity shows it on resume. Dictionary_Favorite lists the favourites the same way.
 */
public class Dictionary_History extends AppCompatActivity implements AdapterView.OnItemClickListener {

    List<String> words;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        WordDao wordDao = new WordDaoImpl(new DatabaseOpenHelper(this).getReadWritableDatabase());
        words = loadWords(wordDao);
        ListView list = (ListView) findViewById(R.id.list_words);
        list.setEmptyView(findViewById(R.id.txt_words_empty));
        list.setAdapter(new WordsAdapter(this, words));
        list.setOnItemClickListener(this);
    }

    int layout() {
        return R.layout.dictionary_history;
    }

    List<String> loadWords(WordDao wordDao) {
        return wordDao.getHistoryWords();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Util.eword = words.get(i);
        Util.ebool = true;
        finish();
    }
}
