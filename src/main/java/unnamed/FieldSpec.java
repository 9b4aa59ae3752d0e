package unnamed;

import java.util.List;
import java.util.Set;

/** How the items of one list are shown: title/subtitle/image/id keys or {templates}, badges (options), item actions (groups), hidden keys, cost (link), duration, reasons (conditions), progress and check (range). */
public final class FieldSpec {
    public final String key;
    public final String title;
    public final String subtitle;
    public final String image;
    public final String id;
    public final List options;
    public final List groups;
    public final Set hidden;
    public final LinkSpec link;
    public final String duration;
    public final List conditions;
    public final ProgressSpec progress;
    public final RangeSpec range;

    public FieldSpec(String key, String title, String subtitle, String image, String id, List options, List groups, Set hidden, LinkSpec link, String duration, List conditions, ProgressSpec progress, RangeSpec range) {
        this.key = key;
        this.title = title;
        this.subtitle = subtitle;
        this.image = image;
        this.id = id;
        this.options = options;
        this.groups = groups;
        this.hidden = hidden;
        this.link = link;
        this.duration = duration;
        this.conditions = conditions;
        this.progress = progress;
        this.range = range;
    }
}
