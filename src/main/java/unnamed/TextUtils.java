package unnamed;

import okhttp3.HttpUrl;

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

    /** The http or https URL the text holds, or null when it holds none (OkHttp's parser). */
    public static Object parseUrl(String text) {
        return HttpUrl.parse(text);
    }
}
