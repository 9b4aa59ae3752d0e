package unnamed;

/** Stands in for Compose ui-graphics' DrawTransform bound to a DrawContext (asDrawTransform). */
public final class ScopedTransform {
    public final DrawContext target;

    public ScopedTransform(DrawContext target) {
        this.target = target;
    }
}
