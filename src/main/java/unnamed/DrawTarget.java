package unnamed;

/** The target a BrushSpec draws into: a DrawScope. */
public interface DrawTarget extends DrawScope {
}
