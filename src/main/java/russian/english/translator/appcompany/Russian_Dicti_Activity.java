/*
 * Runs the dictionary lookup screen. Typing in the search box fills a suggestion list from prefix
 * matches in the word database, and tapping a suggestion hides the list and shows the exact word's
 * translation through searchSingleWord. The save button toggles that word's favorite flag using
 * the wid and fav fields that searchSingleWord sets. A text-to-speech engine reads the typed text
 * aloud. On each resume, refreshView reloads a word kept in the static Util fields, and onDestroy
 * clears Util.recent so a later launch starts empty.
 */
package russian.english.translator.appcompany;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import russian.english.translator.appcompany.dictionary.DatabaseOpenHelper;
import russian.english.translator.appcompany.dictionary.Dictionary_Favorite;
import russian.english.translator.appcompany.dictionary.Dictionary_History;
import russian.english.translator.appcompany.dictionary.Util;
import russian.english.translator.appcompany.dictionary.Word;
import russian.english.translator.appcompany.dictionary.WordDao;
import russian.english.translator.appcompany.dictionary.WordDaoImpl;
import russian.english.translator.appcompany.dictionary.WordsAdapter;

/**
 * Acts as its own text-to-speech init listener, search-box text watcher and suggestion-list click
 * listener, so onCreate wires each of these callbacks with this.
 */
public class Russian_Dicti_Activity extends AppCompatActivity implements TextToSpeech.OnInitListener, TextWatcher, AdapterView.OnItemClickListener {
    static Context context;
    EditText autoCompleteEnglishWord;
    TextView sc;
    TextView txtEnglish;
    TextView txtHindi, clear;
    private WordDao wordDao;
    List<String> englishWordList;
    ListView list_dict;
    LinearLayout pron, save;
    ImageView img_fav_dict;
    private TextToSpeech textToSpeech;
    /**
     * wid holds the id of the word on display, or -1 when none is shown, and fav mirrors that
     * word's stored favorite flag. searchSingleWord sets both together, and the save button reads
     * them to know which way to toggle.
     */
    boolean fav = false;
    int wid = -1;
    LinearLayout btn_fav, btn_history,lin_back;
    TextView txt_fav,txt_word_proun,txt_word_proun_desc,txt_fav_desc;

