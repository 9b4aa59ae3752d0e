package unnamed;

/** Stands in for Compose ui-graphics' ColorSpace of a packed colour: its id is the colour's low 6 bits. */
public final class ColorSpaceRef {
    public final int id;

    private ColorSpaceRef(int id) {
        this.id = id;
    }

    /** The colour space of a packed colour (Color.getColorSpace). */
    public static ColorSpaceRef of(long color) {
        return new ColorSpaceRef((int) (color & 0x3f));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ColorSpaceRef && ((ColorSpaceRef) other).id == this.id;
    }

    @Override
    public int hashCode() {
        return this.id;
    }
}
