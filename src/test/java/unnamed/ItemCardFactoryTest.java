/*
 * ItemCardFactory turns a JSON answer into display sections: plain objects become properties,
 * sub-sections and value lists, and lists named in a ViewSpec become item cards. Cards carry
 * badges, cost, duration, progress, reasons, checks and action records. The tests also cover
 * findItem, value, node and duration formatting, and FieldRules conditions and parameter
 * resolution. The helpers parse single-quoted JSON, build through the shared INSTANCE, flatten a
 * PropertyGroup to "label=value;" text, and construct specs in which only the tested arguments
 * vary.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.Instant;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class ItemCardFactoryTest {
    /**
     * Empty set of hidden keys, used where nothing is to be left out.
     */
    private static final Set<String> NONE = Collections.emptySet();

    private static JsonNode json(String text) {
        // Swaps single quotes for double quotes so JSON fits in Java strings without escaping. As
        // a result, no test value can contain an apostrophe.
        return NodeValues.parse(text.replace('\'', '"'));
    }

    private static List<Section> build(String text, ViewSpec spec, Set<String> hidden) {
        return ItemCardFactory.INSTANCE.buildSections(json(text), spec, hidden);
    }

    private static String props(Section section) {
        StringBuilder out = new StringBuilder();
        // Each property is written as label=value; in list order, so the order of properties is
        // part of what is checked.
        for (Object p : ((PropertyGroup) section).properties) {
            out.append(((Property) p).label).append('=').append(((Property) p).value).append(';');
        }
        return out.toString();
    }

    private static ViewSpec screen(String layout, Map lists) {
        List none = Collections.emptyList();
        // Only the layout and the list specs vary. Layout "grid" makes the resulting group report
        // grid as true.
        return new ViewSpec("s", "S", "", null, layout, false, 0, true, lists, null, null, none, none, false, null, null, null);
    }

    private static FieldSpec list(String id, List options, List groups, LinkSpec cost, String duration, List reasons, ProgressSpec progress, RangeSpec check) {
        // Fills the id key, badge options, action groups, cost, duration key, reasons, progress
        // and check. The leading text slots stay empty or null.
        return new FieldSpec("", null, null, null, id, options, groups, NONE, cost, duration, reasons, progress, check);
    }

    @Test
    public void objectAnswerGivesPropertiesListsAndSubSections() {
        // The hidden "secret" and the null "gone" give nothing, which leaves five sections: name
        // properties, the stats sub-section, the empty log, the tag values and the units group.
        List<Section> sections = build("{'name':'Base','secret':'x','gone':null,'stats':{'power':'strong',"
                + "'a':{'b':{'c':{'d':{'e':'deep'}}}}},'log':[],'tags':['a',null,'b'],'units':[{'title':'Tank'}]}",
                null, Collections.singleton("secret"));
        assertEquals(5, sections.size());
        assertEquals("Name=Base;", props(sections.get(0)));
        SubSection stats = (SubSection) sections.get(1);
        assertEquals("Stats", stats.title);
        // Keys become capitalised labels, so "power" reads "Power".
        assertEquals("Power=strong;", props((Section) stats.sections.get(0)));
        // Depth 1 "stats", 2 "a", 3 "b": "c" is the fourth level, shown as one property.
        SubSection a = (SubSection) stats.sections.get(1);
        SubSection b = (SubSection) a.sections.get(0);
        assertEquals("C=D: E: deep;", props((Section) b.sections.get(0)));
        assertEquals("Log", ((TextSection) sections.get(2)).title);
        // Null members of a plain list are dropped from its values.
        assertEquals(Arrays.asList("a", "b"), ((ValueSection) sections.get(3)).values);
        SectionGroup units = (SectionGroup) sections.get(4);
        // An unnamed list of objects becomes a group whose path is its key.
        assertEquals("units", units.path);
        assertEquals("Tank", ((Item) units.items.get(0)).title);

        // A bare string becomes one "Value" property. A JSON null gives no sections, and an empty
        // array gives one text section with an empty title.
        assertEquals("Value=seven;", props(build("'seven'", null, NONE).get(0)));
        assertTrue(build("null", null, NONE).isEmpty());
        assertEquals("", ((TextSection) build("[]", null, NONE).get(0)).title);
    }

    @Test
    public void listEntriesGiveCardsAfterTheirSpec() {
        // "item" is a path, "note" a template, and "gone" a path to nothing, which is later
        // dropped from the params.
        ObjectNode params = (ObjectNode) json("{'item':'$.id','note':'for {name}','gone':'$.missing'}");
        ObjectNode maxFrom = (ObjectNode) json("{'max':'$.pct'}");
        // The buy action is enabled by "$.ready", asks for confirmation and reads its "max" limit
        // from the item's "pct".
        GroupSpec buy = new GroupSpec("buy", "Buy", params, "$.ready", true, new java.util.ArrayList<>(Arrays.asList("qty")), null, maxFrom);
        // Gear cards take their id from "id", a rarity badge, the buy action, cost gated on
        // "$.ready", duration from "secs", two reasons, progress from "pct" and a done/claimed
        // check.
        FieldSpec gear = list("id", Arrays.asList(new OptionSpec("rarity", "Rarity")), Arrays.asList(buy), new LinkSpec("cost", "$.ready"),
                "secs", Arrays.asList(new Condition("$.claimed", "Claimed"), new Condition("$.done", "Done!")),
                new ProgressSpec("pct", null, null, null, null), new RangeSpec("done", "claimed"));
        // Quest entries have no id key and draw progress from the "have" and "need" counts.
        FieldSpec quests = list(null, Collections.emptyList(), Collections.emptyList(), null, null, Collections.emptyList(),
                new ProgressSpec(null, "have", "need", null, null), null);
        Map<String, FieldSpec> lists = new java.util.HashMap<>();
        lists.put("gear", gear);
        // A dotted list path reaches the nested list, and its group is wrapped in a sub-section
        // for "camp".
        lists.put("camp.quests", quests);
        List<Section> sections = build("{'gear':[{'id':'w1','name':'Sword','desc':'Sharp','image':'https://h/s.png','rarity':'epic',"
                + "'p1':'a','p2':'b','p3':'c','p4':'d','p5':'e','p6':'f','ready':true,'cost':{'gold':'5','wood':'0'},"
                + "'pct':'50','done':true,'claimed':false,'secs':'125'}],"
                + "'camp':{'quests':[{'label':'First'},{'label':'Shield','level':'7','have':'3','need':'4','zone':'north'}]}}",
                screen("grid", lists), NONE);

        SectionGroup group = (SectionGroup) sections.get(0);
        assertTrue(group.grid);
        Item sword = (Item) group.items.get(0);
        assertEquals("w1", sword.id);
        assertEquals("Sword", sword.title);
        assertEquals("Sharp", sword.subtitle);
        assertEquals("https://h/s.png", sword.imageUrl);
        assertEquals("epic", ((Option) sword.badges.get(0)).value);
        // After the fields the spec uses, six leftover properties remain, which makes the card
        // expandable. The shield, with one leftover, is not.
        assertEquals(6, sword.properties.size());
        assertTrue(sword.expandable);
        // The zero "wood" cost is dropped, and only gold is listed.
        assertEquals("Gold", ((Property) sword.cost.get(0)).label);
        assertEquals(1, sword.cost.size());
        assertTrue(sword.costOk);
        // 125 seconds read as 2 minutes and 5.
        assertEquals("2 min 5", sword.duration);
        // "claimed" is false, so its reason is skipped, and "done" gives the tag.
        assertEquals("Done!", sword.tag);
        // A "pct" of "50" becomes 0.5.
        assertEquals(0.5f, sword.progress, 0f);
        // The check pair holds the "done" and "claimed" values in that order.
        assertEquals(true, sword.check.getFirst());
        assertEquals(false, sword.check.getSecond());
        Record action = (Record) sword.actions.get(0);
        assertEquals("buy", action.id);
        assertTrue(action.enabled);
        assertTrue(action.confirm);
        // The note template is filled from the item, and the missing-path "gone" parameter is
        // absent.
        assertEquals("{item=\"w1\", note=\"for Sword\"}", action.params.toString());
        // The "pct" string is read as the number 50 for the limit.
        assertEquals(50L, action.maxFrom.get("max"));

        SectionGroup quest = (SectionGroup) ((SubSection) sections.get(1)).sections.get(0);
        Item shield = (Item) quest.items.get(1);
        // With no id key, the second entry gets "#" plus its index, 1.
        assertEquals("#1", shield.id);
        assertEquals("Shield", shield.title);
        assertEquals("7", ((Option) shield.badges.get(0)).value);
        // 3 of 4 gives 0.75.
        assertEquals(0.75f, shield.progress, 0f);
        // Whole numbers go through a hidden (empty) format pattern.
        assertEquals(" / ", shield.progressText);
        assertEquals("north", ((Property) shield.properties.get(0)).value);
        assertEquals(1, shield.properties.size());
        assertFalse(shield.expandable);
        // With no action groups in its spec, a card has no actions.
        assertTrue(shield.actions.isEmpty());
    }

    @Test
    public void specKeysWhoseValueIsNoTextFallBackToTheDefaults() {
        // Title and subtitle keys point at an object and an array, so both fall back to "name" and
        // "desc".
        FieldSpec spec = new FieldSpec("", "meta", "tags", null, null, Collections.emptyList(), Collections.emptyList(), NONE, null, null,
                Collections.emptyList(), null, null);
        Map<String, FieldSpec> lists = Collections.singletonMap("units", spec);
        Item unit = (Item) ((SectionGroup) build("{'units':[{'meta':{'a':'b'},'tags':['x'],'name':'Tank','desc':'Heavy'}]}",
                screen("list", lists), NONE).get(0)).items.get(0);
        assertEquals("Tank", unit.title);
        assertEquals("Heavy", unit.subtitle);
    }

    @Test
    public void findItemSearchesSubSections() {
        List<Section> sections = build("{'outer':{'list':[{'key':'k1','title':'One'},{'key':'k2'}]}}", null, NONE);
        // The search descends into the "outer" sub-section and matches on the "key" field. An
        // unknown key gives null.
        assertEquals("One", ItemCardFactory.findItem("k1", sections).title);
        assertNull(ItemCardFactory.findItem("k3", sections));
    }

    @Test
    public void formatsValuesAndNodes() {
        assertEquals("abc", ItemCardFactory.formatValue((ValueNode) json("'abc'")));
        // True reads "Yes". False and null read as empty.
        assertEquals("Yes", ItemCardFactory.formatValue((ValueNode) json("true")));
        assertEquals("", ItemCardFactory.formatValue((ValueNode) json("false")));
        assertEquals("", ItemCardFactory.formatValue((ValueNode) json("null")));
        // Number format patterns are hidden (empty) strings.
        assertEquals("", ItemCardFactory.formatValue((ValueNode) json("42")));
        assertEquals("", ItemCardFactory.formatValue((ValueNode) json("2.5")));
        String iso = "2024-03-05T10:20:30Z";
        // An ISO instant is shown through DATE_FORMATTER in the system zone, so the check holds in
        // any zone. A string that is not a valid instant is returned unchanged.
        assertEquals(ItemCardFactory.DATE_FORMATTER.format(Instant.parse(iso).atZone(ZoneId.systemDefault())),
                ItemCardFactory.formatValue((ValueNode) json("'" + iso + "'")));
        assertEquals("2024-13-45T99:99:99Z", ItemCardFactory.formatValue((ValueNode) json("'2024-13-45T99:99:99Z'")));
        // Array members are joined with ", ", and a null member leaves an empty slot.
        assertEquals("x, , y", ItemCardFactory.formatNode(ItemCardFactory.INSTANCE, json("['x',null,'y']")));
        // The entry separator is a hidden (empty) string; null members are left out.
        assertEquals("A: xUser name: y", ItemCardFactory.formatNode(ItemCardFactory.INSTANCE, json("{'a':'x','b':null,'user_name':'y'}")));
    }

    @Test
    public void formatsDurationsAndParsesTimes() {
        // The unit suffixes after days, hours and seconds are hidden (empty) strings.
        assertEquals("11", ItemCardFactory.formatDuration(90061));
        assertEquals("11 min", ItemCardFactory.formatDuration(3660));
        assertEquals("2 min 5", ItemCardFactory.formatDuration(125));
        // A negative duration shows as zero.
        assertEquals("0", ItemCardFactory.formatDuration(-5));
        assertEquals(Long.valueOf(1709634030000L), ItemCardFactory.parseEpochMillis("2024-03-05T10:20:30Z"));
        // The +01:00 time is one hour, 3600000 ms, before the same wall time in Z. Unparsable text
        // gives null.
        assertEquals(Long.valueOf(1709630430000L), ItemCardFactory.parseEpochMillis("2024-03-05T10:20:30+01:00"));
        assertNull(ItemCardFactory.parseEpochMillis("soon"));
    }

    @Test
    public void conditionsAndParamsResolveAgainstTheItem() {
        ObjectNode item = (ObjectNode) json("{'state':'ready','n':'0','ok':true,'no':false,'list':[],'obj':{'k':'v'},'none':null}");
        // A null condition matches. An unquoted word after != is compared as text, so "ready"
        // equals the state and != is false.
        assertTrue(FieldRules.matches(item, null));
        assertTrue(FieldRules.matches(item, "$.state == 'ready' && $.ok"));
        assertFalse(FieldRules.matches(item, "$.state != ready"));
        assertTrue(FieldRules.matches(item, "$.no || $.obj"));
        // "0", an empty list, null and a missing path are all false. An object is true, and so is
        // a bare literal word.
        assertFalse(FieldRules.matches(item, "$.n || $.list || $.none || $.missing"));
        assertTrue(FieldRules.matches(item, "!$.no && !$.n"));
        assertTrue(FieldRules.matches(item, "literal"));
        // Nested paths and templates resolve against the item, a null result is dropped, and the
        // number 7 is kept as it is.
        Map<String, JsonNode> resolved = FieldRules.resolveAll((ObjectNode) json("{'a':'$.obj.k','b':'{state}!','c':'$.none','d':7}"), item);
        assertEquals("{a=\"v\", b=\"ready!\", d=7}", resolved.toString());
    }
}
