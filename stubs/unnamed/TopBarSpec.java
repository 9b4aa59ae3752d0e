/*
 * Only holds these values; unlike the Material3 composable, nothing here measures, lays out or
 * draws a bar.
 */
package unnamed;

/** Stands in for the parameters of Material3's SingleRowTopAppBar, bundled; actions is the content of its actions row (or null). */
public final class TopBarSpec {
    public final UiModifier modifier;
    public final ComposableBlock title;
    public final TextStyleSpec titleStyle;
    public final TextStyleSpec subtitleStyle;
    public final BiCallback navigationIcon;
    public final Object insets;
    public final BarColors colors;
    public final float expandedHeight;
    public final Function2 actions;

    public TopBarSpec(UiModifier modifier, ComposableBlock title, TextStyleSpec titleStyle, TextStyleSpec subtitleStyle, BiCallback navigationIcon,
            Object insets, BarColors colors, float expandedHeight, Function2 actions) {
        this.modifier = modifier;
        this.title = title;
        this.titleStyle = titleStyle;
        this.subtitleStyle = subtitleStyle;
        this.navigationIcon = navigationIcon;
        this.insets = insets;
        this.colors = colors;
        this.expandedHeight = expandedHeight;
        this.actions = actions;
    }
}
