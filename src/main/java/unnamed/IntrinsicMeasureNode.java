/*
 * A base node whose four intrinsic size queries pass straight to the measurable with the same
 * argument, so the node adds nothing to intrinsic measurement. The methods are final, so
 * subclasses cannot change this.
 */
package unnamed;

public abstract class IntrinsicMeasureNode extends Node implements IntrinsicModifier {
    @Override
    public final int minIntrinsicWidth(MeasureScope measureScope, Measurable measurable, int i) {
        return measurable.minIntrinsicWidth(i);
    }

    @Override
    public final int minIntrinsicHeight(MeasureScope measureScope, Measurable measurable, int i) {
        return measurable.minIntrinsicHeight(i);
    }

    @Override
    public final int maxIntrinsicWidth(MeasureScope measureScope, Measurable measurable, int i) {
        return measurable.maxIntrinsicWidth(i);
    }

    @Override
    public final int maxIntrinsicHeight(MeasureScope measureScope, Measurable measurable, int i) {
        return measurable.maxIntrinsicHeight(i);
    }
}
