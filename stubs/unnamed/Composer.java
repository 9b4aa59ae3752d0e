package unnamed;

/** Stands in for Compose runtime's Composer under its one-letter member names; hands on to UiComposer. */
public class Composer extends UiComposer {
    public final boolean N(int flags, boolean changed) {
        return shouldExecute(flags, changed);
    }

    public final void Q() {
        skipToGroupEnd();
    }

    public final boolean e(long value) {
        return changed(value);
    }
}
