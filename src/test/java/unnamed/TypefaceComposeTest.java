package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;

public class TypefaceComposeTest {
    static final long LABEL = Color.fromArgb(0xFF112233);
    static final long LABEL_OFF = Color.fromArgb(0xFF445566);
    static final long PLACEHOLDER = Color.fromArgb(0xFF778899);
    static final FieldColors COLORS = new FieldColors(LABEL_OFF, 0, LABEL, 0, 0, PLACEHOLDER, 0, 0, 0, 0, 0, 0);

    static List<String> decorate(boolean withLabel, boolean enabled) {
        List<String> seen = new ArrayList<>();
        Function3 label = (scope, c, ch) -> seen.add("label " + ((Color) ((UiComposer) c).consume(ContentColors.local)).value);
        Function2 placeholder = (c, ch) -> seen.add("placeholder " + ((Color) ((UiComposer) c).consume(ContentColors.local)).value);
        Function2 field = (c, ch) -> seen.add("field");
        UiComposer composer = new UiComposer();
        composer.compose((c, ch) -> {
            RememberedLambda container = ComposableLambdas.remember(1, (Function2) (c2, ch2) -> seen.add("container"), (UiComposer) c);
            TypefaceSupport.DecorationBox("", field, new LabelPosition(), withLabel ? label : null, placeholder, null, null, true, enabled,
                    null, null, COLORS, container, (UiComposer) c, 0, 0);
            return Unit.INSTANCE;
        });
        assertEquals(1, composer.root.children.size());
        return seen;
    }

    @Test
    public void decorationBoxRunsItsSlotsInTheirStateColours() {
        assertEquals(Arrays.asList("container", "field", "label " + LABEL), decorate(true, true));
        assertEquals(Arrays.asList("container", "field", "label " + LABEL_OFF), decorate(true, false));
        assertEquals(Arrays.asList("container", "field", "placeholder " + PLACEHOLDER), decorate(false, true));
    }

    @Test
    public void saveableStateProvidesOneRememberedRegistry() {
        Object[] seen = new Object[2];
        Function2 content = (c, ch) -> {
            RememberedLambda inner = ComposableLambdas.remember(2, (Function3) (holder, c2, ch2) -> {
                seen[0] = holder;
                seen[1] = ((UiComposer) c2).consume(SaveableRegistries.local);
                return Unit.INSTANCE;
            }, (UiComposer) c);
            TypefaceSupport.ProvideSaveableState(inner, (UiComposer) c, 0);
            return Unit.INSTANCE;
        };
        UiComposer composer = new UiComposer();
        composer.compose(content);
        Object first = seen[0];
        assertTrue(first instanceof RegistryHolder);
        assertSame(first, seen[1]);
        composer.compose(content);
        assertSame(first, seen[0]);
    }

    @Test
    public void layoutWithModifierEmitsAnEmptyLayoutNode() {
        UiComposer composer = new UiComposer();
        composer.compose((c, ch) -> {
            TypefaceSupport.LayoutWithModifier((UiComposer) c, EmptyModifier.INSTANCE);
            return Unit.INSTANCE;
        });
        LayoutNode node = composer.root.children.get(0);
        assertSame(EmptyMeasurePolicy.INSTANCE, node.measurePolicy);
        assertSame(EmptyModifier.INSTANCE, node.modifier);
        assertTrue(node.children.isEmpty());
    }

    static final class Labelled extends Node implements SemanticsModifier {
        @Override
        public void applySemantics(SemanticsConfig config) {
            config.props.put("role", "button");
        }
    }

    @Test
    public void semanticsNodeIsTheFirstSemanticsNodeOfTheChain() {
        Node first = new Node() {};
        first.kindSet = 8;
        Labelled second = new Labelled();
        second.kindSet = 8;
        first.child = second;
        DelegatingNode delegating = new DelegatingNode();
        delegating.kindSet = 8;
        delegating.delegate = first;
        LayoutNode layout = new LayoutNode();
        layout.nodes.add(new Node() {});
        layout.nodes.add(delegating);
        SemanticsNodeRef semantics = TypefaceSupport.semanticsNodeOf(layout, true);
        assertSame(second, semantics.outerSemanticsNode);
        assertTrue(semantics.unmergedConfig.props.isEmpty());

        Labelled direct = new Labelled();
        direct.kindSet = 8;
        LayoutNode labelled = new LayoutNode();
        labelled.nodes.add(direct);
        assertEquals("button", TypefaceSupport.semanticsNodeOf(labelled, false).unmergedConfig.props.get("role"));
    }
}
