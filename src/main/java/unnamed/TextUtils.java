package unnamed;

import okhttp3.HttpUrl;

/** Text checks for the server's index. */
public final class TextUtils {
    private TextUtils() {}

    /** The http or https URL the text holds, or null when it holds none (OkHttp's parser). */
    public static Object parseUrl(String text) {
        return HttpUrl.parse(text);
    }
}
