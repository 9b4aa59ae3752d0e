package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An item action resolved against its item: the params to send, whether its condition holds
 * (enabled), confirm, the fields to ask for, a link, and the numeric max_from values.
 */
public final class Record {
    public final String id;
    public final String label;
    public final LinkedHashMap params;
    public final boolean enabled;
    public final boolean confirm;
    public final ArrayList ask;
    public final String link;
    public final Map maxFrom;

    public Record(String id, String label, LinkedHashMap params, boolean enabled, boolean confirm, ArrayList ask, String link, Map maxFrom) {
        this.id = id;
        this.label = label;
        this.params = params;
        this.enabled = enabled;
        this.confirm = confirm;
        this.ask = ask;
        this.link = link;
        this.maxFrom = maxFrom;
    }
}
