/*
 * An element that describes painting a Painter with a color and an optional color filter. create
 * builds a PainterNode from these values, and update copies them into an existing node. Alpha is
 * always fixed at 1. Every update asks for a redraw, and only a changed painter also asks for a
 * new measurement.
 */
package unnamed;

final class PainterElement extends NodeElement {
    public final long color;
    public final ColorFilter colorFilter;
    public final Painter painter;

    /**
     * The bits of mask select defaults: bit 1 replaces the color with Color.Unspecified, and bit 2
     * sets the filter to null. For example, mask 3 ignores both the color and filter arguments.
     */
    public PainterElement(long color, ColorFilterImpl colorFilterImpl, Painter painter, int mask) {
        this.color = (mask & 1) != 0 ? Color.Unspecified : color;
        this.colorFilter = (mask & 2) != 0 ? null : colorFilterImpl;
        this.painter = painter;
    }

    @Override
    public final Node create() {
        PainterNode painterNode = new PainterNode();
        painterNode.color = this.color;
        painterNode.colorFilter = this.colorFilter;
        painterNode.alpha = 1.0f;
        painterNode.painter = this.painter;
        // both 32-bit halves hold the float NaN bit pattern
        painterNode.cachedSize = 9205357640488583168L;
        return painterNode;
    }

    @Override
    public final boolean equals(Object obj) {
        PainterElement painterElement;
        if (obj instanceof PainterElement) {
            painterElement = (PainterElement) obj;
        } else {
            painterElement = null;
        }
        if (painterElement != null) {
            long color = painterElement.color;
            if (ColorEquality.equal(this.color, color)
                    && ListUtils.areEqual(this.colorFilter, painterElement.colorFilter)
                    && ListUtils.areEqual(this.painter, painterElement.painter)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void update(Node node) {
        PainterNode painterNode = (PainterNode) node;
        painterNode.color = this.color;
        painterNode.colorFilter = this.colorFilter;
        painterNode.alpha = 1.0f;
        // A changed painter, compared with ListUtils.areEqual, also invalidates measurement. Color
        // and filter changes only lead to the redraw below.
        if (!ListUtils.areEqual(painterNode.painter, this.painter)) {
            painterNode.painter = this.painter;
            LayoutInvalidation.invalidateMeasurement(painterNode);
        }
        DrawInvalidation.invalidateDraw(painterNode);
    }

    @Override
    public final int hashCode() {
        int i = Color.stability;
        // The hash combines the color, the filter (0 when null), the fixed alpha of 1.0 and the
        // painter, which covers the fields that equals compares.
        int i2 = ((31 * Long.hashCode(this.color)) + (this.colorFilter == null ? 0 : this.colorFilter.hashCode())) * 31;
        int i3 = PathUtils.hashWithFloat(1.0f, i2, 31);
        return this.painter.hashCode() + i3;
    }
}
