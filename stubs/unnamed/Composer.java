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

    public final LocalMap l() {
        return currentLocals();
    }

    public final void a0() {
        startNode();
    }

    public final void k(Object factory) {
        createNode(factory);
    }

    public final void j0() {
        useNode();
    }

    public final void W(int key) {
        startReplaceGroup(key);
    }

    public final void p(boolean isNode) {
        endGroup(isNode);
    }

    public final Object j(Object local) {
        return consume(local);
    }

    public final boolean c(float value) {
        return changed(value);
    }

    public final boolean f(Object value) {
        return changed(value);
    }

    public final Object K() {
        return rememberedValue();
    }

    public final void g0(Object value) {
        updateRememberedValue(value);
    }
}
