package russian.english.translator.appcompany;

/**
 * The translation API. URLS points at the translation server on this machine; it can be set with
 * the system property "translate.url". HOST and KEYss are placeholders: no key is made.
 */
public class Const_Activity {

    public static String URLS = System.getProperty("translate.url", "http://localhost:8089/translate");
    public static String HOST = "localhost";
    public static String KEYss = "no-key";
}
