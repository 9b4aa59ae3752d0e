package unnamed;

import java.util.List;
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
}
