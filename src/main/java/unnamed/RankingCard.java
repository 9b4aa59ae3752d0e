/*
 * Builds a card for one HeroSpec section: an optional background image under a surface-colour
 * gradient, a header with resolved title, subtitle and icon, one labelled progress bar per bar
 * spec, one list per queue spec whose items show name, level, time left and a progress bar, and an
 * optional footnote card. Text and numbers are looked up in the resources JSON through
 * ValueFormatter and NodeValues. The clock's current millisecond value drives both the bar values
 * and the queue countdowns. Every startNode is paired with endGroup(true) and every
 * startReplaceGroup with endGroup(false), so these calls must stay balanced when editing.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function0;

/**
 * Invoked by the composer with itself and changed flags; all its inputs are the final fields set
 * at construction.
 */
public final class RankingCard implements Function2 {
    /**
     * Used as the data of the background image request; null leaves both the image and its
     * gradient out.
     */
    public final String title;
    public final Palette palette;
    public final HeroSpec item;
    /**
     * Root JSON node that every key in the section spec is resolved against.
     */
    public final JsonNode resources;
    /**
     * Start instant passed to ValueFormatter.computeValue for each bar.
     */
    public final long startTime;
    /**
     * Current time in milliseconds, read as a Number for bar values and queue countdowns.
     */
    public final ObservableValue clock;

