/*
 * Renders a RankingCard from JSON data through ComposeContext and flattens the resulting node tree
 * into strings, so one assertion checks every text, its order and each progress bar's fill. shown
 * walks the tree depth-first: a node's text first, then its draw-behind callbacks run against a
 * fixed-size scope that logs rectangles, then its children. render fixes the clock, so rates and
 * queue timers give exact numbers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RankingCardTest {
    /**
     * Each colour keeps a distinct index from 1 to 8 in its top 32 bits, so printing color >>> 32
     * tells which palette entry filled a bar.
     */
    static final Palette PALETTE = new Palette(1L << 32, 2L << 32, 3L << 32, 4L << 32, 5L << 32, 6L << 32, 7L << 32, 8L << 32);

    /** The texts shown, and for each progress bar "bar:" with the colour its filled part is drawn in. */
    static void shown(LayoutNode node, List<String> out) {
        if (node.text != null) {
            out.add(node.text);
        }
        for (Modifier element : node.modifier.elements()) {
            if (element instanceof UiElement && ((UiElement) element).kind == UiElement.DRAW_BEHIND) {
                ((Callback) ((UiElement) element).value).invoke(new DrawScope() {
                    // The area is 100 wide and 7 high, packed as each side's raw float bits, so a
                    // bar's filled width reads directly as a percentage.
                    public long getDrawSize() {
                        return IntSizes.of(Float.floatToRawIntBits(100F), Float.floatToRawIntBits(7F));
                    }

                    public DrawContext getDrawContext() {
                        return null;
                    }

                    public void drawBrushStroke(Brush brush, float radius, long center) {
                    }

                    public void drawRect(long color, long topLeft, long size, Object style) {
                        out.add("bar:" + (color >>> 32) + ":" + Math.round(Float.intBitsToFloat((int) (size >> 32))));
                    }

                    public void drawCircle(long color, float radius, long center, Object style) {
                    }
                });
            }
        }
        for (LayoutNode child : node.children) {
            shown(child, out);
        }
    }

    static List<String> render(HeroSpec hero, String data, long now) {
        ComposeContext composer = new ComposeContext();
        // Single quotes become double quotes so the data parses as JSON; the data's time is half
        // an hour (1800000 ms) before now, so a rate of 3 per hour turns gold 12 into 13.5, which
        // fills 27 of 100.
        composer.compose(new RankingCard(null, PALETTE, hero, NodeValues.parse(data.replace('\'', '"')), now - 1800000L, StateFactory.mutableStateOf(now)));
        List<String> out = new ArrayList<>();
        shown(composer.root, out);
        return out;
    }

    @Test
    public void heroCardShowsHeaderBarsQueuesAndGoal() {
        HeroSpec hero = new HeroSpec("$.name", "", null,
                Arrays.asList(new BarSpec("Gold", "$.gold", "$.cap", "$.rate", "secondary"), new BarSpec("Food", "$.food", "$.cap", null, "tertiary")),
                Arrays.asList(new QueueSpec("Builds", "$.builds", "name", "level", "starts", "ends")), "Next: {goal}", "$.detail", null, "🏰");
        String data = "{'name':'Keep','gold':12,'cap':50,'rate':3,'food':49,'goal':'Walls','detail':'2 more','builds':["
                + "{'name':'Forge','level':3,'starts':'2024-01-01T00:00:00Z','ends':'2024-01-01T01:00:00Z'},{'name':'Mill','level':'','ends':'2024-01-01T00:00:00Z'},7]}";
        // Now is thirty minutes after the Forge starts and thirty before it ends, so it shows 1800
        // seconds left and a half-filled bar; Mill has already ended and shows done, and the bare
        // 7 in the list adds nothing.
        List<String> shown = render(hero, data, 1704067200000L + 1800000L);
        // Food 49 of 50 fills 98, and without a rate it shows no per-hour part; Mill's empty level
        // leaves only its name.
        assertEquals(Arrays.asList("Keep", "🏰", "GOLD", "13.5 / 50   +3/h", "bar:2:27", "FOOD", "49 / 50", "bar:4:98", "BUILDS",
                "Forge  Lv 3", ItemCardFactory.formatDuration(1800L), "bar:2:50", "Mill", "done", "Next: Walls", "2 more"), shown);
        // Paths that resolve to nothing: the subtitle still shows as an empty text, while the
        // queue, the goal and the icon add none; a bar without a cap shows just its value and
        // draws no fill.
        HeroSpec bare = new HeroSpec("Plain", "$.sub", null, Arrays.asList(new BarSpec("X", "$.v", null, null, "error")),
                Arrays.asList(new QueueSpec("Empty", "$.none", "name", null, "starts", "ends")), "$.none", null, null, "$.none");
        assertEquals(Arrays.asList("Plain", "", "X", "5", "bar:4:0"), render(bare, "{'v':5}", 0L));
    }
}
