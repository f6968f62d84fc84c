package application.master.gpstool.com;

/**
 * Utility methods for mathematical functions.
 */
class MathUtil {

    /**
     * Wraps a value lying between (min) inclusive and max exclusive, such that value "wraps" to the
     * other side of the range when it goes below min or above max. For example,
     * wrap(1, 0, 3) == 1 wrap(4, 0, 3) == 1 wrap(-1, 0, 3) == 2
     *
     * @param value
     *            The value to wrap
     * @param min
     *            The minimum
     * @param max
     *            The maximum
     * @return The wrapped value
     */
    public static double wrap(double value, double min, double max) {
        // Values already in [min, max) come back unchanged. Otherwise: wrap(-1, 0, 3) =
        // floorMod(-1, 3) + 0 = 2.
        return (value >= min && value < max) ? value : floorMod(value - min, max - min) + min;
    }

    /**
     * Returns the floor modulus of the double arguments.
     */
    static double floorMod(double value, double mod) {
        // Java % keeps the dividend's sign, so -1 % 3 = -1. Adding mod and taking % again gives 2,
        // in [0, mod) for positive mod.
        return ((value % mod) + mod) % mod;
    }
}
