package unnamed;

/** Stands in for material3's internal InputPhase of a text field. */
public enum InputPhase {
    Focused,
    UnfocusedEmpty,
    UnfocusedNotEmpty
}
