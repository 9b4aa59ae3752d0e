package unnamed;

/** Stands in for Material3's TopAppBar layout defaults. */
public final class LayoutDefaults {
}
