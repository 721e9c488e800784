/*
 * Exercises the floating head service started from home tile 7: the tile's screen gets the overlay
 * permission and starts the service, which adds three windows, a remove target, the head with its
 * menu, and a greeting bubble. The tests tap the head to open the menu and its dictionary and
 * translator dialogs. They check that each dialog's speech engine is shut down when replaced or
 * when the service ends. They also drag the head to snap it to an edge, or drop it on the remove
 * target to stop the service.
 */
package russian.english.translator.appcompany.cheathead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import russian.english.translator.appcompany.R;
import russian.english.translator.appcompany.Splash_WordOFthaday;
import russian.english.translator.appcompany.dictionary.DatabaseOpenHelper;
import russian.english.translator.appcompany.dictionary.WordDao;
import russian.english.translator.appcompany.dictionary.WordDaoImpl;
import translationserver.TranslationServer;

@RunWith(RobolectricTestRunner.class)
public class BookModeServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<BookModeService> service;
    /**
     * The three overlay views the service adds, found by their order among the window manager's
     * views.
     */
    private View head, remove, bubble;

    /** Tile 7: the screen asks for the overlay permission, then starts the service it names. */
    private void startFromTile() {
        // Starting without the permission makes the screen send the user to the overlay settings
        // for this package before any service is started.
        ShadowSettings.setCanDrawOverlays(false);
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent settings = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertNull(shadowOf(app).getNextStartedService());
        // The permission is granted before the result comes back, and the screen goes on even
        // though the result is cancelled, so it checks the permission itself rather than the
        // result code.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(screen).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
        // The screen stores 1 under chathead in MyPref when it starts the service; dropping the
        // head on the remove target later sets it back to 0.
        assertEquals(1, app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("chathead", 0));
        Intent started = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(BookModeService.class, started).create().startCommand(0, 1);
        List<View> views = windowViews();
        // The head's windows are the last three: the remove target first, then the head, then the
        // bubble.
        int n = views.size(); // the screen's own window comes first
        remove = views.get(n - 3);
        head = views.get(n - 2);
        bubble = views.get(n - 1);
        assertEquals(R.id.remove_img, remove.findViewById(R.id.remove_img).getId());
        // 300 ms lets the service's delayed start-up work run before the test touches anything.
        idle(300);
    }

    private List<View> windowViews() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void touch(int action, int x, int y) {
        // Sends one touch event at x, y straight to the head's view, timed now.
        head.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private static String translate(Dialog d, String input) throws InterruptedException {
        ((EditText) d.findViewById(R.id.txtBox_sentence)).setText(input);
        d.findViewById(R.id.btnSearch).performClick();
        View progress = d.findViewById(R.id.progressBar1);
        // Polls up to 200 times with 50 ms sleeps, about ten seconds, while the progress bar is
        // visible. It drains the main looper each time, so a result posted back from the
        // background can be shown.
        for (int i = 0; i < 200 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return text(d, R.id.tv_translation);
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private View menu() {
        return head.findViewById(R.id.lin_main);
    }

    @Test
    public void tileStartsHeadWithGreetingTapOpensMenuAndSplash() throws Exception {
        startFromTile();
        assertEquals(View.VISIBLE, head.findViewById(R.id.chathead_img).getVisibility());
        assertEquals(View.GONE, remove.getVisibility());
        // On start the bubble shows the greeting, and the remove target stays hidden.
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals(app.getString(R.string.chathead_greeting), ((TextView) bubble.findViewById(R.id.txt1)).getText().toString());

        touch(MotionEvent.ACTION_DOWN, 20, 120);
        // A down and an up only one pixel apart count as a tap: the bubble hides and the menu
        // opens.
        touch(MotionEvent.ACTION_UP, 21, 121);
        assertEquals(View.GONE, bubble.getVisibility());
        assertEquals(View.VISIBLE, menu().getVisibility());

        // dictionary: a prefix lists the word, picking it shows its translations, save toggles
        head.findViewById(R.id.btndict).performClick();
        Dialog dict = ShadowDialog.getLatestDialog();
        assertTrue(dict.isShowing());
        // While a dialog is open the head's icon is hidden, and closing the dialog brings it back.
        assertEquals(View.GONE, head.findViewById(R.id.chathead_img).getVisibility());
        ((EditText) dict.findViewById(R.id.txtWord)).setText("hel");
        ListView list = dict.findViewById(R.id.list_dict);
        // Typing hel lists hello first, and picking it shows its translations one per line,
        // starting with привет.
        assertEquals("hello", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        assertEquals("hello", text(dict, R.id.txtEnglish));
        assertTrue(text(dict, R.id.txtHindi).startsWith("привет\n"));
        WordDao dao = new WordDaoImpl(new DatabaseOpenHelper(app).getReadWritableDatabase());
        ImageView save = dict.findViewById(R.id.save);
        // Save toggles both the favourite in the database and the icon, and a second click undoes
        // the first.
        save.performClick();
        assertEquals(R.drawable.fav_dict, shadowOf(save.getDrawable()).getCreatedFromResId());
        assertTrue(dao.getFavoriteWords().contains("hello"));
        save.performClick();
        assertFalse(dao.getFavoriteWords().contains("hello"));
        dict.findViewById(R.id.img_close).performClick();
        assertFalse(dict.isShowing());
        assertEquals(View.VISIBLE, head.findViewById(R.id.chathead_img).getVisibility());

        // translator: through the server both ways (swap), then copy, share, favourite
        TranslationServer.ensureRunning();
        BookModeService.isEnglish = true;
        head.findViewById(R.id.btntrans).performClick();
        Dialog tr = ShadowDialog.getLatestDialog();
        assertEquals("хороший утро", translate(tr, "good morning"));
        // Swap flips the labels, moves the last translation into the input and moves the last
        // input into the result.
        tr.findViewById(R.id.btn_swap).performClick();
        assertEquals("Russian", text(tr, R.id.tv_lang1));
        assertEquals("хороший утро", text(tr, R.id.txtBox_sentence));
        assertEquals("good morning", text(tr, R.id.tv_translation));
        assertEquals("hello friend", translate(tr, "привет друг"));
        tr.findViewById(R.id.btnCopy).performClick();
        ClipboardManager cb = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello friend", cb.getPrimaryClip().getItemAt(0).getText().toString());
        // Share starts a chooser wrapping a text intent that names both languages, with the
        // English text first.
        tr.findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        String shared = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("English: hello friend\n Russian: привет друг", shared);
        tr.findViewById(R.id.btnAddToFavorites).performClick();
        assertEquals(app.getString(R.string.msg_2), ShadowToast.getTextOfLatestToast());
        tr.findViewById(R.id.img_close).performClick();
        head.findViewById(R.id.btntrans).performClick(); // the labels keep the swapped direction
        assertEquals("Russian", text(ShadowDialog.getLatestDialog(), R.id.tv_lang1));

        head.findViewById(R.id.lin_chat_wordday).performClick();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(Splash_WordOFthaday.class.getName(), splash.getComponent().getClassName());
        // The word-of-the-day splash is started from the service, a context outside any activity,
        // which Android requires to carry FLAG_ACTIVITY_NEW_TASK; the menu closes as it starts.
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(View.GONE, menu().getVisibility());
    }

    @Test
    public void farDownDictionaryPickAndReopenedDialogsReleaseTheirSpeech() {
        startFromTile();
        touch(MotionEvent.ACTION_DOWN, 20, 120);
        touch(MotionEvent.ACTION_UP, 20, 120);
        head.findViewById(R.id.btndict).performClick();
        Dialog dict = ShadowDialog.getLatestDialog();
        // The speech engine made by the dictionary dialog is kept so the test can see it shut down
        // when the dialog is opened again.
        TextToSpeech dictSpeech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // a word far down the full list, past the length of its first letter's list
        dict.findViewById(R.id.clear).performClick();
        ListView list = dict.findViewById(R.id.list_dict);
        int last = list.getAdapter().getCount() - 1;
        String word = (String) list.getAdapter().getItem(last);
        // Clicking the last row of the full list checks that the dialog resolves words by their
        // position in the whole list.
        list.performItemClick(null, last, 0);
        assertEquals(word, text(dict, R.id.txtEnglish));
        dict.findViewById(R.id.img_close).performClick();

        head.findViewById(R.id.btndict).performClick();
        // Reopening the dictionary dialog shuts down the previous dialog's engine.
        assertTrue(shadowOf(dictSpeech).isShutdown());
        ShadowDialog.getLatestDialog().findViewById(R.id.img_close).performClick();

        head.findViewById(R.id.btntrans).performClick();
        TextToSpeech english = ShadowTextToSpeech.getLastTextToSpeechInstance();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_close).performClick();
        head.findViewById(R.id.btntrans).performClick();
        // The same holds for the translator dialog, and destroying the service shuts down
        // whichever engine is current.
        assertTrue(shadowOf(english).isShutdown());
        TextToSpeech current = ShadowTextToSpeech.getLastTextToSpeechInstance();
        service.destroy();
        assertTrue(shadowOf(current).isShutdown());
    }

    @Test
    public void oneTapOpensTheMenuAfterAnItemClosedIt() {
        startFromTile();
        touch(MotionEvent.ACTION_DOWN, 20, 120);
        touch(MotionEvent.ACTION_UP, 20, 120);
        // An item that closes the menu must leave the head so that the very next tap opens it
        // again, with no extra tap spent.
        head.findViewById(R.id.lin_chat_textscan).performClick();
        assertEquals(View.GONE, menu().getVisibility());
        touch(MotionEvent.ACTION_DOWN, 20, 120);
        touch(MotionEvent.ACTION_UP, 20, 120);
        assertEquals(View.VISIBLE, menu().getVisibility());
    }

    @Test
    public void dragSnapsWithoutMenuAndDropOnRemoveTargetStops() {
        startFromTile();
        // Number of windows besides the three overlays, which must be all that remains once the
        // service is destroyed.
        int n = windowViews().size() - 3;
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) head.getLayoutParams();
        int width = app.getResources().getDisplayMetrics().widthPixels;
        // quick drags right and back left: the head follows and snaps to an edge, no menu
        touch(MotionEvent.ACTION_DOWN, 20, 120);
        // The head follows the finger's vertical delta, 200 − 120 = 80, so it moves from 100 to
        // 180, and on release it snaps to the right edge, width minus head width. The drag back,
        // 150 − 200 = −50, leaves it at 130 and snaps it to x 0.
        touch(MotionEvent.ACTION_MOVE, 250, 200);
        touch(MotionEvent.ACTION_UP, 250, 200);
        // 600 ms lets the snap finish before the position is read.
        idle(600);
        assertEquals(180, lp.y);
        assertEquals(width - head.getWidth(), lp.x);
        touch(MotionEvent.ACTION_DOWN, 250, 200);
        touch(MotionEvent.ACTION_UP, 100, 150);
        idle(600);
        assertEquals(130, lp.y);
        assertEquals(0, lp.x);
        assertEquals(View.GONE, menu().getVisibility());

        // a long press shows the remove target; over it the icon grows, dropped beside it nothing stops
        View removeImg = remove.findViewById(R.id.remove_img);
        int size = removeImg.getLayoutParams().height;
        touch(MotionEvent.ACTION_DOWN, 20, 120);
        // Holding the finger for 600 ms counts as a long press and shows the remove target.
        idle(600);
        assertEquals(View.VISIBLE, remove.getVisibility());
        // Over the target at y 400 its icon grows to one and a half times its size, and back at y
        // 150 it returns to normal.
        touch(MotionEvent.ACTION_MOVE, 20, 400);
        assertEquals(size * 3 / 2, removeImg.getLayoutParams().height);
        touch(MotionEvent.ACTION_MOVE, 20, 150);
        assertEquals(size, removeImg.getLayoutParams().height);
        // Released away from the target, nothing stops, the target hides and no menu opens.
        touch(MotionEvent.ACTION_UP, 20, 150);
        assertNull(shadowOf(app).getNextStoppedService());
        assertEquals(View.GONE, remove.getVisibility());
        assertEquals(View.GONE, menu().getVisibility());

        touch(MotionEvent.ACTION_DOWN, 20, 120);
        idle(600);
        touch(MotionEvent.ACTION_MOVE, 20, 400);
        // Released over the target, the service stops itself and the stored chathead flag goes
        // back to 0.
        touch(MotionEvent.ACTION_UP, 20, 400);
        assertEquals(View.GONE, remove.getVisibility());
        assertEquals(BookModeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("chathead", 1));
        // Destroying the service removes the head's windows, leaving only the ones counted before.
        service.destroy();
        assertTrue(windowViews().size() == n && !windowViews().contains(head));
    }
}
