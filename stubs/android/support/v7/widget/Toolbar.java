package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the Android support library (not on Maven Central): delegates to the platform class. */
public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
