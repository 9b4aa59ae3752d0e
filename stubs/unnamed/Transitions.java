package unnamed;

/**
 * Stands in for Compose animation's updateTransition and Transition.createTransitionAnimation. Both
 * are remembered by call position; without an animation clock an animated value is at its target at once.
 */
public final class Transitions {
    private Transitions() {}

    public static StateTransition updateTransition(Object targetState, String label, UiComposer composer, int changed, int defaults) {
        Object remembered = composer.rememberedValue();
        if (remembered == Slots.EMPTY) {
            remembered = new StateTransition(targetState);
            composer.updateRememberedValue(remembered);
        }
        StateTransition transition = (StateTransition) remembered;
        transition.moveTo(targetState);
        return transition;
    }

    public static AnimatedValue animate(StateTransition transition, Object initialValue, Object targetValue, FiniteSpec spec,
            VectorConverter converter, UiComposer composer, int changed) {
        Object remembered = composer.rememberedValue();
        if (remembered == Slots.EMPTY) {
            remembered = new AnimatedValue(initialValue);
            composer.updateRememberedValue(remembered);
        }
        AnimatedValue value = (AnimatedValue) remembered;
        value.value = converter.fromVector.invoke(converter.toVector.invoke(targetValue));
        return value;
    }
}
