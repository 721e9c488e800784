/*
 * Runs a floating head as a sticky service, whose menu opens a dictionary dialog and a sentence
 * translation dialog. onCreate adds three overlay windows: a hidden remove target, the head with
 * its collapsed menu, and a hidden message bubble. ChatheadTouchListener moves the head, turns a
 * short tap into chathead_click and a 600 ms press into remove mode, where a drop on the target
 * stops the service; other drops snap to the nearer edge through the timers and bounceValue.
 * onStartCommand shows the "extra_msg" bubble. Both dialogs reassign shared view fields each time
 * they open, and the static isEnglish sets direction.
 */
package russian.english.translator.appcompany.cheathead;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import russian.english.translator.appcompany.Const_Activity;
import russian.english.translator.appcompany.R;
import russian.english.translator.appcompany.Splash_Phrases;
import russian.english.translator.appcompany.Splash_Textscan;
import russian.english.translator.appcompany.Splash_WordOFthaday;
import russian.english.translator.appcompany.Splash_Wordgame;
import russian.english.translator.appcompany.dictionary.DatabaseOpenHelper;
import russian.english.translator.appcompany.dictionary.Util;
import russian.english.translator.appcompany.dictionary.Word;
import russian.english.translator.appcompany.dictionary.WordDao;
import russian.english.translator.appcompany.dictionary.WordDaoImpl;
import russian.english.translator.appcompany.dictionary.WordsAdapter;
import russian.english.translator.appcompany.translator.SQLiteAdapter;
import russian.english.translator.appcompany.translator.db.DatabaseHelper;
import russian.english.translator.appcompany.translator.models.Translation;
import russian.english.translator.appcompany.translator.utils.Helper;
import russian.english.translator.appcompany.translator.utils.SessionManager;

/**
 * The service is itself the init listener for the dictionary engine held in tts, so onInit below
 * sets that engine's language, while the translation dialog's two engines have listeners of their
 * own.
 */
public class BookModeService extends Service implements TextToSpeech.OnInitListener {
    /**
     * All pending hides of the message bubble go through this one handler and runnable, so showMsg
     * and the touch-down handler can cancel the earlier hide with removeCallbacks before they post
     * or show anything new.
     */
    Handler myHandler = new Handler();
    Runnable myRunnable = new HideMessageRunnable();
    private WindowManager windowManager;
    static Context context;
    private Dialog dialog;
    private TextToSpeech textToSpeech;
    private TextToSpeech tts;
    private InputMethodManager imm;
    private ClipboardManager clipboard;
    private Animation slideUpAnim, rotateAnim;
    private ProgressDialog progress;

    private WordDao wordDao;
    private RequestQueue requestQueue;

    /**
     * True means the typed sentence is English and the search button sends from "en" to "ru".
     * Being static, it keeps its value across closed and reopened translation dialogs, which is
     * why the labels are refreshed from it each time.
     */
    public static boolean isEnglish = true;
    PackageManager pm;
    ProgressBar progressBar1;
    EditText autoCompleteEnglishWord;
    TextView sc;
    TextView txtEnglish, txtHindi;
    Typeface font, font1, font2;
    private ListView list_dict;
    List<String> englishWordList;
    ImageView pronounce, save;
    /**
     * Mirrors the favorite state of the word in wid. It is set from the database by
     * searchSingleWord and flipped by the save button, and is never reread in between.
     */
    boolean fav = false;
    /**
     * -1 means no dictionary word is loaded, and the save button then does nothing. It is set in
     * searchSingleWord and reset when the dictionary dialog opens.
     */
    int wid = -1;

    SQLiteAdapter adp;
    LinearLayout lin_main;
    /// used to show edittext box to enter sentence
    private EditText txtBoxSentence;

    //// displays the translation of the entered sentence
    private TextView tvTranslation;
    //// references for dialog box views
    private TextView tvLang1, tvLang2;
    private ImageView btnSpeak, btnClear;
    ImageView btnFavorite;
    private String from, to;
    private TextToSpeech ttsEnglish, ttsRussian;
    /**
     * Counts onStartCommand calls. Zero means this is the first start, when the overlay windows
     * were only just added in onCreate.
     */
    private int iLife = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle bundle = null;
        if (intent != null) {
            bundle = intent.getExtras();
        }
        if (bundle != null) {
            String msg = bundle.getString("extra_msg");
            // On the first start the bubble is posted 300 ms later, which gives the head time to
            // be laid out, since showMsg sizes and places the bubble from the head's measured
            // height and width.
            if (iLife > 0) {
                showMsg(msg);
            } else {
                Handler handler = new Handler();
                handler.postDelayed(new ShowMessageRunnable(msg), 300);
            }
        }
        iLife++;
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        // The preferences are loaded first because the head's size below is read from them.
        super.onCreate();
        pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        context = this;

