/*
 * Translates Russian text, typed or spoken, into English with an HTTP POST, then shows, speaks,
 * copies, shares and stores the result. onCreate wires the views, the two text-to-speech engines
 * and the click handlers, and onClick dispatches each button by its view id. A search click starts
 * MyAsyncTask1: its background step posts the text, and its UI-thread step shows the translation
 * and writes it to the SQLiteAdapter table and, through saveHistory, to the DatabaseHelper history
 * table. Voice input comes back through onActivityResult into the input box. The static isEnglish
 * flag is read when sharing and when saving records.
 */
package russian.english.translator.appcompany.translator;

import android.annotation.SuppressLint;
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
import java.util.Objects;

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

public class Russian_English_Translator extends AppCompatActivity implements View.OnClickListener{

    private ImageView btnSpeak, btnClear;
    ImageView btnFavorite;
    private TextToSpeech ttsRussian, ttsEnglish;
    private EditText txtBoxSentence;
    private TextView tvTranslation;
    private String accessToken = null;
    private ClipboardManager clipboard;
    private InputMethodManager imm;
    private SessionManager sessionManager;
    private DatabaseHelper databaseHelper = null;

    /**
     * This is static, so its value is shared by every instance and outlives this activity. It
     * picks the share labels and the flag saved with each record.
     */
    public static boolean isEnglish = true;
    /**
     * Receives each successful translation in onPostExecute, which opens it for writing just
     * before the insert and closes it right after.
     */
    SQLiteAdapter adp;
    ProgressBar progressBar1;
    PackageManager pm;
    private LinearLayout lin_back;
    private ProgressDialog progress;

    Boolean isAdClosed =false ;

