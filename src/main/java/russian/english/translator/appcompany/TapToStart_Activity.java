package russian.english.translator.appcompany;

import android.app.Activity;

public class TapToStart_Activity extends Activity {
}
