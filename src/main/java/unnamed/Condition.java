package unnamed;

/** A reason shown on an item while its condition (key) holds. */
public final class Condition {
    public final String key;
    public final String value;

    public Condition(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
