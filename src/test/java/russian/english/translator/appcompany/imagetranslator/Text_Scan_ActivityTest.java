/*
 * Robolectric tests of the image scanner screen, started as home tile 8 starts it. The first test
 * picks an image from the gallery and sends the recognised text on to the translation screen,
 * which then asks TranslationServer for the Russian text. The second test returns a blank camera
 * photo and checks that the scanner reports no text and that translate then opens nothing. In both
 * tests a click only records the outgoing intent, and the test answers that same recorded request
 * through receiveResult.
 */
package russian.english.translator.appcompany.imagetranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import russian.english.translator.appcompany.R;
import translationserver.TranslationServer;

@RunWith(RobolectricTestRunner.class)
public class Text_Scan_ActivityTest {

    /** Started as home tile 8 starts it. */
    private Activity startScanner() {
        // FLAG_ACTIVITY_CLEAR_TOP matches the tile's launch, and setup() runs create, start and
        // resume so the buttons and text view exist before any click.
        Intent tile8 = new Intent(RuntimeEnvironment.getApplication(), Text_Scan_Activity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return Robolectric.buildActivity(Text_Scan_Activity.class, tile8).setup().get();
    }

    @Test
    public void pickedImageIsReadAndTranslatedToRussian() throws Exception {
        Activity scanner = startScanner();
        scanner.findViewById(R.id.btn_gallery).performClick();
        // The gallery click opens nothing under Robolectric; it only records the request, which is
        // read back here so the result can be delivered to that same request.
        ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Opening this uri through the scanner's content resolver now yields the PNG from the test
        // resources. It must be registered before receiveResult, because the text is asserted
        // right after the result with no looper idle.
        shadowOf(scanner.getContentResolver()).registerInputStreamSupplier(uri,
                () -> getClass().getResourceAsStream("/good_morning.png"));
        // Delivers RESULT_OK with the uri as data to the scanner's result handler, under the
        // request code recorded for the pick.
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals("Good morning friend",
                ((TextView) scanner.findViewById(R.id.txt_scan_text)).getText().toString());

        scanner.findViewById(R.id.btn_scan_translate).performClick();
        // The translate click must start Text_Scan_Translate_Activity and pass the scanned text in
        // the "text" extra.
        Intent translate = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Text_Scan_Translate_Activity.class.getName(), translate.getComponent().getClassName());
        assertEquals("Good morning friend", translate.getStringExtra("text"));

        // The translation screen fetches its result from TranslationServer, so the server is
        // started before its search button is pressed.
        TranslationServer.ensureRunning();
        // The screen is built with the intent the scanner produced, so it receives the same "text"
        // extra.
        Activity translator = Robolectric.buildActivity(Text_Scan_Translate_Activity.class, translate)
                .setup().get();
        translator.findViewById(R.id.btnSearch).performClick();
        TextView output = translator.findViewById(R.id.tvOutput);
        // The result arrives off the main thread. The loop sleeps 50 ms and drains the main looper
        // at most 200 times, about 10 seconds, and stops as soon as tvOutput is non-empty.
        for (int i = 0; i < 200 && output.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String russian = output.getText().toString().toLowerCase();
        // Lowercasing makes capitals irrelevant, and only the two words are required, so the rest
        // of the wording can vary; the text itself is the failure message.
        assertTrue(russian, russian.contains("утро") && russian.contains("друг"));
    }

    @Test
    public void photoWithoutTextSaysSoAndOpensNothing() {
        Activity scanner = startScanner();
        scanner.findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A plain white 600×120 bitmap holds no text. It is returned in the "data" extra, the form
        // a capture intent gives its thumbnail in.
        Bitmap blank = Bitmap.createBitmap(600, 120, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        shadowOf(scanner).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", blank));
        assertEquals("No text found", ShadowToast.getTextOfLatestToast());
        assertEquals("No text found",
                ((TextView) scanner.findViewById(R.id.txt_scan_text)).getText().toString());

        // Intents started earlier in this test could still be queued, so the queue is emptied and
        // the null check then sees only what the translate click starts.
        shadowOf(scanner).clearNextStartedActivities();
        scanner.findViewById(R.id.btn_scan_translate).performClick();
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }
}
