package unnamed;

import kotlin.jvm.functions.Function1;

/** Stands in for Compose animation's TwoWayConverter: a value to an animation vector (float[]) and back. */
public final class VectorConverter {
    public final Function1<Object, Object> toVector;
    public final Function1<Object, Object> fromVector;

    public VectorConverter(Object toVector, Object fromVector) {
        this.toVector = (Function1<Object, Object>) toVector;
        this.fromVector = (Function1<Object, Object>) fromVector;
    }
}
