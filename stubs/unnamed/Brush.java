package unnamed;

import java.util.List;

/** Stands in for Compose ui-graphics' Brush: sets a shader (or colour) on an android Paint. */
public abstract class Brush {
    public abstract void applyTo(android.graphics.Paint paint, long size);

    static int[] argb(List colors) {
        int[] out = new int[colors.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = Color.toArgb(((Color) colors.get(i)).value);
        }
        return out;
    }

    /** Brush.horizontalGradient(colors, startX, endX); mask bit 8 takes the default Clamp tile mode. */
    public static Brush horizontalGradient(List colors, float startX, float endX, int mask) {
        return new Brush() {
            @Override
            public void applyTo(android.graphics.Paint paint, long size) {
                paint.setShader(new android.graphics.LinearGradient(startX, 0f, endX, 0f, argb(colors), null, android.graphics.Shader.TileMode.CLAMP));
            }
        };
    }

    /** Brush.verticalGradient(colors) over the full height. */
    public static Brush verticalGradient(List colors) {
        return new Brush() {
            @Override
            public void applyTo(android.graphics.Paint paint, long size) {
                float height = Float.intBitsToFloat((int) size);
                paint.setShader(new android.graphics.LinearGradient(0f, 0f, 0f, height, argb(colors), null, android.graphics.Shader.TileMode.CLAMP));
            }
        };
    }
}
