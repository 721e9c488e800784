package russian.english.translator.appcompany;

/**
 * Ad unit ids and the switch that turns AdMob on for every screen.
 */
public class AppCompany_const {

    public static String INTRESTITIAL_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000000";
    public static String BANNER_AD_PUB_ID = "ca-app-pub-0000000000000000/0000000001";
    public static boolean isActive_adMob = true;
}
