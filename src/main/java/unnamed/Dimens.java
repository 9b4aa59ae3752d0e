package unnamed;

/** Dimensions (dp) of the placeholder rows shown while a list loads. */
public final class Dimens {
    public static final float rowPadding = 6.0F;
    public static final float rowHeight = 56.0F;
}
