package unnamed;

/** The cost of an item: the object field holding it and the condition under which it can be paid. */
public final class LinkSpec {
    public final String key;
    public final String condition;

    public LinkSpec(String key, String condition) {
        this.key = key;
        this.condition = condition;
    }
}
