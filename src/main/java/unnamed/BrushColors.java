package unnamed;

/** The app's orb palette that TaggedFunction draws with. */
public final class BrushColors {
    public final long colorA;
    public final long colorB;
    public final long colorC;
    public final long colorD;

    public BrushColors(long colorA, long colorB, long colorC, long colorD) {
        this.colorA = colorA;
        this.colorB = colorB;
        this.colorC = colorC;
        this.colorD = colorD;
    }
}
