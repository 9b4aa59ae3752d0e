package unnamed;

/** Stands in for Compose animation's Transition.TransitionAnimationState: the value animated with a transition. */
public final class AnimatedValue implements StateHolder {
    Object value;

    AnimatedValue(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return this.value;
    }
}
