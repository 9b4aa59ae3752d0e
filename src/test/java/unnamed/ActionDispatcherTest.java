/*
 * Checks ActionDispatcher, whose constructor byte picks what invoke does. Selectors 0 to 2 measure
 * a child against PackedConstraints and return a LayoutResult. Selectors 9, 28 and 40 emit content
 * into a ComposeContext, whose root children are then read back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ActionDispatcherTest {
    @Test
    public void overflowLayoutsGrowTheChildByTheInsetOnOneAxis() {
        LayoutScope scope = new LayoutScope(1.5F);
        long[] seen = new long[1];
        MeasurableNode child = c -> {
            seen[0] = c;
            return new MeasuredItem(PackedConstraints.part(c, 1), 40);
        };
        MeasuredItem[] placed = new MeasuredItem[1];
        long constraints = PackedConstraints.of(0, 100, 0, PackedConstraints.INFINITY);
        LayoutResult wide = (LayoutResult) new ActionDispatcher((byte) 0).invoke(scope, child, new PackedConstraints(constraints));
        // The child is offered 130, which is 30 more than the 100 allowed, and it echoes that as
        // its width. The height part stays unbounded.
        assertEquals(130, PackedConstraints.part(seen[0], 1));
        assertEquals(PackedConstraints.INFINITY, PackedConstraints.part(seen[0], 3));
        // The result still reports 100, so the extra 30 on the width axis does not show in the
        // outer size.
        assertEquals(100, wide.width);
        wide.place();
        // The cast gives the lambda its target type. Here the child is 70 high.
        LayoutResult tall = (LayoutResult) new ActionDispatcher((byte) 1).invoke(scope, (MeasurableNode) c -> placed[0] = new MeasuredItem(50, 70), new PackedConstraints(constraints));
        assertEquals(40, tall.height);
        tall.place();
        // The 40-high result is 30 less than the 70-high child, and -15 is half that difference.
        // place must run before y is read.
        assertEquals(-15, placed[0].y);
        assertEquals(0, placed[0].x);
        LayoutResult same = (LayoutResult) new ActionDispatcher((byte) 2).invoke(scope, child, new PackedConstraints(constraints));
        assertEquals(100, same.width);
    }

    @Test
    public void buttonLabelsAndPlaceholderRowsAreEmitted() {
        ComposeContext composer = new ComposeContext();
        composer.compose((c, changed) -> {
            new ActionDispatcher((byte) 9).invoke(new ButtonRowScope() { }, c, 0);
            new ActionDispatcher((byte) 28).invoke(new CellScope(Color.Black), c, 0);
            return new ActionDispatcher((byte) 40).invoke(new ItemGroupScope() { }, c, 0);
        });
        // Three calls leave two root children: the label first, then a row with no text whose
        // background is the Black given to CellScope.
        assertEquals(2, composer.root.children.size());
        assertEquals("Forgot your password?", composer.root.children.get(0).text);
        LayoutNode row = composer.root.children.get(1);
        assertNull(row.text);
        assertEquals(new Color(Color.Black), row.element(UiElement.BACKGROUND));
    }
}
