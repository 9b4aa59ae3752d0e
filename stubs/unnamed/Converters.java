package unnamed;

import kotlin.jvm.functions.Function1;

/** Stands in for Compose animation's Float.VectorConverter. */
public final class Converters {
    /**
     * Vectors here are float[], not AnimationVector1D.
     */
    public static final VectorConverter FLOAT_CONVERTER = new VectorConverter(
            (Function1<Object, Object>) value -> new float[] {(Float) value},
            (Function1<Object, Object>) vector -> ((float[]) vector)[0]);

    private Converters() {}
}
