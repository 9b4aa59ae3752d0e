package unnamed;

import java.util.Locale;

/** Display helpers for the server's index: colours written as text and labels made from keys. */
public final class Labels {
    private Labels() {}

    /**
     * "#RRGGBB" or "#AARRGGBB" (the '#' may be left out) as an ARGB value, opaque when no alpha is
     * given; fallback for blank or other text.
     */
    public static long parseColor(String text, long fallback) {
        String hex = text.trim();
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }
        if ((hex.length() != 6 && hex.length() != 8) || !hex.matches("[0-9a-fA-F]+")) {
            return fallback;
        }
        long value = Long.parseLong(hex, 16);
        return hex.length() == 6 ? 0xFF000000L | value : value;
    }

    /** A key as a label: "social_exchange" and "social-exchange" give "Social exchange". */
    public static String humanize(String key) {
        String words = key.replace('_', ' ').replace('-', ' ').trim();
        if (words.isEmpty()) {
            return words;
        }
        return words.substring(0, 1).toUpperCase(Locale.ROOT) + words.substring(1);
    }
}
