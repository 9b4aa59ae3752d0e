/*
 * Turns a parsed JSON tree into display sections. buildSections picks a path by the root's node
 * type, and buildRecords walks objects. Each object's scalar fields become one property group, and
 * nested values become subsections or groups down to a fixed depth. buildGroup turns each array
 * into an empty-title section, a list of formatted scalars, or a group of item cards. Each card is
 * built by buildItem using the FieldSpec that findFieldSpec matches against the array's dotted
 * path. formatValue and formatNode render leaves and nested values as short strings for every
 * path, and the static lists below are the fallback keys that shape each card.
 */
package unnamed;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.SetsKt;
import kotlin.text.Regex;

public final class ItemCardFactory {
    /**
     * Shared singleton; the builders are static apart from buildSections and buildRecords, and
     * this instance is also what gets passed as the factory argument to formatNode.
     */
    public static final ItemCardFactory INSTANCE = new ItemCardFactory();
    /**
     * Fallback title keys, tried in order by pickTextField when the spec gives no title override;
     * the first key holding a non-blank scalar wins. The chosen title key is also skipped when
     * looking for a stat option.
     */
    public static final List<String> TITLE_KEYS = ListUtils.listOfArray(new String[]{"title", "name", "display_name", "label", "subject", "user_name", "mission_label", "type", "", "key"});
    /**
     * Fallback subtitle keys; a subtitle that resolves to the same key as the title is dropped so
     * the card does not show one field twice.
     */
    public static final List<String> SUBTITLE_KEYS = ListUtils.listOfArray(new String[]{"blurb", "desc", "description", "summary", "tagline", "category", "stage", "state", "status", "message", "body"});
    /**
     * Fallback image keys; the value of the chosen key is passed through TextUtils.toImageUrl.
     */
    public static final List<String> IMAGE_KEYS = ListUtils.listOfArray(new String[]{"", "image", "image_url", "avatar", "avatar_url", "icon_url", "thumbnail", "picture"});
    /**
     * Fallback id keys; when none yields non-blank text, the item id becomes "#" plus its
     * zero-based index.
     */
    public static final List<String> ID_KEYS = ListUtils.listOfArray(new String[]{"", "key", "type", "slug", "name", "rank"});
    /**
     * When a spec defines no options, the first of these keys whose value parses as a number
     * becomes the card's single option.
     */
    public static final List<String> STAT_KEYS = ListUtils.listOfArray(new String[]{"level", "count", "quantity", "rank", "score", "total", "tier"});
    /**
     * Cheap gate in formatValue: only string values of length 16 to 40 that contain a match are
     * tried as timestamps.
     */
    public static final Regex ISO_DATE_MATCHER = new Regex("");
    /**
     * Renders parsed timestamps in the system default zone as abbreviated month, day and 24-hour
     * time, e.g. "Mar 5, 14:07".
     */
    public static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("MMM d, HH:mm");

    private ItemCardFactory() {
    }

    /**
     * Returns a key name, not its value. An override key wins whenever it maps to a non-null
     * scalar, even a blank one, while fallback keys also need non-blank content. An override that
     * maps to an object, an array, null or nothing falls through to the defaults. Returns null
     * when nothing qualifies.
     */
    public static final String pickTextField(ObjectNode object, String overrideKey, List defaults) {
        if (overrideKey != null) {
            JsonNode node = object.get(overrideKey);
            if (!(node instanceof ValueNode) || (node instanceof NullNode)) {
                overrideKey = null;
            }
            if (overrideKey != null) {
                return overrideKey;
            }
        }
        for (Object element : defaults) {
            String key = (String) element;
            JsonNode node = object.get(key);
            if ((node instanceof ValueNode) && !(node instanceof NullNode) && !StringUtils.isBlank(((ValueNode) node).getContent())) {
                return key;
            }
        }
        return null;
    }

    /**
     * Depth-first search in list order: items of each SectionGroup are compared by id, SubSections
     * are searched recursively, and other section kinds are skipped. With duplicate ids the first
     * one reached is returned; null means no match at any depth.
     */
    public static final Item findItem(String id, List sections) {
        for (Object element : sections) {
            Section section = (Section) element;
            if (section instanceof SectionGroup) {
                for (Object candidate : ((SectionGroup) section).items) {
                    Item item = (Item) candidate;
                    if (item.id.equals(id)) {
                        return item;
                    }
                }
                continue;
            }
            if (section instanceof SubSection) {
                Item item = findItem(id, ((SubSection) section).sections);
                if (item != null) {
                    return item;
                }
            }
        }
        return null;
    }

