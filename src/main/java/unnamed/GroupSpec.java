/*
 * An immutable item-action description compared by value: equals checks all eight fields,
 * collapsed with == and the rest through Objects.equals, and hashCode hashes the same eight so
 * equal specs hash alike.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

/** An item action: action id, label, params, when, confirm, ask, link and max_from. */
public final class GroupSpec {
    public final String id;
    public final String label;
    /**
     * Map equality compares entries, not insertion order, so the same params in any order still
     * match.
     */
    public final Map fields;
    /**
     * Nullable; Objects.equals matches a null condition only to another null.
     */
    public final String condition;
    public final boolean collapsed;
    /**
     * An ArrayList compares element by element in order, so the same tags reordered make unequal
     * specs.
     */
    public final ArrayList tags;
    public final String metricSource;
    public final Map metrics;

    public GroupSpec(String id, String label, Map fields, String condition, boolean collapsed, ArrayList tags, String metricSource, Map metrics) {
        this.id = id;
        this.label = label;
        this.fields = fields;
        this.condition = condition;
        this.collapsed = collapsed;
        this.tags = tags;
        this.metricSource = metricSource;
        this.metrics = metrics;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupSpec)) {
            return false;
        }
        GroupSpec other = (GroupSpec) obj;
        return Objects.equals(id, other.id)
                && Objects.equals(label, other.label)
                && Objects.equals(fields, other.fields)
                && Objects.equals(condition, other.condition)
                && collapsed == other.collapsed
                && Objects.equals(tags, other.tags)
                && Objects.equals(metricSource, other.metricSource)
                && Objects.equals(metrics, other.metrics);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, label, fields, condition, collapsed, tags, metricSource, metrics);
    }
}
