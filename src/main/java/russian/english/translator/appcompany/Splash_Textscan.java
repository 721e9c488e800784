package russian.english.translator.appcompany;

import android.app.Activity;

public class Splash_Textscan extends Activity {
}
