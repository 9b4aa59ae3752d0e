package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stands in for material3's onLabelMeasured lambda: keeps the measured label size, its width scaled
 * by the label progress, in labelSize (the outline's cutout).
 */
public final class LabelPlacementCallback implements Function1<Object, Object> {
    public final LabelPosition position;
    public final AnimatedValue progress;
    public final MutableState labelSize;

    public LabelPlacementCallback(LabelPosition position, AnimatedValue progress, MutableState labelSize) {
        this.position = position;
        this.progress = progress;
        this.labelSize = labelSize;
    }

    @Override
    public Object invoke(Object size) {
        long packed = ((SizeBox) size).packed;
        float width = Float.intBitsToFloat((int) (packed >> 32)) * (Float) this.progress.getValue();
        this.labelSize.setValue(new SizeBox(TypefaceSupport.packFloats(width, Float.intBitsToFloat((int) packed))));
        return Unit.INSTANCE;
    }
}
