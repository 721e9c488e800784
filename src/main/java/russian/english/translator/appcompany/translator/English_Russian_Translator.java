/*
 * Translates English text, typed or spoken, into Russian through a remote HTTP service, shows the
 * result, and lets the user copy, share, hear or save it. onCreate wires the views, the click
 * handler and two text-to-speech engines. The search button starts MyAsyncTask1, which posts the
 * text off the main thread and hands the Russian string to onPostExecute. onPostExecute displays
 * it, stores the pair through SQLiteAdapter and then calls saveHistory. saveHistory and
 * saveFavorite read the text back out of the input and output views, so they only store something
 * once a translation is on screen. The static isEnglish flag picks the speech-recognition language
 * and how shared and saved fields are ordered.
 */
package russian.english.translator.appcompany.translator;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import russian.english.translator.appcompany.Const_Activity;
import russian.english.translator.appcompany.R;
import russian.english.translator.appcompany.translator.db.DatabaseHelper;
import russian.english.translator.appcompany.translator.models.Translation;
import russian.english.translator.appcompany.translator.utils.Helper;
import russian.english.translator.appcompany.translator.utils.SessionManager;

public class English_Russian_Translator extends AppCompatActivity implements View.OnClickListener {


    /**
     * Opened for writing and closed again around each insert in onPostExecute, so no connection
     * stays open between translations.
     */
    SQLiteAdapter adp;
    /**
     * Made visible in onPreExecute and hidden in onPostExecute, so it is shown exactly while a
     * request is running.
     */
    ProgressBar progressBar1;

    private LinearLayout lin_back;


