package unnamed;

/** Base of the brush descriptions (BrushSpec). */
public abstract class BaseBrush implements BrushSpec {
}
