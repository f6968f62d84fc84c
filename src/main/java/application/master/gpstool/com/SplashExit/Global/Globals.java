package application.master.gpstool.com.SplashExit.Global;

import android.content.Context;
import android.graphics.Typeface;

import application.master.gpstool.com.LittlePrincessHelper;

/**
 * Settings and shared values of the splash and exit app lists. strURL is the app-list service's
 * base address, the gpstool.applist setting.
 */
public class Globals {
    public static String strURL = System.getProperty("gpstool.applist", "http://localhost:8765/");
    public static String APP_ID = "1";
    public static String privacyPolicy = "";
    public static String accountLink = "";
    private static Typeface font;

    public static void setPrefString(Context context, String key, String value) {
        context.getSharedPreferences("splash_exit", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** The Roboto font from the assets, loaded once. */
    public static Typeface setFont(Context context) {
        if (font == null) font = Typeface.createFromAsset(context.getAssets(), LittlePrincessHelper.roboto_font_path);
        return font;
    }
}
