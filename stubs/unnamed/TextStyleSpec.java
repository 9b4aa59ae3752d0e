package unnamed;

/** Stands in for Compose ui-text's TextStyle. */
public class TextStyleSpec {
}
