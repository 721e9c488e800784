package russian.english.translator.appcompany.wordgame;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import russian.english.translator.appcompany.R;
import russian.english.translator.appcompany.dictionary.DatabaseOpenHelper;
import russian.english.translator.appcompany.dictionary.Word;
import russian.english.translator.appcompany.dictionary.WordDao;
import russian.english.translator.appcompany.dictionary.WordDaoImpl;

/**
 * Word game on the dictionary data: an English word and four Russian answers, the main
 * translations of four words. The right answer scores a point and shows the next word; a wrong
 * one is marked red, the right one green, and "Next word" moves on.
 */
public class Word_Game_activity extends AppCompatActivity implements View.OnClickListener {

    static final int NORMAL = 0xFFE3F2FD, RIGHT = 0xFF2E7D32, WRONG = 0xFFC62828;
    WordDao wordDao;
    TextView txtWord, txtScore;
    Button[] answers = new Button[4];
    Button next;
    int score;
    /** Index in answers of the right answer. */
    int right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_game_activity);
        wordDao = new WordDaoImpl(new DatabaseOpenHelper(this).getReadWritableDatabase());
        txtWord = (TextView) findViewById(R.id.txt_game_word);
        txtScore = (TextView) findViewById(R.id.txt_game_score);
        int[] ids = {R.id.btn_answer1, R.id.btn_answer2, R.id.btn_answer3, R.id.btn_answer4};
        for (int i = 0; i < 4; i++) {
            answers[i] = (Button) findViewById(ids[i]);
            answers[i].setOnClickListener(this);
        }
        next = (Button) findViewById(R.id.btn_game_next);
        next.setOnClickListener(this);
        showWord();
    }

    void showWord() {
        // Words with distinct main translations. A word has at most two translations, so five
        // leave at least three wrong answers that are not also translations of the asked word.
        List<Word> words = wordDao.getRandomWords(5);
        Word word = words.get(0);
        List<String> translations = Arrays.asList(word.getRussian().split(","));
        List<String> choices = new ArrayList<>();
        choices.add(translations.get(0));
        for (int i = 1; i < words.size() && choices.size() < 4; i++) {
            String other = words.get(i).getRussian().split(",")[0];
            if (!translations.contains(other)) {
                choices.add(other);
            }
        }
        Collections.shuffle(choices);
        right = choices.indexOf(translations.get(0));
        txtWord.setText(word.getEnglish());
        for (int i = 0; i < 4; i++) {
            answers[i].setText(choices.get(i));
            answers[i].setEnabled(true);
            mark(answers[i], NORMAL);
        }
        next.setVisibility(View.GONE);
    }

    void mark(Button button, int color) {
        button.setBackgroundColor(color);
        button.setTextColor(color == NORMAL ? 0xFF212121 : 0xFFFFFFFF);
    }

    @Override
    public void onClick(View view) {
        if (view == next) {
            showWord();
            return;
        }
        int i = Arrays.asList(answers).indexOf(view);
        if (i == right) {
            score++;
            txtScore.setText(String.valueOf(score));
            showWord();
        } else {
            mark(answers[i], WRONG);
            mark(answers[right], RIGHT);
            for (Button answer : answers) {
                answer.setEnabled(false);
            }
            next.setVisibility(View.VISIBLE);
        }
    }
}
