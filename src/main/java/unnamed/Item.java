package unnamed;

import java.util.List;

import kotlin.Pair;

/**
 * One item card: id, title, subtitle, image, badges, the first properties, actions, the item's
 * JSON, whether it can expand, its list path, cost rows and whether the cost can be paid, duration
 * text, reason tag, progress (0..1 with its text, or a start/end time pair) and check state
 * (done, claimed).
 */
public final class Item {
    public final String id;
    public final String title;
    public final String subtitle;
    public final String imageUrl;
    public final List badges;
    public final List properties;
    public final List actions;
    public final ObjectNode raw;
    public final boolean expandable;
    public final String path;
    public final List cost;
    public final boolean costOk;
    public final String duration;
    public final String tag;
    public final Float progress;
    public final String progressText;
    public final Pair progressRange;
    public final Pair check;

    public Item(String id, String title, String subtitle, String imageUrl, List badges, List properties, List actions, ObjectNode raw, boolean expandable, String path, List cost, boolean costOk, String duration, String tag, Float progress, String progressText, Pair progressRange, Pair check) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.badges = badges;
        this.properties = properties;
        this.actions = actions;
        this.raw = raw;
        this.expandable = expandable;
        this.path = path;
        this.cost = cost;
        this.costOk = costOk;
        this.duration = duration;
        this.tag = tag;
        this.progress = progress;
        this.progressText = progressText;
        this.progressRange = progressRange;
        this.check = check;
    }
}
