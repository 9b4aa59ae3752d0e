package unnamed;

/** Stands in for Compose ui's Alignment.Horizontal (a type only here). */
public interface AlignmentRef {}
