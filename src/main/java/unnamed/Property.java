/*
 * An immutable label and value pair whose equality stays Object's identity comparison.
 */
package unnamed;

/** One label/value row. */
public final class Property {
    public final String label;
    public final String value;

    public Property(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
