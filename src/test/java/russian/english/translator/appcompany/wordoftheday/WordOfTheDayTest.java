/*
 * Tests the word-of-the-day screen and home-screen widget against the asset russianword.txt, read
 * here with todaysFields independently of FileHandler. A line's key is characters 4 to 8 of its
 * first pipe-separated field, matched against today's MMdd. The screen test checks the fields
 * shown, the two TextToSpeech engines, the menu and the shutdown on destroy. The widget test runs
 * onUpdate through UpdateService, applies the built RemoteViews and follows the tap, also in two
 * time zones whose dates differ. Tests that change the default zone or locale restore it in
 * finally.
 */
package russian.english.translator.appcompany.wordoftheday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import russian.english.translator.appcompany.Privacy_Policy_activity;
import russian.english.translator.appcompany.R;

/**
 * Word of the day: the screen home tile 6 opens and the home-screen widget, both showing the line
 * of russianword.txt whose date key is today's MMdd.
 */
@RunWith(RobolectricTestRunner.class)
public class WordOfTheDayTest {
    /**
     * The Robolectric application, used for assets, services, the widget manager and inflating the
     * widget.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void screenShowsTodaysWordAndSpeaksEachLine() {
        String day;
        String[] f;
        ActivityController<Activity_WordOfTheDay> screen;
        do { // started again if midnight passed meanwhile
            // Uses the default zone and locale, the same format the date view is checked against.
            day = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
            f = todaysFields();
            // setup() creates and resumes the screen, which reads today's line as it starts.
            screen = Robolectric.buildActivity(Activity_WordOfTheDay.class,
                    new Intent(app, Activity_WordOfTheDay.class)).setup();
        } while (!day.equals(new SimpleDateFormat("dd-MM-yyyy").format(new Date())));
        Activity_WordOfTheDay a = screen.get();
        View root = a.getWindow().getDecorView();

        assertEquals(f[2], text(root, R.id.tv_1)); // English word
        assertEquals(f[1], text(root, R.id.tv_2)); // Russian word
        assertEquals(f[5], text(root, R.id.tv_3)); // English example
        assertEquals(f[4], text(root, R.id.tv_4)); // Russian example
        // The date view shows the dd-MM-yyyy date followed by one space.
        assertEquals(day + " ", text(root, R.id.tv_date));

        // Calling each stored listener with SUCCESS runs the screen's init code, which sets
        // English and ru-RU, checked next.
        shadowOf(a.speech_eng).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(a.speech_russian).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Locale.ENGLISH, shadowOf(a.speech_eng).getCurrentLanguage());
        assertEquals(new Locale("ru", "RU"), shadowOf(a.speech_russian).getCurrentLanguage());
        // Each of the four speaker icons goes to the engine of its language; the lists hold word
        // then example in click order.
        a.findViewById(R.id.img_speak_eword).performClick();
        a.findViewById(R.id.img_speak_hword).performClick();
        a.findViewById(R.id.img_speak_seword).performClick();
        a.findViewById(R.id.img_speak_shword).performClick();
        assertEquals(Arrays.asList(f[2], f[5]), shadowOf(a.speech_eng).getSpokenTextList());
        assertEquals(Arrays.asList(f[1], f[4]), shadowOf(a.speech_russian).getSpokenTextList());

        // The menu as on the home screen; the up arrow closes the screen.
        shadowOf(a).clickMenuItem(R.id.privacy);
        // The privacy menu item must start Privacy_Policy_activity.
        assertEquals(Privacy_Policy_activity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The home (up) item finishes the screen.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
        // Destroying the screen must shut down both engines.
        screen.destroy();
        assertTrue(shadowOf(a.speech_eng).isShutdown());
        assertTrue(shadowOf(a.speech_russian).isShutdown());
    }

    @Test
    public void widgetUpdateShowsTodaysWordAndTapOpensTheScreen() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        String key;
        String[] f;
        RemoteViews views;
        // The whole update is repeated if MMdd changed while it ran, so f and views belong to the
        // same day.
        do {
            key = key();
            f = todaysFields();
            // onUpdate for widget id 1 starts UpdateService, checked next, and the views are built
            // inside the service.
            new WordWidget().onUpdate(app, manager, new int[] {1});
            Intent service = shadowOf(app).getNextStartedService();
            assertEquals(WordWidget.UpdateService.class.getName(), service.getComponent().getClassName());
            // startCommand(0, 1) passes flags 0 and start id 1, running the service's start path
            // on the intent onUpdate sent.
            WordWidget.UpdateService s = Robolectric.buildService(WordWidget.UpdateService.class, service)
                    .create().startCommand(0, 1).get();
            // Robolectric drops updateAppWidget(ComponentName, ...): apply the views onStart builds.
            views = s.buildUpdate(s);
        } while (!key.equals(key()));

        // Applying the RemoteViews inflates real views under a throwaway FrameLayout parent, so
        // their texts and click intent can be read.
        View widget = views.apply(app, new FrameLayout(app));
        assertEquals(f[1], text(widget, R.id.word_title)); // Russian word
        assertEquals(f[3], text(widget, R.id.word_type));
        assertEquals(f[2], text(widget, R.id.meaning)); // English word
        assertEquals(f[4], text(widget, R.id.example1));
        assertEquals(f[5], text(widget, R.id.translation1));
        assertEquals(f[6], text(widget, R.id.example2));
        assertEquals(f[7], text(widget, R.id.translation2));

        // The tap on the root view fires its pending intent, which starts Activity_WordOfTheDay
        // with the Russian word in "title".
        widget.findViewById(R.id.widget).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity_WordOfTheDay.class.getName(), open.getComponent().getClassName());
        assertEquals(f[1], open.getStringExtra("title"));

        // Later days' updates: a tap carries that day's word.
        TimeZone zone = TimeZone.getDefault();
        try {
            // Etc/GMT+12 is UTC−12 and Kiritimati UTC+14. At any instant the two differ by 26
            // hours, more than a day, so they are on different dates and each pass checks a
            // different line.
            for (String id : new String[] {"Etc/GMT+12", "Pacific/Kiritimati"}) { // 26 hours apart
                TimeZone.setDefault(TimeZone.getTimeZone(id));
                // key() formats the current time in the default zone, so setDefault decides which
                // line is expected.
                f = todaysFields();
                // The service is only created; buildUpdate is called directly, with no start
                // intent.
                views = Robolectric.buildService(WordWidget.UpdateService.class).create().get().buildUpdate(app);
                views.apply(app, new FrameLayout(app)).findViewById(R.id.widget).performClick();
                assertEquals(f[1], shadowOf(app).getNextStartedActivity().getStringExtra("title"));
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The key is today's MMdd in the digits of the file, also where the locale writes others. */
    @Test
    public void dateKeyMatchesInLocalesWithOtherDigits() throws Exception {
        Locale saved = Locale.getDefault();
        try {
            // Locales that can write dates in non-ASCII digits. The line FileHandler picks must
            // still carry the ASCII key.
            for (String tag : new String[] {"ar-EG", "fa-IR", "bn-BD"}) {
                Locale.setDefault(Locale.forLanguageTag(tag));
                String key = key();
                String line = FileHandler.getLineFromFile(app);
                // The locale tag is the failure message, naming the locale whose key did not
                // match.
                assertEquals(tag, key, line.split("\\|")[0].substring(4, 8));
            }
        } finally {
            Locale.setDefault(saved);
        }
    }

    /**
     * Locale.US fixes ASCII digits whatever the default locale; the default time zone still
     * decides the day.
     */
    private static String key() {
        return new SimpleDateFormat("MMdd", Locale.US).format(new Date());
    }

    /** Today's line of the asset, read here apart from FileHandler: exactly one must have the key. */
    private String[] todaysFields() {
        String key = key();
        String[] found = null;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                app.getAssets().open("russianword.txt"), "UTF-8"))) {
            // The first line is a header and is never matched.
            r.readLine(); // header
            for (String line; (line = r.readLine()) != null; ) {
                String[] f = line.split("\\|");
                // Only characters 4 to 8 of the first field are compared, so on March 5 a line
                // matches when they read "0305".
                if (f[0].substring(4, 8).equals(key)) {
                    // A second matching line fails with the message "one line per day".
                    assertEquals("one line per day", null, found);
                    found = f;
                }
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // The matching line must split into eight fields; the tests use indices 1 to 7.
        assertEquals(8, found.length);
        return found;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
