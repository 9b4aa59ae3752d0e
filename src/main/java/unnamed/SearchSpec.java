package unnamed;

/** A screen's search box and the query parameter it sets. */
public final class SearchSpec {
    public final String param;
    public final String label;

    public SearchSpec(String param, String label) {
        this.param = param;
        this.label = label;
    }
}
