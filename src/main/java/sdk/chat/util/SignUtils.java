package sdk.chat.util;

/**
 * Turns the raw values of the chat models (numbers, numeric strings, null) into what their getters
 * return.
 */
public class SignUtils {

    /** null gives "", a whole number gives no decimals ("3", not "3.0"). */
    public static String asString(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            if (number == Math.rint(number) && !Double.isInfinite(number)) {
                return String.valueOf(((Number) value).longValue());
            }
        }
        return value.toString();
    }

    /** null and text that is no number give 0; "3", "3.0" and 3.0 give 3. */
    public static int asInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                return (int) Double.parseDouble(value.toString().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
