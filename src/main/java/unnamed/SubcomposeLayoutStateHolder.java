/*
 * Holds the reuse policy and the subcomposition state once it is attached, plus three setters
 * bound to this holder with kinds 0, 1 and 2.
 */
package unnamed;

public final class SubcomposeLayoutStateHolder {
    public final ReusePolicy reusePolicy;
    public final StateSetter rootSetter = new StateSetter(this, (byte) 0);
    public final StateSetter contextSetter = new StateSetter(this, (byte) 1);
    public final StateSetter policySetter = new StateSetter(this, (byte) 2);
    public SubcompositionState state;

    public SubcomposeLayoutStateHolder(ReusePolicy reusePolicy) {
        this.reusePolicy = reusePolicy;
    }

    /**
     * Returns the attached state; when none is attached, it reports an illegal-state error with
     * the message below.
     */
    public final SubcompositionState requireState() {
        SubcompositionState current = this.state;
        if (current != null) {
            return current;
        }
        Errors.illegalState("SubcomposeLayoutState is not attached to SubcomposeLayout");
        return null;
    }
}
