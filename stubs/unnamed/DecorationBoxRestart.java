package unnamed;

/** Stands in for the compiler's restart lambda of TypefaceSupport.DecorationBox: runs it again with the same arguments. */
public final class DecorationBoxRestart implements Function2 {
    final CharSequence value;
    final Function2 innerTextField;
    final LabelPosition labelPosition;
    final Function3 label;
    final Function2 placeholder;
    final Function2 trailingIcon;
    final Function2 supportingText;
    final boolean singleLine;
    final boolean enabled;
    final Interactions interactionSource;
    final ContentPadding contentPadding;
    final FieldColors colors;
    final RememberedLambda container;
    final int changed;
    final int changed1;

    public DecorationBoxRestart(CharSequence value, Function2 innerTextField, LabelPosition labelPosition, Function3 label,
            Function2 placeholder, Function2 trailingIcon, Function2 supportingText, boolean singleLine, boolean enabled,
            Interactions interactionSource, ContentPadding contentPadding, FieldColors colors, RememberedLambda container,
            int changed, int changed1) {
        this.value = value;
        this.innerTextField = innerTextField;
        this.labelPosition = labelPosition;
        this.label = label;
        this.placeholder = placeholder;
        this.trailingIcon = trailingIcon;
        this.supportingText = supportingText;
        this.singleLine = singleLine;
        this.enabled = enabled;
        this.interactionSource = interactionSource;
        this.contentPadding = contentPadding;
        this.colors = colors;
        this.container = container;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        TypefaceSupport.DecorationBox(this.value, this.innerTextField, this.labelPosition, this.label, this.placeholder, this.trailingIcon,
                this.supportingText, this.singleLine, this.enabled, this.interactionSource, this.contentPadding, this.colors,
                this.container, (UiComposer) composer, this.changed | 1, this.changed1);
        return kotlin.Unit.INSTANCE;
    }
}
