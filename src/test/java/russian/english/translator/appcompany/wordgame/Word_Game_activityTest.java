/*
 * Robolectric tests of the word quiz, started as home tile 5 starts it. Each round shows an
 * English word in txtWord and four answer buttons. rightOnes looks the word up through wordDao,
 * finds which buttons hold one of its comma-separated Russian translations, and also checks that
 * the four labels differ. The tests check scoring over ten rounds, the colours and the Next button
 * after a miss, and, over fifty rounds from showWord, that exactly one button is right and that it
 * matches a.right.
 */
package russian.english.translator.appcompany.wordgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import russian.english.translator.appcompany.R;

@RunWith(RobolectricTestRunner.class)
public class Word_Game_activityTest {

    static Word_Game_activity start() {
        // As home tile 5 starts it.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Word_Game_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return Robolectric.buildActivity(Word_Game_activity.class, i).setup().get();
    }

    /**
     * Reads the current text of a view as a String.
     */
    static String text(TextView v) {
        return v.getText().toString();
    }

    /** The answer buttons holding a translation of the shown word, after checking all differ. */
    static int[] rightOnes(Word_Game_activity a) {
        // Each comma-separated part of the stored Russian text is compared whole, so a button
        // counts as right only if it equals one part exactly.
        List<String> translations = Arrays.asList(a.wordDao.getWordByEnglishWordName(text(a.txtWord)).getRussian().split(","));
        Set<String> seen = new HashSet<>();
        // count is the number of right buttons and index the last one found; index stays -1 if
        // none matches.
        int count = 0, index = -1;
        for (int i = 0; i < 4; i++) {
            // add returns false for a label already seen, so duplicate answers fail here.
            assertTrue(seen.add(text(a.answers[i])));
            if (translations.contains(text(a.answers[i]))) {
                count++;
                index = i;
            }
        }
        return new int[]{count, index};
    }

    @Test
    public void rightAnswerScoresWrongShowsRight() {
        Word_Game_activity a = start();
        Set<String> words = new HashSet<>();
        for (int round = 1; round <= 10; round++) {
            words.add(text(a.txtWord));
            // Pressing the right button adds one point, so after round n the score reads n.
            a.answers[rightOnes(a)[1]].performClick();
            assertEquals(String.valueOf(round), text(a.txtScore));
        }
        // At least two distinct words across ten rounds, so the shown word changes between rounds.
        assertTrue(words.size() > 1);

        int right = rightOnes(a)[1];
        // (right + 1) % 4 picks another button, wrapping 3 to 0. It is wrong because exactly one
        // button is right, as the other test checks.
        Button wrong = a.answers[(right + 1) % 4];
        wrong.performClick();
        assertEquals("10", text(a.txtScore));
        // Backgrounds are ColorDrawables set to the WRONG and RIGHT constants, which is why the
        // cast holds.
        assertEquals(Word_Game_activity.WRONG, ((ColorDrawable) wrong.getBackground()).getColor());
        assertEquals(Word_Game_activity.RIGHT, ((ColorDrawable) a.answers[right].getBackground()).getColor());
        // After a miss the right button is disabled, and the score stays at 10.
        assertFalse(a.answers[right].isEnabled());
        assertEquals(View.VISIBLE, a.next.getVisibility());

        // Next hides itself and re-enables the buttons for a new round without changing the score.
        a.next.performClick();
        assertEquals(View.GONE, a.next.getVisibility());
        assertTrue(a.answers[0].isEnabled());
        assertEquals("10", text(a.txtScore));
    }

    @Test
    public void fourDistinctAnswersExactlyOneRight() {
        Word_Game_activity a = start();
        for (int round = 0; round < 50; round++) {
            // showWord is called directly to draw fifty fresh rounds without any clicks.
            a.showWord();
            int[] r = rightOnes(a);
            assertEquals(text(a.txtWord), 1, r[0]);
            assertEquals(a.right, r[1]);
        }
    }
}
