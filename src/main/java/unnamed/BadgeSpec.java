/*
 * Pairs a screen's name with the condition under which its tab badge shows; equality covers both
 * strings.
 */
package unnamed;

import java.util.Objects;

/** A tab badge shown while its condition holds on a screen's data. */
public final class BadgeSpec {
    public final String screen;
    public final String when;

    public BadgeSpec(String screen, String when) {
        this.screen = screen;
        this.when = when;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BadgeSpec)) {
            return false;
        }
        BadgeSpec other = (BadgeSpec) obj;
        // Either field may be null; two badges with the same screen but different conditions are
        // unequal.
        return Objects.equals(screen, other.screen)
                && Objects.equals(when, other.when);
    }

    @Override
    public int hashCode() {
        return Objects.hash(screen, when);
    }
}
