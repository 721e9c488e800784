package russian.english.translator.appcompany.dictionary;

import java.util.List;

import russian.english.translator.appcompany.R;

/**
 * Lists the favourite words. A tap hands the word back through Util.eword and Util.ebool and closes,
 * so Russian_Dicti_Activity shows it on resume.
 */
public class Dictionary_Favorite extends Dictionary_History {

    @Override
    int layout() {
        return R.layout.dictionary_favorite;
    }

    @Override
    List<String> loadWords(WordDao wordDao) {
        return wordDao.getFavoriteWords();
    }
}