    private static Item buildItem(ObjectNode object,
            int index,
            String path,
            FieldSpec spec,
            Set hiddenKeys) {
        String template;
        // A spec title containing '{' is a template rendered later against the whole object; any
        // other spec title is treated as a field name to look up.
        if (spec != null && (template = spec.title) != null && StringUtils.contains(template, '{')) {
            template = spec.title;
        } else {
            template = null;
        }
        String titleKey;
        if (template != null) {
            titleKey = null;
        } else {
            // With a template the title key stays null, so no single field is claimed by the title
            // and template fields still appear as properties.
            titleKey = pickTextField(object, spec != null ? spec.title : null, TITLE_KEYS);
        }
        String template2;
        if (spec != null && (template2 = spec.subtitle) != null && StringUtils.contains(template2, '{')) {
            template2 = spec.subtitle;
        } else {
            template2 = null;
        }
        String subtitleKey;
        if (template2 != null) {
            subtitleKey = null;
        } else {
            subtitleKey = pickTextField(object, spec != null ? spec.subtitle : null, SUBTITLE_KEYS);
        }
        // Clearing a subtitle key equal to the title key also keeps it out of the
        // expandable-length check further down.
        if (subtitleKey == null || subtitleKey.equals(titleKey)) {
            subtitleKey = null;
        }
        String imageKey = pickTextField(object, spec != null ? spec.image : null, IMAGE_KEYS);
        String idField = pickTextField(object, spec != null ? spec.id : null, ID_KEYS);
        String id;
        if (idField != null) {
            String idText = NodeValues.text(object.get(idField));
            // A blank id value counts as missing; e.g. the item at index 2 then gets id "#2".
            if (idText != null && StringUtils.isBlank(idText)) {
                idText = null;
            }
            if (idText == null) {
                idText = "#" + index;
            }
            id = idText;
        } else {
            id = "#" + index;
        }

        List options;
        // Spec options are read in spec order. Keys that are missing or map to non-scalars or null
        // are skipped. A boolean false adds nothing, and a boolean true adds an option with an
        // empty value that acts as a flag label.
        if (spec != null && !spec.options.isEmpty()) {
            List<Option> buffer = new ArrayList<>();
            for (Object element : spec.options) {
                OptionSpec optionSpec = (OptionSpec) element;
                JsonNode node = object.get(optionSpec.key);
                Option option = null;
                if (node != null) {
                    if (!(node instanceof ValueNode) || (node instanceof NullNode)) {
                        node = null;
                    }
                    if (node != null) {
                        String label = optionSpec.label;
                        ValueNode vNode = (ValueNode) node;
                        Option opt = null;
                        // Strings are always formatted, even the text "true"; non-string scalars
                        // are formatted unless their content is a boolean.
                        if (vNode.isString() || !ListUtils.areEqual(vNode.getContent(), "true") && !ListUtils.areEqual(vNode.getContent(), "false")) {
                            String formattedValue = formatValue(vNode);
                            if (vNode.isString()) {
                                // Formatted string values that match this pattern are passed
                                // through Labels.humanize before being shown.
                                Pattern pattern = Pattern.compile("");
                                if (pattern.matcher(formattedValue).matches()) {
                                    formattedValue = Labels.humanize(formattedValue);
                                }
                            }
                            opt = new Option(label, formattedValue);
                        } else if (ListUtils.areEqual(vNode.getContent(), "true")) {
                            opt = new Option(label, "");
                        }
                        option = opt;
                    }
                }
                if (option != null) {
                    buffer.add(option);
                }
            }
            options = buffer;
        } else {
            // Without spec options, the stat keys are scanned in order, skipping the title key.
            // The first one with numeric content becomes an option labelled with its humanized
            // key; non-numeric values are skipped.
            String statKey = null;
            for (Object element : STAT_KEYS) {
                String key = (String) element;
                if (ListUtils.areEqual(key, titleKey)) {
                    continue;
                }
                JsonNode node = object.get(key);
                if ((node instanceof ValueNode) && !(node instanceof NullNode) && StringUtils.toDoubleOrNull(((ValueNode) node).getContent()) != null) {
                    statKey = key;
                    break;
                }
            }

            if (statKey != null) {
                options = ListUtils.listOf(new Option(Labels.humanize(statKey), formatValue((ValueNode) object.get(statKey))));
            } else {
                options = NoItems.INSTANCE;
            }
        }

        // Keys consumed by the spec's link, duration, progress and range features join the hidden
        // keys, so their raw values are not listed again as plain properties.
        Set excludeKeys;
        if (spec != null) {
            Set hidden = spec.hidden;
            LinkSpec link = spec.link;
            String linkKey = link != null ? link.key : null;
            String duration = spec.duration;
            ProgressSpec progress = spec.progress;
            String percent = progress != null ? progress.percent : null;
            String current = progress != null ? progress.current : null;
            String total = progress != null ? progress.total : null;
            String start = progress != null ? progress.start : null;
            String end = progress != null ? progress.end : null;
            RangeSpec range = spec.range;
            String[] specKeys = new String[]{linkKey, duration, percent, current, total, start, end, range != null ? range.startKey : null, range != null ? range.endKey : null};
            Collection keySet = new LinkedHashSet();
            // Nine matches the length of specKeys; null slots for unset features are dropped.
            for (int i = 0; i < 9; i++) {
                String element = specKeys[i];
                if (element != null) {
                    keySet.add(element);
                }
            }
            excludeKeys = SetUtils.plus(hidden, keySet);
        } else {
            excludeKeys = SetsKt.emptySet();
        }

        // Header keys already shown as title, subtitle, image or id, kept in order with nulls
        // removed.
        String[] displayKeys = new String[]{titleKey, subtitleKey, imageKey, idField};
        Collection destination = new LinkedHashSet();
        for (int i = 0; i < 4; i++) {
            String element = displayKeys[i];
            if (element != null) {
                destination.add(element);
            }
        }

        Iterable optionKeys;
        if (spec != null) {
            ArrayList<String> keys = new ArrayList<>(spec.options.size());
            for (Object element : spec.options) {
                keys.add(((OptionSpec) element).key);
            }
            optionKeys = keys;
        } else {
            optionKeys = NoItems.INSTANCE;
        }
        // Every key that the card shows elsewhere or that the spec consumes; together with the
        // stat keys below, these are left out of the property list.
        Set specialKeys = SetUtils.plus(SetUtils.plus(excludeKeys, destination), optionKeys);

        // Stat keys already shown as an option are not listed again as properties.
        Iterable charSequence;
        if ((spec == null || spec.options.isEmpty())) {
            ArrayList<String> buf = new ArrayList<>();
            for (Object element : STAT_KEYS) {
                String statKey = (String) element;
                // A stat key is excluded when some option carries its humanized label, which
                // covers the stat option chosen above.
                for (Object shown : options) {
                    if (ListUtils.areEqual(((Option) shown).label, Labels.humanize(statKey))) {
                        buf.add(statKey);
                        break;
                    }
                }
            }
            charSequence = buf;
        } else {
            charSequence = NoItems.INSTANCE;
        }

        Set excludedKeys = SetUtils.plus(specialKeys, charSequence);
        ArrayList<Property> collected = new ArrayList<>();
        boolean collapsed = false;

        // Remaining fields are visited in the object's own entry order, so the property order
        // follows the JSON. Null values are skipped entirely.
        for (Map.Entry<String, JsonNode> entry : object.content.entrySet()) {
            String key = entry.getKey();
            JsonNode node = entry.getValue();
            if (!excludedKeys.contains(key) && !hiddenKeys.contains(key)) {
                if (node instanceof NullNode) {
                    continue;
                }
                if ((node instanceof ValueNode)) {
                    collected.add(new Property(Labels.humanize(key), formatValue((ValueNode) node)));
                    continue;
                }
                // Flat objects become one property; deeper objects and non-empty arrays only make the item expandable.
                if (node instanceof ObjectNode) {
                    if (!((Map) node).isEmpty()) {
                        boolean flat = true;
                        for (JsonNode value : ((ObjectNode) node).content.values()) {
                            if (!(value instanceof ValueNode)) {
                                flat = false;
                                break;
                            }
                        }
                        if (flat) {
                            collected.add(new Property(Labels.humanize(key), formatNode(INSTANCE, node)));
                        } else {
                            collapsed = true;
                        }
                    }
                    continue;
                }
                // Empty arrays and empty objects add nothing and do not make the item expandable.
                if ((node instanceof ArrayNode) && !((Collection) node).isEmpty()) {
                    collapsed = true;
                }
            }
        }

        LinkSpec linkSpec = spec != null ? spec.link : null;
        // The link key's value is read as an object. Only its scalar entries whose numeric value
        // is not 0.0 become link properties, so an absent link gives an empty list rather than
        // null.
        ObjectNode linked = linkSpec != null ? NodeValues.asObject(object.get(linkSpec.key)) : null;
        List linkProperties = null;
        if (linked != null) {
            ArrayList<Property> props = new ArrayList<>();
            for (Map.Entry<String, JsonNode> entry : linked.content.entrySet()) {
                if (NodeValues.toDouble(entry.getValue()) != 0.0 && (entry.getValue() instanceof ValueNode)) {
                    props.add(new Property(Labels.humanize(entry.getKey()), formatValue((ValueNode) entry.getValue())));
                }
            }
            linkProperties = props;
        }

        List resolvedLinkProperties = linkProperties != null ? linkProperties : NoItems.INSTANCE;
        // The link stays visible unless the spec gives a link condition and the object fails it.
        boolean linkVisible = spec == null || spec.link == null || spec.link.condition == null || FieldRules.matches(object, spec.link.condition);

        String durationText = null;
        if (spec != null && spec.duration != null) {
            JsonNode durationNode = object.get(spec.duration);
            if (durationNode instanceof ValueNode && !(durationNode instanceof NullNode)) {
                // A missing or unparsable duration reads as -1 and, like any negative value,
                // produces no text. For example, 3700 seconds goes to formatDuration(3700).
                Object valid = NodeValues.toLong(durationNode, -1L);
                if (((Number) valid).longValue() < 0L) {
                    valid = null;
                }

                durationText = valid != null ? formatDuration(((Number) valid).longValue()) : null;
            }
        }

        String tag = null;
        if (spec != null) {
            // Conditions are checked in spec order and the first one that matches supplies the
            // tag, so their order decides which tag wins.
            Iterator iterator = spec.conditions.iterator();

            Condition condition;
            while (true) {
                if (!iterator.hasNext()) {
                    condition = null;
                    break;
                }

                condition = (Condition) iterator.next();
                if (FieldRules.matches(object, condition.key)) {
                    break;
                }
            }

            if (condition != null) {
                tag = condition.value;
            }
        }

        Float durationProgressValue = null;
        String progressText = null;
        Pair progressRange = null;
        if (spec != null && spec.progress != null) {
            ProgressSpec progressSpecField = spec.progress;
            String percentKey = progressSpecField.percent;
            String currentKey = progressSpecField.current;
            String totalKey = progressSpecField.total;
            String startKey = progressSpecField.start;
            String endKey = progressSpecField.end;
            // Progress uses the first configured mode: percent, then current/total, then
            // start/end. A percent of 45 gives 0.45, and 150 is clamped to 1.0.
            if (percentKey != null) {
                durationProgressValue = MathUtils.clamp((float) (NodeValues.toDouble(object.get(percentKey)) / 100.0), 0.0F, 1.0F);
            } else if (currentKey != null && totalKey != null) {
                double totalValue = NodeValues.toDouble(object.get(totalKey));
                double currentValue = NodeValues.toDouble(object.get(currentKey));
                // A non-positive total gives 0 rather than dividing; e.g. current 3 and total 4
                // give 0.75. The text truncates both values to whole numbers, so 2.5 reads as 2.
                durationProgressValue = totalValue > 0.0 ? MathUtils.clamp((float) (currentValue / totalValue), 0.0F, 1.0F) : 0.0F;
                progressText = formatValue(JsonPrimitives.of((long) currentValue)) + " / " + formatValue(JsonPrimitives.of((long) totalValue));
            } else if (startKey != null && endKey != null) {
                // Both timestamps must parse and the end must come after the start; otherwise no
                // time range is set and the progress stays null.
                Long startValue = parseEpochMillis(NodeValues.text(object.get(startKey)));
                Long endValue = parseEpochMillis(NodeValues.text(object.get(endKey)));
                if (startValue != null && endValue != null && endValue > startValue) {
                    progressRange = new Pair(startValue, endValue);
                }
            }
        }

        Pair rangeActiveState = null;
        if (spec != null && spec.range != null) {
            RangeSpec rangeSpecField = spec.range;
            // Missing or non-boolean flags read as false, and so does the end flag when no end key
            // is configured.
            Boolean startActive = NodeValues.asBoolean(object.get(rangeSpecField.startKey), false);
            Boolean endActive = rangeSpecField.endKey != null ? NodeValues.asBoolean(object.get(rangeSpecField.endKey), false) : false;
            rangeActiveState = new Pair(startActive, endActive);
        }

        Iterable groupSpecs = spec != null ? spec.groups : null;
        if (groupSpecs == null) {
            groupSpecs = NoItems.INSTANCE;
        }
        ArrayList<Record> records = new ArrayList<>();
        // One record per group spec. Metric values that do not parse as numbers are dropped and
        // the rest are truncated to long, so 7.9 becomes 7.
        for (Object element : groupSpecs) {
            GroupSpec group = (GroupSpec) element;
            String groupId = group.id;
            String groupLabel = group.label;
            LinkedHashMap fields = FieldRules.resolveAll(group.fields, object);
            boolean highlight = FieldRules.matches(object, group.condition);
            boolean collapsed2 = group.collapsed;
            ArrayList tags = group.tags;
            String metricSource = group.metricSource;
            LinkedHashMap tickSource = FieldRules.resolveAll(group.metrics, object);
            ArrayList<Pair> ticks = new ArrayList<>();
            for (Object tick : tickSource.entrySet()) {
                Map.Entry entry = (Map.Entry) tick;
                String key = (String) entry.getKey();
                Double number = StringUtils.toDoubleOrNull(NodeValues.text((JsonNode) entry.getValue()));
                if (number != null) {
                    ticks.add(new Pair(key, (long) number.doubleValue()));
                }
            }
            Map metricMap = MapUtils.toMap(ticks);
            records.add(new Record(groupId, groupLabel, fields, highlight, collapsed2, tags, metricSource, metricMap));
        }

        String resolvedTitle;
        if (template != null) {
            // The title template is filled from the object and trimmed; a blank result falls back
            // to the title key.
            String string = StringUtils.trim(new Regex("").replace(template, new MatchOptions(object, (byte) 1))).toString();
            if (string != null && !StringUtils.isBlank(string)) {
                resolvedTitle = string;
            } else {
                resolvedTitle = null;
            }
        } else {
            resolvedTitle = null;
        }

        if (resolvedTitle == null) {
            if (titleKey != null) {
                resolvedTitle = formatValue((ValueNode) object.get(titleKey));
            } else {
                // Last resort is a one-based label: the item at index 0 is titled "Item 1",
                // although its fallback id is "#0".
                resolvedTitle = "Item " + (index + 1);
            }
        }
        String subtitle;
        if (template2 != null) {
            // The subtitle template is handled the same way as the title template, and a blank
            // result falls back to the subtitle key or to no subtitle.
            subtitle = StringUtils.trim(new Regex("").replace(template2, new MatchOptions(object, (byte) 1))).toString();
            if (subtitle == null || StringUtils.isBlank(subtitle)) {
                subtitle = null;
            }
        } else {
            subtitle = null;
        }

        if (subtitle == null) {
            if (subtitleKey != null) {
                subtitle = formatValue((ValueNode) object.get(subtitleKey));
            } else {
                subtitle = null;
            }
        }

        String imageUrl;
        if (imageKey != null) {
            imageUrl = TextUtils.toImageUrl(NodeValues.text(object.get(imageKey)));
        } else {
            imageUrl = null;
        }

        // The preview shows at most six properties. The item is expandable when nested content was
        // skipped, when properties were cut off, or when the raw subtitle text is over 90
        // characters.
        List preview = CollectionUtils.take(collected, 6);
        boolean expandable = collapsed || collected.size() > 6 || subtitleKey != null && NodeValues.text(object.get(subtitleKey)).length() > 90;

        return new Item(id, resolvedTitle, subtitle, imageUrl, options, preview, records, object, expandable, path, resolvedLinkProperties, linkVisible, durationText, tag, durationProgressValue, progressText, progressRange, rangeActiveState);
    }

