package unnamed;

/** Stands in for Compose ui's LayoutModifierNode as far as its intrinsic sizes. */
public interface IntrinsicModifier {
    int minIntrinsicWidth(MeasureScope scope, Measurable measurable, int height);

    int minIntrinsicHeight(MeasureScope scope, Measurable measurable, int width);

    int maxIntrinsicWidth(MeasureScope scope, Measurable measurable, int height);

    int maxIntrinsicHeight(MeasureScope scope, Measurable measurable, int width);
}
