/*
 * Holds one screen's settings: id, titles and icon, endpoint, layout, polling seconds, three
 * flags, list specs, action, search, inputs, toolbar, hero and summary. It has no behaviour of its
 * own. equals and hashCode cover all seventeen fields, so two specs built from the same values
 * compare and hash alike.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/** One screen; grid holds the list specs ("lists") by path. */
public final class ViewSpec {
    public final String id;
    public final String title;
    public final String icon;
    public final String endpoint;
    public final String layout;
    public final boolean planetScoped;
    public final int pollSeconds;
    public final boolean auth;
    public final Map grid;
    public final String action;
    public final SearchSpec search;
    public final List inputs;
    public final List toolbar;
    public final boolean filter;
    public final String shortTitle;
    public final HeroSpec hero;
    public final SummarySpec summary;

    /**
     * planetScoped, auth and filter are three plain booleans at different argument positions.
     * Swapping two of them still compiles, so callers must keep the declared order.
     */
    public ViewSpec(String id, String title, String icon, String endpoint, String layout, boolean planetScoped, int pollSeconds, boolean auth, Map grid, String action, SearchSpec search, List inputs, List toolbar, boolean filter, String shortTitle, HeroSpec hero, SummarySpec summary) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.endpoint = endpoint;
        this.layout = layout;
        this.planetScoped = planetScoped;
        this.pollSeconds = pollSeconds;
        this.auth = auth;
        this.grid = grid;
        this.action = action;
        this.search = search;
        this.inputs = inputs;
        this.toolbar = toolbar;
        this.filter = filter;
        this.shortTitle = shortTitle;
        this.hero = hero;
        this.summary = summary;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ViewSpec)) {
            return false;
        }
        ViewSpec other = (ViewSpec) obj;
        // search, hero and summary are compared through their own equals methods. grid, inputs and
        // toolbar use the collection equals, so list order matters.
        return Objects.equals(id, other.id)
                && Objects.equals(title, other.title)
                && Objects.equals(icon, other.icon)
                && Objects.equals(endpoint, other.endpoint)
                && Objects.equals(layout, other.layout)
                && planetScoped == other.planetScoped
                && pollSeconds == other.pollSeconds
                && auth == other.auth
                && Objects.equals(grid, other.grid)
                && Objects.equals(action, other.action)
                && Objects.equals(search, other.search)
                && Objects.equals(inputs, other.inputs)
                && Objects.equals(toolbar, other.toolbar)
                && filter == other.filter
                && Objects.equals(shortTitle, other.shortTitle)
                && Objects.equals(hero, other.hero)
                && Objects.equals(summary, other.summary);
    }

    @Override
    public int hashCode() {
        // The hash of the nested specs comes from their own hashCode methods, so a spec hashes
        // alike only if those hash alike.
        return Objects.hash(id, title, icon, endpoint, layout, planetScoped, pollSeconds, auth, grid, action, search, inputs, toolbar, filter, shortTitle, hero, summary);
    }
}
