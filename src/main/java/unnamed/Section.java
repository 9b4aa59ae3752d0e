package unnamed;

/** One block of a screen built by ItemCardFactory from the screen's JSON. */
public abstract class Section {
}
