package udesk.api;

import java.util.Locale;

public class LocaleUtils {
    /** The device's language as "zh-cn", "en-us" and the like. */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return (country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country).toLowerCase(Locale.ROOT);
    }
}
