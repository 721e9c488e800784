package russian.english.translator.appcompany.phrasebook;

import android.app.Activity;

public class MainActivity extends Activity {
}
