package unnamed;

/** Stands in for Compose runtime's Composer under its own name; the members are UiComposer's. */
public class Composer extends UiComposer {
}