    public static String formatDuration(long totalSeconds) {
        // Negative input is treated as zero. The value is split into days, hours, minutes and
        // seconds, and only the largest non-zero unit and the one below it are shown. For example,
        // 90061 gives days 1 and hours 1, and 3700 gives hours 1 and minutes 1.
        long safe = totalSeconds < 0L ? 0L : totalSeconds;
        long days = safe / 86400L;
        long hrs = safe % 86400L / 3600L;
        long mins = (safe % 3600L) / 60L;
        long secs = safe % 60L;
        if (days > 0L) {
            return days + "" + hrs + "";
        }
        if (hrs > 0L) {
            return hrs + "" + mins + " min";
        }
        if (mins > 0L) {
            return mins + " min " + secs + "";
        }
        return secs + "";
    }

    public static String formatValue(ValueNode node) {
        if (node instanceof NullNode) {
            return "";
        }
        if (node.isString()) {
            String raw = node.getContent();
            int length = raw.length();
            // Timestamp parsing is tried only for strings that pass the length and matcher gate.
            // The second pattern decides whether the text is parsed as is or with a suffix
            // appended first.
            if (16 <= length && length < 41 && ISO_DATE_MATCHER.containsMatchIn(raw)) {
                Object dateTime;
                try {
                    Pattern pattern = Pattern.compile("");
                    dateTime = OffsetDateTime.parse(pattern.matcher(raw).find() ? raw : raw.concat("")).toInstant();
                } catch (Throwable err) {
                    // A parse failure is caught and turned into a ResultFailure marker, which
                    // leaves the raw string unchanged.
                    dateTime = new ResultFailure(err);
                }
                Instant instant = (Instant) (dateTime instanceof ResultFailure ? null : dateTime);
                if (instant != null) {
                    ZonedDateTime zoned = instant.atZone(ZoneId.systemDefault());
                    raw = DATE_FORMATTER.format(zoned);
                }
            }
            return raw;
        }
        String raw = node.getContent();

        // For non-string scalars, true shows as "Yes" and false maps to an empty string.
        if (ListUtils.areEqual(raw, "true")) {
            return "Yes";
        }
        if (ListUtils.areEqual(raw, "false")) {
            return "";
        }
        Long longNum = StringUtils.toLongOrNull(raw);
        if (longNum != null) {
            return String.format("", longNum);
        }
        Double n = StringUtils.toDoubleOrNull(raw);
        // This check rules out infinities and NaN, because a comparison with NaN is false. Such
        // values fall through and are returned as their raw text.
        if (n != null && Math.abs(n) <= Double.MAX_VALUE) {
            if (Math.abs(n) >= 1000.0) {
                return String.format("", n);
            }
            double d = n;
            if (d == Math.floor(d)) {
                return String.format("", (long) d);
            }
            // A fractional value below 1000 in magnitude is formatted, then trailing zeros and a
            // trailing dot are trimmed; e.g. a formatted "2.50" becomes "2.5".
            String df = String.format("", n);
            String stripped = StringUtils.trimEnd(df, '0');
            raw = StringUtils.trimEnd(stripped, '.');
        }
        return raw;
    }

