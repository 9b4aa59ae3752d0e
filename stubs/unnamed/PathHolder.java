package unnamed;

/** Stands in for Compose ui-graphics' AndroidPath (the Path under the name TaggedFunction uses). */
public final class PathHolder extends ShapePath {
}
