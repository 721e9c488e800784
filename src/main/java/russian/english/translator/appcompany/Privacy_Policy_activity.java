package russian.english.translator.appcompany;

import android.app.Activity;

public class Privacy_Policy_activity extends Activity {
}
