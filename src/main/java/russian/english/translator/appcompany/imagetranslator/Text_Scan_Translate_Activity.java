/*
 * Shows recognised or passed-in text in an editable box and translates it from English to Russian
 * over HTTP. The launching intent's "text" extra fills the input. The search button runs
 * MyAsyncTask1 on a background thread, which puts the result in the output view and saves the pair
 * to two local stores. Two text-to-speech engines, one per language, read out either box, and a
 * tap stops any speech in progress instead of starting new speech. Toolbar menu items and buttons
 * handle copying, sharing, speech input and links to other screens, and several check connectivity
 * first.
 */
package russian.english.translator.appcompany.imagetranslator;

import android.annotation.TargetApi;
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
import android.net.Uri;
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
import android.view.Menu;
import android.view.MenuItem;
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import russian.english.translator.appcompany.ChangeConsent_Activity;
import russian.english.translator.appcompany.Const_Activity;
import russian.english.translator.appcompany.Privacy_Policy_activity;
import russian.english.translator.appcompany.R;
import russian.english.translator.appcompany.translator.Global;
import russian.english.translator.appcompany.translator.SQLiteAdapter;
import russian.english.translator.appcompany.translator.db.DatabaseHelper;
import russian.english.translator.appcompany.translator.models.Translation;
import russian.english.translator.appcompany.translator.utils.Helper;
import russian.english.translator.appcompany.translator.utils.SessionManager;

public class Text_Scan_Translate_Activity extends AppCompatActivity implements View.OnClickListener {

    PackageManager pm;
    Context context;
    Boolean isAdClosed = false;
    private String text;
    SQLiteAdapter adp;
    ProgressBar progressBar1;
    /**
     * Static, so the direction flag is shared by every instance and outlives this activity within
     * the process; it picks the speech-input language, the order of the share text and the flag
     * stored with history records.
     */
    public static boolean isEnglish = true;
    /**
     * The two engines are checked for null before use because the Russian one is dropped when its
     * language is unsupported.
     */
    private TextToSpeech ttsEnglish;
    private TextToSpeech ttsRussian;
    private EditText txtBoxSentence;
    private TextView tvTranslation;
    private InputMethodManager imm;
    private ProgressDialog progress;
    private ImageView btnRemove;
    private ImageView btnSpeak;
    private String accessToken = null;
    private String readTxt;
    private ClipboardManager clipboard;
    private DatabaseHelper databaseHelper = null;
    private SessionManager sessionManager;
    private Toolbar animtoolbar;