    private EditText txtBoxSentence;
    private TextView tvTranslation;
    private String accessToken = null;
    private InputMethodManager imm;
    private ProgressDialog progress;
    private ClipboardManager clipboard;
    /**
     * ttsRussian speaks the output view and ttsEnglish speaks the input view; ttsRussian can
     * become null after its init callback, so each use checks for null first.
     */
    private TextToSpeech ttsRussian, ttsEnglish;
    ImageView btnFavorite;
    private ImageView btnClear, btnSpeak;
    private SessionManager sessionManager;
    /**
     * Static, so every instance of this activity sees the same value; this class never assigns it,
     * so here the input is always treated as English.
     */
    public static boolean isEnglish = true;
    LinearLayout lin_fav, lin_history;
    /**
     * Opened on demand in saveHistory and saveFavorite rather than in onCreate.
     */
    private DatabaseHelper databaseHelper = null;
    PackageManager pm;
    Boolean isAdClosed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Panning keeps the focused field visible above the soft keyboard without resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_english_russian_translator);

        adp
                = new SQLiteAdapter(English_Russian_Translator.this);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        // loadreq is only started when Helper reports a network connection.
        if (Helper.isNetworkAvailable(this)) {
            loadreq();
        }

        pm = this.getPackageManager();

        progress = new ProgressDialog(this);

        databaseHelper = new DatabaseHelper(this);

        sessionManager = new SessionManager(this);

        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // The engine is set to ru-RU. If its language data is missing, the Google TTS install
        // screen opens. If ru-RU is not supported, the field becomes null and speakRussian then does
        // nothing.
        ttsRussian = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                int result = ttsRussian.setLanguage(new Locale("ru", "RU"));

                if (result == TextToSpeech.LANG_MISSING_DATA) {
                    Intent installData = new Intent();
                    installData.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    installData.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Restricting the intent to this engine package means only that engine's data
                    // installer is opened.
                    installData.setPackage("com.google.android.tts");
                    startActivity(installData);
                } else if (result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    ttsRussian.shutdown();
                    ttsRussian = null;
                }
            }
        });

        ttsEnglish = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The English locale is applied only on SUCCESS; on ERROR the failure is only
                // logged and the field stays non-null, so speakEnglish will still call the engine.
                if (status == TextToSpeech.SUCCESS) {
                    ttsEnglish.setLanguage(Locale.ENGLISH);
                } else if (status == TextToSpeech.ERROR) {
                    Log.e("TTS", "TTS failed...");
                }
            }
        });

        txtBoxSentence = (EditText) findViewById(R.id.etInput);
        tvTranslation = (TextView) findViewById(R.id.tvOutput);

        ImageView btnMic = (ImageView) findViewById(R.id.btn_mic);
        btnSpeak = (ImageView) findViewById(R.id.btn_speaker1);
        btnClear = (ImageView) findViewById(R.id.btnRemove);
        ImageView btnCopy = (ImageView) findViewById(R.id.btnCopy);
        ImageView btnShare = (ImageView) findViewById(R.id.btnShare);
        btnFavorite = (ImageView) findViewById(R.id.btnAddToFavorites);
        ImageView btnToSpeech = (ImageView) findViewById(R.id.btnToSpeach2);
        LinearLayout btnSearch = (LinearLayout) findViewById(R.id.btnSearch);


        txtBoxSentence.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the input also empties the output and hides the clear button, so a
                // translation never stays on screen without its source text.
                if (s.length() == 0) {
                    tvTranslation.setText("");
                    btnClear.setVisibility(View.GONE);
                } else {
                    btnClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // All eight controls share this activity's onClick, which dispatches on the view id.
        btnMic.setOnClickListener(this);
        btnSpeak.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        btnCopy.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnFavorite.setOnClickListener(this);
        btnToSpeech.setOnClickListener(this);


        Typeface tf1 = Typeface.createFromAsset(getAssets(), "GOTHAM-BOLD.TTF");
        Typeface tf2 = Typeface.createFromAsset(getAssets(), "GOTHAM-MEDIUM.TTF");
        txtBoxSentence.setTypeface(tf2);
        tvTranslation.setTypeface(tf2);

        TextView txt_trans = (TextView) findViewById(R.id.txt_trans);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_trans.setTypeface(tf1);
        txt_title.setTypeface(tf2);

        lin_fav = (LinearLayout) findViewById(R.id.lin_tran_fav);
        lin_history = (LinearLayout) findViewById(R.id.lin_tran_his);

        lin_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_fav = new Intent(English_Russian_Translator.this, FavoritesActivity.class);
                // If the target activity is already in the back stack, the activities above it are
                // finished and it comes to the front, instead of a second copy being stacked.
                intent_fav.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent_fav);
            }
        });

        lin_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_history = new Intent(English_Russian_Translator.this, HistoryActivity.class);
                intent_history.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent_history);
            }
        });

        lin_back = (LinearLayout) findViewById(R.id.lin_back);

        lin_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnSearch:
                // Empty input shows a toast and sends no request; only non-empty input goes on to
                // the network check.
                if (txtBoxSentence.getText().toString().length() != 0) {
                    if (isOnline()) {
                        try {
                            // The task runs asynchronously, so the keyboard is hidden right after
                            // the request is queued, before any result arrives.
                            new MyAsyncTask1()
                                    .execute(txtBoxSentence.getText().toString());
                            InputMethodManager mgr =
                                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            // If no view has focus, getCurrentFocus returns null and the resulting
                            // exception is swallowed by the catch below; the task has already been
                            // started by then.
                            mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        } catch (Exception e) {
                        }

                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "Check Internet Connection..", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Write something..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;

            case R.id.btnRemove:
                // Setting empty text fires onTextChanged with length 0, which also hides the clear
                // button.
                txtBoxSentence.setText("");
                tvTranslation.setText("");
                showSoftKeyboard();
                break;

            case R.id.btnAddToFavorites:
                saveFavorite();
                break;

            case R.id.btnCopy:
                // With nothing in the output, the msg_4 toast is shown and the clipboard is left
                // unchanged.
                if (tvTranslation.getText().equals("")) {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.msg_4), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // The translation is copied as plain text; "label" is only the clip's
                    // description.
                    ClipData clip = ClipData.newPlainText("label", tvTranslation.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.copied), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;

            case R.id.btnShare:
                // With isEnglish true, strSentence is the input and strTranslation the output;
                // when false the two swap, so share always receives the English text first and the
                // Russian text second.
                String strSentence = isEnglish ? txtBoxSentence.getText().toString() : tvTranslation.getText().toString();
                String strTranslation = !isEnglish ? txtBoxSentence.getText().toString() : tvTranslation.getText().toString();
                share(strSentence, strTranslation);
                break;

            case R.id.btnToSpeach2:
                final String text2 = tvTranslation.getText().toString();
                // An empty output is not spoken; a tap while either engine is talking stops it
                // instead of speaking (see speakRussian).
                if (!text2.equals("")) {
                    speakRussian(text2);
                }
                break;

            // The English input text is spoken by the English engine.
            case R.id.btn_speaker1:
                final String text1 = txtBoxSentence.getText().toString();
                if (!text1.equals("")) {
                    speakEnglish(text1);
                }
                break;

            case R.id.btn_mic:
                promptSpeechInput();
                break;

        }
    }


    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The recognizer is asked for "en" or "ru" according to isEnglish.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, isEnglish ? "en" : "ru");
        try {
            // request code 100: speech input
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException a) {
            // When no speech-recognition activity is installed, the stack trace is printed and
            // nothing else happens.
            a.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Expects a string array extra named "data" whose first element fills the input and
            // second fills the output.
            case 1:
                if (resultCode == RESULT_OK && null != data) {
                    Bundle mResults = data.getExtras();

                    String[] mTexts = mResults.getStringArray("data");
                    if (mTexts != null && mTexts.length > 0) {
                        txtBoxSentence.setText(mTexts[0]);
                        tvTranslation.setText(mTexts[1]);
                        hideSoftKeyboard(txtBoxSentence);
                    }
                }
                break;
            case 100: {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The first entry of EXTRA_RESULTS is the recognizer's best guess; it only
                    // fills the input, and translating still needs a tap on search.
                    txtBoxSentence.setText(result.get(0));
                }
                break;
            }
        }
    }

    /**
     * Takes the input text and returns the Russian translation, or null on failure; onPreExecute
     * and onPostExecute run on the UI thread and doInBackground on a worker thread.
     */
    private class MyAsyncTask1 extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            progressBar1.setVisibility(View.VISIBLE);

        }

        protected String doInBackground(String... name) {

            String response;

            DefaultHttpClient httpClient = new DefaultHttpClient();

            try {

                // Host, key and URL all come from Const_Activity constants and are sent as request
                // headers.
                HttpPost request = new HttpPost(Const_Activity.URLS);

                request.addHeader("x-rapidapi-host", Const_Activity.HOST);
                request.addHeader("x-rapidapi-key", Const_Activity.KEYss);
                request.addHeader("content-type", "application/x-www-form-urlencoded");
                request.addHeader("http.protocol.content-charset", "utf-8");

                // Builds a form-encoded body, e.g. "hello world" becomes
                // from=en&text=hello+world&to=ru, since URLEncoder turns spaces into '+' and
                // escapes non-ASCII characters.
                StringBuffer parameter = new StringBuffer();
                parameter.append("from=" + "en" + "&");
                parameter.append("text=" + URLEncoder.encode(name[0], "UTF-8") + "&");
                parameter.append("to=" + "ru");

                // Because the text is already URL-encoded, the body is plain ASCII and its bytes
                // do not depend on the entity's default charset.
                request.setEntity(new StringEntity(parameter.toString()));

                HttpResponse responseEntity = httpClient.execute(request);

                HttpEntity entity = responseEntity.getEntity();


                response = EntityUtils.toString(entity);


                // Expects a reply shaped like {"translated_text":{"ru":"..."}}; a missing key
                // throws JSONException, which leads to the null return below.
                JSONObject obj = new JSONObject(response);
                JSONObject obj1 = obj.getJSONObject("translated_text");
                response = obj1.getString("ru");
                ByteBuffer bbuf = StandardCharsets.UTF_8.encode(response);
                response = StandardCharsets.UTF_8.decode(bbuf).toString();

                return response;

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Reached after an IOException or JSONException; onPostExecute treats null like an
            // empty result and leaves the output view unchanged.
            return null;

        }

        protected void onPostExecute(String msg) {
            progressBar1.setVisibility(View.GONE);
            // A null or empty result only hides the progress bar; nothing is displayed or stored.
            if (!TextUtils.isEmpty(msg)) {
                tvTranslation.setText(msg);

                adp.openToWrite();
                // Only inputs of fewer than 499 characters go into adp: a 500-character input is
                // still shown and passed to saveHistory, but gets no SQLiteAdapter row.
                if (txtBoxSentence.getText().toString().length() < 499 && msg.length() > 0) {
                    // Both texts are trimmed and stored with the language codes from Global and
                    // the flag "0".
                    adp.insert(txtBoxSentence.getText().toString().trim(),
                            msg.trim(),
                            Global.lan1,
                            Global.lan2,
                            "0");
                }
                adp.close();

                // saveHistory reads the output view, so it has to run after setText above has put
                // the translation there.
                saveHistory();
            }

        }
    }


    /**
     * Counts a connection that is still being set up as online, so a request may still fail with
     * an IOException in doInBackground.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }
    /**
     * Writes a history record only when both input and output are non-empty, stamped with the
     * current time and the isEnglish flag.
     */
    private void saveHistory() {
        // saving the translation to local SQLite Db
        if (!txtBoxSentence.getText().toString().equals("") && !tvTranslation.getText().toString().equals("")) {

            // open db connection
            databaseHelper.open(true);

            Translation translation = new Translation();
            translation.setSentence(txtBoxSentence.getText().toString());
            translation.setTranslation(tvTranslation.getText().toString());
            translation.setEnglish(isEnglish);
            translation.setTimestamp(System.currentTimeMillis());

            databaseHelper.addRecord(translation,"history");
        }
    }

    /**
     * Stores the pair in the "favorites" table; addRecord's boolean result chooses between the
     * msg_2 and msg_3 toasts, and empty input or output saves nothing and shows nothing.
     */
    private void saveFavorite() {
        // saving the translation to local SQLite Db
        if (!txtBoxSentence.getText().toString().equals("") && !tvTranslation.getText().toString().equals("")) {

            // open db connection
            databaseHelper.open(true);

            Translation translation = new Translation();
            translation.setSentence(txtBoxSentence.getText().toString());
            translation.setTranslation(tvTranslation.getText().toString());
            translation.setEnglish(isEnglish);
            translation.setTimestamp(System.currentTimeMillis());

            if (databaseHelper.addRecord(translation,"favorites")) {
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.msg_2), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                btnFavorite.setImageResource(R.drawable.fav_trans);
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.msg_3), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                btnFavorite.setImageResource(R.drawable.fav_trans);
            }
        }
    }

    private void hideSoftKeyboard(EditText editText) {
        // Uses the InputMethodManager fetched in onCreate, so it must not be called before that.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }


    /**
     * Mirrors speakRussian but prefers the English engine; a tap during speech stops either engine
     * instead of speaking.
     */
    private void speakEnglish(String outputText) {

        if (ttsEnglish == null) {
            return;
        }

        if (ttsEnglish.isSpeaking()) {
            ttsEnglish.stop();

        } else if (ttsRussian != null && ttsRussian.isSpeaking()) {
            ttsRussian.stop();

        } else {

            // From Lollipop on, the four-argument speak is used with a null params bundle and null
            // utterance id; older versions use the three-argument form. QUEUE_FLUSH drops anything
            // already queued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ttsEnglish.speak(outputText, TextToSpeech.QUEUE_FLUSH, null, null);

            } else {
                ttsEnglish.speak(outputText, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }

    private void speakRussian(String outputText) {

        // ttsRussian is null when its language is not supported, so no speech is possible then.
        if (ttsRussian == null) {
            return;
        }

        if (ttsRussian.isSpeaking()) {
            ttsRussian.stop();

        } else if (ttsEnglish != null && ttsEnglish.isSpeaking()) {
            ttsEnglish.stop();

        } else {

            // Same version split and QUEUE_FLUSH behaviour as in speakEnglish.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ttsRussian.speak(outputText, TextToSpeech.QUEUE_FLUSH, null, null);

            } else {
                ttsRussian.speak(outputText, TextToSpeech.QUEUE_FLUSH, null);
            }
        }
    }

    private void share(String strSentence, String strTranslation) {
        StringBuilder shareBuilder = new StringBuilder();
        // Produces "Russian: <translation>", a newline, then " English: <sentence>", with a
        // leading space on the second line.
        shareBuilder.append("Russian: " + strTranslation + "\n English: " + strSentence);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Russian English Translator");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBuilder.toString());
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    @Override
    public void onResume() {
        // Reading the font size and keyboard choice in onResume means a change made on another
        // screen takes effect as soon as this activity returns.
        int fontSize = sessionManager.getFontSize();
        txtBoxSentence.setTextSize(fontSize);
        tvTranslation.setTextSize(fontSize);

        if (sessionManager.isShowKeyboard()) {
            txtBoxSentence.requestFocus();
            showSoftKeyboard();
        } else {
            hideSoftKeyboard(txtBoxSentence);
        }

        super.onResume();
    }


    @Override
    public void onDestroy() {
        // Each engine is stopped and shut down to release its service; ttsRussian may already be
        // null if its locale was unsupported.
        if (ttsEnglish != null) {
            ttsEnglish.stop();
            ttsEnglish.shutdown();
        }

        if (ttsRussian != null) {
            ttsRussian.stop();
            ttsRussian.shutdown();
        }


        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Hides the keyboard whenever the activity leaves the foreground.
        hideSoftKeyboard(txtBoxSentence);
        super.onPause();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    void loadreq() {
        new AsyncTask() {

            @Override
            protected Object doInBackground(Object[] objects) {
                return null;
            }
        }.execute();

    }


}
