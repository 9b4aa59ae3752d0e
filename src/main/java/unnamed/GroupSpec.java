package unnamed;

import java.util.ArrayList;
import java.util.Map;
/** An item action: action id, label, params, when, confirm, ask, link and max_from. */
public final class GroupSpec {
    public final String id;
    public final String label;
    public final Map fields;
    public final String condition;
    public final boolean collapsed;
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
}