    // Exact path first, otherwise a pattern whose segments each match or are "*".
    public static FieldSpec findFieldSpec(String path, Map specs) {
        FieldSpec exact = (FieldSpec) specs.get(path);
        if (exact != null) {
            return exact;
        }
        // Without an exact match, both the path and each spec key are split the same way. Only
        // keys with the same number of segments are compared, and the first entry in the map's
        // iteration order that matches wins.
        List target = StringUtils.split(path, new char[]{});

        Map.Entry match = null;
        outer:
        for (Object element : specs.entrySet()) {
            Map.Entry entry = (Map.Entry) element;
            List parts = StringUtils.split((String) entry.getKey(), new char[]{});
            if (parts.size() != target.size()) {
                continue;
            }
            for (int i = 0; i < parts.size(); i++) {
                if (!ListUtils.areEqual(parts.get(i), "*") && !ListUtils.areEqual(parts.get(i), target.get(i))) {
                    continue outer;
                }
            }
            match = entry;
            break;
        }

        return match != null ? (FieldSpec) match.getValue() : null;
    }

    public static Section buildGroup(String title, String path, ArrayNode array, RenderContext ctx) {
        List<JsonNode> nodes = array.items;
        Section section;

        // An empty array yields a section holding only its title.
        if (nodes.isEmpty()) {
            section = new TextSection(title);
        } else {
            ArrayList<ObjectNode> objects = new ArrayList<>();
            for (JsonNode n : nodes) {
                if (n instanceof ObjectNode) {
                    objects.add((ObjectNode) n);
                }
            }

            // With no object elements, every non-null element becomes one formatted string, using
            // formatNode for nested arrays.
            if (objects.isEmpty()) {
                ArrayList<String> scalars = new ArrayList<>();
                for (JsonNode n : nodes) {
                    if (!(n instanceof NullNode)) {
                        scalars.add(n instanceof ValueNode ? formatValue((ValueNode) n) : formatNode(INSTANCE, n));
                    }
                }
                section = new ValueSection(title, scalars);
            } else {
                FieldSpec fieldSpec = findFieldSpec(path, ctx.specs);
                ArrayList<Item> items = new ArrayList<>(objects.size());
                // Only object elements become items. The index counts objects alone, so scalars
                // mixed into the array do not shift "#n" ids or "Item n" titles.
                for (int index = 0; index < objects.size(); index++) {
                    items.add(buildItem(objects.get(index), index, path, fieldSpec, ctx.hiddenKeys));
                }
                section = new SectionGroup(title, path, items, ctx.grid);
            }
        }

        return section;

    }

