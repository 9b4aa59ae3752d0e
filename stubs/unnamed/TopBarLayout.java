package unnamed;

/**
 * Stands in for Material3's TopAppBarLayout: emits one node holding the navigation icon, the title
 * and the actions, each with its content colour. Without a layout engine, the scrolled offset and
 * heights are not used.
 */
public final class TopBarLayout {
    public static final LayoutDefaults DEFAULTS = new LayoutDefaults();

    public static void layout(UiModifier modifier, LayoutPolicy policy, long containerColor, long scrolledColor, long titleColor, long iconColor,
            ComposableBlock title, TextStyleSpec titleStyle, TextStyleSpec subtitleStyle, Thunk scrolledOffset, BiCallback navigationIcon,
            ComposableBlock actions, float expandedHeight, UiComposer composer, int changed) {
        node(composer, policy, modifier, () -> {
            if (navigationIcon != null) {
                ContentColors.run(composer, iconColor, navigationIcon, 0);
            }
            ContentColors.run(composer, titleColor, title, 0);
            ContentColors.run(composer, iconColor, actions, 0);
        });
    }

    /** Emits a layout node with a measure policy and modifier, and its children. */
    static void node(UiComposer composer, Object policy, Modifier modifier, Runnable children) {
        composer.startNode();
        if (composer.inserting) {
            composer.createNode(NodeFactories.CREATE);
        } else {
            composer.useNode();
        }
        Updaters.set(NodeSetters.SET_MEASURE_POLICY, composer, policy);
        Updaters.set(NodeSetters.SET_MODIFIER, composer, modifier);
        children.run();
        composer.endGroup(true);
    }
}
