package unnamed;

import java.util.Objects;

/** The cost of an item: the object field holding it and the condition under which it can be paid. */
public final class LinkSpec {
    public final String key;
    public final String condition;

    public LinkSpec(String key, String condition) {
        this.key = key;
        this.condition = condition;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinkSpec)) {
            return false;
        }
        LinkSpec other = (LinkSpec) obj;
        return Objects.equals(key, other.key)
                && Objects.equals(condition, other.condition);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, condition);
    }
}
