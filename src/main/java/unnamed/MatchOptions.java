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
        String name = StringsKt.removeSurrounding(match.getValue(), "{", "}");
        // An empty match names no value (an empty path would be the whole item).
        JsonNode node = name.isEmpty() ? null : JsonPaths.getAtPath(item, name);
        return node != null ? ItemCardFactory.formatNode(ItemCardFactory.INSTANCE, node) : "";
    }
}
