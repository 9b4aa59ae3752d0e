package unnamed;

import java.util.List;
import java.util.Map;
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
}
