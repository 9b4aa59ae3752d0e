package unnamed;

import kotlin.jvm.functions.Function0;

/** Stands in for the derivedStateOf lambda { alpha.value > 0f }; tag is the merged-lambda selector (7 and 8 here). */
public final class StateReader implements Function0<Object> {
    public final AnimatedValue alpha;
    public final byte tag;

    public StateReader(AnimatedValue alpha, byte tag) {
        this.alpha = alpha;
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        return (Float) this.alpha.getValue() > 0f;
    }
}
