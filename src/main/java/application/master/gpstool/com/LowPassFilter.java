/*
 * Smooths sensor-style float arrays with an exponential moving average, updating the previous
 * values in place.
 */
package application.master.gpstool.com;

/**
 * Basic Low Pass Filter
 */
public class LowPassFilter {
    /**
     * Each call moves every element 20% of the way toward the new input: with prev 10 and input
     * 20, the result is 12.
     */
    private static final float ALPHA = 0.2f;

    private LowPassFilter() {
    }

    public static float[] filter(float[] input, float[] prev) {
        if (input == null || prev == null) {
            throw new NullPointerException("input and prev float arrays must be non-NULL");
        }
        if (input.length != prev.length) {
            throw new IllegalArgumentException("input and prev must be the same length");
        }

        for (int i = 0; i < input.length; i++) {
            prev[i] = prev[i] + ALPHA * (input[i] - prev[i]);
        }
        // The same array that was passed in is returned, now holding the updated values.
        return prev;
    }
}
