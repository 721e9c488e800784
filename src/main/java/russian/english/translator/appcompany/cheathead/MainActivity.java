package russian.english.translator.appcompany.cheathead;

import android.app.Activity;

public class MainActivity extends Activity {
}
