package unnamed;

/** Display labels made from keys. */
public final class Labels {
    private Labels() {
    }

    /** A key as a label: "_" and "-" become spaces and the first letter is upper case ("user_name" gives "User name"). */
    public static String humanize(String key) {
        String words = key.replace('_', ' ').replace('-', ' ').trim();
        if (words.isEmpty()) {
            return words;
        }
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }
}
