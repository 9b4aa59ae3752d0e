/*
 * Holds five strings that describe where a planet list comes from, as an immutable value. Its
 * equals and hashCode cover every field, so two specs built from the same values are
 * interchangeable in hashed collections.
 */
package unnamed;

import java.util.Objects;

/** Where the selectable planet list comes from and how it is passed on. */
public final class PlanetSpec {
    public final String fromScreen;
    public final String path;
    public final String idKey;
    public final String labelKey;
    public final String queryParam;

    public PlanetSpec(String fromScreen, String path, String idKey, String labelKey, String queryParam) {
        this.fromScreen = fromScreen;
        this.path = path;
        this.idKey = idKey;
        this.labelKey = labelKey;
        this.queryParam = queryParam;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlanetSpec)) {
            return false;
        }
        PlanetSpec other = (PlanetSpec) obj;
        // All five fields must match. Objects.equals treats two nulls as equal, so a spec with no
        // queryParam equals another with no queryParam when the rest agree.
        return Objects.equals(fromScreen, other.fromScreen)
                && Objects.equals(path, other.path)
                && Objects.equals(idKey, other.idKey)
                && Objects.equals(labelKey, other.labelKey)
                && Objects.equals(queryParam, other.queryParam);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, which keeps hashCode consistent with
        // equals.
        return Objects.hash(fromScreen, path, idKey, labelKey, queryParam);
    }
}
