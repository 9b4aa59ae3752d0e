package unnamed;

/** Stands in for Compose ui-graphics' Path.Direction. */
public enum PathDirection {
    Clockwise,
    CounterClockwise
}
