package application.master.gpstool.com.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Short helpers: L logs, T shows a toast.
 */
public class S {
    public static void L(String message) {
        Log.d("GPSTool", message);
    }

    public static void T(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
