package unnamed;

import kotlin.jvm.functions.Function1;

/** Stands in for the to-vector half of Compose animation's Color.VectorConverter: a Color to its alpha, red, green, blue. */
public final class ColorToVector implements Function1<Object, Object> {
    public static final ColorToVector INSTANCE = new ColorToVector();

    private ColorToVector() {}

    @Override
    public Object invoke(Object color) {
        int argb = Color.toArgb(((Color) color).value);
        return new float[] {(argb >>> 24) / 255f, (argb >> 16 & 0xff) / 255f, (argb >> 8 & 0xff) / 255f, (argb & 0xff) / 255f};
    }
}
