/*
 * Carries the app as the server's index describes it, built by TypefaceSupport.parseAppIndex once
 * AppServices.loadIndex has the index body. Then its endpoints go to ApiEndpoints and the whole
 * config becomes the root screen's index state. ActionPanel reads theme for its error colour and
 * planet for the fallback planet parameter. Fields are final and set only by the constructor, and
 * equality and hashing span all seventeen.
 */
package unnamed;

import java.util.List;
import java.util.Objects;
import java.util.Set;

/** The app as the server's index describes it (TypefaceSupport.parseAppIndex). */
public final class AppConfig {
    public final String schema;
    public final String name;
    public final int minAppVersion;
    public final ThemeSpec theme;
    /**
     * Copied into ApiEndpoints by loadIndex; until then ApiEndpoints.get throws.
     */
    public final AuthEndpoints endpoints;
    public final WelcomeSpec welcome;
    public final List social;
    public final FormSpec register;
    public final LoginSpec login;
    /**
     * Its queryParam names the planet id in an action's body when the action gives no planetParam
     * of its own.
     */
    public final PlanetSpec planet;
    public final String headerScreen;
    public final List headerItems;
    /**
     * A Set, so equals ignores the order of its keys, while the List fields compare element by
     * element in order.
     */
    public final Set hiddenKeys;
    public final List tabs;
    public final List screens;
    public final List actions;
    public final UpdateSpec update;

    public AppConfig(String schema, String name, int minAppVersion, ThemeSpec theme, AuthEndpoints endpoints, WelcomeSpec welcome, List social, FormSpec register, LoginSpec login, PlanetSpec planet, String headerScreen, List headerItems, Set hiddenKeys, List tabs, List screens, List actions, UpdateSpec update) {
        this.schema = schema;
        this.name = name;
        this.minAppVersion = minAppVersion;
        this.theme = theme;
        this.endpoints = endpoints;
        this.welcome = welcome;
        this.social = social;
        this.register = register;
        this.login = login;
        this.planet = planet;
        this.headerScreen = headerScreen;
        this.headerItems = headerItems;
        this.hiddenKeys = hiddenKeys;
        this.tabs = tabs;
        this.screens = screens;
        this.actions = actions;
        this.update = update;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppConfig)) {
            return false;
        }
        AppConfig other = (AppConfig) obj;
        // Objects.equals counts two null fields as equal, so two configs missing the same optional
        // parts still match; minAppVersion compares as a plain int.
        return Objects.equals(schema, other.schema)
                && Objects.equals(name, other.name)
                && minAppVersion == other.minAppVersion
                && Objects.equals(theme, other.theme)
                && Objects.equals(endpoints, other.endpoints)
                && Objects.equals(welcome, other.welcome)
                && Objects.equals(social, other.social)
                && Objects.equals(register, other.register)
                && Objects.equals(login, other.login)
                && Objects.equals(planet, other.planet)
                && Objects.equals(headerScreen, other.headerScreen)
                && Objects.equals(headerItems, other.headerItems)
                && Objects.equals(hiddenKeys, other.hiddenKeys)
                && Objects.equals(tabs, other.tabs)
                && Objects.equals(screens, other.screens)
                && Objects.equals(actions, other.actions)
                && Objects.equals(update, other.update);
    }

    @Override
    public int hashCode() {
        return Objects.hash(schema, name, minAppVersion, theme, endpoints, welcome, social, register, login, planet, headerScreen, headerItems, hiddenKeys, tabs, screens, actions, update);
    }
}
