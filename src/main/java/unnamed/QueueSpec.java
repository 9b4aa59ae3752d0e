/*
 * Holds a queue list's title, source path and four key names as an immutable value. Its equals and
 * hashCode cover all six fields, so it works as a hashed key.
 */
package unnamed;

import java.util.Objects;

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

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QueueSpec)) {
            return false;
        }
        QueueSpec other = (QueueSpec) obj;
        // All six fields must match, with null matching null. Two specs that differ only in level
        // are therefore distinct keys.
        return Objects.equals(title, other.title)
                && Objects.equals(path, other.path)
                && Objects.equals(nameKey, other.nameKey)
                && Objects.equals(level, other.level)
                && Objects.equals(startsKey, other.startsKey)
                && Objects.equals(completesKey, other.completesKey);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields in the same order that equals compares, so equal specs always
        // share a hash.
        return Objects.hash(title, path, nameKey, level, startsKey, completesKey);
    }
}
