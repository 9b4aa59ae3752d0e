/*
 * Runs one of three stored contents as a three-argument composable, choosing the path by the kind
 * byte fixed at construction: kind 0 invokes a Function2, kind 1 passes it to
 * ContentWrappers.wrap, and any other kind passes the colour from the first argument, with the
 * ColoredContent's inner content, to ContentColors.provide. Each path runs only when the composer
 * agrees, and otherwise skips to the group end.
 */
package unnamed;

public final class ComposableLambda implements Function3 {
    public final byte kind;
    public final Object content;

    public ComposableLambda(Object content, byte kind) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte kind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object content = this.content;
        switch (kind) {
            case 0:
                {
                    ContentScope scope = (ContentScope) obj;
                    Composer composer = (Composer) obj2;
                    int intValue = ((Number) obj3).intValue();
                    // The low flag bit passes through unchanged; the second argument is false only
                    // when bits 0x11 equal 16, e.g. flags 16 give false and flags 17 give true.
                    if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                        ((Function2) content).invoke(composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    ColumnContentScope scope = (ColumnContentScope) obj;
                    Composer composer = (Composer) obj2;
                    int intValue = ((Number) obj3).intValue();
                    if (composer.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
                        ContentWrappers.wrap((Function2) content, composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    long color = ((Color) obj).value;
                    Composer composer = (Composer) obj2;
                    int intValue = ((Number) obj3).intValue();
                    // Records whether the colour argument changed
                    if ((intValue & 6) == 0) {
                        intValue |= composer.changed(color) ? 4 : 2;
                    }
                    // With flags 0 and an unchanged colour the flags become 2, and 2 & 0x13 is not
                    // 18, so the second argument is true; flags 16 with an unchanged colour become
                    // 18 and give false. The shift moves the colour bits up for provide, e.g. 4 <<
                    // 3 & 0x70 is 32.
                    if (composer.shouldExecute(intValue & 1, (intValue & 0x13) != 18)) {
                        ContentColors.provide(((ColoredContent) content).content, color, composer, intValue << 3 & 0x70);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
