package russian.english.translator.appcompany;

import android.app.Activity;

public class ChangeConsent_Activity extends Activity {
}
