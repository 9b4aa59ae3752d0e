package unnamed;

import java.util.Objects;

/** Stands in for Compose animation's Transition.Segment: the states a transition goes from and to. */
public final class TransitionSegment {
    public final Object initialState;
    public final Object targetState;

    TransitionSegment(Object initialState, Object targetState) {
        this.initialState = initialState;
        this.targetState = targetState;
    }

    public boolean isTransitioning(Object from, Object to) {
        return Objects.equals(from, this.initialState) && Objects.equals(to, this.targetState);
    }
}
