package android.support.annotation;

/** Stand-in for the Android support library (not on Maven Central): delegates to the platform class. */
public @interface NonNull {
}
