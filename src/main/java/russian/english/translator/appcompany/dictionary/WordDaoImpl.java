package russian.english.translator.appcompany.dictionary;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class WordDaoImpl implements WordDao {

    private final SQLiteDatabase db;

    public WordDaoImpl(SQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public List<String> getEngilshWordByPrefixMatching(String prefix) {
        return new java.util.ArrayList<>();
    }

    @Override
    public Word getWordByEnglishWordName(String englishWord) {
        return null;
    }

    @Override
    public void makeFavorite(int id) {
    }

    @Override
    public void removeFromFavorite(int id) {
    }

    @Override
    public void checkifExist(String wordId) {
    }
}
