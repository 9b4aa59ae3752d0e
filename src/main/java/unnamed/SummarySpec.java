package unnamed;

/** A done/total summary of a screen. */
public final class SummarySpec {
    public final String label;
    public final String doneKey;
    public final String totalKey;

    public SummarySpec(String label, String doneKey, String totalKey) {
        this.label = label;
        this.doneKey = doneKey;
        this.totalKey = totalKey;
    }
}
