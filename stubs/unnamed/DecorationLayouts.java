package unnamed;

/**
 * Stands in for material3's OutlinedTextFieldLayout and ProvideContentColorTextStyle. There is no
 * layout engine: the layout emits one node and runs its present slots into it in drawing order
 * (container first, then icons, the field, the label, the placeholder and the supporting text).
 */
public final class DecorationLayouts {
    /** Stands in for Compose's LocalTextStyle. */
    public static final ProvidableLocal textStyle = new ProvidableLocal(new TextStyleSpec(Color.Unspecified));

    private DecorationLayouts() {}

    public static void layout(Function2 textField, Function2 placeholder, Function2 label, Function2 leading, Function2 trailing,
            Function2 prefix, Function2 suffix, boolean singleLine, LabelPosition labelPosition, LabelProgress labelProgress,
            kotlin.jvm.functions.Function1 onLabelMeasured, Function2 container, Function2 supporting, ContentPadding padding,
            UiComposer composer, int changed, int changed1) {
        composer.startNode();
        composer.useNode();
        Updaters.set(NodeSetters.SET_LOCAL_MAP, composer, composer.currentLocals());
        for (Function2 slot : new Function2[] {container, leading, trailing, prefix, suffix, textField, label, placeholder, supporting}) {
            if (slot != null) {
                slot.invoke(composer, 0);
            }
        }
        composer.endGroup(true);
    }

    /** Runs content with the colour as content colour and the style as text style. */
    public static void provideColorAndStyle(long color, TextStyleSpec style, Function2 content, UiComposer composer, int changed) {
        LocalProviders.provide(ContentColors.local.provides(new Color(color)),
                (c, ch) -> {
                    LocalProviders.provide(textStyle.provides(style), content, (UiComposer) c, changed & 0x380);
                    return kotlin.Unit.INSTANCE;
                }, composer, 0);
    }
}
