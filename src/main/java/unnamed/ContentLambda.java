package unnamed;

/**
 * The body of the hero card's footnote (kind 4): the goal title in the tertiary colour, then the goal
 * detail resolved from the screen's data when it is not blank.
 */
public final class ContentLambda implements Function2 {
    private final Palette palette;
    private final String footnote;
    private final HeroSpec section;
    private final JsonNode data;

    public ContentLambda(Palette palette, String footnote, HeroSpec section, JsonNode data, byte kind) {
        this.palette = palette;
        this.footnote = footnote;
        this.section = section;
        this.data = data;
    }

    @Override
    public Object invoke(Object c, Object changed) {
        UiComposer composer = (UiComposer) c;
        Modifier padded = Paddings.padding(EmptyModifier.INSTANCE, 12.0F);
        Texts.text(this.footnote, padded, this.palette.tertiary, 0L, FontWeights.heavy, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 0);
        String detail = this.section.goalDetail != null ? ValueFormatter.resolve(this.data, this.section.goalDetail) : null;
        if (detail != null && !Strings.isBlank(detail)) {
            Texts.text(detail, padded, this.palette.onSurface, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