        // Below API 26 the service is promoted to the foreground with an empty Notification; from
        // API 26 on no foreground call is made here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startForeground(1, new Notification());
        }

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // add remove view
        removeView = (RelativeLayout) inflater.inflate(R.layout.remove, null);
        WindowManager.LayoutParams paramRemove;
        // Below API 26 the overlays use TYPE_PHONE; from API 26 on TYPE_APPLICATION_OVERLAY is the
        // type allowed for app overlays. FLAG_NOT_FOCUSABLE keeps the window from taking key
        // focus, so typing still reaches the app beneath.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            paramRemove = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        } else {
            paramRemove = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }


        // Fonts are loaded once here and reused by every dialog; font1 is loaded again when the
        // dictionary dialog opens.
        font = Typeface.createFromAsset(getAssets(), "GOTHAM-BOLD.TTF");
        font1 = Typeface.createFromAsset(getAssets(), "GOTHAM-MEDIUM.TTF");
        font2 = Typeface.createFromAsset(getAssets(), "Gotham Book.ttf");


        paramRemove.gravity = Gravity.TOP | Gravity.LEFT;
        // The remove target starts hidden at the top-left corner; LongClickRunnable shows it and
        // chathead_longclick moves it to the bottom centre.
        removeView.setVisibility(View.GONE);
        removeImg = (ImageView) removeView.findViewById(R.id.remove_img);
        windowManager.addView(removeView, paramRemove);

        // add chathead
        chatheadView = (RelativeLayout) inflater.inflate(R.layout.chathead, null);
        chatheadImg = (ImageView) chatheadView.findViewById(R.id.chathead_img);
        // szWindow holds the display size in pixels and is the reference for edge snapping, the
        // remove zone and the bubble width; onConfigurationChanged refreshes it on rotation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            windowManager.getDefaultDisplay().getSize(szWindow);
        } else {
            szWindow.set(windowManager.getDefaultDisplay().getWidth(),
                    windowManager.getDefaultDisplay().getHeight());
        }
        WindowManager.LayoutParams paramChathead;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            paramChathead = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        } else {
            paramChathead = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }


        paramChathead.gravity = Gravity.TOP | Gravity.LEFT;
        // The head starts at the left edge, which matches the initial isLeft value of true.
        paramChathead.x = 0;
        paramChathead.y = 100;



        windowManager.addView(chatheadView, paramChathead);
        // Width and height both come from the "size" preference, 150 px when unset. requestLayout
        // is needed because the view has already been added to the window manager.
        int sz = pref.getInt("size", 150);
        chatheadImg.getLayoutParams().height = sz;
        chatheadImg.getLayoutParams().width = sz;
        chatheadImg.requestLayout();
        chatheadView.setOnTouchListener(new ChatheadTouchListener());

        // add msg view
        txtView = (LinearLayout) inflater.inflate(R.layout.txt, null);
        txt1 = (TextView) txtView.findViewById(R.id.txt1);
        txt_linearlayout = (LinearLayout) txtView.findViewById(R.id.txt_linearlayout);
        WindowManager.LayoutParams paramMsg;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            paramMsg = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        } else {
            paramMsg = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
        }

        paramMsg.gravity = Gravity.TOP | Gravity.LEFT;
        // The bubble window is added hidden and shown only by showMsg.
        txtView.setVisibility(View.GONE);
        windowManager.addView(txtView, paramMsg);
        chatheadView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View arg0, int keyCode, KeyEvent event) {

                // Back hides the menu, shows the head icon and clears isMenuOpen on both key down
                // and key up. Returning true consumes every key sent to this view, back or not.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    chatheadImg.setVisibility(View.VISIBLE);
                    lin_main.setVisibility(View.GONE);
                    isMenuOpen = false;
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        chatheadImg.setVisibility(View.VISIBLE);
                        lin_main.setVisibility(View.GONE);
                    }
                }
                return true;
            }
        });
        // adp receives each successful sentence translation in MyAsyncTask1.onPostExecute.
        adp = new SQLiteAdapter(this);


        // lin_main is the menu inside the head's own window; chathead_click toggles it, and each
        // menu action below closes it.
        lin_main = (LinearLayout) chatheadView.findViewById(R.id.lin_main);
        Button btndict = (Button) chatheadView.findViewById(R.id.btndict);
        Button btntrans = (Button) chatheadView.findViewById(R.id.btntrans);
        TextView txt_chathead_title1 = (TextView) chatheadView.findViewById(R.id.txt_chathead_title1);
        TextView txt_chathead_title2 = (TextView) chatheadView.findViewById(R.id.txt_chathead_title2);

        txt_chathead_title1.setTypeface(font2);
        txt_chathead_title2.setTypeface(font);
        btndict.setTypeface(font1);
        btntrans.setTypeface(font1);

        TextView txt_chat_wordday = (TextView) chatheadView.findViewById(R.id.txt_chat_wordday);
        TextView txt_chat_textscan = (TextView) chatheadView.findViewById(R.id.txt_chat_textscan);
        TextView txt_chat_phrases = (TextView) chatheadView.findViewById(R.id.txt_chat_phrases);
        TextView txt_chat_wordgame = (TextView) chatheadView.findViewById(R.id.txt_chat_wordgame);

        txt_chat_wordday.setTypeface(font1);
        txt_chat_textscan.setTypeface(font1);
        txt_chat_phrases.setTypeface(font1);
        txt_chat_wordgame.setTypeface(font1);


        LinearLayout lin_chat_wordday = (LinearLayout) chatheadView.findViewById(R.id.lin_chat_wordday);
        // Each of the four menu entries works the same way: it starts one activity with
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a service,
        // then closes the menu and clears isMenuOpen.
        lin_chat_wordday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BookModeService.this, Splash_WordOFthaday.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                lin_main.setVisibility(View.GONE);
                isMenuOpen = false;
            }
        });

        LinearLayout lin_chat_textscan = (LinearLayout) chatheadView.findViewById(R.id.lin_chat_textscan);
        lin_chat_textscan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BookModeService.this, Splash_Textscan.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                lin_main.setVisibility(View.GONE);
                isMenuOpen = false;
            }
        });

        LinearLayout lin_chat_phrases = (LinearLayout) chatheadView.findViewById(R.id.lin_chat_phrases);
        lin_chat_phrases.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 Intent i = new Intent(BookModeService.this, Splash_Phrases.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                lin_main.setVisibility(View.GONE);
                isMenuOpen = false;
            }
        });
        LinearLayout lin_chat_wordgame = (LinearLayout) chatheadView.findViewById(R.id.lin_chat_wordgame);
        lin_chat_wordgame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BookModeService.this, Splash_Wordgame.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                lin_main.setVisibility(View.GONE);
                isMenuOpen = false;
            }
        });



        // Opens the dictionary dialog. Each click builds a fresh Dialog and TextToSpeech, shutting
        // down the previous engine, and assigns them to the fields; the WordDao is made once.
        btndict.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The head icon stays hidden while the dialog is open; the close button and back
                // key show it again and reopen the menu.
                chatheadImg.setVisibility(View.GONE);
                Context mContext = getApplicationContext();
                // A Dialog built on the application context has no activity window to attach to,
                // so it is given an overlay window type before content is set and it is shown.
                dialog = new Dialog(mContext);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    dialog.getWindow().setType(
                            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                } else {
                    dialog.getWindow().setType(
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                }
                dialog.setContentView(R.layout.dict_dialog1);
                dialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(true);

                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                TextView txt_dial_hn = (TextView) dialog.findViewById(R.id.txt_dial_hn_en);
                TextView txt_dial_dict = (TextView) dialog.findViewById(R.id.txt_dial_dict);

                ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);
                img_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        chatheadImg.setVisibility(View.VISIBLE);
                        lin_main.setVisibility(View.VISIBLE);
                    }
                });

                txt_dial_hn.setTypeface(font2);
                txt_dial_dict.setTypeface(font);

                if (tts != null) tts.shutdown();
                tts = new TextToSpeech(BookModeService.this, BookModeService.this);

                autoCompleteEnglishWord = (EditText) dialog
                        .findViewById(R.id.txtWord);

                sc = (TextView) dialog.findViewById(R.id.scwords);

                txtEnglish = (TextView) dialog
                        .findViewById(R.id.txtEnglish);
                txtHindi = (TextView) dialog.findViewById(R.id.txtHindi);

                // The database is opened and wrapped in a WordDao only on the first dictionary
                // open, and that DAO is reused for the life of the service.
                if (wordDao == null) {
                    DatabaseOpenHelper databaseOpenHelper = new DatabaseOpenHelper(BookModeService.this);
                    SQLiteDatabase db = databaseOpenHelper.getReadWritableDatabase();
                    wordDao = new WordDaoImpl(db);
                }
                // No word is shown yet, so save does nothing until one is found.
                wid = -1;

                autoCompleteEnglishWord.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {
                        // Each keystroke runs a prefix query on the DAO and replaces the list
                        // adapter, and the list is shown again even if it was hidden after a pick.
                        list_dict.setVisibility(View.VISIBLE);
                        //// here use dao to get list related to the word taken from user
                        englishWordList = wordDao
                                .getEngilshWordByPrefixMatching(s.toString());
                        list_dict.setAdapter(new WordsAdapter(
                                BookModeService.this, englishWordList));
                    }
                });



                // list_dict is assigned after the text watcher is added; the watcher only reads it
                // on a text change, which comes after this assignment.
                list_dict = (ListView) dialog.findViewById(R.id.list_dict);
                list_dict.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        /// do the stuff to show the definition of word...
                        list_dict.setVisibility(View.GONE);
                        // Read before searchSingleWord replaces the adapter with a shorter list.
                        Log.d("word-s", (String) (list_dict.getAdapter()).getItem(position));
                        // The picked item's text is looked up as an exact word, then the keyboard
                        // is hidden using the input box's window token.
                        searchSingleWord((String) (list_dict.getAdapter()).getItem(position));
                        hideKeyboard(BookModeService.this, autoCompleteEnglishWord.getWindowToken());

                    }

                });

                Typeface.createFromAsset(getAssets(), "GOTHAM-BOLD.TTF");
                font1 = Typeface.createFromAsset(getAssets(), "GOTHAM-MEDIUM.TTF");

                txtEnglish.setTypeface(font1);
                txtHindi.setTypeface(font1);

                clear = (TextView) dialog.findViewById(R.id.clear);

                save = (ImageView) dialog.findViewById(R.id.save);
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (wid == -1) return;
                        // The icon and the DAO call follow fav. For example, with fav false a
                        // press marks wid as a favorite, shows the filled icon and sets fav true.
                        if (fav) {
                            save.setImageResource(R.drawable.un_fav_dict);
                            wordDao.removeFromFavorite(wid);
                            fav = false;
                            Log.d("fav", "flse");

                        } else {
                            save.setImageResource(R.drawable.fav_dict);
                            wordDao.makeFavorite(wid);
                            Log.d("fav", "true");
                            fav = true;

                        }


                    }
                });

                pronounce = (ImageView) dialog.findViewById(R.id.pronounce);
                pronounce.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Speaks whatever English word is shown, using the engine made when this
                        // dialog opened; the four-argument speak is used from API 21 on and the
                        // older three-argument form below it.
                        String speakword = txtEnglish.getText().toString();
                        if (speakword.length() != 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                tts.speak(speakword, TextToSpeech.QUEUE_FLUSH, null, null);
                            } else {
                                tts.speak(speakword,
                                        TextToSpeech.QUEUE_FLUSH, null);
                            }
                        }


                    }
                });


                clear.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Clearing the box fires onTextChanged, which queries the DAO again with
                        // an empty prefix.
                        autoCompleteEnglishWord.setText("");
                        list_dict.setVisibility(View.VISIBLE);
                    }
                });


                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                        // Back dismisses the dialog and restores the head and menu. Every key
                        // returns true, so the dialog consumes keys other than back as well.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                            chatheadImg.setVisibility(View.VISIBLE);
                            lin_main.setVisibility(View.VISIBLE);

                        }
                        return true;
                    }
                });

                dialog.show();

            }
        });

        btntrans.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                chatheadImg.setVisibility(View.GONE);


                Context mContext = getApplicationContext();
                // Unlike the dictionary dialog, this Dialog is a local final, so each listener
                // below closes the dialog it was created with.
                final Dialog dialog = new Dialog(mContext);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    dialog.getWindow().setType(
                            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                } else {
                    dialog.getWindow().setType(
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                }
                dialog.setContentView(R.layout.dialog_translator1);
                dialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(true);

                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                if (Helper.isNetworkAvailable(BookModeService.this)) {
                    loadreq();
                }

                pm = getPackageManager();
                // A new progress dialog is made on each open; only translate() shows it, as an
                // overlay window.
                progress = new ProgressDialog(BookModeService.this);

                progressBar1 = (ProgressBar) dialog.findViewById(R.id.progressBar1);

                // saveHistory and saveFavorite use databaseHelper, so they depend on this dialog
                // having been opened at least once.
                databaseHelper = new DatabaseHelper(BookModeService.this);
                sessionManager = new SessionManager(BookModeService.this);
                clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                // Two engines: ttsRussian gets ru-RU in RussianInitListener and ttsEnglish gets
                // English in EnglishInitListener. speakEnglish and speakRussian choose between them.
                // The previous dialog's engines are shut down first.
                if (ttsRussian != null) ttsRussian.shutdown();
                if (ttsEnglish != null) ttsEnglish.shutdown();
                ttsRussian = new TextToSpeech(BookModeService.this,
                        new RussianInitListener());
                ttsEnglish = new TextToSpeech(BookModeService.this,
                        new EnglishInitListener());


                TextView txt_dial_trans_hn = (TextView) dialog.findViewById(R.id.txt_dial_trans_hnen);
                TextView txt_trans_dial = (TextView) dialog.findViewById(R.id.txt_trans_dial);

                txt_dial_trans_hn.setTypeface(font2);
                txt_trans_dial.setTypeface(font);

                ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);
                img_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        chatheadImg.setVisibility(View.VISIBLE);
                        lin_main.setVisibility(View.VISIBLE);
                    }
                });


                tvLang1 = (TextView) dialog.findViewById(R.id.tv_lang1);
                tvLang2 = (TextView) dialog.findViewById(R.id.tv_lang2);

                txtBoxSentence = (EditText) dialog.findViewById(R.id.txtBox_sentence);
                tvTranslation = (TextView) dialog.findViewById(R.id.tv_translation);

                txtBoxSentence.setTypeface(font2);
                tvTranslation.setTypeface(font2);
                tvLang1.setTypeface(font1);
                tvLang2.setTypeface(font1);
                // isEnglish is static and outlives a closed dialog, so the labels follow it.
                swapLanguages();

                TextView txt_trans = (TextView) dialog.findViewById(R.id.txt_trans);
                txt_trans.setTypeface(font);

                ImageView btnMic = (ImageView) dialog.findViewById(R.id.btn_mic);
                btnSpeak = (ImageView) dialog.findViewById(R.id.btn_speaker1);
                // The speaker button is made visible only by the response listeners of
                // translate(). The clear button is shown by SentenceTextWatcher once the input is
                // not empty.
                btnSpeak.setVisibility(View.GONE);
                btnClear = (ImageView) dialog.findViewById(R.id.btnRemove);
                btnClear.setVisibility(View.GONE);
                ImageView btnCopy = (ImageView) dialog.findViewById(R.id.btnCopy);
                ImageView btnShare = (ImageView) dialog.findViewById(R.id.btnShare);
                btnFavorite = (ImageView) dialog.findViewById(R.id.btnAddToFavorites);

                ImageView btnSpeech = (ImageView) dialog.findViewById(R.id.btnToSpeach2);
                LinearLayout searchTrans = (LinearLayout) dialog.findViewById(R.id.btnSearch);
                Button smallbtn = (Button) dialog.findViewById(R.id.btn_swap);

                smallbtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Flips the static direction, relabels the two languages and swaps the two
                        // texts, so the last translation becomes the new input.
                        isEnglish = !isEnglish;
                        swapLanguages();
                        toggleValues();
                    }
                });

                txtBoxSentence.addTextChangedListener(new SentenceTextWatcher());

                btnSpeak.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The speaker beside the input reads the input in its own language: the
                        // English engine when isEnglish is true, otherwise the Russian one.
                        String text = txtBoxSentence.getText().toString();
                        if (!text.equals("")) {
                            if (isEnglish) {
                                speakEnglish(text);
                            } else {
                                speakRussian(text);
                            }
                        }
                    }
                });
                btnClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        txtBoxSentence.setText("");
                        tvTranslation.setText("");
                        btnSpeak.setVisibility(View.GONE);
                        showSoftKeyboard();
                    }
                });

                searchTrans.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Input must hold 1 to 498 characters; an empty box or a longer text, such
                        // as 499 characters, does nothing and shows no message.
                        String s = txtBoxSentence.getText().toString();
                        if (s.length() > 0) {
                            if (s.length() < 499) {
                                if (isOnline()) {
                                    if (isEnglish) {
                                        // from and to are fields set here, before the task starts,
                                        // because doInBackground and onPostExecute read them.
                                        from = "en";
                                        to = "ru";
                                    } else {
                                        from = "ru";
                                        to = "en";
                                    }
                                    Log.d("aaaaaa", "gdgvhhg");

                                    // The request runs on the AsyncTask's background thread, and
                                    // the keyboard is hidden at once instead of when the result
                                    // arrives.
                                    new MyAsyncTask1().execute(txtBoxSentence.getText().toString());

                                    InputMethodManager inputManager = (InputMethodManager)
                                            getSystemService(INPUT_METHOD_SERVICE);
                                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                } else {
                                    Toast toast = Toast.makeText(getApplicationContext(), "Check Internet Connection..", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                            }
                        }
                    }
                });

                btnCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (tvTranslation.getText().equals("")) {
                            Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.msg_4), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            // The translation is placed on the clipboard as plain text under the
                            // label "label", and a toast confirms it.
                            ClipData clip = ClipData.newPlainText("label", tvTranslation.getText().toString());
                            clipboard.setPrimaryClip(clip);
                            Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.copied), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }
                });

                btnShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String russianText = "", englishText = "";

                        // Share always lists English first: the input is the English text when
                        // isEnglish is true, otherwise the translation is.
                        if (isEnglish) {
                            englishText = txtBoxSentence.getText().toString();
                        } else {
                            englishText = tvTranslation.getText().toString();
                        }

                        if (!isEnglish) {
                            russianText = txtBoxSentence.getText().toString();
                        } else {
                            russianText = tvTranslation.getText().toString();
                        }

                        share(englishText, russianText);
                    }
                });

                btnFavorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveFavorite();
                    }
                });

                btnSpeech.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The speaker beside the translation reads it in the target language, the
                        // Russian engine when isEnglish is true.
                        String text = tvTranslation.getText().toString();
                        if (!text.equals("")) {
                            if (isEnglish) {
                                speakRussian(text);
                            } else {
                                speakEnglish(text);
                            }
                        }
                    }
                });

                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                            chatheadImg.setVisibility(View.VISIBLE);
                            lin_main.setVisibility(View.VISIBLE);

                        }
                        return true;
                    }
                });
                dialog.show();

            }
        });

    }

    /**
     * Registers a notification channel with IMPORTANCE_NONE and private lock-screen visibility;
     * NotificationChannel exists only from API 26.
     */
    private void startMyOwnForeground() {
        String NOTIFICATION_CHANNEL_ID = "com.example.simpleapp";
        String channelName = "My Background Service";
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
        chan.setLightColor(Color.BLUE);

        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    /**
     * Slides the head to the left edge. mParams is the same LayoutParams object the touch listener
     * edits, so each tick rewrites the live position.
     */
    class MoveToLeftTimer extends CountDownTimer {
        WindowManager.LayoutParams mParams;
        final int startX;

        MoveToLeftTimer(long millisInFuture, long countDownInterval, int x) {
            super(millisInFuture, countDownInterval);
            startX = x;
            mParams = (WindowManager.LayoutParams) chatheadView.getLayoutParams();
        }

        @Override
        public void onTick(long t) {
            // t is the time left, so step counts 5 ms ticks from 0 to about 100. For startX 300 at
            // step 10 the head sits at about x 120.
            long step = (500 - t) / 5;
            mParams.x = (int) (bounceValue(step, startX));
            windowManager.updateViewLayout(chatheadView, mParams);
        }

        @Override
        public void onFinish() {
            // The last tick can leave a small offset, so the end pins the head exactly at x 0.
            mParams.x = 0;
            windowManager.updateViewLayout(chatheadView, mParams);
        }
    }

    /**
     * Mirror of MoveToLeftTimer: the damped value is added to the right-edge resting position
     * szWindow.x minus the head width, and the end pins the head there.
     */
    class MoveToRightTimer extends CountDownTimer {
        WindowManager.LayoutParams mParams;
        final int startX;

        MoveToRightTimer(long millisInFuture, long countDownInterval, int x) {
            super(millisInFuture, countDownInterval);
            startX = x;
            mParams = (WindowManager.LayoutParams) chatheadView.getLayoutParams();
        }

        @Override
        public void onTick(long t) {
            long step = (500 - t) / 5;
            mParams.x = szWindow.x
                    + (int) (bounceValue(step, startX))
                    - chatheadView.getWidth();
            windowManager.updateViewLayout(chatheadView, mParams);
        }

        @Override
        public void onFinish() {
            mParams.x = szWindow.x - chatheadView.getWidth();
            windowManager.updateViewLayout(chatheadView, mParams);
        }
    }

    // damped oscillation used for the snap-to-edge animation
    private double bounceValue(long step, long scale) {
        // At step 0 this returns scale. The cosine turns negative near step 20, so the head swings
        // past the edge, and by step 100 exp(-5.5) leaves about 0.4 percent of scale.
        return scale * Math.exp(-0.055 * step) * Math.cos(0.08 * step);
    }

    /**
     * Captured on touch down: the finger's raw screen position and the window's x and y at that
     * moment; every move is an offset from these.
     */
    private int x_init_cord, y_init_cord, x_init_margin, y_init_margin;

    private ImageView chatheadImg, removeImg;
    private LinearLayout txtView, txt_linearlayout;
    private TextView txt1, clear;
    private RelativeLayout chatheadView, removeView;

    private SessionManager sessionManager;
    /**
     * Which edge the head last snapped to; showMsg puts the bubble on the screen side away from
     * that edge.
     */
    private boolean isLeft = true;
    private DatabaseHelper databaseHelper = null;

    private Point szWindow = new Point();
    /**
     * True while the lin_main menu is open. It is toggled in chathead_click and cleared wherever
     * the menu is closed.
     */
    Boolean isMenuOpen = false;
    private String accessToken = null;
    private int getStatusBarHeight() {
        // Takes the status bar as 25 dp and rounds up. For example, density 2.75 gives
        // ceil(68.75), which is 69 px.
        return (int) Math.ceil(25 * getApplicationContext().getResources().getDisplayMetrics().density);
    }


    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // No active network gives null and therefore false; a connection that is still connecting
        // already counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * One instance serves every gesture, so its flags carry across events, and ACTION_UP resets
     * isLongclick and inBounded to end a gesture.
     */
    private class ChatheadTouchListener implements View.OnTouchListener {
        long time_start = 0, time_end = 0;
        boolean isLongclick = false, inBounded = false;
        int remove_img_width = 0, remove_img_height = 0;

        Handler handler_longClick = new Handler();
        Runnable runnable_longClick = new LongClickRunnable();

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) chatheadView.getLayoutParams();

            int x_cord = (int) event.getRawX();
            int y_cord = (int) event.getRawY();

            int x_cord_Destination, y_cord_Destination;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    time_start = System.currentTimeMillis();
                    // The long press fires 600 ms after touch down unless ACTION_UP removes the
                    // runnable first.
                    handler_longClick.postDelayed(runnable_longClick, 600);

                    // The remove image's normal size is saved so it can be restored after the 1.5x
                    // enlargement during a drag.
                    remove_img_width = removeImg.getLayoutParams().width;
                    remove_img_height = removeImg.getLayoutParams().height;
                    x_init_cord = x_cord;
                    y_init_cord = y_cord;

                    x_init_margin = layoutParams.x;
                    y_init_margin = layoutParams.y;

                    // Any touch hides the message bubble and cancels its pending hide.
                    if (txtView != null) {
                        txtView.setVisibility(View.GONE);
                        myHandler.removeCallbacks(myRunnable);
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    // The new position is the start position plus the finger's travel. For
                    // example, start x 0, touch down at raw x 40 and a move to raw x 140 give x
                    // 100.
                    int x_cord_move = x_init_margin + (x_cord - x_init_cord);
                    int y_cord_move = y_init_margin + (y_cord - y_init_cord);

                    if (isLongclick) {
                        // The drop zone around the remove target. With a 1080 px wide screen and a
                        // 200 px target, it spans x 190 to 740, and y from 200 px above the
                        // target's top down to the bottom.
                        int x_bound_left = (szWindow.x - removeView.getWidth()) / 2 - 250;
                        int x_bound_right = (szWindow.x + removeView.getWidth()) / 2 + 100;
                        int y_bound_top = szWindow.y - (removeView.getHeight() + getStatusBarHeight()) - 200;

                        if ((x_cord_move >= x_bound_left && x_cord_move <= x_bound_right) && y_cord_move >= y_bound_top) {
                            inBounded = true;

                            // Inside the zone the head snaps to the horizontal centre, 70 px below
                            // the top of the remove target, instead of following the finger.
                            x_cord_Destination = (szWindow.x - chatheadView.getWidth()) / 2;
                            y_cord_Destination = szWindow.y - (removeView.getHeight() + getStatusBarHeight()) + 70;

                            // enlarge the remove icon while the chathead is over it
                            if (removeImg.getLayoutParams().height == remove_img_height) {
                                removeImg.getLayoutParams().height = (int) (remove_img_height * 1.5);
                                removeImg.getLayoutParams().width = (int) (remove_img_width * 1.5);

                                WindowManager.LayoutParams params_remove = (WindowManager.LayoutParams) removeView.getLayoutParams();
                                int x_cord_remove = (int) ((szWindow.x - (remove_img_height * 1.5)) / 2);
                                int y_cord_remove = (int) (szWindow.y - ((remove_img_width * 1.5) + getStatusBarHeight()));

                                params_remove.x = x_cord_remove;
                                params_remove.y = y_cord_remove;

                                windowManager.updateViewLayout(removeView, params_remove);
                            }

                            layoutParams.x = x_cord_Destination;
                            layoutParams.y = y_cord_Destination;

                            windowManager.updateViewLayout(chatheadView, layoutParams);
                            // This break skips the follow-the-finger update below, so the head
                            // stays snapped while the finger is in the zone.
                            break;
                        } else {
                            // Leaving the zone restores the icon's normal size and puts the target
                            // back at the bottom centre.
                            inBounded = false;
                            removeImg.getLayoutParams().height = remove_img_height;
                            removeImg.getLayoutParams().width = remove_img_width;
                            WindowManager.LayoutParams params_remove = (WindowManager.LayoutParams) removeView.getLayoutParams();
                            int x_cord_remove = ((szWindow.x - removeView.getWidth()) / 2);
                            int y_cord_remove = szWindow.y - (removeView.getHeight() + getStatusBarHeight());

                            params_remove.x = x_cord_remove;
                            params_remove.y = y_cord_remove;

                            windowManager.updateViewLayout(removeView, params_remove);
                        }

                    }

                    layoutParams.x = x_cord_move;
                    layoutParams.y = y_cord_move;

                    windowManager.updateViewLayout(chatheadView, layoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    // Release ends long-press mode, hides the target, restores its size and
                    // cancels a long press that has not fired yet.
                    isLongclick = false;
                    removeView.setVisibility(View.GONE);
                    removeImg.getLayoutParams().height = remove_img_height;
                    removeImg.getLayoutParams().width = remove_img_width;
                    handler_longClick.removeCallbacks(runnable_longClick);

                    // A drop inside the zone stops the service and writes 0 to the "chathead"
                    // preference; commit writes it before returning. onDestroy then removes the
                    // windows.
                    if (inBounded) {
                        stopService(new Intent(BookModeService.this, BookModeService.class));
                        editor = pref.edit();
                        editor.putInt("chathead", 0);
                        editor.commit();
                        inBounded = false;
                        break;
                    }

                    int x_diff = x_cord - x_init_cord;
                    int y_diff = y_cord - y_init_cord;
                    // A tap is travel under 5 px on both axes within 300 ms. For example, down at
                    // 100,200 and up at 103,198 after 150 ms opens or closes the menu. A still
                    // hold of 300 to 600 ms is neither a tap nor a long press.
                    if (Math.abs(x_diff) < 5 && Math.abs(y_diff) < 5) {
                        time_end = System.currentTimeMillis();
                        if ((time_end - time_start) < 300) {
                            chathead_click();
                        }
                    }

                    y_cord_Destination = y_init_margin + y_diff;
                    x_cord_Destination = x_init_margin + x_diff;

                    int statusBarHeight = getStatusBarHeight();

                    // y is clamped so that the head and the status bar fit on screen. For example,
                    // with a 1920 px screen, a 69 px bar and a 150 px head, the largest y is 1701.
                    if (y_cord_Destination < 0) {
                        y_cord_Destination = 0;
                    } else if ((y_cord_Destination + (statusBarHeight + chatheadView.getHeight())) > szWindow.y) {
                        y_cord_Destination = szWindow.y - (statusBarHeight + chatheadView.getHeight());
                    }

                    layoutParams.y = y_cord_Destination;
                    inBounded = false;
                    // Only y is clamped; resetPosition takes the unclamped x and snaps it to an
                    // edge.
                    resetPosition(x_cord_Destination);
                    break;
                default:
                    break;
            }
            return true;
        }

        class LongClickRunnable implements Runnable {

            @Override
            public void run() {
                // Switches the drag into remove mode, so later moves test the drop zone, and shows
                // the target at the bottom.
                isLongclick = true;
                removeView.setVisibility(View.VISIBLE);
                chathead_longclick();
            }

        }
    }

    /**
     * "MyPref" holds the "size" of the head and the "chathead" flag written when the head is
     * dropped on the target.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    private void resetPosition(int x_cord_now) {
        int width = chatheadView.getWidth();
        // A head already resting at x 0 or at the right resting position is left alone. Otherwise
        // its centre decides the side: on a 1080 px screen with a 150 px head, x 400 gives centre
        // 475 and goes left, while x 500 gives 575 and goes right.
        if (x_cord_now != 0 && x_cord_now != szWindow.x - width) {
            int center = width / 2 + x_cord_now;
            if (center <= szWindow.x / 2) {
                isLeft = true;
                moveToLeft(x_cord_now);

            } else if (center > szWindow.x / 2) {
                isLeft = false;
                moveToRight(x_cord_now);

            }
        }
    }

    private void moveToLeft(final int current_x_cord) {
        // 500 ms at 5 ms per tick gives about 100 animation steps.
        new MoveToLeftTimer(500, 5, current_x_cord).start();

    }

    private void moveToRight(final int current_x_cord) {
        new MoveToRightTimer(500, 5, current_x_cord).start();

    }

    /**
     * Toggles the menu. isMenuOpen tracks whether it is open.
     */
    private void chathead_click() {
        // Closing also shows the head icon again in case a dialog had hidden it; opening leaves
        // the icon as it is.
        if (isMenuOpen) {
            lin_main.setVisibility(View.GONE);
            chatheadImg.setVisibility(View.VISIBLE);
            isMenuOpen = false;
        } else {
            lin_main.setVisibility(View.VISIBLE);
            isMenuOpen = true;
        }

    }

    private void chathead_longclick() {
        WindowManager.LayoutParams params_remove = (WindowManager.LayoutParams) removeView.getLayoutParams();
        // Centres the target horizontally just above the status-bar allowance at the bottom. For
        // example, a 1080 px screen and a 200 px target give x 440.
        int y_cord = szWindow.y - (removeView.getHeight() + getStatusBarHeight());
        int x_cord = (szWindow.x - removeView.getWidth()) / 2;
        params_remove.x = x_cord;
        params_remove.y = y_cord;

        windowManager.updateViewLayout(removeView, params_remove);
    }

    private void showMsg(String msg) {
        // Does nothing if the windows were never created. Any pending hide is cancelled first, so
        // a new message gets its own full 4000 ms.
        if (txtView != null && chatheadView != null) {
            txt1.setText(msg);
            myHandler.removeCallbacks(myRunnable);

            WindowManager.LayoutParams params_chathead = (WindowManager.LayoutParams) chatheadView.getLayoutParams();
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) txtView.getLayoutParams();
            // The bubble is as tall as the head and half the screen wide.
            txt_linearlayout.getLayoutParams().height = chatheadView.getHeight();
            txt_linearlayout.getLayoutParams().width = szWindow.x / 2;
            if (isLeft) {

                // On the left edge the bubble starts just right of the head image. On the right
                // edge it ends at the head's left side: a head at x 930 on a 1080 px screen puts
                // the bubble at x 390.
                lp.x = params_chathead.x + chatheadImg.getWidth();
                lp.y = params_chathead.y;
                txt_linearlayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else {
                lp.x = params_chathead.x - szWindow.x / 2;
                lp.y = params_chathead.y;
                txt_linearlayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }

            txtView.setVisibility(View.VISIBLE);
            windowManager.updateViewLayout(txtView, lp);
            myHandler.postDelayed(myRunnable, 4000);
        }
    }

    class HideMessageRunnable implements Runnable {

        @Override
        public void run() {
            if (txtView != null) {
                txtView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Carries the message from onStartCommand to the delayed showMsg call.
     */
    class ShowMessageRunnable implements Runnable {
        final String msg;

        ShowMessageRunnable(String msg) {
            this.msg = msg;
        }

        @Override
        public void run() {
            showMsg(msg);
        }

    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        // The screen size is read again because rotation swaps its width and height, and the
        // bubble is hidden because its saved position no longer matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            windowManager.getDefaultDisplay().getSize(szWindow);
        } else {
            szWindow.set(windowManager.getDefaultDisplay().getWidth(), windowManager.getDefaultDisplay().getHeight());
        }
        WindowManager.LayoutParams params_chathead = (WindowManager.LayoutParams) chatheadView.getLayoutParams();
        int x_now = params_chathead.x;
        int y_now = params_chathead.y;

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (txtView != null) {
                txtView.setVisibility(View.GONE);
            }
            int statusBarHeight = getStatusBarHeight();
            // In landscape a head whose bottom falls off the shorter screen is moved up to fit.
            if (y_now + (chatheadView.getHeight() + statusBarHeight) > szWindow.y) {
                params_chathead.y = szWindow.y - (chatheadView.getHeight() + statusBarHeight);
                windowManager.updateViewLayout(chatheadView, params_chathead);
            }
            // A head at x 0 or past the new width keeps its x. Otherwise resetPosition(szWindow.x)
            // always snaps right, since the centre width/2 + szWindow.x is past half the screen.
            if (params_chathead.x == 0 || params_chathead.x >= szWindow.x)
                return;
            resetPosition(szWindow.x);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (txtView != null) {
                txtView.setVisibility(View.GONE);
            }
            // In portrait the head is moved only if its x lies past the new width; for example, x
            // 1770 from a 1920 px landscape screen exceeds 1080 and snaps right.
            if (x_now > szWindow.x) {
                resetPosition(szWindow.x);
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each overlay window added in onCreate is removed here, so none stays on screen after the
        // service stops.
        if (chatheadView != null) {
            windowManager.removeView(chatheadView);

        }
        if (txtView != null) {
            windowManager.removeView(txtView);

        }
        if (removeView != null) {
            windowManager.removeView(removeView);

        }
        // The dialogs' speech engines are released with the service.
        if (tts != null) tts.shutdown();
        if (ttsRussian != null) ttsRussian.shutdown();
        if (ttsEnglish != null) ttsEnglish.shutdown();
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }

    }

    protected void setContent(String coursename) {

    }

    private void swapLanguages() {
        // The two labels follow isEnglish: with true, lang_english is on the input side and
        // lang_hindi on the translation side; with false they are reversed.
        if (isEnglish)  {

            tvLang1.setText(getString(R.string.lang_english));
            tvLang2.setText(getString(R.string.lang_hindi));
        } else {
            tvLang1.setText(getString(R.string.lang_hindi));
            tvLang2.setText(getString(R.string.lang_english));
        }
    }


    private void translate() {

        // The progress dialog is shown as an overlay because the service has no activity window;
        // every response and error path below dismisses it.
        progress.setMessage(getString(R.string.translating));
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            progress.getWindow().setType(
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        } else {
            progress.getWindow().setType(
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        progress.show();

        // With a cached token the translate request is sent directly; otherwise a token request
        // goes first, and TokenListener sends the same request.
        if (accessToken != null && !accessToken.equals("")) {

            String from = "ru";
            String to = "en";


            // For isEnglish true the locals are from "ru" and to "en", and the URL below passes
            // them crossed, giving from=en&to=ru.
            if (!isEnglish) {
                from = "en";
                to = "ru";
            }

            RequestQueue rq = Volley.newRequestQueue(BookModeService.this);
            String url1 = null;
            try {
                // The space prepended to the token encodes as "+", so appid reads "Bearer+"
                // followed by the encoded token.
                url1 = "https://api.microsofttranslator.com/v2/http.svc/Translate?appid=Bearer" +
                        URLEncoder.encode(" " + accessToken, "utf-8") + "&text=" +
                        URLEncoder.encode(txtBoxSentence.getText().toString(), "utf-8") +
                        "&from=" + to + "&to=" + from;
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so url1 is always set here in practice.
                e.printStackTrace();
            }

            StringRequest stringRequest = new StringRequest(Request.Method.GET,
                    url1,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // A non-empty body is shown through Html.fromHtml, which strips the
                            // response markup, then saved to history, and the speaker button is
                            // shown.
                            if (!response.equals("")) {
                                tvTranslation.setText(Html.fromHtml(response));
                                saveHistory();
                                btnSpeak.setVisibility(View.VISIBLE);
                            }
                            progress.dismiss();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progress.dismiss();
                            Log.d("Volley", "onErrorResponse: " + error);
                        }
                    }

            );

            rq.add(stringRequest);

        } else {
            RequestQueue requestQueue;
            // A new Volley queue is created on each call.
            requestQueue = Volley.newRequestQueue(BookModeService.this);

            String url = "https://api.cognitive.microsoft.com/sts/v1.0/issueToken?Subscription-Key=YOUR_SUBSCRIPTION_KEY";

            StringRequest stringRequest2 = new StringRequest(Request.Method.POST, url,
                    new TokenListener(),
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progress.dismiss();
                            Log.d("Volley", "onErrorResponse: " + error);
                        }
                    }
            );
            requestQueue.add(stringRequest2);
        }

    }

    private void saveHistory() {
        // Nothing is saved unless both the input and the translation hold text. Each save opens
        // the helper and stores the direction flag and the current time in the "history" table.
        if (!txtBoxSentence.getText().toString().equals("") &&
                !tvTranslation.getText().toString().equals("")) {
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
        if (!txtBoxSentence.getText().toString().equals("") &&
                !tvTranslation.getText().toString().equals("")) {
            databaseHelper.open(true);
            Translation translation = new Translation();
            translation.setSentence(txtBoxSentence.getText().toString());
            translation.setTranslation(tvTranslation.getText().toString());
            translation.setEnglish(isEnglish);
            translation.setTimestamp(System.currentTimeMillis());
            // addRecord's result picks between the msg_2 and msg_3 toasts; the icon becomes the
            // filled one either way.
            if (databaseHelper.addRecord(translation, "favorites")) {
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
        // Uses the imm field, which is assigned only when the translation dialog opens.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so if the keyboard is already up this call
        // hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void speakEnglish(String text) {
        // The engine exists only after the translation dialog has opened, so before that the call
        // does nothing.
        if(ttsEnglish == null){
            return;
        }
        // Works as play or stop: a press while either engine is speaking only stops that speech,
        // and speech starts only when both are silent. QUEUE_FLUSH drops anything queued on this
        // engine.
        if (ttsEnglish.isSpeaking()) {
            ttsEnglish.stop();
        } else {
            if(ttsRussian != null && ttsRussian.isSpeaking()) {
                ttsRussian.stop();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ttsEnglish.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
                } else {
                    ttsEnglish.speak(text,
                            TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        }
    }

    /**
     * Mirror of speakEnglish. ttsRussian is null when its language is unsupported, and the method
     * then returns.
     */
    private void speakRussian(String text) {
        if(ttsRussian == null) {
            return;
        }
        if (ttsRussian.isSpeaking()) {
            ttsRussian.stop();
        } else {
            if(ttsEnglish != null && ttsEnglish.isSpeaking()) {
                ttsEnglish.stop();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ttsRussian.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
                } else {
                    ttsRussian.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        }
    }

    private void share(String englishText, String russianText) {
        // The shared text has the form "English: <text>\n Russian: <text>". Both the send intent
        // and the chooser need FLAG_ACTIVITY_NEW_TASK because they are started from a service.
        String share = "English: " + englishText + "\n Russian: " + russianText;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Russian English Translator");
        shareIntent.putExtra(Intent.EXTRA_TEXT, share);
        Intent chooserIntent = Intent.createChooser(shareIntent, "Share via");
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(chooserIntent);
    }

    public void toggleValues() {
        // Setting the input fires SentenceTextWatcher before the second setText. Input "a" with
        // translation "b" ends as input "b" and translation "a"; with an empty translation the
        // watcher clears it, then it is set to the old input.
        String s = txtBoxSentence.getText().toString();
        txtBoxSentence.setText(tvTranslation.getText().toString());
        tvTranslation.setText(s);
    }

    /**
     * Caches the token in accessToken, so later translate calls skip the token request, then
     * builds the same crossed from/to URL as translate().
     */
    class TokenListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            if (!response.equals("")) {
                accessToken = response;
                String from = "ru";
                String to = "en";

                if (!isEnglish) {
                    from = "en";
                    to = "ru";
                }

                RequestQueue rq = Volley.newRequestQueue(BookModeService.this);
                String url1 = null;
                try {
                    url1 = "https://api.microsofttranslator.com/v2/http.svc/Translate?appid=Bearer" +
                            URLEncoder.encode(" " + accessToken, "utf-8") + "&text=" +
                            URLEncoder.encode(txtBoxSentence.getText().toString(), "utf-8") +
                            "&from=" + to + "&to=" + from;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                StringRequest stringRequest = new StringRequest(Request.Method.GET,
                        url1,
                        new TranslateResponseListener(),
                        new TranslateErrorListener()
                );

                rq.add(stringRequest);
            }
        }

        class TranslateResponseListener implements Response.Listener<String> {
            @Override
            public void onResponse(String response) {
                // Same handling as the inline listener in translate(): show the non-empty result,
                // save it to history, show the speaker, dismiss the progress dialog.
                if (!response.equals("")) {
                    tvTranslation.setText(Html.fromHtml(response));
                    saveHistory();
                    btnSpeak.setVisibility(View.VISIBLE);
                }
                progress.dismiss();
            }
        }

        class TranslateErrorListener implements Response.ErrorListener {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                Log.d("Volley", "onErrorResponse: " + error);
            }
        }
    }

    class SentenceTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty input also empties the translation and hides the clear button; any text
            // shows the button again.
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
    }

    private class EnglishInitListener implements TextToSpeech.OnInitListener {
        @Override
        public void onInit(int status) {
            // The English engine uses Locale.ENGLISH with no region; on failure the error is
            // logged and ttsEnglish stays non-null.
            if (status == TextToSpeech.SUCCESS) {
                ttsEnglish.setLanguage(Locale.ENGLISH);

            } else if (status == TextToSpeech.ERROR) {
                Log.e("TTS", "TTS failed...");
            }
        }
    }

    private class RussianInitListener implements TextToSpeech.OnInitListener {
        @Override
        public void onInit(int status) {
            // The language is set whatever the init status. Missing data opens the engine's
            // install-data activity for the package named here. Unsupported sets ttsRussian to null
            // so that speech is skipped.
            Locale locale = new Locale("ru", "RU");
            int result = ttsRussian.setLanguage(locale);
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
    }

    private class MyAsyncTask1 extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            // onPreExecute runs on the UI thread before the background work, so the spinner
            // appears before the request starts.
            progressBar1.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            DefaultHttpClient httpclient = new DefaultHttpClient();
            String responseBody, translation = null;
            try {
                HttpPost httppost = new HttpPost(Const_Activity.URLS);
                httppost.addHeader("x-rapidapi-host", Const_Activity.HOST);
                httppost.addHeader("x-rapidapi-key", Const_Activity.KEYss);
                httppost.addHeader("content-type", "application/x-www-form-urlencoded");
                httppost.addHeader("http.protocol.content-charset", "utf-8");

                StringBuffer sbf = new StringBuffer();
                // The body is a form string such as "from=en&text=good+morning&to=ru". Only the
                // text is URL-encoded; from and to are plain codes.
                sbf.append("from=" + from + "&");
                sbf.append("text=").append(URLEncoder.encode(params[0], "UTF-8"));
                sbf.append("&to=" + to);


                // The body is all ASCII, because the text was percent-encoded, so StringEntity's
                // default charset leaves it unchanged.
                StringEntity entity = new StringEntity(sbf.toString());
                httppost.setEntity(entity);

                // The request blocks this background thread until the server answers; headers and
                // URL come from Const_Activity.
                HttpResponse response = httpclient.execute(httppost);
                responseBody = EntityUtils.toString(response.getEntity());

                JSONObject jObject = new JSONObject(responseBody);
                // The result is read from the translated_text object under the target code, for
                // example {"translated_text":{"ru":"..."}} with to "ru".
                translation = jObject.getJSONObject("translated_text").getString(to);

                ByteBuffer bbuf = StandardCharsets.UTF_8.encode(translation);
                return StandardCharsets.UTF_8.decode(bbuf).toString();


            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Network and JSON failures return null, which onPostExecute treats as no result.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // The spinner is hidden whatever the result. A null or empty result leaves the old
            // translation on screen and shows no message.
            progressBar1.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(result)) {

                tvTranslation.setText(result);


                adp.openToWrite();
                // The pair is stored trimmed in adp with the direction codes, then also written to
                // history through saveHistory.
                if (txtBoxSentence.getText().toString().length() < 499 && result.length() > 0) {
                    adp.insert(txtBoxSentence.getText().toString().trim(), result.trim(), from, to, "0");
                }
                adp.close();
                saveHistory();
            }
        }
    }

    void loadreq() {


        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        }.execute();
    }

    private void hideKeyboard(Context context, IBinder windowToken) {
        // The passed context supplies the InputMethodManager; the window token selects which
        // window's keyboard is hidden.
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
    }

    // looks up a word's meaning
    void searchSingleWord(String word) {
        // An empty word is skipped entirely, which also keeps substring(0, 1) below from throwing.
        if (word.length() != 0) {
            Word word1 = wordDao.getWordByEnglishWordName(word);
            List<Word> wordList = new ArrayList<Word>();

            if (word1 != null) {
                Util.recent = word;
                txtEnglish.setText(word1.getEnglish());
                // Comma-separated meanings are shown one per line; for example "a, b" becomes
                // "a\nb\n".
                String[] str = word1.getRussian().split(",");

                StringBuilder result = new StringBuilder();

                for (String s : str) result.append(s.trim() + "\n");
                txtHindi.setText(result);
                // wid and fav are set from the found row, so the save button acts on this word and
                // shows its stored favorite state.
                wid = word1.getId();

                if (word1.isFavorite()) {
                    fav = true;
                    save.setImageResource(R.drawable.fav_dict);

                } else {
                    save.setImageResource(R.drawable.un_fav_dict);
                    fav = false;
                }
                wordList.add(word1);
                wordDao.checkifExist(Integer.toString(wid));
            } else {
                // On a miss wid returns to -1, so the save button does nothing.
                wid = -1;
                txtHindi.setText("No Word found!");

            }

            // The list is refilled with words sharing the first letter, so "apple" lists every
            // word starting with "a". This replaces the adapter the click handler read the item
            // from.
            englishWordList = wordDao.getEngilshWordByPrefixMatching(word.substring(0, 1));
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(BookModeService.this, R.layout.autocomplete_list_item, englishWordList);
            list_dict.setAdapter(arrayAdapter);
        }
    }

    public void refreshView() {
        Log.d("ebool", "" + Util.ebool);
        // A pending word in Util.eword, flagged by Util.ebool, wins over the last looked-up word
        // in Util.recent. Both branches clear the pending word and its flag, and both need the
        // dictionary dialog's views.
        if (Util.ebool) {
            // setText fires the dictionary text watcher, which fills the list by prefix;
            // searchSingleWord runs next and replaces that list with its first-letter list.
            autoCompleteEnglishWord.setText(Util.eword);
            searchSingleWord(Util.eword);
            Util.eword = null;
            Util.ebool = false;

        } else if (Util.recent != null) {
            autoCompleteEnglishWord.setText(Util.recent);
            searchSingleWord(Util.recent);
            Util.eword = null;
            Util.ebool = false;

        }
    }
}
