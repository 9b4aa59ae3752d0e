package unnamed;

/**
 * Stands in for Compose animation's Transition. There is no animation clock: a new target is reached
 * at once, and the segment keeps the last move (from the state before it to the target).
 */
public final class StateTransition {
    public final StateValue targetState;
    public final MutableStateHolder currentState;
    private TransitionSegment segment;

    StateTransition(Object state) {
        this.targetState = new StateValue(state);
        this.currentState = new MutableStateHolder(state);
        this.segment = new TransitionSegment(state, state);
    }

    void moveTo(Object target) {
        if (!target.equals(this.targetState.getValue())) {
            this.segment = new TransitionSegment(this.currentState.getValue(), target);
            this.targetState.setValue(target);
            this.currentState.setValue(target);
        }
    }

    public TransitionSegment segment() {
        return this.segment;
    }
}
