/*
 * Plain mutable holder for one stored translation: the source sentence, its translated text, a
 * boolean named isEnglish, an id and a timestamp. Each value is read and written only through its
 * getter and setter pair, and nothing checks the values that are set.
 */
package russian.english.translator.appcompany.translator.models;

/**
 * One translated sentence, as a history or favourites row.
 */
public class Translation {

    private int id;
    private String sentence;
    private String translation;
    private boolean isEnglish;
    private long timestamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public boolean isEnglish() {
        return isEnglish;
    }

    /**
     * The setter drops the "is" prefix of the boolean getter, following the usual bean naming for
     * boolean properties.
     */
    public void setEnglish(boolean english) {
        isEnglish = english;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
