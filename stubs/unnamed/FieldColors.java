package unnamed;

/** Stands in for material3's TextFieldColors: the label, placeholder, trailing-icon and supporting-text colours per state. */
public final class FieldColors {
    /**
     * Unlike material3's TextFieldColors, this stub holds no error, container, text, cursor,
     * indicator or leading-icon colours, and no method that picks a colour by state.
     */
    public final long labelDisabled;
    public final long labelFocused;
    public final long labelUnfocused;
    public final long placeholderDisabled;
    public final long placeholderFocused;
    public final long placeholderUnfocused;
    public final long trailingDisabled;
    public final long trailingFocused;
    public final long trailingUnfocused;
    public final long supportingDisabled;
    public final long supportingFocused;
    public final long supportingUnfocused;

    public FieldColors(long labelDisabled, long labelFocused, long labelUnfocused, long placeholderDisabled, long placeholderFocused,
            long placeholderUnfocused, long trailingDisabled, long trailingFocused, long trailingUnfocused, long supportingDisabled,
            long supportingFocused, long supportingUnfocused) {
        this.labelDisabled = labelDisabled;
        this.labelFocused = labelFocused;
        this.labelUnfocused = labelUnfocused;
        this.placeholderDisabled = placeholderDisabled;
        this.placeholderFocused = placeholderFocused;
        this.placeholderUnfocused = placeholderUnfocused;
        this.trailingDisabled = trailingDisabled;
        this.trailingFocused = trailingFocused;
        this.trailingUnfocused = trailingUnfocused;
        this.supportingDisabled = supportingDisabled;
        this.supportingFocused = supportingFocused;
        this.supportingUnfocused = supportingUnfocused;
    }
}
