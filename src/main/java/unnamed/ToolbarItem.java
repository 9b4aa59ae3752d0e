package unnamed;

import java.util.Map;
/** A screen toolbar entry. */
public final class ToolbarItem {
    public final String action;
    public final String link;
    public final String label;
    public final Map params;

    public ToolbarItem(String action, String link, String label, Map params) {
        this.action = action;
        this.link = link;
        this.label = label;
        this.params = params;
    }
}
