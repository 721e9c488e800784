package russian.english.translator.appcompany.dictionary;

/**
 * Hands a word between the dictionary screens: recent is the last word shown, eword a word picked
 * in the history or favourites, with ebool set while it waits to be shown.
 */
public class Util {

    public static String recent;
    public static String eword;
    public static boolean ebool = false;
}
