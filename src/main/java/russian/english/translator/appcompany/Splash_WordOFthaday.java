package russian.english.translator.appcompany;

import android.content.Intent;

import russian.english.translator.appcompany.wordoftheday.Activity_WordOfTheDay;

/**
 * The ad splash in front of the word of the day: the same flow as Splash_Phrases, ending in Activity_WordOfTheDay.
 */
public class Splash_WordOFthaday extends Splash_Phrases {

    @Override
    public void HomeScreenWithoutFinish() {
        HomeScreen();
    }

    @Override
    public void HomeScreen() {
        Ad_Show = false;
        Intent i = new Intent(this, Activity_WordOfTheDay.class);
        startActivity(i);
        finish();
    }
}