    /**
     * Only stores its arguments; the MutableState clock is kept as an ObservableValue.
     */
    public RankingCard(String title, Palette palette, HeroSpec item, JsonNode resources, long startTime, MutableState clock) {
        this.title = title;
        this.palette = palette;
        this.item = item;
        this.resources = resources;
        this.startTime = startTime;
        this.clock = clock;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedFlags) {
        // Setter keys and palette colours are fetched once and reused for every node and text
        // below.
        HashSetter setterKey = NodeSetters.SET_MODIFIER;
        HashSetter setterKey2 = NodeSetters.SET_KEY_HASH;
        HashSetter setterKey3 = NodeSetters.SET_LOCAL_MAP;
        HashSetter setterKey4 = NodeSetters.SET_MEASURE_POLICY;
        Palette palette = this.palette;
        long errorColor = palette.error;
        long surfaceColor = palette.surface;
        long tertiaryColor = palette.tertiary;
        Composer composer = (Composer) composerArg;
        int intValue = (Integer) changedFlags;
        SymmetricArrangement centerArrangement = Arrangements.center;
        VerticalAlignment rowAlignment = Alignments.centerVertically;
        HorizontalAlignment columnAlignment = Alignments.start;
        // The body runs unless the composer reports it can skip; the second argument is false only
        // when the low two flag bits equal 2, e.g. flags 2 give false and flags 3 give true.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            BoxPolicy boxPolicy = Boxes.policy(Alignments.START, false);
            // The key hash, locals and materialized modifier are taken before startNode and
            // written into the node right after it is created or reused; every node below repeats
            // this sequence.
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap localMap = composer.currentLocals();
            EmptyModifier modifier = EmptyModifier.INSTANCE;
            Modifier boxModifier = ComposeHelpers.materialize(composer, modifier);
            UiNodes.companion.getClass();
            composer.startNode();
            boolean inserting = composer.inserting;
            Lambda0 nodeConstructor = NodeFactories.CREATE;
            // While inserting, a fresh node comes from NodeFactories.CREATE; otherwise the
            // existing node at this position is reused, and the four setters update it in either
            // case.
            if (inserting) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            Updaters.set(setterKey4, composer, boxPolicy);
            Updaters.set(setterKey3, composer, localMap);
            PathUtils.setKeyHash(keyHash, composer, setterKey2, composer);
            Updaters.set(setterKey, composer, boxModifier);
            String imageData = this.title;
            // Both branches open a replace group with its own key and share the endGroup(false)
            // below, so the group count is the same whichever branch runs.
            if (imageData != null) {
                composer.startReplaceGroup(-506226484);
                // The request needs the Android Context from the composition locals; the title
                // string becomes its data, and defaults are applied before build.
                ImageRequestBuilder imageRequest = new ImageRequestBuilder((Context) composer.consume(PlatformLocals.localContext));
                imageRequest.data = imageData;
                imageRequest.applyDefaults();
                AsyncImages.asyncImage(imageRequest.build(), Modifiers.fillMaxSize(), composer, 1572912);
                Modifier overlay = Modifiers.fillMaxSize();
                // The gradient overlay follows the image inside the box and runs top to bottom
                // from surface at 0.55 alpha to surface at 0.94 alpha.
                Color[] colors = new Color[2];
                long faded = Color.withAlpha(0.55F, surfaceColor);
                colors[0] = new Color(faded);
                long dense = Color.withAlpha(0.94F, surfaceColor);
                colors[1] = new Color(dense);
                Boxes.box(Modifiers.background(overlay, Brush.verticalGradient(ListUtils.asList(colors))), composer, 0);
            } else {
                composer.startReplaceGroup(-513114064);
            }
            composer.endGroup(false);
            // Content column with 16 padding and 12 spacing between its children: header row,
            // bars, queues and footnote.
            Modifier padded = Paddings.padding(modifier, 16.0F);
            ColumnPolicy contentPolicy = Columns.measurePolicy(new SpacedArrangement(12.0F, new LayoutLambda((byte) 9)), columnAlignment, composer, 6);
            int contentKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap contentLocals = composer.currentLocals();
            Modifier contentModifier = ComposeHelpers.materialize(composer, padded);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            Updaters.set(setterKey4, composer, contentPolicy);
            Updaters.set(setterKey3, composer, contentLocals);
            PathUtils.setKeyHash(contentKeyHash, composer, setterKey2, composer);
            Updaters.set(setterKey, composer, contentModifier);
            Modifier headerWidth = Sizes.fillMaxWidth(modifier, 1.0F);
            RowPolicy headerRowPolicy = Rows.measurePolicy(Arrangements.start, rowAlignment, composer, 48);
            int headerRowKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap headerRowLocals = composer.currentLocals();
            Modifier headerRowModifier = ComposeHelpers.materialize(composer, headerWidth);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            Updaters.set(setterKey4, composer, headerRowPolicy);
            Updaters.set(setterKey3, composer, headerRowLocals);
            PathUtils.setKeyHash(headerRowKeyHash, composer, setterKey2, composer);
            Updaters.set(setterKey, composer, headerRowModifier);
            // Weight 1 with fill lets the title column take the row width left beside the icon.
            WeightModifier weight = new WeightModifier(1.0F, true);
            ColumnPolicy headerPolicy = Columns.measurePolicy(Arrangements.top, columnAlignment, composer, 0);
            int headerKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap headerLocals = composer.currentLocals();
            Modifier headerModifier = ComposeHelpers.materialize(composer, weight);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            Updaters.set(setterKey4, composer, headerPolicy);
            Updaters.set(setterKey3, composer, headerLocals);
            PathUtils.setKeyHash(headerKeyHash, composer, setterKey2, composer);
            Updaters.set(setterKey, composer, headerModifier);
            HeroSpec rankingSection = item;
            String sectionTitle = rankingSection.title;
            String sectionSubtitle = rankingSection.subtitle;
            JsonNode jsonNode = this.resources;
            // The title key is resolved against resources and drawn in primary, heavy weight and
            // the scale's header style.
            String titleText = ValueFormatter.resolve(jsonNode, sectionTitle);
            CompositionLocal typographyKey = TypeScales.local;
            TextStyleSpec headerStyle = ((TypeScale) composer.consume(typographyKey)).headerStyle;
            Texts.text(titleText, null, palette.primary, 0L, FontWeights.heavy, null, 0L, null, 0L, 0, false, 0, 0, headerStyle, composer, 1572864, 0, 131002);
            // Blankness is tested on the subtitle key, not on its resolved text.
            boolean subtitleBlank = Strings.isBlank(sectionSubtitle);
            FontFamily monospace = FontFamilies.monospace;
            if (!subtitleBlank) {
                composer.startReplaceGroup(-2088061476);
                String subtitleText = ValueFormatter.resolve(jsonNode, sectionSubtitle);
                TextStyleSpec detailStyle = ((TypeScale) composer.consume(typographyKey)).detailStyle;
                Texts.text(subtitleText, null, palette.onSurfaceVariant, 0L, null, monospace, 0L, null, 0L, 0, false, 0, 0, detailStyle, composer, 12582912, 0, 130938);
            } else {
                composer.startReplaceGroup(-2095836896);
            }
            composer.endGroup(false);
            // Closes the title column; the icon below is its sibling inside the header row.
            composer.endGroup(true);
            // The outer replace groups tell a missing orb key from a present one, and the inner
            // pair tells whether its resolved text is non-blank; blank resolved text shows no
            // icon, and a shown icon has size 76.
            String iconKey = rankingSection.orb;
            if (iconKey == null) {
                composer.startReplaceGroup(-2056482978);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-2056482977);
                String iconText = ValueFormatter.resolve(jsonNode, iconKey);
                if (Strings.isBlank(iconText)) {
                    iconText = null;
                }
                if (iconText == null) {
                    composer.startReplaceGroup(2001601047);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceGroup(2001601048);
                    IconViews.icon(iconText, 76.0F, null, composer, 48);
                    composer.endGroup(false);
                }
                composer.endGroup(false);
            }
            // Closes the header row.
            composer.endGroup(true);
            // Group holding all bars, closed after the loop.
            composer.startReplaceGroup(-558859727);
            List entries = rankingSection.bars;
            int entryCount = entries.size();
            int entryIndex = 0;
            Object empty;
            ObservableValue valueHolder;
            // valueHolder and empty are assigned before the exit test, so after the loop they hold
            // the clock and the empty marker even when there are no bars; the queue section below
            // uses both.
            while (true) {
                valueHolder = this.clock;
                empty = Slots.EMPTY;
                if (entryIndex >= entryCount) {
                    break;
                }
                Object next = entries.get(entryIndex);
                entryIndex++;
                BarSpec rankingEntry = (BarSpec) next;
                String valueKey = rankingEntry.value;
                String rateKey = rankingEntry.rate;
                String maxKey = rankingEntry.cap;
                // The clock is read once per bar and combined with startTime and the value, rate
                // and cap keys to get the shown value.
                long now = ((Number) valueHolder.getValue()).longValue();
                double current = ValueFormatter.computeValue(jsonNode, valueKey, rateKey, maxKey, this.startTime, now);
                String limitKey = rankingEntry.cap;
                double limit;
                // Both limit and maxKey come from cap; without a cap the limit is 0.
                if (limitKey != null) {
                    limit = NodeValues.toDouble(NodeValues.get(jsonNode, limitKey));
                } else {
                    limit = 0.0;
                }
                float fraction = 0.0F;
                // The fraction stays 0 when the limit is 0 or negative, so no division by zero
                // happens; otherwise it is clamped, e.g. 98 of 100 gives 0.98, which selects the
                // error colour, and 150 of 100 gives 1.
                if (limit > 0.0) {
                    fraction = MathUtils.clamp((float) (current / limit), 0.0F, 1.0F);
                }
                // Nearly full bars use the error colour, otherwise the entry's tone decides
                long barColor;
                if (!(fraction >= 0.97F)) {
                    String tone = rankingEntry.color;
                    int toneHash = tone.hashCode();
                    // The hash picks a branch and equals confirms it, so any unmatched tone falls
                    // back to primary; tone must be non-null because hashCode is called on it.
                    if (toneHash != -1174796206) {
                        if (toneHash != -817598092) {
                            if (toneHash == 96784904 && tone.equals("error")) {
                                barColor = errorColor;
                            } else {
                                barColor = palette.primary;
                            }
                        } else if (tone.equals("secondary")) {
                            barColor = palette.secondary;
                        } else {
                            barColor = palette.primary;
                        }
                    } else if (tone.equals("tertiary")) {
                        barColor = tertiaryColor;
                    } else {
                        barColor = palette.primary;
                    }
                } else {
                    barColor = errorColor;
                }
                // Each bar is a column with 3 spacing holding a label and value row followed by
                // the bar.
                ColumnPolicy entryPolicy = Columns.measurePolicy(new SpacedArrangement(3.0F, new LayoutLambda((byte) 9)), columnAlignment, composer, 6);
                int entryKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalMap entryLocals = composer.currentLocals();
                Modifier entryModifier = ComposeHelpers.materialize(composer, modifier);
                UiNodes.companion.getClass();
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(nodeConstructor);
                } else {
                    composer.useNode();
                }
                Updaters.set(setterKey4, composer, entryPolicy);
                Updaters.set(setterKey3, composer, entryLocals);
                PathUtils.setKeyHash(entryKeyHash, composer, setterKey2, composer);
                Updaters.set(setterKey, composer, entryModifier);
                Modifier entryRowWidth = Sizes.fillMaxWidth(modifier, 1.0F);
                // Label and value share a full-width row using the center arrangement and vertical
                // centring.
                RowPolicy entryRowPolicy = Rows.measurePolicy(centerArrangement, rowAlignment, composer, 54);
                int entryRowKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalMap entryRowLocals = composer.currentLocals();
                Modifier entryRowModifier = ComposeHelpers.materialize(composer, entryRowWidth);
                composer.startNode();
                if (composer.inserting) {
                    composer.createNode(nodeConstructor);
                } else {
                    composer.useNode();
                }
                Updaters.set(setterKey4, composer, entryRowPolicy);
                Updaters.set(setterKey3, composer, entryRowLocals);
                PathUtils.setKeyHash(entryRowKeyHash, composer, setterKey2, composer);
                Updaters.set(setterKey, composer, entryRowModifier);
                // Labels are upper-cased with Locale.ROOT so the result does not depend on the
                // device locale.
                String upperCase = rankingEntry.label.toUpperCase(Locale.ROOT);
                upperCase.getClass();
                CompositionLocal entryTypographyKey = TypeScales.local;
                TextStyleSpec labelStyle = ((TypeScale) composer.consume(entryTypographyKey)).labelStyle;
                Texts.text(upperCase, null, palette.onSurfaceVariant, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 131066);
                String perHourKey = rankingEntry.rate;
                Double perHour;
                // The rate is read again for display; no rate key gives null and no rate suffix.
                if (perHourKey != null) {
                    perHour = NodeValues.toDouble(NodeValues.get(jsonNode, perHourKey));
                } else {
                    perHour = null;
                }
                // For current 40, limit 100 and rate 5 the text is format(40), then " / " and
                // format(100), then "   +", format(5) and "/h"; a zero limit drops the middle part
                // and a missing or non-positive rate drops the last part.
                StringBuilder sb = new StringBuilder(ValueFormatter.format(current));
                if (limit > 0.0) {
                    sb.append(" / ");
                    sb.append(ValueFormatter.format(limit));
                }
                if (perHour != null && perHour > 0.0) {
                    sb.append("   +");
                    sb.append(ValueFormatter.format(perHour.doubleValue()));
                    sb.append("/h");
                }
                String valueText = sb.toString();
                TextStyleSpec valueStyle = ((TypeScale) composer.consume(entryTypographyKey)).detailStyle;
                Texts.text(valueText, null, palette.onSurface, 0L, null, monospace, 0L, null, 0L, 0, false, 0, 0, valueStyle, composer, 12582912, 0, 130938);
                // Closes the label row so the bar is added beneath it in the entry column.
                composer.endGroup(true);
                float progress = fraction;
                // progress is a per-iteration copy captured by the lambda. A new lambda is stored
                // when composer.changed(progress) is true or composer.rememberedValue() returns Composers.EMPTY;
                // otherwise the earlier one is reused.
                boolean progressChanged = composer.changed(progress);
                Object remembered = composer.rememberedValue();
                if (progressChanged || remembered == empty) {
                    remembered = (Function0) () -> Float.valueOf(progress);
                    composer.updateRememberedValue(remembered);
                }
                // The bar fills the width, is 7 high and clipped to a pill, drawn in barColor over
                // surfaceVariant, and reads its value through the remembered provider.
                ProgressBars.linearProgress((Function0) remembered, ShapeModifiers.clip(Sizes.height(Sizes.fillMaxWidth(modifier, 1.0F), 7.0F), CornerShapes.pill), barColor, palette.surfaceVariant, 0, 0.0F, null, composer, 0);
                // Closes this bar's column.
                composer.endGroup(true);
            }
            composer.endGroup(false);
            // Group holding all queue lists, closed after the loop.
            composer.startReplaceGroup(-558812077);
            List groups = rankingSection.queues;
            int groupCount = groups.size();
            int groupIndex = 0;
            while (groupIndex < groupCount) {
                Object next = groups.get(groupIndex);
                groupIndex++;
                QueueSpec rankingGroup = (QueueSpec) next;
                // The queue path is looked up as an array and only object elements are kept; a
                // missing or non-array value becomes NoItems.INSTANCE, so that queue shows nothing
                // and keeps only an empty replace group.
                ArrayNode groupItems = NodeValues.asArray(NodeValues.get(jsonNode, rankingGroup.path));
                Collection collection;
                if (groupItems != null) {
                    ArrayList list = new ArrayList<>();
                    collection = list;
                    for (JsonNode node : (List<JsonNode>) groupItems.items) {
                        ObjectNode objectNode = NodeValues.asObject(node);
                        if (objectNode != null) {
                            list.add(objectNode);
                        }
                    }
                } else {
                    collection = null;
                }
                if (collection == null) {
                    collection = NoItems.INSTANCE;
                }
                if (!collection.isEmpty()) {
                    composer.startReplaceGroup(-1227424716);
                    Iterable iterable = collection;
                    ColumnPolicy groupPolicy = Columns.measurePolicy(new SpacedArrangement(6.0F, new LayoutLambda((byte) 9)), columnAlignment, composer, 6);
                    int groupKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap groupLocals = composer.currentLocals();
                    Modifier groupModifier = ComposeHelpers.materialize(composer, modifier);
                    UiNodes.companion.getClass();
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    Updaters.set(setterKey4, composer, groupPolicy);
                    Updaters.set(setterKey3, composer, groupLocals);
                    PathUtils.setKeyHash(groupKeyHash, composer, setterKey2, composer);
                    Updaters.set(setterKey, composer, groupModifier);
                    String groupTitle = rankingGroup.title.toUpperCase(Locale.ROOT);
                    groupTitle.getClass();
                    TextStyleSpec groupLabelStyle = ((TypeScale) composer.consume(TypeScales.local)).labelStyle;
                    Texts.text(groupTitle, null, palette.secondary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, groupLabelStyle, composer, 0, 0, 131066);
                    // Group around the item loop, closed before the queue column.
                    composer.startReplaceGroup(274824569);
                    for (ObjectNode objectNode : (Iterable<ObjectNode>) iterable) {
                        // Start and end keys are read as strings defaulting to empty and parsed as
                        // epoch millis; a null end leaves out both the countdown and the item's
                        // bar.
                        Long endsAt = ItemCardFactory.parseEpochMillis(NodeValues.getString(objectNode, rankingGroup.completesKey, ""));
                        Long startsAt = ItemCardFactory.parseEpochMillis(NodeValues.getString(objectNode, rankingGroup.startsKey, ""));
                        ColumnPolicy itemPolicy = Columns.measurePolicy(new SpacedArrangement(3.0F, new LayoutLambda((byte) 9)), columnAlignment, composer, 6);
                        int itemKeyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap itemLocals = composer.currentLocals();
                        Modifier itemModifier = ComposeHelpers.materialize(composer, modifier);
                        UiNodes.companion.getClass();
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        Updaters.set(setterKey4, composer, itemPolicy);
                        Updaters.set(setterKey3, composer, itemLocals);
                        PathUtils.setKeyHash(itemKeyHash, composer, setterKey2, composer);
                        Updaters.set(setterKey, composer, itemModifier);
                        Modifier itemRowWidth = Sizes.fillMaxWidth(modifier, 1.0F);
                        // Name and countdown share a full-width row aligned to the top.
                        RowPolicy itemRowPolicy = Rows.measurePolicy(centerArrangement, Alignments.top, composer, 6);
                        int itemRowKeyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap itemRowLocals = composer.currentLocals();
                        Modifier itemRowModifier = ComposeHelpers.materialize(composer, itemRowWidth);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        Updaters.set(setterKey4, composer, itemRowPolicy);
                        Updaters.set(setterKey3, composer, itemRowLocals);
                        PathUtils.setKeyHash(itemRowKeyHash, composer, setterKey2, composer);
                        Updaters.set(setterKey, composer, itemRowModifier);
                        String name = NodeValues.getString(objectNode, rankingGroup.nameKey, "");
                        String levelKey = rankingGroup.level;
                        // Optional level suffix, left out when the level is blank
                        String levelSuffix;
                        if (levelKey != null) {
                            String level = NodeValues.getString(objectNode, levelKey, "");
                            if (Strings.isBlank(level)) {
                                level = null;
                            }
                            if (level != null) {
                                levelSuffix = "  Lv ".concat(level);
                            } else {
                                levelSuffix = null;
                            }
                            if (levelSuffix == null) {
                                levelSuffix = "";
                            }
                        } else {
                            levelSuffix = "";
                        }
                        // For example, a name Forge with level 3 is joined with "  Lv 3"; a blank
                        // or absent level contributes an empty suffix.
                        String itemText = PathUtils.concat(name, levelSuffix);
                        CompositionLocal itemTypographyKey = TypeScales.local;
                        TextStyleSpec bodyStyle = ((TypeScale) composer.consume(itemTypographyKey)).bodyStyle;
                        // The weight-1 modifier gives the name the row width the countdown does
                        // not use.
                        Texts.text(itemText, new WeightModifier(1.0F, true), 0L, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, bodyStyle, composer, 0,
                                24960, 110588);
                        if (endsAt != null) {
                            composer.startReplaceGroup(-442526279);
                            // Remaining millis are the end minus the clock; 0 or less shows done,
                            // otherwise whole seconds go to formatDuration, e.g. 90500 ms gives
                            // 90.
                            long remaining = endsAt - ((Number) valueHolder.getValue()).longValue();
                            String remainingText = remaining <= 0L ? "done" : ItemCardFactory.formatDuration(remaining / 1000L);
                            TextStyleSpec remainingStyle = ((TypeScale) composer.consume(itemTypographyKey)).detailStyle;
                            Texts.text(remainingText, null, palette.secondary, 0L, null, monospace, 0L, null, 0L, 0, false, 0, 0, remainingStyle, composer, 12582912, 0,
                                    130938);
                        } else {
                            composer.startReplaceGroup(-453234547);
                        }
                        composer.endGroup(false);
                        composer.endGroup(true);
                        // The bar appears only when both times parsed and the end is after the
                        // start, so the span it covers is never zero or negative.
                        if (endsAt != null && startsAt != null && endsAt > startsAt) {
                            composer.startReplaceGroup(-1011653567);
                            // The lambda is rebuilt when composer.changed is true for the holder, the
                            // start or the end, or when composer.rememberedValue() returns Composers.EMPTY, so a
                            // changed schedule or clock is picked up.
                            boolean changed = composer.changed(valueHolder) | composer.changed(startsAt) | composer.changed(endsAt);
                            Object rememberedProgress = composer.rememberedValue();
                            if (changed || rememberedProgress == empty) {
                                rememberedProgress = new DispatchTask(startsAt, endsAt, valueHolder, (byte) 10);
                                composer.updateRememberedValue(rememberedProgress);
                            }
                            // The queue bar is 5 high, drawn in secondary over surfaceVariant, and
                            // reads its progress through the remembered DispatchTask.
                            ProgressBars.linearProgress((Function0) rememberedProgress, ShapeModifiers.clip(Sizes.height(Sizes.fillMaxWidth(modifier, 1.0F), 5.0F), CornerShapes.pill), palette.secondary, palette.surfaceVariant, 0, 0.0F, null, composer, 0);
                        } else {
                            composer.startReplaceGroup(-1022601775);
                        }
                        composer.endGroup(false);
                        composer.endGroup(true);
                    }
                    composer.endGroup(false);
                    composer.endGroup(true);
                } else {
                    composer.startReplaceGroup(-1237180912);
                }
                composer.endGroup(false);
            }
            composer.endGroup(false);
            // The goalTitle key is resolved when present; null or blank text leaves the footnote
            // card out.
            String footnoteKey = rankingSection.goalTitle;
            String footnote;
            if (footnoteKey != null) {
                footnote = ValueFormatter.resolve(jsonNode, footnoteKey);
            } else {
                footnote = null;
            }
            if (footnote == null) {
                footnote = "";
            }
            if (!Strings.isBlank(footnote)) {
                composer.startReplaceGroup(-141390672);
                // The footnote card uses the theme's card shape, a tertiary fill at 0.14 alpha and
                // a 1-wide tertiary border at 0.55 alpha; its body is a composable lambda built
                // from the palette, footnote, section and resources.
                Cards.card(null, ((ShapeSet) composer.consume(ShapeLocals.localShapes)).cardShape, Color.withAlpha(0.14F, tertiaryColor), 0L, 0.0F, Borders.border(1.0F, Color.withAlpha(0.55F, tertiaryColor)),
                        Composables.lambda(590514750, new ContentLambda(palette, footnote, rankingSection, jsonNode, (byte) 4), composer), composer, 12582912, 57);
            } else {
                composer.startReplaceGroup(-152911078);
            }
            composer.endGroup(false);
            // Closes the content column, then the outer box node.
            composer.endGroup(true);
            composer.endGroup(true);
        } else {
            // When skipping, the composer jumps past this group and nothing here is emitted or
            // read.
            composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
