package unnamed;

/** Stands in for Compose runtime's Composer under the names ActionDispatcher uses; hands on to UiComposer. */
public class ComposeContext extends Composer {
    public final boolean shouldRender(int flags, boolean changed) {
        return shouldExecute(flags, changed);
    }

    public final void skipGroup() {
        skipToGroupEnd();
    }
}
