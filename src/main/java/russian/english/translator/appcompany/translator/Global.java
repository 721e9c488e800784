/*
 * Holds app-wide static defaults: a count, the en/ru language codes and a font size.
 */
package russian.english.translator.appcompany.translator;

import android.app.Application;

public class Global extends Application {

    public static int count=2;
    public static String lan1="en";
    public static String lan2="ru";
    public static int fontsize=0;

}
