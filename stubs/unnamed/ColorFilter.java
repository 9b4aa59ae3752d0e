package unnamed;

/** Stands in for Compose ui-graphics' ColorFilter; hands on to android.graphics.ColorFilter. */
public abstract class ColorFilter {
    public abstract android.graphics.ColorFilter platform();
}
