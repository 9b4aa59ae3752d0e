package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

/**
 * The replacement of one "{name}" in an item's title or subtitle template: the item's value at
 * name, formatted for display ("" when the item has none). The kind byte of the merged lambda
 * class is 1 at every call here.
 */
public final class MatchOptions implements Function1<MatchResult, CharSequence> {
    private final ObjectNode item;

    public MatchOptions(ObjectNode item, byte kind) {
        this.item = item;
    }

    @Override
    public CharSequence invoke(MatchResult match) {
        JsonNode node = JsonPaths.getAtPath(item, StringsKt.removeSurrounding(match.getValue(), "{", "}"));
        return node != null ? ItemCardFactory.formatNode(ItemCardFactory.INSTANCE, node) : "";
    }
}