    public static Long parseEpochMillis(String raw) {
        Object ex;
        try {
            Pattern pattern = Pattern.compile("");
            // Uses the same suffix rule as formatValue. Any failure, including a null input that
            // makes the matcher throw, is caught and gives null.
            ex = OffsetDateTime.parse(!pattern.matcher(raw).find() ? raw.concat("") : raw).toInstant().toEpochMilli();
        } catch (Throwable err) {
            ex = new ResultFailure(err);
        }

        if (ex instanceof ResultFailure) {
            ex = null;
        }

        return (Long) ex;
    }

    public static String formatNode(ItemCardFactory factory, JsonNode node) {
        String string;
        if (node instanceof NullNode) {
            string = "";
        } else if (node instanceof ValueNode) {
            string = formatValue((ValueNode) node);
        } else if (node instanceof ObjectNode) {
            // Objects show at most six non-null entries as "Label: value", formatted recursively,
            // so deep nesting turns into nested inline text.
            ArrayList<Map.Entry<String, JsonNode>> entries = new ArrayList<>();
            for (Map.Entry<String, JsonNode> entry : ((ObjectNode) node).content.entrySet()) {
                if (!(entry.getValue() instanceof NullNode)) {
                    entries.add(entry);
                }
            }
            string = CollectionUtils.joinToString(
                    CollectionUtils.take(entries, 6),
                    "",
                    null,
                    null,
                    e -> Labels.humanize((String) ((Map.Entry) e).getKey()) + ": " + formatNode(factory, (JsonNode) ((Map.Entry) e).getValue()),
                    30
            );
        } else if (node instanceof ArrayNode) {
            // Arrays show their first six elements joined by ", ", each formatted recursively.
            string = CollectionUtils.joinToString(
                    CollectionUtils.take((Iterable) node, 6),
                    ", ",
                    null,
                    null,
                    e -> formatNode(factory, (JsonNode) e),
                    30
            );
        } else {
            // Any node type outside the four handled kinds ends here.
            Errors.noWhenBranchMatched();
            return null;
        }

        return string;

    }

