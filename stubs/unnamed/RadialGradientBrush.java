package unnamed;

import java.util.List;

/** Stands in for Compose ui-graphics' RadialGradient brush; hands on to android.graphics.RadialGradient. */
public final class RadialGradientBrush extends Brush {
    public final List colors;
    public final long center;
    public final float radius;

    public RadialGradientBrush(List colors, long center, float radius) {
        this.colors = colors;
        this.center = center;
        this.radius = radius;
    }

    @Override
    public void applyTo(android.graphics.Paint paint, long size) {
        // The size argument is ignored, so the center and radius are used exactly as given;
        // Compose instead resolves an unspecified center or an infinite radius against the size.
        paint.setShader(new android.graphics.RadialGradient(Float.intBitsToFloat((int) (this.center >> 32)), Float.intBitsToFloat((int) this.center),
                this.radius, argb(this.colors), null, android.graphics.Shader.TileMode.CLAMP));
    }
}
