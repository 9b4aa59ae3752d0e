/*
 * Immutable record for one header entry, made of five texts that the constructor sets once.
 * Equality and hash go field by field, so two items with the same texts are equal. MainScreen
 * turns each item into one line: label, the value computed from value, rate and cap, and " / "
 * plus the resolved of text when of is set.
 */
package unnamed;

import java.util.Objects;

/** A value shown in the app header. */
public final class HeaderItem {
    public final String label;
    public final String value;
    public final String rate;
    public final String cap;
    public final String of;

    public HeaderItem(String label, String value, String rate, String cap, String of) {
        this.label = label;
        this.value = value;
        this.rate = rate;
        this.cap = cap;
        this.of = of;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HeaderItem)) {
            return false;
        }
        HeaderItem other = (HeaderItem) obj;
        // Objects.equals accepts null on either side, and two nulls count as a match, so any field
        // may be null.
        return Objects.equals(label, other.label)
                && Objects.equals(value, other.value)
                && Objects.equals(rate, other.rate)
                && Objects.equals(cap, other.cap)
                && Objects.equals(of, other.of);
    }

    @Override
    public int hashCode() {
        return Objects.hash(label, value, rate, cap, of);
    }
}
