/**
 * Arithmetic that CLDC 1.1 lacks.
 */
public final class MathUtil {
    /**
     * value * factor mod modulus, never negative.
     */
    public static long mix(long value, long factor, long modulus) {
        // Java's % keeps the sign of the dividend, e.g. -7 % 5 is -2, lifted to 3.
        long result = (value * factor) % modulus;
        return result < 0 ? result + modulus : result;
    }

    /**
     * Rounds to the nearest whole number, halves up.
     */
    public static double scale(double value) {
        // E.g. 2.5 gives 3.0 and -2.5 gives -2.0.
        return Math.floor(value + 0.5);
    }
}
