package russian.english.translator.appcompany;

import android.content.Intent;

import russian.english.translator.appcompany.imagetranslator.Text_Scan_Activity;

/**
 * The ad splash in front of the text scanner: the same flow as Splash_Phrases, ending in Text_Scan_Activity.
 */
public class Splash_Textscan extends Splash_Phrases {

    @Override
    public void HomeScreenWithoutFinish() {
        HomeScreen();
    }

    @Override
    public void HomeScreen() {
        Ad_Show = false;
        Intent i = new Intent(this, Text_Scan_Activity.class);
        startActivity(i);
        finish();
    }
}
