package russian.english.translator.appcompany.dictionary;

/**
 * A dictionary entry: an English word, its Russian translations (comma-separated) and the
 * favourite flag.
 */
public class Word {

    private int id;
    private String english;
    private String hindi;
    private boolean favorite;

    public Word(int id, String english, String hindi, boolean favorite) {
        this.id = id;
        this.english = english;
        this.hindi = hindi;
        this.favorite = favorite;
    }

    public int getId() {
        return id;
    }

    public String getEnglish() {
        return english;
    }

    public String getHindi() {
        return hindi;
    }

    public boolean isFavorite() {
        return favorite;
    }
}
