package russian.english.translator.appcompany.imagetranslator;

import android.app.Activity;

public class Text_Scan_Activity extends Activity {
}
