package unnamed;

/** Stands in for Compose ui's Alignment.TopStart: horizontal and vertical bias. */
public final class Alignments {
    public static final float[] START = {-1f, -1f};
}
