package russian.english.translator.appcompany;

import android.content.Intent;

import russian.english.translator.appcompany.wordgame.Word_Game_activity;

/**
 * The ad splash in front of the word game: the same flow as Splash_Phrases, ending in Word_Game_activity.
 */
public class Splash_Wordgame extends Splash_Phrases {

    @Override
    public void HomeScreenWithoutFinish() {
        HomeScreen();
    }

    @Override
    public void HomeScreen() {
        Ad_Show = false;
        Intent i = new Intent(this, Word_Game_activity.class);
        startActivity(i);
        finish();
    }
}
