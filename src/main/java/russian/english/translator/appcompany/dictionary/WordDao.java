package russian.english.translator.appcompany.dictionary;

import java.util.List;

/**
 * Reads and marks the dictionary's words.
 */
public interface WordDao {

    /** The English words starting with prefix, alphabetically; an empty prefix lists all. */
    List<String> getEngilshWordByPrefixMatching(String prefix);

    /** The word with this English name, or null. */
    Word getWordByEnglishWordName(String englishWord);

    void makeFavorite(int id);

    void removeFromFavorite(int id);

    /** Records the word id in the history unless it is there already. */
    void checkifExist(String wordId);

    /** The looked-up words, the latest first. */
    List<String> getHistoryWords();

    /** The favourite words, alphabetically. */
    List<String> getFavoriteWords();

    /** count random words, no two with the same main (first) translation. */
    List<Word> getRandomWords(int count);
}
