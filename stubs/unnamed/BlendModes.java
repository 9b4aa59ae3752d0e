package unnamed;

/** Stands in for Compose ui-graphics' default draw style argument (Fill). */
public final class BlendModes {
    public static final DrawStyle DefaultFilter = new DrawStyle();
}
