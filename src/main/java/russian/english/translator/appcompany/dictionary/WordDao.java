package russian.english.translator.appcompany.dictionary;

import java.util.List;

/**
 * Reads and marks the dictionary's words.
 */
public interface WordDao {

    List<String> getEngilshWordByPrefixMatching(String prefix);

    Word getWordByEnglishWordName(String englishWord);

    void makeFavorite(int id);

    void removeFromFavorite(int id);

    void checkifExist(String wordId);
}
