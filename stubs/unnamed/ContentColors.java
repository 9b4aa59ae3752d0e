package unnamed;

/** Stands in for material3's LocalContentColor (default black). */
public final class ContentColors {
    public static final ProvidableLocal local = new ProvidableLocal(new Color(Color.Black));

    private ContentColors() {}
}
