/*
 * Keeps app-wide ad settings in static fields: a switch that turns AdMob ads on or off and the ad
 * unit ID for each ad format.
 */
package translator.on.screen.all.language.screen.translation.common;

public class MiledAppsStudio_Const {

    /**
     * ExitActivity checks this before adding each banner; it is not final, so code can change it
     * at runtime.
     */
    public static boolean isActive_adMob = true;

    public static final String OPEN_APP_AD_PUB_ID = "YOUR_OPEN_APP_AD_UNIT_ID";

    public static String BANNER_AD_PUB_ID = "YOUR_BANNER_AD_UNIT_ID";



   public static String NATIVE_ADVANCE_AD_PUB_ID = "YOUR_NATIVE_ADVANCED_AD_UNIT_ID";

    public static String INTRESTITIAL_AD_PUB_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

}