    public final List buildSections(JsonNode root, ViewSpec spec, Set hiddenKeys) {
        // The context is built from spec.grid, or an empty map when there is no spec, and from the
        // caller's hidden keys. Its flag is true only when the layout is exactly "grid".
        RenderContext ctx = new RenderContext(spec != null ? spec.grid : NoEntries.INSTANCE, hiddenKeys, ListUtils.areEqual(spec != null ? spec.layout : null, "grid"));
        if (root instanceof ObjectNode) {
            // An object root starts the recursion with an empty path, so top-level keys become the
            // first path segment.
            return buildRecords((ObjectNode) root, "", 0, ctx);
        }
        if (root instanceof ArrayNode) {
            // An array root becomes a single group with an empty title and an empty path.
            return ListUtils.listOf(buildGroup("", "", (ArrayNode) root, ctx));
        }
        if (root instanceof ValueNode && !(root instanceof NullNode)) {
            // A non-null scalar root is shown as a single property labelled "Value"; a null root
            // gives an empty list.
            return ListUtils.listOf(new PropertyGroup(ListUtils.listOf(new Property("Value", formatValue((ValueNode) root)))));
        }
        return NoItems.INSTANCE;
    }

    public final ArrayList buildRecords(ObjectNode object, String path, int depth, RenderContext ctx) {
        Set excludeKeys;
        FieldSpec spec;
        ArrayList<Section> sections = new ArrayList<>();
        ArrayList<Property> directProps = new ArrayList<>();
        ArrayList<Pair> nestedObjects = new ArrayList<>();
        spec = findFieldSpec(path, ctx.specs);
        String[] displayKeys;
        ArrayList destination;
        if (spec != null) {
            Set hidden = spec.hidden;
            // The spec's title, subtitle, image and id names are hidden here because they are
            // already shown on the item card built from this path.
            displayKeys = new String[]{spec.title, spec.subtitle, spec.image, spec.id};
            LinkedHashSet presentKeys = new LinkedHashSet();
            for (int k = 0; k < 4; k++) {
                String element = displayKeys[k];
                if (element != null) {
                    presentKeys.add(element);
                }
            }

            // Template keys (containing '{') are not field names and stay visible.
            destination = new ArrayList();
            outer:
            for (Object element : presentKeys) {
                String key = (String) element;
                for (int k = 0; k < key.length(); k++) {
                    if (key.charAt(k) == '{') {
                        continue outer;
                    }
                }
                destination.add(element);
            }

            excludeKeys = SetUtils.plus(hidden, destination);
        } else {
            excludeKeys = SetsKt.emptySet();
        }
        // Entries hidden by the context or by the spec, and null values, are skipped. Scalars go
        // into the direct property list in entry order.
        for (Map.Entry<String, JsonNode> entry : object.content.entrySet()) {
            String key = entry.getKey();
            JsonNode node = entry.getValue();
            if (!ctx.hiddenKeys.contains(key) && !excludeKeys.contains(key) && !(node instanceof NullNode)) {
                if ((node instanceof ValueNode)) {
                    directProps.add(new Property(Labels.humanize(key), formatValue((ValueNode) node)));
                    continue;
                }
                // Arrays and objects are deferred so that the scalar property group always comes
                // before any nested section.
                nestedObjects.add(new Pair(key, node));
            }
        }

        if (!directProps.isEmpty()) {
            sections.add(new PropertyGroup(directProps));
        }
        for (Pair pair : nestedObjects) {
            String key = (String) pair.getFirst();
            JsonNode node = (JsonNode) pair.getSecond();
            // Child paths are dotted, e.g. key "b" under path "a" gives "a.b", which is the form
            // findFieldSpec matches against.
            String childPath = path.length() == 0 ? key : path + "." + key;
            String label = Labels.humanize(key);
            if ((node instanceof ArrayNode)) {
                sections.add(buildGroup(label, childPath, (ArrayNode) node, ctx));
                continue;
            }
            if ((node instanceof ObjectNode) && !((ObjectNode) node).content.isEmpty()) {
                // Past the nesting limit the object is shown as a single property.
                if (depth + 1 >= 4) {
                    sections.add(new PropertyGroup(ListUtils.listOf(new Property(label, formatNode(this, node)))));
                    continue;
                }

                ArrayList nested = buildRecords((ObjectNode) node, childPath, depth + 1, ctx);
                // Empty nested objects and subtrees that produce no sections are dropped rather
                // than shown as empty subsections.
                if (!nested.isEmpty()) {
                    sections.add(new SubSection(label, nested));
                }
            }
        }

        return sections;
    }
}
