/*
 * Wraps one private preferences file holding two flags, the first-launch marker and the remove-ads
 * marker. First_Activity reads the remove-ads flag to decide whether to load ads. Each write
 * commits synchronously through one editor created in the constructor.
 */
package russian.english.translator.appcompany;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Sharedpref file name
    private static final String PREF_NAME = "appcompany_hi_en_trans";

    /**
     * Product id string, kept public for other classes to read.
     */
    public static String REMOVE_ADS_PRODUCT_ID = "appenru.remove.ads";

    // All Shared Preferences Keys
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String REMOVE_ADS = "app_remove_ads";

    // Constructor
    public PrefManager(Context context) {
        this._context = context;
        // Mode 0 is the private mode.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // Returns true until setFirstTimeLaunch stores a value.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setvalue(boolean isremove) {
        editor.putBoolean(REMOVE_ADS, isremove);
        editor.commit();
    }

    public boolean getvalue() {
        // Defaults to false, so ads load until true is stored.
        return pref.getBoolean(REMOVE_ADS, false);
    }
}
