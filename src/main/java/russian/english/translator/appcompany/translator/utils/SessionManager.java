/*
 * Reads display settings from a private preferences file of its own, and each getter supplies a
 * fallback for a key that has not been stored yet.
 */
package russian.english.translator.appcompany.translator.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The translators' display settings, kept in their own preferences file.
 */
public class SessionManager {

    private static final String PREF_NAME = "translator_session";
    private static final String FONT_SIZE = "font_size";
    private static final String SHOW_KEYBOARD = "show_keyboard";

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getFontSize() {
        // Until a font size is stored, 18 is returned.
        return pref.getInt(FONT_SIZE, 18);
    }

    public boolean isShowKeyboard() {
        // Until this setting is stored, false is returned.
        return pref.getBoolean(SHOW_KEYBOARD, false);
    }
}
