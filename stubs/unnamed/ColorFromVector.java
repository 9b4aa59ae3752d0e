package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Stands in for the from-vector half of Compose animation's Color.VectorConverter: alpha, red, green,
 * blue back to a Color in the given colour space. tag is the merged-lambda selector (2 here).
 */
public final class ColorFromVector implements Function1<Object, Object> {
    public final ColorSpaceRef space;
    public final byte tag;

    public ColorFromVector(ColorSpaceRef space, byte tag) {
        this.space = space;
        this.tag = tag;
    }

    @Override
    public Object invoke(Object vector) {
        float[] v = (float[]) vector;
        int argb = channel(v[0]) << 24 | channel(v[1]) << 16 | channel(v[2]) << 8 | channel(v[3]);
        return new Color(Color.fromArgb(argb) | this.space.id);
    }

    private static int channel(float value) {
        return Math.round(Math.max(0f, Math.min(1f, value)) * 255f);
    }
}
