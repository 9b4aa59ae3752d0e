package unnamed;

import java.util.List;
/** The latest app version and its notes. */
public final class UpdateSpec {
    public final int latestCode;
    public final String latestName;
    public final int minCode;
    public final List notes;
    public final String url;
    public final String sha256;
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
}
