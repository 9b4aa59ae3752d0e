package unnamed;

/** Keys of an item's check state: done and claimed. */
public final class RangeSpec {
    public final String startKey;
    public final String endKey;

    public RangeSpec(String startKey, String endKey) {
        this.startKey = startKey;
        this.endKey = endKey;
    }
}
