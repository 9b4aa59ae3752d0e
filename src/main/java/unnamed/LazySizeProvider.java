/*
 * Zero-argument callback on a layout element chosen by kind: 0 requests a relayout and returns
 * Unit, 1 wraps the element's position in a PackedOffset, and any other kind maps the origin of
 * its current coordinates to the root.
 */
package unnamed;

public final class LazySizeProvider implements Lambda0 {
    public final byte kind;
    public final LayoutElement owner;

    public LazySizeProvider(LayoutElement owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                this.owner.requestRelayout();
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                return new PackedOffset(this.owner.position);
            }
            default: {
                Coordinates coordinates = (Coordinates) this.owner.coordinates.getValue();
                // Without coordinates the result is the packed (NaN, NaN) offset
                long rootOffset = coordinates != null ? coordinates.toRoot(0L) : 9205357640488583168L;
                return new PackedOffset(rootOffset);
            }
        }
    }
}
