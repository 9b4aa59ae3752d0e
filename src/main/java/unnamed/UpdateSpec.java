/*
 * Holds the newest release: its version code and name, a minimum code, its notes, a download URL,
 * a SHA-256 text and a size. equals and hashCode cover all seven fields. The primitive fields are
 * compared with == and the rest with Objects.equals.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

/** The latest app version and its notes. */
public final class UpdateSpec {
    public final int latestCode;
    public final String latestName;
    public final int minCode;
    /**
     * notes is a raw List and compares element by element in order.
     */
    public final List notes;
    public final String url;
    public final String sha256;
    /**
     * size is a long, so sizes above 2 GB still fit.
     */
    public final long size;

    public UpdateSpec(int latestCode, String latestName, int minCode, List notes, String url, String sha256, long size) {
        this.latestCode = latestCode;
        this.latestName = latestName;
        this.minCode = minCode;
        this.notes = notes;
        this.url = url;
        this.sha256 = sha256;
        this.size = size;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdateSpec)) {
            return false;
        }
        UpdateSpec other = (UpdateSpec) obj;
        return latestCode == other.latestCode
                && Objects.equals(latestName, other.latestName)
                && minCode == other.minCode
                && Objects.equals(notes, other.notes)
                && Objects.equals(url, other.url)
                && Objects.equals(sha256, other.sha256)
                && size == other.size;
    }

    @Override
    public int hashCode() {
        return Objects.hash(latestCode, latestName, minCode, notes, url, sha256, size);
    }
}
