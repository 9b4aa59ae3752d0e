package unnamed;

/** Stands in for a Compose runtime MutableState as a transition state holds it (its running flag). */
public interface HeldState extends MutableState {
}
