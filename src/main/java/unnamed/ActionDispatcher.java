/*
 * Implements a three-argument callback whose behaviour is chosen by the byte given at
 * construction, so one class serves many call sites. Branches 0 to 2 are layout steps: they cast
 * the arguments to a scope, a node and packed constraints, measure the node, and return the
 * scope's layout result together with a placer object. Branches 3 to 27 each emit one fixed text
 * label through LabelText.show when the composer agrees to render, and skip the group otherwise.
 * Branch 28 draws a filled box, and any other value only casts its arguments and returns Unit.
 */
package unnamed;

public final class ActionDispatcher implements TriFunction {
    /**
     * Selects the switch branch in invoke and never changes after construction, so a given
     * instance always takes the same branch on every call.
     */
    public final byte type;
    
    public ActionDispatcher(byte type) {
        this.type = type;
    }
    
    @Override
    public Object invoke(Object a, Object b, Object c) {
        // Fetched once before the switch and passed as the fourth layout argument by all three
        // layout branches.
        NoEntries grid = NoEntries.INSTANCE;
        // Every composable branch and the default return this same Unit value, whether or not
        // anything was emitted.
        kotlin.Unit done = kotlin.Unit.INSTANCE;
        switch (this.type) {
            case 0: {
                LayoutScope scope = (LayoutScope) a;
                MeasurableNode node = (MeasurableNode) b;
                PackedConstraints constraints = (PackedConstraints) c;
                // Converts 10 units to whole pixels through the scope; this one value is used
                // twice below, once to change the measuring constraints and once to shrink the
                // reported size, so both stay in step.
                int inset = scope.roundToPx(10.0F);
                // Twice the inset goes in the first slot and 0 in the second, so only the first
                // axis of the incoming constraints is changed; case 1 swaps these slots.
                MeasuredItem item = node.measure(ConstraintsUtil.offset(inset * 2, 0, constraints.value));
                // Reports a width two insets narrower than the measured item while height passes
                // through, e.g. inset 25 px and measured width 300 give 250. InsetPlacer gets the
                // same inset and flag 1, which is what separates it from case 1's placer.
                return scope.layout(item.width - (inset * 2), item.height, grid, new InsetPlacer(item, inset, (byte) 1));
            }
            case 1: {
                LayoutScope scope = (LayoutScope) a;
                MeasurableNode node = (MeasurableNode) b;
                PackedConstraints constraints = (PackedConstraints) c;
                int inset = scope.roundToPx(10.0F);
                // Mirror of case 0 on the other axis: the doubled inset goes in the second slot
                // and the first stays 0.
                MeasuredItem item = node.measure(ConstraintsUtil.offset(0, inset * 2, constraints.value));
                // Height shrinks by two insets instead of width, e.g. measured height 120 with
                // inset 25 gives 70, and the placer flag is 0.
                return scope.layout(item.width, item.height - (inset * 2), grid, new InsetPlacer(item, inset, (byte) 0));
            }
            case 2: {
                LayoutScope scope = (LayoutScope) a;
                // Measures with the incoming constraints unchanged, so the reported size is
                // exactly the measured size.
                MeasuredItem item = ((MeasurableNode) b).measure(((PackedConstraints) c).value);
                // Uses layoutWithRules rather than layout, passing a SwitchLambda built with type
                // 26 alongside an ItemPlacer with flag 1.
                return scope.layoutWithRules(item.width, item.height, grid, new SwitchLambda((byte) 26), new ItemPlacer(item, (byte) 1));
            }
            case 3: {
                ButtonRowScope rowScope = (ButtonRowScope) a;
                ComposeContext composer = (ComposeContext) b;
                int intValue = (Integer) c;
                // getClass is called only so that a null scope throws NullPointerException here;
                // the scope is not used otherwise.
                rowScope.getClass();
                // The first argument is the lowest bit of the flags; the second is false only when
                // bit 16 is set while bit 1 is clear, e.g. flags 16 give false, while flags 17 and
                // 0 give true.
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    // Only the label text and the composer vary between label branches; every
                    // other argument is the same fixed value in each, so changing one label's
                    // styling means editing that call alone.
                    LabelText.show("Download", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    // When rendering is declined the composer skips this group instead of emitting
                    // it, and the branch still returns Unit.
                    composer.skipGroup();
                }
                return done;
            }
            case 4: {
                ButtonRowScope rowScope = (ButtonRowScope) a;
                ComposeContext composer = (ComposeContext) b;
                int intValue = (Integer) c;
                rowScope.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    // Same text as case 7, yet each case has its own call, so editing one does not
                    // change the other.
                    LabelText.show("Later", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return done;
            }
            case 5: {
                ButtonRowScope rowScope = (ButtonRowScope) a;
                ComposeContext composer = (ComposeContext) b;
                int intValue = (Integer) c;
                rowScope.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    LabelText.show("Send report", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return done;
            }
            case 6: {
                ButtonRowScope rowScope = (ButtonRowScope) a;
                ComposeContext composer = (ComposeContext) b;
                int intValue = (Integer) c;
                rowScope.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    LabelText.show("No thanks", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return done;
            }
            case 7: {
                ButtonRowScope rowScope = (ButtonRowScope) a;
                ComposeContext composer = (ComposeContext) b;
                int intValue = (Integer) c;
                rowScope.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    LabelText.show("Later", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return done;
            }
            case 8: {
                ButtonRowScope rowScope = (ButtonRowScope) a;
                ComposeContext composer = (ComposeContext) b;
                int intValue = (Integer) c;
                rowScope.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    LabelText.show("What's new", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return done;
            }
            case 9: {
                ButtonRowScope rowScope = (ButtonRowScope) a;
                ComposeContext composer = (ComposeContext) b;
                int intValue = (Integer) c;
                rowScope.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    LabelText.show("Forgot your password?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return done;
            }
            case 10: {
                ButtonRowScope rowScope = (ButtonRowScope) a;
                ComposeContext composer = (ComposeContext) b;
                int intValue = (Integer) c;
                rowScope.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    LabelText.show("✅ Accept friend request", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return done;
            }
            case 11: {
                ButtonRowScope rowScope = (ButtonRowScope) a;
                ComposeContext composer = (ComposeContext) b;
                int intValue = (Integer) c;
                rowScope.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    LabelText.show("Try again", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return done;
            }
            case 12: {
                ButtonRowScope rowScope = (ButtonRowScope) a;
                ComposeContext composer = (ComposeContext) b;
                int intValue = (Integer) c;
                rowScope.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    LabelText.show("\ud83d\udc94 Remove friend", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return done;
            }
            case 13: {
                ButtonRowScope rowScope = (ButtonRowScope) a;
                ComposeContext composer = (ComposeContext) b;
                int intValue = (Integer) c;
                rowScope.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    LabelText.show("\ud83d\udea9 Report player…", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return done;
            }
            case 14: {
                ButtonRowScope rowScope = (ButtonRowScope) a;
                ComposeContext composer = (ComposeContext) b;
                int intValue = (Integer) c;
                rowScope.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    LabelText.show("Close", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return done;
            }
            case 15: {
                ButtonRowScope rowScope = (ButtonRowScope) a;
                ComposeContext composer = (ComposeContext) b;
                int intValue = (Integer) c;
                rowScope.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    LabelText.show("↩ Reply", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return done;
            }
            case 16: {
                ButtonRowScope rowScope = (ButtonRowScope) a;
                ComposeContext composer = (ComposeContext) b;
                int intValue = (Integer) c;
                rowScope.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    LabelText.show("\ud83d\uddd1 Remove", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return done;
            }
            case 17: {
                ButtonRowScope rowScope = (ButtonRowScope) a;
                ComposeContext composer = (ComposeContext) b;
                int intValue = (Integer) c;
                rowScope.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    LabelText.show("\ud83d\udea9 Report…", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return done;
            }
            case 18: {
                ButtonRowScope rowScope = (ButtonRowScope) a;
                ComposeContext composer = (ComposeContext) b;
                int intValue = (Integer) c;
                rowScope.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    // Cancel appears in cases 18, 25 and 26, and Close in cases 14 and 20; each
                    // keeps a separate copy of the call.
                    LabelText.show("Cancel", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return done;
            }
            case 19: {
                ButtonRowScope rowScope = (ButtonRowScope) a;
                ComposeContext composer = (ComposeContext) b;
                int intValue = (Integer) c;
                rowScope.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    LabelText.show("Profile", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return done;
            }
            case 20: {
                ButtonRowScope rowScope = (ButtonRowScope) a;
                ComposeContext composer = (ComposeContext) b;
                int intValue = (Integer) c;
                rowScope.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    LabelText.show("Close", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return done;
            }
            case 21: {
                ButtonRowScope rowScope = (ButtonRowScope) a;
                ComposeContext composer = (ComposeContext) b;
                int intValue = (Integer) c;
                rowScope.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    LabelText.show("\ud83d\udcac Message", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return done;
            }
            case 22: {
                ButtonRowScope rowScope = (ButtonRowScope) a;
                ComposeContext composer = (ComposeContext) b;
                int intValue = (Integer) c;
                rowScope.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    LabelText.show("➕ Add friend", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return done;
            }
            case 23: {
                ButtonRowScope rowScope = (ButtonRowScope) a;
                ComposeContext composer = (ComposeContext) b;
                int intValue = (Integer) c;
                rowScope.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    LabelText.show("⏳ Request sent (cancel)", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return done;
            }
            case 24: {
                ButtonRowScope rowScope = (ButtonRowScope) a;
                ComposeContext composer = (ComposeContext) b;
                int intValue = (Integer) c;
                rowScope.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    LabelText.show("Retry", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return done;
            }
            case 25: {
                ButtonRowScope rowScope = (ButtonRowScope) a;
                ComposeContext composer = (ComposeContext) b;
                int intValue = (Integer) c;
                rowScope.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    LabelText.show("Cancel", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return done;
            }
            case 26: {
                ButtonRowScope rowScope = (ButtonRowScope) a;
                ComposeContext composer = (ComposeContext) b;
                int intValue = (Integer) c;
                rowScope.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    LabelText.show("Cancel", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return done;
            }
            case 27: {
                ButtonRowScope rowScope = (ButtonRowScope) a;
                ComposeContext composer = (ComposeContext) b;
                int intValue = (Integer) c;
                rowScope.getClass();
                if (composer.shouldRender(intValue & 1, (intValue & 17) != 16)) {
                    LabelText.show("Max", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                } else {
                    composer.skipGroup();
                }
                return done;
            }
            case 28: {
                CellScope cell = (CellScope) a;
                ComposeContext composer = (ComposeContext) b;
                int intValue = (Integer) c;
                // When neither bit 2 nor bit 4 is set, the change state is filled in here: 4 if
                // the composer reports the cell as changed, 2 otherwise; e.g. flags 0 with an
                // unchanged cell become 2.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(cell) ? 4 : 2;
                }
                // Unlike the label branches, this test masks with 19 and compares against 18, so
                // the second argument is false only when bits 2 and 16 are set and bit 1 is clear;
                // e.g. flags 18 give false and flags 20 give true.
                if (composer.shouldRender(intValue & 1, (intValue & 19) != 18)) {
                    // The modifier chain is built from the inside out: padding of 0 and rowPadding
                    // on the empty modifier, then full width, a fixed rowHeight, and a rectangle
                    // background in the cell's value, all handed to Boxes.box.
                    Boxes.box(Modifiers.background(Sizes.height(Sizes.fillMaxWidth(Paddings.padding(EmptyModifier.INSTANCE, 0.0F, Dimens.rowPadding, 1), 1.0F), Dimens.rowHeight), cell.value, Shapes.RECTANGLE), composer, 0);
                } else {
                    composer.skipGroup();
                }
                return done;
            }
            default: {
                // Any type outside 0 to 28 lands here; the arguments are still cast and the
                // Integer dereferenced, so wrong kinds or a null third argument still throw, but
                // nothing is measured or emitted.
                ItemGroupScope groupScope = (ItemGroupScope) a;
                ComposeContext composer = (ComposeContext) b;
                ((Integer) c).getClass();
                return done;
            }
        }
    }
}