    LinearLayout lin_fav, lin_history;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_russian_english_translator);
        // The constructor only keeps the context; no database is opened until openToWrite is
        // called.
        adp = new SQLiteAdapter(this);
        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        if (Helper.isNetworkAvailable(this)) {
            loadreq();
        }
        pm = getPackageManager();
        progress = new ProgressDialog(this);
        databaseHelper = new DatabaseHelper(this);
        sessionManager = new SessionManager(this);
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // ttsRussian speaks the ru_RU locale. If voice data is missing, the install
        // screen is opened. If the language is unsupported, the engine is shut down and the field
        // set to null so that speakRussian and onDestroy skip it.
        ttsRussian = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                int result = ttsRussian.setLanguage(new Locale("ru", "RU"));
                if (result == TextToSpeech.LANG_MISSING_DATA) {
                    Intent installIntent = new Intent();
                    installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.setPackage("com.google.android.tts");
                    startActivity(installIntent);
                } else if (result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    ttsRussian.shutdown();
                    ttsRussian = null;
                }
            }
        });

        ttsEnglish = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // The English locale is set only when initialisation reports SUCCESS; on ERROR the
                // failure is logged and the engine object is kept.
                if (status == TextToSpeech.SUCCESS) {
                    ttsEnglish.setLanguage(Locale.ENGLISH);
                } else if (status == TextToSpeech.ERROR) {
                    Log.e("TTS", "TTS failed...");
                }
            }
        });

        txtBoxSentence = (EditText) findViewById(R.id.etInput);
        tvTranslation = (TextView) findViewById(R.id.tvOutput);
        ImageView btnSpeak2 = (ImageView) findViewById(R.id.btn_mic);
        btnSpeak = (ImageView) findViewById(R.id.btn_speaker1);

        btnClear = (ImageView) findViewById(R.id.btnRemove);
        ImageView btnCopy = (ImageView) findViewById(R.id.btnCopy);
        ImageView btnShare = (ImageView) findViewById(R.id.btnShare);
        btnFavorite = (ImageView) findViewById(R.id.btnAddToFavorites);
        ImageView btnSpeak3 = (ImageView) findViewById(R.id.btnToSpeach2);

        LinearLayout btn_submit = (LinearLayout) findViewById(R.id.btnSearch);

        txtBoxSentence.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the input also empties the output, so a translation never stays beside
                // an empty box; the clear button shows only while there is text.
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

        btnSpeak2.setOnClickListener(this);

        btnSpeak.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        btnCopy.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnFavorite.setOnClickListener(this);
        btnSpeak3.setOnClickListener(this);

        Typeface tf_bold = Typeface.createFromAsset(getAssets(), "GOTHAM-BOLD.TTF");
        Typeface tf_medium = Typeface.createFromAsset(getAssets(), "GOTHAM-MEDIUM.TTF");

        txtBoxSentence.setTypeface(tf_medium);
        tvTranslation.setTypeface(tf_medium);

        TextView txt_trans = (TextView) findViewById(R.id.txt_trans);
        TextView txt_title = (TextView) findViewById(R.id.txt_title);
        txt_trans.setTypeface(tf_bold);
        txt_title.setTypeface(tf_medium);

        lin_fav=(LinearLayout)findViewById(R.id.lin_tran_fav);
        lin_history=(LinearLayout)findViewById(R.id.lin_tran_his);
        lin_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Russian_English_Translator.this, FavoritesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        lin_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Russian_English_Translator.this, HistoryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        lin_back=(LinearLayout)findViewById(R.id.lin_back);
        lin_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each case matches a view registered with this listener in onCreate; the favorites,
        // history and back layouts use their own listeners.
        switch(v.getId()) {
            case R.id.btnSearch:
                // An empty input shows a toast and sends no request.
                if(txtBoxSentence.getText().toString().length()!=0) {
                    if (isOnline())

                    {

                        try {

                            // The task is started before the keyboard is hidden. If no view has
                            // focus, requireNonNull throws and the empty catch swallows it, but
                            // the request is already running by then.
                            new MyAsyncTask1().execute(txtBoxSentence.getText().toString());

                            InputMethodManager inputManager = (InputMethodManager) Objects.requireNonNull(getSystemService(Context.INPUT_METHOD_SERVICE));
                            inputManager.hideSoftInputFromWindow(Objects.requireNonNull(this.getCurrentFocus()).getWindowToken(), 0);
                        } catch (Exception e) {

                        }

                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "Check Internet Connection..", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
                else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Write something..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                break;

            case R.id.btnRemove:
                // Setting the input to "" also fires onTextChanged, which hides the clear button.
                txtBoxSentence.setText("");
                tvTranslation.setText("");
                showSoftKeyboard();
                break;

            case R.id.btnCopy:

                // The copy goes through only when there is a translation; otherwise the msg_4
                // toast is shown.
                if(tvTranslation.getText().toString().equals("")) {
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.msg_4), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    clipboard.setPrimaryClip(ClipData.newPlainText("label", tvTranslation.getText().toString()));
                    Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.copied), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                break;

            case R.id.btnShare:

                // When isEnglish is true, the input text goes to share's russian parameter and the
                // translation goes to english; when it is false, the two are swapped.
                String strSentence = isEnglish ? txtBoxSentence.getText().toString() : tvTranslation.getText().toString();
                String strTranslation = !isEnglish ? txtBoxSentence.getText().toString() : tvTranslation.getText().toString();
                share(strSentence, strTranslation);

                break;

            case R.id.btnAddToFavorites:
                saveFavorite();
                break;

            case R.id.btnToSpeach2:

                    // The output speaker reads the translation with the English engine, and the
                    // input speaker reads the input with the Russian engine; empty text is never
                    // spoken.
                    String strOutput = tvTranslation.getText().toString();
                    if(!strOutput.equals("")) {
                        speakEnglish(strOutput);
                    }


                break;

            case R.id.btn_speaker1:

                    String strInput = txtBoxSentence.getText().toString();
                    if(!strInput.equals("")) {
                        speakRussian(strInput);
                    }


                break;

            case R.id.btn_mic:
                promptSpeechInput();
                break;
                default:
                    break;
        }
    }

    /**
     * Returns true while the active network is connected or still connecting, and false when there
     * is no active network.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    /**
     * Showing speech input dialog
     */
    private void promptSpeechInput() {
        // The result comes back to onActivityResult under request code 100.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The input is Russian (requests go from=ru), so speech is recognized as Russian.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ru");

        try {
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Receiving speech input and returned translation pairs
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // The first entry of EXTRA_RESULTS is the recogniser's top match. It replaces the
            // input text but does not start a translation.
            case 100: {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result =
                            data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    txtBoxSentence.setText(result.get(0));
                }
                break;
            }

            // For request code 1, a "data" string array supplies the sentence at index 0 and the
            // translation at index 1; both fill the views and the keyboard is hidden.
            case 1: {
                if(resultCode == RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    String[] strings = bundle.getStringArray("data");

                    if(strings != null && strings.length > 0) {
                        txtBoxSentence.setText(strings[0]);
                        tvTranslation.setText(strings[1]);
                        hideSoftKeyboard(txtBoxSentence);
                    }
                }
            }
        }
    }

    /**
     * A history record is written only when both the input and the output are non-empty, tagged
     * with the current isEnglish value and the current time in milliseconds.
     */
    private void saveHistory() {

        if(!txtBoxSentence.getText().toString().equals("") && !tvTranslation.getText().toString().equals("")) {
            databaseHelper.open(true);
            Translation translation = new Translation();
            translation.setSentence(txtBoxSentence.getText().toString());
            translation.setTranslation(tvTranslation.getText().toString());
            translation.setEnglish(isEnglish);
            translation.setTimestamp(System.currentTimeMillis());
            databaseHelper.addRecord(translation, "history");
        }
    }

    // add to favorites
    private void saveFavorite() {

        if(!txtBoxSentence.getText().toString().equals("") && !tvTranslation.getText().toString().equals("")) {
            databaseHelper.open(true);
            Translation translation = new Translation();
            translation.setSentence(txtBoxSentence.getText().toString());
            translation.setTranslation(tvTranslation.getText().toString());
            translation.setEnglish(isEnglish);
            translation.setTimestamp(System.currentTimeMillis());

            // The boolean from addRecord picks the toast: msg_2 when it returns true, msg_3 when
            // it returns false.
            if(databaseHelper.addRecord(translation, "favorites")) {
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

    private void hideSoftKeyboard(EditText focusVIew) {
        imm.hideSoftInputFromWindow(focusVIew.getWindowToken(),0);
    }

    /**
     * SHOW_FORCED keeps the keyboard open until it is closed explicitly, for example by
     * hideSoftKeyboard in onPause.
     */
    private void showSoftKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    // speak the English text
    private void speakEnglish(String str) {
        if (ttsEnglish == null) {
            return;
        }
        // A tap while either engine is speaking only stops that speech, so the next tap starts
        // speaking. QUEUE_FLUSH drops any utterance still queued on this engine.
        if (ttsEnglish.isSpeaking()) {
            ttsEnglish.stop();

        } else if (ttsRussian != null && ttsRussian.isSpeaking()) {
            ttsRussian.stop();

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ttsEnglish.speak(str, TextToSpeech.QUEUE_FLUSH, null, null);

        } else {
            ttsEnglish.speak(str, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    // speak the Russian text
    private void speakRussian(String str) {
        if (ttsRussian == null) {
            return;
        }
        if (ttsRussian.isSpeaking()) {
            ttsRussian.stop();

        } else if (ttsEnglish != null && ttsEnglish.isSpeaking()) {
            ttsEnglish.stop();

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This mirrors speakEnglish with the two engines swapped, so a tap on either speaker
            // stops whichever engine is talking.
            ttsRussian.speak(str, TextToSpeech.QUEUE_FLUSH, null, null);

        } else {
            ttsRussian.speak(str, TextToSpeech.QUEUE_FLUSH, null);
        }
    }


    private void share(String russian, String english) {
        // For example, english "hello" and russian "привет" give the text "english: hello\n
        // Russian: привет", shown through the system share chooser.
        String sub = "english: " + english +"\n Russian: " + russian;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Russian English Translator");
        intent.putExtra(Intent.EXTRA_TEXT, sub);
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    @Override
    public void onResume() {
        // The font size and keyboard preference are read again on each resume, so a setting
        // changed on another screen applies when the user comes back.
        int fontSize = sessionManager.getFontSize();
        txtBoxSentence.setTextSize(fontSize);
        tvTranslation.setTextSize(fontSize);

        if(sessionManager.isShowKeyboard()) {
            txtBoxSentence.requestFocus();
            showSoftKeyboard();
        } else {
            hideSoftKeyboard(txtBoxSentence);
        }
        super.onResume();
    }


    @Override
    public void onDestroy() {
        // Each engine is shut down to release its service connection. ttsRussian may already be null
        // if its language was unsupported.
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
        // Hiding the keyboard on pause closes the keyboard that SHOW_FORCED may have left open.
        hideSoftKeyboard(txtBoxSentence);
        super.onPause();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

    }

    void loadreq(){
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                return null;
            }
        }.execute();
    }

    /**
     * Runs one translation request: onPreExecute and onPostExecute run on the UI thread, and
     * doInBackground does the network call off it. One instance is created for each search click.
     */
    private class MyAsyncTask1 extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // The progress bar stays visible until onPostExecute hides it, whether or not a result
            // arrives.
            progressBar1.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            DefaultHttpClient httpClient = new DefaultHttpClient();
            try {

                // The URL, host header and key header all come from Const_Activity; the body is
                // sent as a form-urlencoded string.
                HttpPost request = new HttpPost(Const_Activity.URLS);
                request.addHeader("x-rapidapi-host", Const_Activity.HOST);
                request.addHeader("x-rapidapi-key", Const_Activity.KEYss);
                request.addHeader("content-type", "application/x-www-form-urlencoded");
                request.addHeader("http.protocol.content-charset", "utf-8");
                StringBuffer sb = new StringBuffer();
                // URLEncoder turns spaces into '+' and non-ASCII characters into percent-escaped
                // UTF-8 bytes, so the input "a b" gives the body "from=ru&text=a+b&to=en".
                sb.append("from=ru&")
                        .append("text=" + URLEncoder.encode(params[0],"UTF-8") + "&")
                        .append("to=en");

                // After URL-encoding, the body is plain ASCII, so the entity's default charset
                // does not change it.
                StringEntity se = new StringEntity(sb.toString());
                request.setEntity(se);

                // execute the request
                HttpResponse response = httpClient.execute(request);
                HttpEntity entity_httprequest = response.getEntity();
                String contentlist = EntityUtils.toString(entity_httprequest);
                // The response is expected to look like {"translated_text":{"en":"..."}}. Any
                // missing key throws JSONException, so result stays null.
                JSONObject jsonObj = new JSONObject(contentlist);
                JSONObject jOBJ = jsonObj.getJSONObject("translated_text");
                String just_str = jOBJ.getString("en");

                // Passing the string through a UTF-8 encode and decode gives back the same text
                // when the string is well formed.
                ByteBuffer bb = StandardCharsets.UTF_8.encode(just_str);

                result = StandardCharsets.UTF_8.decode(bb).toString();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The result is null when an IOException or JSONException was caught.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            progressBar1.setVisibility(View.GONE);
            // A null or empty result leaves the previous translation on screen and stores nothing.
            if(!TextUtils.isEmpty(result)) {
                tvTranslation.setText(result);
                adp.openToWrite();

                // Only inputs shorter than 499 characters go into the translator table, trimmed
                // and with fav "0". A 600-character input is still shown and still saved by
                // saveHistory.
                if(txtBoxSentence.getText().toString().length()<499&& result.length()>0) {
                    adp.insert(txtBoxSentence.getText().toString().trim(), result.trim(), Global.lan1, Global.lan2,"0");
                }
                adp.close();
                // saveHistory reads both text views, so it has to run after the translation has
                // been set above.
                saveHistory();
            }
        }
    }
}
