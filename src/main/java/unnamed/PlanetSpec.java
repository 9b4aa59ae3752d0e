package unnamed;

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
}
