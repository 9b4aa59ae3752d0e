package unnamed;

import java.util.Locale;

/** Text helpers for values read from the server. */
public final class TextUtils {
    private TextUtils() {
    }

    /** An image value as a URL to load: an http(s) URL is kept, anything else gives null. */
    public static String toImageUrl(String raw) {
        if (raw == null) {
            return null;
        }
        String url = raw.trim();
        String lower = url.toLowerCase(Locale.ROOT);
        return lower.startsWith("https://") || lower.startsWith("http://") ? url : null;
    }
}
