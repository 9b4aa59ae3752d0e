package unnamed;

/** Stands in for the receiver scope of a composable content lambda (a Box/Row scope). */
public interface ContentScope {
}
