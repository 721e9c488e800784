package russian.english.translator.appcompany.dictionary;

import android.app.Activity;

public class Dictionary_History extends Activity {
}
