/*
 * Holds one tab: its id, title and icon, the ids of its screens, whether it appears in the menu,
 * and an optional badge. Equality and hash cover all six fields.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

/** A tab and the screen ids it shows. */
public final class TabSpec {
    public final String id;
    public final String title;
    public final String icon;
    public final List screens;
    public final boolean inMenu;
    public final BadgeSpec badge;

    public TabSpec(String id, String title, String icon, List screens, boolean inMenu, BadgeSpec badge) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.screens = screens;
        this.inMenu = inMenu;
        this.badge = badge;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TabSpec)) {
            return false;
        }
        TabSpec other = (TabSpec) obj;
        // screens is compared with List.equals, so the same ids in a different order make a
        // different tab. badge is compared through BadgeSpec's own equals.
        return Objects.equals(id, other.id)
                && Objects.equals(title, other.title)
                && Objects.equals(icon, other.icon)
                && Objects.equals(screens, other.screens)
                && inMenu == other.inMenu
                && Objects.equals(badge, other.badge);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, icon, screens, inMenu, badge);
    }
}
