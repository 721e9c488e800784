/*
 * A plain holder filled through setters: catID and catName identify a category row, and catLang
 * keeps the language code it was read for.
 */
package russian.english.translator.appcompany.phrasebook;

/**
 * A phrasebook category, as read from the catalog table.
 */
public class Catalog {

    private int catID;
    private String catName;
    private String catLang;

    public int getCatID() {
        return catID;
    }

    public void setCatID(int catID) {
        this.catID = catID;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setCatLang(String catLang) {
        this.catLang = catLang;
    }
}
