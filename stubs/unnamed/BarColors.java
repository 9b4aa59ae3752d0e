/*
 * Lacks the action icon colour that Material3's TopAppBarColors holds.
 */
package unnamed;

/** Stands in for Material3's TopAppBarColors. */
public final class BarColors {
    public final long containerColor;
    public final long scrolledColor;
    public final long iconColor;
    public final long titleColor;

    public BarColors(long containerColor, long scrolledColor, long iconColor, long titleColor) {
        this.containerColor = containerColor;
        this.scrolledColor = scrolledColor;
        this.iconColor = iconColor;
        this.titleColor = titleColor;
    }
}