    private AppCompatTextView txt_toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_scan_translator_activity);
        adp = new SQLiteAdapter(this);
        progressBar1 = findViewById(R.id.progressBar1);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (Helper.isNetworkAvailable(Text_Scan_Translate_Activity.this)) {
            loadreq();
        }
        // getExtras() must not be null here, so this screen has to be started with an intent
        // carrying extras; a missing "text" key just leaves the input empty.
        text = getIntent().getExtras().getString("text");
        readTxt = text;

        if (Helper.isNetworkAvailable(Text_Scan_Translate_Activity.this)) {
            loadreq();
        }
        pm = getPackageManager();
        progress = new ProgressDialog(this);
        databaseHelper = new DatabaseHelper(this);
        sessionManager = new SessionManager(this);
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        ttsRussian = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // setLanguage's return code, not the init status, decides the outcome: missing
                // voice data opens the engine's install screen, and the new-task flag lets it open
                // as a separate task.
                int result = ttsRussian.setLanguage(new Locale("ru", "RU"));
                if (result == TextToSpeech.LANG_MISSING_DATA) {
                    Intent installIntent = new Intent();
                    installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.setPackage("com.google.android.tts");
                    startActivity(installIntent);
                } else if (result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    // The engine is shut down here; a null engine makes speakRussian return at once
                    // and lets onDestroy skip it.
                    ttsRussian.shutdown();
                    ttsRussian = null;
                }
            }
        });
        ttsEnglish = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The English locale is set only after a successful init; on failure the engine
                // stays non-null but can't speak, and the error is only logged.
                if (status == TextToSpeech.SUCCESS) {
                    ttsEnglish.setLanguage(Locale.ENGLISH);
                } else if (status == TextToSpeech.ERROR) {
                    Log.e("TTS", "TTS failed...");
                }
            }
        });
        txtBoxSentence = findViewById(R.id.etInput);
        txtBoxSentence.setText(readTxt);
        tvTranslation = findViewById(R.id.tvOutput);
        ImageView btnSpeech = findViewById(R.id.btn_mic);
        btnSpeak = findViewById(R.id.btn_speaker1);
        btnRemove = findViewById(R.id.btnRemove);
        ImageView btnCopy = findViewById(R.id.btnCopy);
        ImageView btnShare = findViewById(R.id.btnShare);
        ImageView btnTextSpeech = findViewById(R.id.btnToSpeach2);
        LinearLayout btnSearch = findViewById(R.id.btnSearch);
        txtBoxSentence.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the input also clears the stale translation and hides the remove
                // button; any non-empty text shows the button again.
                if (s.length() == 0) {
                    tvTranslation.setText("");
                    btnRemove.setVisibility(View.GONE);
                } else {
                    btnRemove.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        btnSpeech.setOnClickListener(this);
        btnSpeak.setOnClickListener(this);
        btnRemove.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        btnCopy.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnTextSpeech.setOnClickListener(this);

        // Both typefaces are loaded from the app's assets once and reused for the toolbar title,
        // the input and output boxes, and the label.
        final Typeface tf_bold = Typeface.createFromAsset(getAssets(), "GOTHAM-BOLD.TTF");
        final Typeface tf_medium = Typeface.createFromAsset(getAssets(), "GOTHAM-MEDIUM.TTF");

        context = this;
        animtoolbar = findViewById(R.id.toolBar);
        // This second setSupportActionBar call replaces the toolbar set earlier, so the home-up
        // and hidden-title settings below apply to animtoolbar.
        setSupportActionBar(animtoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        txt_toolbar_title.setTypeface(tf_medium);

        txtBoxSentence.setTypeface(tf_medium);
        tvTranslation.setTypeface(tf_medium);

        TextView txt_trans = findViewById(R.id.txt_trans);
        txt_trans.setTypeface(tf_bold);
        }

@Override
public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_mic:
        promptSpeechInput();
        break;

        case R.id.btnSearch:
        // An empty input gives a prompt, and no connection gives a toast; only non-empty text with
        // a connection reaches the translation task.
        if (!(txtBoxSentence.getText().toString().length() == 0)) {

        if (isOnline()) {


        try {
        // The task is started before the keyboard is hidden, so an exception from a null focused
        // view, caught below, doesn't stop the translation already under way.
        new MyAsyncTask1().execute(txtBoxSentence.getText().toString());
        InputMethodManager inputManager = (InputMethodManager) Objects.requireNonNull(getSystemService(INPUT_METHOD_SERVICE));
        inputManager.hideSoftInputFromWindow(Objects.requireNonNull(this.getCurrentFocus()).getWindowToken(), 0);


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

        case R.id.btn_speaker1:
        String toSpeak = txtBoxSentence.getText().toString();
        if (!toSpeak.equals("")) {
        speakEnglish(toSpeak);
        }
        break;

        case R.id.btnToSpeach2:
        String toSpeak2 = tvTranslation.getText().toString();
        if (!toSpeak2.equals("")) {
        speakRussian(toSpeak2);
        }
        break;

        case R.id.btnRemove:
        txtBoxSentence.setText("");
        tvTranslation.setText("");
        showSoftKeyboard();
        break;

        case R.id.btnCopy:

        if (tvTranslation.getText().equals("")) {
        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.msg_4), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        } else {
        ClipData clip = ClipData.newPlainText("label", tvTranslation.getText().toString());
        clipboard.setPrimaryClip(clip);
        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.copied), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        }
        break;

        case R.id.btnShare:

        // With isEnglish true, the first value is the input and the second the translation; when
        // false they swap. share() therefore always labels the English side and the Russian side
        // correctly.
        String textToShare1 = isEnglish ? txtBoxSentence.getText().toString() : tvTranslation.getText().toString();
        String textToShare2 = !isEnglish ? txtBoxSentence.getText().toString() : tvTranslation.getText().toString();
        share(textToShare1, textToShare2);

        break;

        }
        }

/**
 * Request code 100 is what onActivityResult matches to read the result; with no recognizer
 * installed the exception is logged and nothing else happens.
 */
