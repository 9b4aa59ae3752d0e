/*
 * Immutable description of a screen's hero card: texts, an image, two lists, a goal title and
 * detail, a set and one more text, all set once by the constructor. equals and hashCode cover all
 * nine fields, so specs with equal contents are interchangeable as map keys and in comparisons.
 */
package unnamed;

import java.util.List;
import java.util.Objects;
import java.util.Set;

/** The hero card of a screen. */
public final class HeroSpec {
    public final String title;
    public final String subtitle;
    public final String image;
    /**
     * bars and queues compare with List.equals, element by element and in order. The constructor
     * keeps the given list, so a later change to that list changes this spec's equality and hash.
     */
    public final List bars;
    public final List queues;
    public final String goalTitle;
    public final String goalDetail;
    /**
     * consume compares with Set.equals, so the order of its elements does not matter.
     */
    public final Set consume;
    public final String orb;

    public HeroSpec(String title, String subtitle, String image, List bars, List queues, String goalTitle, String goalDetail, Set consume, String orb) {
        this.title = title;
        this.subtitle = subtitle;
        this.image = image;
        this.bars = bars;
        this.queues = queues;
        this.goalTitle = goalTitle;
        this.goalDetail = goalDetail;
        this.consume = consume;
        this.orb = orb;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HeroSpec)) {
            return false;
        }
        HeroSpec other = (HeroSpec) obj;
        return Objects.equals(title, other.title)
                && Objects.equals(subtitle, other.subtitle)
                && Objects.equals(image, other.image)
                && Objects.equals(bars, other.bars)
                && Objects.equals(queues, other.queues)
                && Objects.equals(goalTitle, other.goalTitle)
                && Objects.equals(goalDetail, other.goalDetail)
                && Objects.equals(consume, other.consume)
                && Objects.equals(orb, other.orb);
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts null fields, and it lists them in the same order as equals, which
        // keeps equal specs on equal hashes.
        return Objects.hash(title, subtitle, image, bars, queues, goalTitle, goalDetail, consume, orb);
    }
}
