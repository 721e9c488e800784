package russian.english.translator.appcompany;

import android.app.Activity;

public class Splash_Wordgame extends Activity {
}
