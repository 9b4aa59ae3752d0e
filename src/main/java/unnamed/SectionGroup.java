package unnamed;

import java.util.List;

/** A list of item cards, one per object of a JSON array; grid when the screen's layout is "grid". */
public final class SectionGroup extends Section {
    public final String title;
    public final String path;
    public final List items;
    public final boolean grid;

    public SectionGroup(String title, String path, List items, boolean grid) {
        this.title = title;
        this.path = path;
        this.items = items;
        this.grid = grid;
    }
}