    Typeface font1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.dictionary_activity1);
        autoCompleteEnglishWord = (EditText) findViewById(R.id.txtWord);
        sc = (TextView) findViewById(R.id.scwords);
        txtEnglish = (TextView) findViewById(R.id.txtEnglish);
        txtHindi = (TextView) findViewById(R.id.txtHindi);

        // One DAO over a read-write database serves every lookup, favorite change and checkifExist
        // call made by this screen.
        wordDao = new WordDaoImpl(new DatabaseOpenHelper(this).getReadWritableDatabase());

        // Every change to the box runs onTextChanged, including the setText calls made by the
        // clear button and by refreshView.
        autoCompleteEnglishWord.addTextChangedListener(this);

        list_dict = (ListView) findViewById(R.id.list_dict);
        list_dict.setOnItemClickListener(this);

        Typeface font = Typeface.createFromAsset(getAssets(), "GOTHAM-BOLD.TTF");
        font1 = Typeface.createFromAsset(getAssets(), "GOTHAM-MEDIUM.TTF");
        txtEnglish.setTypeface(font1);
        txtHindi.setTypeface(font1);

        img_fav_dict = (ImageView) findViewById(R.id.img_fav_dict);
        save = (LinearLayout) findViewById(R.id.save);
        pron = (LinearLayout) findViewById(R.id.pronounce);
        clear =(TextView) findViewById(R.id.clear);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // No word is loaded, either at start-up or after a failed lookup, so a tap does
                // nothing.
                if (wid == -1) {
                    return;
                }
                // The icon, the database flag and fav change together, so a second tap reverses
                // the first; the next lookup reloads fav from the database.
                if (fav) {
                    img_fav_dict.setImageResource(R.drawable.un_fav_dict);
                    wordDao.removeFromFavorite(wid);
                    fav = false;
                    Log.d("fav", "flse");
                } else {
                    img_fav_dict.setImageResource(R.drawable.fav_dict);
                    wordDao.makeFavorite(wid);
                    Log.d("fav", "true");
                    fav = true;
                }
            }
        });

        // The engine starts asynchronously and reports back through onInit, which sets the
        // language.
        textToSpeech = new TextToSpeech(this, this);
        pron.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Speaks the raw text in the search box rather than the looked-up word, and an
                // empty box produces no speech.
                String pronounWord = autoCompleteEnglishWord.getText().toString();
                if (pronounWord.length() != 0) {
                    // The four-argument speak with an utterance id exists from API 21; older
                    // devices use the three-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        textToSpeech.speak(pronounWord, TextToSpeech.QUEUE_FLUSH, null, null);
                    } else {
                        textToSpeech.speak(pronounWord, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }

            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the box also fires onTextChanged with an empty string, and the list
                // that an item tap hid becomes visible again.
                autoCompleteEnglishWord.setText("");
                list_dict.setVisibility(View.VISIBLE);
            }
        });
        txt_word_proun=(TextView)findViewById(R.id.txt_word_proun);
        txt_word_proun_desc=(TextView)findViewById(R.id.word_prun_desc);
        txt_fav=(TextView) findViewById(R.id.txt_fav);
        txt_fav_desc=(TextView) findViewById(R.id.txt_fav_desc);
        txt_word_proun.setTypeface(font);
        txt_fav.setTypeface(font);
        txt_word_proun_desc.setTypeface(font1);
        txt_fav_desc.setTypeface(font1);



        btn_history=(LinearLayout)findViewById(R.id.lin_his);
        btn_fav=(LinearLayout)findViewById(R.id.lin_fav);


        lin_back=(LinearLayout)findViewById(R.id.lin_back);
        lin_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btn_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Russian_Dicti_Activity.this,Dictionary_History.class);
                // CLEAR_TOP reuses an existing instance of the target already on the back stack
                // and closes the activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        btn_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Russian_Dicti_Activity.this, Dictionary_Favorite.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onInit(int i) {

        // Only a successful init sets US English as the speech language.
        if (i == TextToSpeech.SUCCESS) {
            Locale locale = Locale.US;
            textToSpeech.setLanguage(locale);
        }
    }

    ArrayList<String> textFilter(List<String> strings, String query) {
        ArrayList<String> newststr = new ArrayList<>();


        ArrayList<String> start = new ArrayList<String>();
        ArrayList<String> all = new ArrayList<String>();

        if (strings == null)
            return null;
        for (int i = 0; i < strings.size(); i++) {
            if (strings.get(i).startsWith(query.toLowerCase()))
                start.add(strings.get(i));
            else
                all.add(strings.get(i));

        }
        newststr.addAll(start);
        newststr.addAll(all);
        return newststr;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        list_dict.setVisibility(View.VISIBLE);
        englishWordList = wordDao.getEngilshWordByPrefixMatching(s.toString());
        WordsAdapter wordsAdapter = new WordsAdapter(this, englishWordList);
        list_dict.setAdapter(wordsAdapter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Hiding the list uncovers the result views, and it stays hidden until the user types or
        // clears.
        list_dict.setVisibility(View.GONE);
        // The position i is valid only because englishWordList backs the adapter that produced the
        // click. searchSingleWord replaces both, so the item is read before it.
        Log.d("word-s", (String) list_dict.getAdapter().getItem(i));
        searchSingleWord(englishWordList.get(i));

        // Closes the soft keyboard, using the search box's window token to find the window.
        hideKeyboard(this, autoCompleteEnglishWord.getWindowToken());

    }

    private void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Looks up an exact English word and ignores an empty one. A hit fills the views, updates
     * Util.recent so a resume can restore it, and sets wid and fav. A miss sets wid to -1 so the
     * save button does nothing. In both cases the suggestion list is rebuilt from words that share
     * the first letter.
     */
    void searchSingleWord(String word) {
        if (word.length() != 0) {
            Word word1 = wordDao.getWordByEnglishWordName(word);
            List<Word> list = new ArrayList<>();
            if (word1 != null) {
                Util.recent = word;
                txtEnglish.setText(word1.getEnglish());
                // Each comma-separated translation goes on its own trimmed line; "a, b" becomes
                // "a\nb\n".
                String[] str = word1.getRussian().split(",");
                StringBuilder stringBuilder = new StringBuilder();
                for (String s : str) {
                    stringBuilder.append(s.trim() + "\n");
                }
                txtHindi.setText(stringBuilder);
                wid = word1.getId();
                fav = word1.isFavorite();
                // The heart icon follows the stored flag of this word, not the state left by the
                // previous one.
                if (fav) {
                    img_fav_dict.setImageResource(R.drawable.fav_dict);

                } else {
                    img_fav_dict.setImageResource(R.drawable.un_fav_dict);

                }
                list.add(word1);
                // Called on every successful lookup, including the ones replayed by refreshView on
                // resume.
                wordDao.checkifExist(Integer.toString(wid));
            } else {
                wid = -1;
                txtHindi.setText("No Word found!");

            }
            // The length check above guarantees at least one character, so for "apple" the list
            // becomes the DAO's matches for the prefix "a".
            englishWordList = wordDao.getEngilshWordByPrefixMatching(word.substring(0, 1));

            // A plain ArrayAdapter replaces the WordsAdapter set by onTextChanged. It is backed by
            // the same englishWordList, so positions in onItemClick still line up.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    R.layout.autocomplete_list_item, englishWordList);
            list_dict.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroy() {
        // stop halts any speech in progress and shutdown releases the engine.
        textToSpeech.stop();
        textToSpeech.shutdown();
        Util.recent=null;
        super.onDestroy();
    }


    /**
     * Restores a word when the screen returns. If Util.ebool is set, Util.eword wins over
     * Util.recent. Both flags are reset afterwards so a request is handled only once. setText
     * fires onTextChanged first, then searchSingleWord replaces that adapter, and the list stays
     * visible on this path.
     */
    public void refreshView() {
        Log.d("ebool", Util.ebool + "");
        if (Util.ebool) {
            autoCompleteEnglishWord.setText(Util.eword);
            searchSingleWord(Util.eword);
            Util.eword = null;
            Util.ebool = false;

        } else {
            // With no pending request, the last successful lookup is shown again; when recent is
            // null the screen is left as it is.
            if (Util.recent != null) {
                autoCompleteEnglishWord.setText(Util.recent);
                searchSingleWord(Util.recent);
                Util.eword = null;
                Util.ebool = false;
            }
        }
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
    }

    /**
     * Runs after onCreate and on every return, so refreshView applies whatever word is left in the
     * Util fields.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshView();
    }
}