private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, isEnglish ? "en" : "ru");
        try {
        startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException a) {
        a.printStackTrace();
        }
        }

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 100://speech recognition result
        if (resultCode == RESULT_OK && data != null) {
        ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        // Only the first, best-ranked candidate is used; setting it fires the text watcher, which
        // shows the remove button.
        txtBoxSentence.setText(result.get(0));
        }
        break;
        case 1:
        if (resultCode == RESULT_OK && data != null) {
        Bundle extras = data.getExtras();
        // Request code 1 expects a string array holding the sentence at index 0 and its
        // translation at index 1, which fill both boxes.
        String[] translate = extras.getStringArray("data");
        if (translate != null && translate.length > 0) {
        txtBoxSentence.setText(translate[0]);
        tvTranslation.setText(translate[1]);
        hideSoftKeyboard(txtBoxSentence);
        }
        }
        break;
        default:
        break;
        }
        }

/**
 * A record is written only when both boxes are non-empty. It carries the current time in
 * milliseconds and the direction flag, and is filed under the "history" table name.
 */
private void saveHistory() {
        if (!txtBoxSentence.getText().toString().equals("") && !tvTranslation.getText().toString().equals("")) {
        databaseHelper.open(true);
        Translation translation = new Translation();
        translation.setSentence(txtBoxSentence.getText().toString());
        translation.setTranslation(tvTranslation.getText().toString());
        translation.setEnglish(isEnglish);
        translation.setTimestamp(System.currentTimeMillis());
        databaseHelper.addRecord(translation, "history");
        }
        }

private void saveFavorite() {
        if (!txtBoxSentence.getText().toString().equals("") && !tvTranslation.getText().toString().equals("")) {
        databaseHelper.open(true);
        Translation translation = new Translation();
        translation.setSentence(txtBoxSentence.getText().toString());
        translation.setTranslation(tvTranslation.getText().toString());
        translation.setEnglish(isEnglish);
        translation.setTimestamp(System.currentTimeMillis());
        if (databaseHelper.addRecord(translation, "favorites")) {
        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.msg_2), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        } else {
        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.msg_3), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        }
        }
        }

private void hideSoftKeyboard(EditText editText) {
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }

/**
 * toggleSoftInput flips the keyboard's state rather than only showing it, so it hides a keyboard
 * that is already visible.
 */
private void showSoftKeyboard() {
        InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm1.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
private void speakEnglish(String toSpeak) {
        if (ttsEnglish == null) {
        return;
        }
        if (ttsEnglish.isSpeaking()) {
        ttsEnglish.stop();
        } else if (ttsRussian != null && ttsRussian.isSpeaking()) {
        ttsRussian.stop();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        ttsEnglish.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
        ttsEnglish.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
        }
        }

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
private void speakRussian(String ruText) {
        if (ttsRussian == null) {
        return;
        }
        if (ttsRussian.isSpeaking()) {
        ttsRussian.stop();
        } else if (ttsEnglish != null && ttsEnglish.isSpeaking()) {
        ttsEnglish.stop();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        ttsRussian.speak(ruText, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
        ttsRussian.speak(ruText, TextToSpeech.QUEUE_FLUSH, null);
        }
        }

private void share(String englishText, String ruText) {
        // The shared body puts the Russian text first. For example, input "hello" with output
        // "привет" and isEnglish true gives "Russian: привет" then a newline and " English:
        // hello".
        String text = "Russian: " + ruText + "\n English: " + englishText;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Russian English Translator");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, "Share via"));
        }


@Override
public void onResume() {
        // The stored font size is applied to both boxes on every resume, so a change made on
        // another screen shows up on return. The keyboard preference then decides whether the
        // input gets focus and the keyboard.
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
        // Each engine is stopped and then shut down to release its service connection; the Russian
        // one may already be null after an unsupported-language init.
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
        // The keyboard is hidden on pause so it doesn't stay over the next screen.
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
protected Object doInBackground(Object[] params) {
        return null;
        }

        }.execute();
        }


@Override
public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
        }

@Override
public void onBackPressed() {
        super.onBackPressed();
        finish();
        }

