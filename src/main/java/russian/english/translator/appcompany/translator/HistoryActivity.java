package russian.english.translator.appcompany.translator;

import android.app.Activity;

public class HistoryActivity extends Activity {
}
