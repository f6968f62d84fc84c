package application.master.gpstool.com.utils;

import android.content.Context;
import android.location.Address;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Preference and formatting helpers.
 */
public class Utility {
    private final Context context;

    public Utility(Context context) {
        this.context = context;
    }

    /** Reads a switch from the default preferences, false when unset. */
    public boolean getBoolFromPref(String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    /** Today's weekday as its English name, e.g. "Monday". */
    public static String getCurrentDay() {
        return new SimpleDateFormat("EEEE", Locale.US).format(new Date());
    }

    /** The address lines of the first address joined by ", ", or "" when there is none. */
    public static String showAddress(List<Address> addresses) {
        if (addresses == null || addresses.isEmpty()) return "";
        Address address = addresses.get(0);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (i > 0) text.append(", ");
            text.append(address.getAddressLine(i));
        }
        return text.toString();
    }
}
