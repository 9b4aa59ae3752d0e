/*
 * Renders a top app bar's expanded panel as a restartable composable. It checks the expanded
 * height, animates the container color and remembers the draw, semantics, pointer and measure
 * blocks. It then emits a box node carrying those modifiers and lays out the title, icons and
 * actions through TopBarLayout. Each rememberedValue call reads the next slot of the group, so
 * adding, removing or reordering those calls changes which value each one gets.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class ExpandedPanelContent {
    /**
     * Stateless singleton; every input arrives through render's arguments.
     */
    public static final ExpandedPanelContent INSTANCE = new ExpandedPanelContent();

    public final void render(TopBarSpec spec, UiComposer composer, int changed) {
        float height = spec.expandedHeight;
        composer.startRestartGroup(2137486921);
        // Bit 4 marks the spec as changed and bit 2 as unchanged; e.g. changed 0 with an equal
        // spec gives dirty 2, so (dirty & 3) == 2 and the body may be skipped.
        int dirty = changed | (composer.changed(spec) ? 4 : 2);
        int none = 0;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            BarColors colors = spec.colors;
            // rejects NaN and infinite heights
            if (Float.isNaN(height) || (Float.floatToRawIntBits(height) & 0x7fffffff) >= 2139095040) {
                Errors.illegalState("The expandedHeight is expected to be specified and finite");
                return;
            }
            // The derived target color is rebuilt when the colors object changes or the slot is
            // still empty.
            boolean invalid = composer.changed(colors) | composer.changed(null);
            Object targetColor = composer.rememberedValue();
            EmptySlot empty = Slots.EMPTY;
            if (invalid || targetColor == empty) {
                targetColor = Derived.of(new BarColorLambdas(spec, (byte) 0));
                composer.updateRememberedValue(targetColor);
            }
            // Animates toward the current target color with the default-effects motion spec.
            ObservableValue animatedColor = ColorAnimation.animate(((Color) ((ObservableValue) targetColor).getValue()).value, ComposeOps.motionSpec(MotionToken.DefaultEffects, composer), composer);
            ComposableBlock actions = Composables.lambda(-1658896622, new BarContentLambdas(spec, (byte) 4), composer);
            composer.startReplaceGroup(690108113);
            composer.endGroup(false);
            UiModifier modifier = spec.modifier;
            EmptyModifier base = EmptyModifier.INSTANCE;
            UiModifier combined = modifier.then(base);
            boolean colorChanged = composer.changed(animatedColor);
            Object drawBlock = composer.rememberedValue();
            // The draw block captures the animated color state, so it is replaced whenever that
            // state object changes.
            if (colorChanged || drawBlock == empty) {
                drawBlock = new BarDrawLambdas(animatedColor, (byte) 0);
                composer.updateRememberedValue(drawBlock);
            }
            UiModifier drawn = Drawing.behind(combined, (Callback) drawBlock);
            Object semanticsBlock = composer.rememberedValue();
            // The semantics and pointer blocks capture nothing and are created only once, on first
            // composition.
            if (semanticsBlock == empty) {
                semanticsBlock = new SemanticsLambdas((byte) 23);
                composer.updateRememberedValue(semanticsBlock);
            }
            UiModifier withSemantics = Semantics.apply(drawn, false, (Callback) semanticsBlock);
            Object pointerBlock = composer.rememberedValue();
            if (pointerBlock == empty) {
                pointerBlock = BarPointerHandlers.CONSUME;
                composer.updateRememberedValue(pointerBlock);
            }
            PointerInputEventHandler handler = (PointerInputEventHandler) pointerBlock;
            // The pointer handler is keyed on Unit, so key changes never restart it.
            UiModifier withPointer = PointerInput.attach(withSemantics, kotlin.Unit.INSTANCE, handler);
            BoxPolicy policy = Boxes.policy(Alignments.START, false);
            int hash = Keys.currentHash(composer);
            LocalMap locals = composer.currentLocals();
            Modifier materialized = ComposeHelpers.materialize(composer, withPointer);
            // Node emission: creates the node when inserting and otherwise reuses the existing
            // one, then applies the policy, locals, key hash and modifier.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(NodeFactories.CREATE);
            } else {
                composer.useNode();
            }
            ComposeOps.set(NodeSetters.SET_MEASURE_POLICY, composer, policy);
            ComposeOps.set(NodeSetters.SET_LOCAL_MAP, composer, locals);
            HashSetter setHash = NodeSetters.SET_KEY_HASH;
            // The key hash is written only when inserting or when the stored value differs.
            if (composer.inserting || !Helpers.equal(composer.rememberedValue(), hash)) {
                Support.updateHash(hash, composer, hash, setHash);
            }
            ComposeOps.set(NodeSetters.SET_MODIFIER, composer, materialized);
            UiModifier content = Clipping.toBounds(Extras.insetsPadding(base, spec.insets));
            LayoutDefaults defaults = TopBarLayout.DEFAULTS;
            // Bits 1..3 of dirty equal 4 only when the spec was reported changed; e.g. dirty 4
            // gives 4 & 0xe = 4, so a fresh measure policy is remembered.
            int specChanged = (dirty & 0xe) == 4 ? 1 : none;
            Object measurePolicy = composer.rememberedValue();
            if (specChanged != 0 || measurePolicy == empty) {
                measurePolicy = new BarMeasurePolicy();
                composer.updateRememberedValue(measurePolicy);
            }
            LayoutPolicy layoutPolicy = (LayoutPolicy) measurePolicy;
            long containerColor = colors.containerColor;
            long scrolledColor = colors.scrolledColor;
            long iconColor = colors.iconColor;
            long titleColor = colors.titleColor;
            ComposableBlock title = spec.title;
            TextStyleSpec titleStyle = spec.titleStyle;
            TextStyleSpec subtitleStyle = spec.subtitleStyle;
            BiCallback navigationIcon = spec.navigationIcon;
            float expandedHeight = spec.expandedHeight;
            Object heightOffset = composer.rememberedValue();
            if (heightOffset == empty) {
                heightOffset = new SharedLambdas((byte) 19);
                composer.updateRememberedValue(heightOffset);
            }
            TopBarLayout.layout(content, layoutPolicy, containerColor, scrolledColor, titleColor, iconColor, title, titleStyle, subtitleStyle, (Thunk) heightOffset, navigationIcon, actions, expandedHeight, composer, 0);
            composer.endGroup(true);
        } else {
            // Skipped branch: the group's stored content stays as it is.
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Registers how to rerun this group on invalidation, with the same changed flags, this
            // instance and the spec.
            scope.updater = new RestartLambdas((byte) 15, changed, this, spec);
        }
    }
}
