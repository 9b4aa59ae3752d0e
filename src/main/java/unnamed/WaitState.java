package unnamed;

/** The app's sticky "ready" flag that TaggedFunction's waiting predicate sets. */
public final class WaitState {
    public boolean ready;
}
