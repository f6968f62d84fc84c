package application.master.gpstool.com;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Start command (see README): launches HomeActivity under Robolectric, prints the text the screen
 * shows, and with -Dtile=<id name> taps that tile and prints the screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Activity screen = Robolectric.buildActivity(HomeActivity.class).setup().get();
        print(screen);
        String tile = System.getProperty("tile", "");
        if (!tile.isEmpty()) {
            screen.findViewById(screen.getResources().getIdentifier(tile, "id", screen.getPackageName())).performClick();
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            try {
                Activity opened = (Activity) Robolectric.buildActivity(
                        (Class) Class.forName(next.getComponent().getClassName()), next).setup().get();
                ShadowLooper.idleMainLooper();
                print(opened);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
