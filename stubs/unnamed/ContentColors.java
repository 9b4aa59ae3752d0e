package unnamed;

/** Stands in for Material3's LocalContentColor and the block that provides it around content. */
public final class ContentColors {
    public static final ProvidableLocal local = new ProvidableLocal(new Color(Color.Black));

    /** Runs content (a composable block) with the content colour provided. */
    public static void provide(Object content, long color, Composer composer, int changed) {
        run(composer, color, (Function2) content, changed);
    }

    static void run(UiComposer composer, long color, Function2 content, int changed) {
        LocalMap outer = composer.locals;
        Color value = new Color(color);
        composer.locals = outer.with(local, scope -> value);
        try {
            content.invoke(composer, changed);
        } finally {
            composer.locals = outer;
        }
    }
}