@Override
public boolean onOptionsItemSelected(MenuItem item) {
        // Home-up behaves like back. Change-consent and privacy open their screens with CLEAR_TOP,
        // which reuses an existing instance in the back stack. Rate and share-app first check the
        // connection, and contact opens a mail chooser with an empty subject and body, ignoring
        // devices with no mail app.
        switch (item.getItemId()) {
        case android.R.id.home:
        onBackPressed();
        return true;
        case R.id.change_consent:
        Intent intent = new Intent(this, ChangeConsent_Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        return true;

        case R.id.rate:
        if (isOnline()) {
        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent1);
        } else {
        Toast toast1 = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
        toast1.setGravity(Gravity.CENTER, 0, 0);
        toast1.show();
        }
        return true;

        case R.id.privacy:
        Intent intent2 = new Intent(this, Privacy_Policy_activity.class);
        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent2);
        return true;

        case R.id.share:
        if (isOnline()) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a great Russian English Translator application. Check it out:http://play.google.com/store/apps/details?id=" + context.getPackageName());
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(Intent.createChooser(sendIntent, "Share with Friends"));
        } else {
        Toast toast1 = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
        toast1.setGravity(Gravity.CENTER, 0, 0);
        toast1.show();
        }

        return true;

        case R.id.contact:
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, "");
        email.putExtra(Intent.EXTRA_TEXT, "");
        try {
        startActivity(Intent.createChooser(email, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
        }
        return true;
        }
        return super.onOptionsItemSelected(item);

        }


/**
 * Uses the older NetworkInfo API. It returns true while the active network is connected or still
 * connecting, and false when there is no active network.
 */
public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
        }

/**
 * Runs one translation: onPreExecute shows the spinner on the UI thread, doInBackground does the
 * blocking POST off it, and onPostExecute handles the result back on the UI thread.
 */
private class MyAsyncTask1 extends AsyncTask<String, Void, String> {
@Override
protected void onPreExecute() {
        progressBar1.setVisibility(View.VISIBLE);
        }

@Override
protected String doInBackground(String... input) {
        DefaultHttpClient httpclient = new DefaultHttpClient();
        String responseText = null;
        try {
        HttpPost httppost = new HttpPost(Const_Activity.URLS);
        httppost.addHeader("x-rapidapi-host", Const_Activity.HOST);
        httppost.addHeader("x-rapidapi-key", Const_Activity.KEYss);
        httppost.addHeader("content-type", "application/x-www-form-urlencoded");
        httppost.addHeader("http.protocol.content-charset",
        "utf-8");
        // The form body is built by hand with only the text URL-encoded. For example, "good
        // morning" becomes "from=en&text=good+morning&to=ru", since URLEncoder turns a space into
        // '+'.
        StringBuffer buffer = new StringBuffer();
        buffer.append("from=en&");
        buffer.append("text=");
        buffer.append(URLEncoder.encode(input[0], "UTF-8"));
        buffer.append("&to=ru");

        StringEntity params = new StringEntity(buffer.toString());
        httppost.setEntity(params);
        HttpResponse response = httpclient.execute(httppost);
        HttpEntity entity = response.getEntity();
        responseText = EntityUtils.toString(entity);

        try {
        JSONObject responseJson = new JSONObject(responseText);
        // The reply must be a JSON object whose "translated_text" object holds the Russian string
        // under the "ru" key; anything else throws JSONException and falls through to return null.
        JSONObject detailsJson = responseJson.getJSONObject("translated_text");
        String result = detailsJson.getString("ru");
        ByteBuffer byteBuffer=StandardCharsets.UTF_8.encode(result);
        return StandardCharsets.UTF_8.decode(byteBuffer).toString();
        } catch (JSONException e) {
        e.printStackTrace();
        }
        } catch (IOException e) {
        e.printStackTrace();

        }
        return null;
        }

@Override
protected void onPostExecute(String result) {
        progressBar1.setVisibility(View.GONE);
        // A null or empty result only hides the spinner, leaving the output box and both stores
        // unchanged.
        if (!TextUtils.isEmpty(result)) {
        tvTranslation.setText(result);
        adp.openToWrite();
        // The pair goes to the SQLiteAdapter store only when the input is under 499 characters,
        // with trimmed text, the Global language values and a "0" flag. saveHistory then always
        // adds the untrimmed pair to the history table. For example, a 600-character input reaches
        // history only.
        if (txtBoxSentence.getText().toString().length() < 499) {
        if (result.length() > 0) {
        adp.insert(txtBoxSentence.getText().toString().trim(), result.trim(), Global.lan1, Global.lan2, "0");
        }
        }
        adp.close();
        saveHistory();
        }

        }
        }


}
