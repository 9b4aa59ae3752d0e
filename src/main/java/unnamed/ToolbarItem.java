/*
 * Holds one toolbar entry: its action, link, label and parameters. equals and hashCode cover all
 * four fields, compared null-safely.
 */
package unnamed;

import java.util.Map;
import java.util.Objects;

/** A screen toolbar entry. */
public final class ToolbarItem {
    public final String action;
    public final String link;
    public final String label;
    /**
     * params is a raw Map and is compared with Map.equals, so the same entries in any insertion
     * order match.
     */
    public final Map params;

    public ToolbarItem(String action, String link, String label, Map params) {
        this.action = action;
        this.link = link;
        this.label = label;
        this.params = params;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToolbarItem)) {
            return false;
        }
        ToolbarItem other = (ToolbarItem) obj;
        return Objects.equals(action, other.action)
                && Objects.equals(link, other.link)
                && Objects.equals(label, other.label)
                && Objects.equals(params, other.params);
    }

    @Override
    public int hashCode() {
        return Objects.hash(action, link, label, params);
    }
}
