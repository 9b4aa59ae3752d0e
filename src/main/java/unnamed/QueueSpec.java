package unnamed;

/** A queue list of the hero card. */
public final class QueueSpec {
    public final String title;
    public final String path;
    public final String nameKey;
    public final String level;
    public final String startsKey;
    public final String completesKey;

    public QueueSpec(String title, String path, String nameKey, String level, String startsKey, String completesKey) {
        this.title = title;
        this.path = path;
        this.nameKey = nameKey;
        this.level = level;
        this.startsKey = startsKey;
        this.completesKey = completesKey;
    }
}
