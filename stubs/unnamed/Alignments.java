package unnamed;

/** Stands in for Compose ui's Alignment.TopStart: horizontal and vertical bias. */
public final class Alignments {
    public static final float[] START = {-1f, -1f};

    public static final VerticalAlignment centerVertically = new VerticalAlignment(0f);
    public static final VerticalAlignment top = new VerticalAlignment(-1f);
    public static final HorizontalAlignment start = new HorizontalAlignment(-1f);
}
