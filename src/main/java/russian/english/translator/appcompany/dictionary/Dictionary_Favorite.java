package russian.english.translator.appcompany.dictionary;

import android.app.Activity;

public class Dictionary_Favorite extends Activity {
}
