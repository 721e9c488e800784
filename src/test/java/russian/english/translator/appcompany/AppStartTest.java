/*
 * Starts the app the way a launcher would and checks that the first screen opens with the consent
 * dialog. The single launcher activity is found through the package manager, then built and taken
 * through its lifecycle. The visible text of both the screen and the dialog is then printed for
 * inspection.
 */
package russian.english.translator.appcompany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Starts the app as its host does: the launcher activity is resolved from the manifest and
 * started; the screen it reaches is printed. The README's start command runs this test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsConsentForm() throws Exception {
        // Limiting the query to the app's own package keeps other launcher entries out of the
        // result.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        assertEquals(1, launchers.size());
        // The class is loaded from the name the manifest gives, so the test follows whatever
        // activity is declared as launcher.
        Class<? extends Activity> cls = Class.forName(launchers.get(0).activityInfo.name)
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        // Running the queued main-thread work lets anything the activity posts during start, such
        // as showing the dialog, happen before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertNotNull(dialog.findViewById(R.id.lin_yes));
        assertNotNull(dialog.findViewById(R.id.lin_no));
        StringBuilder screen = new StringBuilder("Screen: " + activity.getClass().getName() + "\n");
        texts(activity.getWindow().getDecorView(), screen);
        screen.append("Dialog:\n");
        texts(dialog.getWindow().getDecorView(), screen);
        System.out.println(screen);
    }

    /**
     * Walks the view tree depth first and appends each non-empty text on its own indented line; a
     * view that is not visible is skipped together with all of its children.
     */
    static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
