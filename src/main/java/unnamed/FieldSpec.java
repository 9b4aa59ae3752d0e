/*
 * An immutable description of one list's item display, compared by value: equals checks all
 * thirteen fields through Objects.equals and hashCode hashes the same thirteen, so specs with
 * equal contents compare equal and can serve as map or set keys.
 */
package unnamed;

import java.util.List;
import java.util.Objects;
import java.util.Set;

/** How the items of one list are shown: title/subtitle/image/id keys or {templates}, badges (options), item actions (groups), hidden keys, cost (link), duration, reasons (conditions), progress and check (range). */
public final class FieldSpec {
    public final String key;
    public final String title;
    public final String subtitle;
    public final String image;
    public final String id;
    /**
     * Raw list; its equality is element by element in order, so the same badges in another order
     * make an unequal spec.
     */
    public final List options;
    public final List groups;
    /**
     * A Set, so equality ignores the order of the hidden keys.
     */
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

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldSpec)) {
            return false;
        }
        FieldSpec other = (FieldSpec) obj;
        // Nested fields count as equal only as far as their own classes define equals; a type
        // without an override falls back to identity.
        return Objects.equals(key, other.key)
                && Objects.equals(title, other.title)
                && Objects.equals(subtitle, other.subtitle)
                && Objects.equals(image, other.image)
                && Objects.equals(id, other.id)
                && Objects.equals(options, other.options)
                && Objects.equals(groups, other.groups)
                && Objects.equals(hidden, other.hidden)
                && Objects.equals(link, other.link)
                && Objects.equals(duration, other.duration)
                && Objects.equals(conditions, other.conditions)
                && Objects.equals(progress, other.progress)
                && Objects.equals(range, other.range);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the fields into a new array on each call, so the hash is recomputed
        // every time rather than cached.
        return Objects.hash(key, title, subtitle, image, id, options, groups, hidden, link, duration, conditions, progress, range);
    }
}
