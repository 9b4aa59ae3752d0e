package unnamed;

import java.util.List;
import java.util.Set;

/** The hero card of a screen. */
public final class HeroSpec {
    public final String title;
    public final String subtitle;
    public final String image;
    public final List bars;
    public final List queues;
    public final String goalTitle;
    public final String goalDetail;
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
}
