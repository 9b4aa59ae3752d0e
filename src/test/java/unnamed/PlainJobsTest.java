/*
 * Small runtime pieces are each exercised on their own. They include ComposableLambda's three
 * modes, GuardedLinkedHashMap's null rejection, freezing and content equality on byte arrays, and
 * the value semantics of RelativeCurveToSegment. They also cover state reads through
 * PropertyReference and DynamicValueHolder, modifier elements creating and updating nodes,
 * intrinsic sizes passing to a child, SubcomposeLayoutStateHolder, ArrayTypeName and IndexedList.
 * The text helper emits real nodes through a UiComposer, so the layout tree that compose builds
 * can be inspected.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PlainJobsTest {
    /** A composable that emits one text node in the provided content colour. */
    static Function2 text(Lambda0 value) {
        // Starts and creates a node before writing to current, then fills in the text and the
        // colour read from ContentColors.local, and closes the group.
        return (c, changed) -> {
            UiComposer composer = (UiComposer) c;
            composer.startNode();
            composer.createNode(NodeFactories.CREATE);
            composer.current.text = (String) value.invoke();
            composer.current.textColor = ((Color) composer.consume(ContentColors.local)).value;
            composer.endGroup(true);
            return kotlin.Unit.INSTANCE;
        };
    }

    @Test
    public void composableLambdaRunsWrapsOrColoursItsContent() {
        long red = Color.fromArgb(0xFFFF0000);
        ComposeContext composer = new ComposeContext();
        composer.compose((c, changed) -> {
            // Mode 0 emits its content directly and mode 1 nests it under an extra node. Mode 2
            // with ColoredContent uses the first argument as the content colour.
            new ComposableLambda(text(() -> "plain"), (byte) 0).invoke(null, c, 0);
            new ComposableLambda(text(() -> "wrapped"), (byte) 1).invoke(null, c, 0);
            return new ComposableLambda(new ColoredContent(text(() -> "red")), (byte) 2).invoke(new Color(red), c, 0);
        });
        List<LayoutNode> nodes = composer.root.children;
        assertEquals("plain", nodes.get(0).text);
        // Without an enclosing colour, the content colour is black.
        assertEquals(Color.Black, nodes.get(0).textColor);
        assertEquals("wrapped", nodes.get(1).children.get(0).text);
        assertEquals("red", nodes.get(2).text);
        assertEquals(red, nodes.get(2).textColor);
    }

    @Test
    public void guardedMapRefusesWritesOnceFrozenAndNullKeys() {
        GuardedLinkedHashMap map = new GuardedLinkedHashMap();
        map.put("a", new byte[] {1, 2});
        // Null keys and null values are refused. putAll refuses the whole map, so "c" is not added
        // either and the size stays 1.
        assertThrows(NullPointerException.class, () -> map.put(null, "x"));
        assertThrows(NullPointerException.class, () -> map.put("b", null));
        java.util.Map<Object, Object> withNull = new java.util.HashMap<>();
        withNull.put("c", "ok");
        withNull.put("d", null);
        assertThrows(NullPointerException.class, () -> map.putAll(withNull));
        assertEquals(1, map.size());

        // A map built from another map is frozen, as is EMPTY: put, remove and clear all throw.
        GuardedLinkedHashMap frozen = new GuardedLinkedHashMap(map);
        assertThrows(UnsupportedOperationException.class, () -> frozen.put("b", "x"));
        assertThrows(UnsupportedOperationException.class, () -> frozen.remove("a"));
        assertThrows(UnsupportedOperationException.class, frozen::clear);
        assertThrows(UnsupportedOperationException.class, () -> GuardedLinkedHashMap.EMPTY.put("b", "x"));
        // Byte arrays compare and hash by content; a copy is writable.
        GuardedLinkedHashMap copy = frozen.mutableCopy();
        assertEquals(map, copy);
        copy.put("a", new byte[] {1, 2});
        assertEquals(map, copy);
        assertEquals(map.hashCode(), copy.hashCode());
        copy.put("a", new byte[] {2, 1});
        assertNotEquals(map, copy);
    }

    @Test
    public void curveSegmentAndPropertyReferenceGiveTheirValues() {
        RelativeCurveToSegment curve = new RelativeCurveToSegment(1f, 2f, 3f, 4f, 5f, 6f);
        assertEquals("RelativeCurveTo(dx1=1.0, dy1=2.0, dx2=3.0, dy2=4.0, dx3=5.0, dy3=6.0)", curve.toString());
        assertEquals(curve, new RelativeCurveToSegment(1f, 2f, 3f, 4f, 5f, 6f));
        assertEquals(curve.hashCode(), new RelativeCurveToSegment(1f, 2f, 3f, 4f, 5f, 6f).hashCode());
        assertNotEquals(curve, new RelativeCurveToSegment(1f, 2f, 3f, 4f, 6f, 5f));
        // Swapping dx1 and dy1 changes the hash, so the hash depends on field order.
        assertNotEquals(curve.hashCode(), new RelativeCurveToSegment(2f, 1f, 3f, 4f, 5f, 6f).hashCode());

        MutableState state = StateFactory.mutableStateOf("first");
        // The reference reads the state when called, so it returns the value set after it was
        // made.
        PropertyReference property = new PropertyReference(state, StateHolder.class, "value", "getValue()Ljava/lang/Object;", 0);
        state.setValue("second");
        assertEquals("second", property.get());
        assertEquals("second", property.invoke());
        // metadata returns the reference itself.
        assertSame(property, property.metadata());
        // The value holder reads the same state through the locals map.
        DynamicValueHolder holder = new DynamicValueHolder(state);
        assertEquals("second", LocalMap.EMPTY.with("key", holder).read("key"));
        // Holders are equal only when they hold the same state object. Another state with an equal
        // value does not count.
        assertEquals(holder, new DynamicValueHolder(state));
        assertNotEquals(holder, new DynamicValueHolder(StateFactory.mutableStateOf("second")));
    }

    @Test
    public void modifierElementsMakeAndUpdateTheirNodes() {
        Transform f = x -> x;
        FunctionElement element = new FunctionElement(f);
        // Equality goes by the function instance, so a second identical-looking lambda does not
        // match.
        assertSame(f, ((FunctionNode) element.create()).function);
        assertEquals(element, new FunctionElement(f));
        assertNotEquals(element, new FunctionElement(x -> x));
        FunctionNode node = new FunctionNode();
        element.update(node);
        assertSame(f, node.function);

        Painter painter = new Painter() {
            @Override
            public void draw(DrawScope scope, float alpha, ColorFilter colorFilter) {
            }
        };
        ColorFilterImpl filter = new ColorFilterImpl(Color.Black);
        // With a last argument of 0, the given colour and filter are kept. With 3, colour becomes
        // Unspecified and the filter null.
        PainterElement painted = new PainterElement(Color.White, filter, painter, 0);
        PainterNode made = (PainterNode) painted.create();
        assertEquals(Color.White, made.color);
        assertSame(filter, made.colorFilter);
        // A new node has alpha 1, and both 32-bit halves of cachedSize hold NaN.
        assertEquals(1f, made.alpha, 0f);
        assertTrue(Float.isNaN(Float.intBitsToFloat((int) made.cachedSize)) && Float.isNaN(Float.intBitsToFloat((int) (made.cachedSize >> 32))));
        PainterElement defaults = new PainterElement(Color.White, filter, painter, 3);
        assertEquals(Color.Unspecified, defaults.color);
        assertEquals(null, defaults.colorFilter);
        // Filters compare by value, so a new filter with the same colour still gives equal
        // elements and equal hashes.
        assertEquals(painted, new PainterElement(Color.White, new ColorFilterImpl(Color.Black), painter, 0));
        assertEquals(painted.hashCode(), new PainterElement(Color.White, new ColorFilterImpl(Color.Black), painter, 0).hashCode());
        assertNotEquals(painted, defaults);
        // update overwrites the node's colour and filter with the element's.
        defaults.update(made);
        assertEquals(Color.Unspecified, made.color);
        assertEquals(null, made.colorFilter);
    }

    @Test
    public void intrinsicsPassToTheChild() {
        IntrinsicMeasureNode node = new IntrinsicMeasureNode() {
        };
        Measurable child = new Measurable() {
            public int minIntrinsicWidth(int height) {
                return height + 1;
            }

            public int minIntrinsicHeight(int width) {
                return width + 2;
            }

            public int maxIntrinsicWidth(int height) {
                return height + 3;
            }

            public int maxIntrinsicHeight(int width) {
                return width + 4;
            }
        };
        // The default intrinsic methods pass the size straight to the child, for example 10 + 1 =
        // 11.
        assertEquals(11, node.minIntrinsicWidth(null, child, 10));
        assertEquals(12, node.minIntrinsicHeight(null, child, 10));
        assertEquals(13, node.maxIntrinsicWidth(null, child, 10));
        assertEquals(14, node.maxIntrinsicHeight(null, child, 10));
    }

    @Test
    public void subcomposeStateMustBeAttached() {
        SubcomposeLayoutStateHolder holder = new SubcomposeLayoutStateHolder(null);
        // requireState throws IllegalStateException until the root has been set.
        assertThrows(IllegalStateException.class, holder::requireState);
        LayoutNode root = new LayoutNode();
        // Each setter takes the root node, and afterwards the state exposes the root, context and
        // policy.
        holder.rootSetter.invoke(root, holder);
        holder.contextSetter.invoke(root, "context");
        holder.policySetter.invoke(root, "policy");
        assertSame(root, holder.requireState().root);
        assertEquals("context", holder.requireState().compositionContext);
        assertEquals("policy", holder.requireState().measurePolicy);
    }

    @Test
    public void arrayTypeNameAndIndexedList() {
        // The element type's name gets "Array" appended.
        assertEquals("IntArray", new ArrayTypeName(() -> "Int").name());
        List<Object> removed = new ArrayList<>();
        IndexedList list = new IndexedList() {
            public int computeSize() {
                return 3;
            }

            public Object removeAt(int index) {
                removed.add(index);
                return "r" + index;
            }

            public Object get(int index) {
                return index;
            }
        };
        // size comes from computeSize, and remove(int) hands the index to removeAt and returns its
        // result.
        assertEquals(3, list.size());
        assertEquals("r1", list.remove(1));
        assertEquals(List.of(1), removed);
    }
}
