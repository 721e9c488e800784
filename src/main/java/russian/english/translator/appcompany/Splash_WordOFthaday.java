package russian.english.translator.appcompany;

import android.app.Activity;

public class Splash_WordOFthaday extends Activity {
}
