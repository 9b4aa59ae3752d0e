/*
 * A single Transform whose behavior depends on the tag. Tag 0 updates a WaitState from a frame's
 * label and orientation. Tag 1 draws a glowing, clipped disc with swaying stripes into a
 * DrawScope. Any other tag advances a FrameClock from a frame time. The phase value is used
 * differently in each branch: as an angle compared with thresholds, as the stripe animation phase,
 * and as a divisor for elapsed time.
 */
package unnamed;

import android.graphics.RectF;

import java.util.List;

public final class TaggedFunction implements Transform {
    public final byte tag;
    public final float phase;
    public final Object payload;

    /**
     * A shortcut for tag 0 that takes a WaitState as the payload.
     */
    public TaggedFunction(float phase, WaitState payload) {
        this.tag = (byte) 0;
        this.phase = phase;
        this.payload = payload;
    }

    public TaggedFunction(Object payload, float phase, byte tag) {
        this.tag = tag;
        this.payload = payload;
        this.phase = phase;
    }

    @Override
    public final Object invoke(Object obj) {
        byte tag = this.tag;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        float f = this.phase;
        Object obj2 = this.payload;
        boolean ready = true;
        boolean areEqual;
        switch (tag) {
            case (byte) 0:
                WaitState waitState = (WaitState) obj2;
                areEqual = ListUtils.areEqual(((FrameInfo) obj).label(), "waiting");
                // horizontal frames accept up to 30, all others accept (30, 90]
                int inAngleRange = ((FrameInfo) obj).orientation() != null
                        && (((FrameInfo) obj).orientation() == Orientation.Horizontal ? f <= 30.0f : f > 30.0f && f <= 90.0f) ? 1 : 0;
                // Once ready is true it stays true; it becomes false only if it was false and the
                // frame is not both labelled "waiting" and inside the angle range. For example, a
                // state that is not ready, with label "waiting", horizontal orientation and phase
                // 20, becomes ready.
                if (!waitState.ready && (!areEqual || inAngleRange == 0)) {
                    ready = false;
                }
                waitState.ready = ready;
                // Returns true while the state is still not ready.
                return Boolean.valueOf(!ready);
            case (byte) 1:
                Color[] colorArr = new Color[2];
                BrushColors brushColors = (BrushColors) obj2;
                DrawScope drawScope = (DrawScope) obj;
                // The radius is 0.86 of half the smaller draw dimension, so a 200 by 100 area
                // gives a radius of 43.
                float radius = SizeUtils.minDim(drawScope.getDrawSize()) / 2.0f * 0.86f;
                // The draw size packs the width float bits in the high 32 bits and the height in
                // the low 32 bits; halving each gives the center.
                float halfWidth = Float.intBitsToFloat((int) (drawScope.getDrawSize() >> 32)) / 2.0f;
                float halfHeight = Float.intBitsToFloat((int) (drawScope.getDrawSize() & 4294967295L)) / 2.0f;
                // x in the high 32 bits, y in the low 32 bits
                long center = (Float.floatToRawIntBits(halfHeight) & 4294967295L) | ((long) Float.floatToRawIntBits(halfWidth) << 32);
                colorArr[0] = new Color(Color.withAlpha(0.55f, brushColors.colorD));
                colorArr[1] = new Color(Color.Black);
                // The glow fades from colorD at 55% alpha to black over 1.35 radius, which is
                // 58.05 for radius 43.
                float glowRadius = 1.35f * radius;
                drawScope.drawBrushStroke(new RadialGradientBrush(ListUtils.asList(colorArr), center, glowRadius), glowRadius, center);
                PathHolder obtain = PathFactory.obtain();
                int centerXBits = (int) (center >> 32);
                int centerYBits = (int) (center & 4294967295L);
                float left = Float.intBitsToFloat(centerXBits) - radius;
                float top = Float.intBitsToFloat(centerYBits) - radius;
                float right = Float.intBitsToFloat(centerXBits) + radius;
                float bottom = Float.intBitsToFloat(centerYBits) + radius;
                // The path's RectF is created on first use and reused on later calls.
                RectF bounds = obtain.bounds;
                if (bounds == null) {
                    bounds = new RectF();
                    obtain.bounds = bounds;
                }
                bounds.set(left, top, right, bottom);
                obtain.path.addOval(obtain.bounds, PathFactory.toDirection(PathDirection.CounterClockwise));
                DrawContext drawContext = drawScope.getDrawContext();
                // Restoring in finally undoes the clip even if drawing throws.
                long save = drawContext.save();
                drawContext.getCanvas().begin();
                // Everything drawn inside this block is clipped to the circle of the radius around
                // the center.
                try {
                    ((DrawContext) ((ScopedTransform) drawContext.delegate).target).getCanvas().clipPath(obtain);
                    Color[] colorArr2 = new Color[2];
                    colorArr2[0] = new Color(brushColors.colorA);
                    colorArr2[1] = new Color(brushColors.colorB);
                    List asList = ListUtils.asList(colorArr2);
                    // The fill gradient's focus sits 0.35 radius left of and 0.4 radius above the
                    // center, and spans 1.6 radius.
                    float highlightX = Float.intBitsToFloat(centerXBits) - 0.35f * radius;
                    float highlightY = Float.intBitsToFloat(centerYBits) - 0.4f * radius;
                    long highlight = ((long) Float.floatToRawIntBits(highlightX) << 32) | (Float.floatToRawIntBits(highlightY) & 4294967295L);
                    drawScope.drawBrushStroke(new RadialGradientBrush(asList, highlight, 1.6f * radius), radius, center);
                    for (int line = 0; line < 5; line++) {
                        float diameter = 2.0f * radius;
                        float wave = (float) Math.sin(line * 1.3f + 6.2832f * f) * radius * 0.18f;
                        long lineColor = Color.withAlpha(0.16f, brushColors.colorC);
                        long topLeft = ((long) Float.floatToRawIntBits(Float.intBitsToFloat(centerXBits) - radius + wave) << 32)
                                | (Float.floatToRawIntBits(diameter / 5.0f * (0.5f + line) + (Float.intBitsToFloat(centerYBits) - radius)
                                - 0.05f * radius) & 4294967295L);
                        long size = ((long) Float.floatToRawIntBits(diameter) << 32) | (Float.floatToRawIntBits(0.11f * radius) & 4294967295L);
                        drawScope.drawRect(lineColor, topLeft, size, BlendModes.DefaultFilter);
                    }
                    Color[] colorArr3 = new Color[2];
                    colorArr3[0] = new Color(Color.Black);
                    colorArr3[1] = new Color(Color.withAlpha(0.55f, Color.White));
                    // A final black-to-translucent-white horizontal gradient runs from 0.2 radius
                    // left of the center to the right edge.
                    drawScope.drawBrushStroke(Brush.horizontalGradient(ListUtils.asList(colorArr3), Float.intBitsToFloat(centerXBits) - 0.2f * radius,
                            Float.intBitsToFloat(centerXBits) + radius, 8), radius, center);
                } finally {
                    PathUtils.restoreState(drawContext, save);
                }
                // The rim is drawn after the restore, so its stroke (4% of the radius) is not cut
                // by the oval clip.
                DrawScope.drawCircleWithDefaults(drawScope, Color.withAlpha(0.7f, brushColors.colorD), radius, center,
                        new Stroke(radius * 0.04f, 0.0f, 0, 0, 30), 104);
                return unit;
            default:
                // For any other tag, the argument must be a Long frame time and the payload a
                // FrameClock.
                FrameClock frameClock = (FrameClock) obj2;
                long longValue = (Long) obj;
                if (!frameClock.isStopped()) {
                    // Long.MIN_VALUE marks an unset start: the first frame stores its time as the
                    // start and sets the progress state to true.
                    if (frameClock.startTime.getLongValue() == Long.MIN_VALUE) {
                        frameClock.startTime.setLongValue(longValue);
                        ((MutableState) frameClock.progress.state).setValue(Boolean.TRUE);
                    }
                    // The elapsed time is divided by phase and rounded, so an elapsed time of 1000
                    // with phase 2 gives 500. A phase of zero leaves it unscaled and is passed on
                    // as the flag.
                    long longValue2 = longValue - frameClock.startTime.getLongValue();
                    if (f != 0.0f) {
                        longValue2 = MathUtils.roundToLong(((double) longValue2) / ((double) f));
                    }
                    frameClock.setFrameTime(longValue2);
                    frameClock.updateFrameAndParentJob(longValue2, f == 0.0f);
                }
                return unit;
        }
    }
}
