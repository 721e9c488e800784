package russian.english.translator.appcompany.wordgame;

import android.app.Activity;

public class Word_Game_activity extends Activity {
}
