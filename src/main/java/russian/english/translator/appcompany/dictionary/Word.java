package russian.english.translator.appcompany.dictionary;

/**
 * A dictionary entry: an English word, its Russian translations (comma-separated) and the
 * favourite flag.
 */
public class Word {

    private int id;
    private String english;
    private String russian;
    private boolean favorite;

    public Word(int id, String english, String russian, boolean favorite) {
        this.id = id;
        this.english = english;
        this.russian = russian;
        this.favorite = favorite;
    }

    public int getId() {
        return id;
    }

    public String getEnglish() {
        return english;
    }

    public String getRussian() {
        return russian;
    }

    public boolean isFavorite() {
        return favorite;
    }
}
