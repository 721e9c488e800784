/*
 * Shows plain strings in autocomplete_list_item rows; ArrayAdapter needs that layout's root to be
 * a TextView to set each word.
 */
package russian.english.translator.appcompany.dictionary;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import russian.english.translator.appcompany.R;

public class WordsAdapter extends ArrayAdapter<String> {

    public WordsAdapter(Context context, List<String> words) {
        super(context, R.layout.autocomplete_list_item, words);
    }
}
