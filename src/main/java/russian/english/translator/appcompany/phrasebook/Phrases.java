package russian.english.translator.appcompany.phrasebook;

/**
 * One phrase in two languages, with its audio name, decoded from the fiftylanguage table.
 */
public class Phrases {

    private String inLang;
    private String outLang;
    private String audio;

    public String getInLang() {
        return inLang;
    }

    public void setInLang(String inLang) {
        this.inLang = inLang;
    }

    public String getOutLang() {
        return outLang;
    }

    public void setOutLang(String outLang) {
        this.outLang = outLang;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }
}
