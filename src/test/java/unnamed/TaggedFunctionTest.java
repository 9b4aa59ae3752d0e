/*
 * Tests two TaggedFunction uses under Robolectric with native graphics: a predicate over frames
 * that answers true until a waiting frame with a matching orientation arrives, and an orb drawn
 * onto a real bitmap whose pixels are read back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TaggedFunctionTest {
    @Test
    public void waitingPredicateAnswersFromItsFrameUntilReady() {
        WaitState state = new WaitState();
        TaggedFunction horizontal = new TaggedFunction(20f, state);
        // Not "waiting", or outside the angle window: still waiting.
        assertEquals(true, horizontal.invoke(new FrameInfo("idle", Orientation.Horizontal)));
        assertEquals(true, horizontal.invoke(new FrameInfo("waiting", Orientation.Vertical)));
        assertEquals(true, horizontal.invoke(new FrameInfo("waiting", null)));
        assertEquals(false, state.ready);
        // With 60 instead of 20, a vertical waiting frame already ends the wait, while with 20
        // only Horizontal did.
        assertEquals(false, new TaggedFunction(60f, new WaitState()).invoke(new FrameInfo("waiting", Orientation.Vertical)));
        // Ready once, ready for good.
        assertEquals(false, horizontal.invoke(new FrameInfo("waiting", Orientation.Horizontal)));
        // The ready flag in the shared WaitState stays set, so even an idle vertical frame now
        // answers false.
        assertEquals(false, horizontal.invoke(new FrameInfo("idle", Orientation.Vertical)));
        assertTrue(state.ready);
    }

    @Test
    public void orbDrawsInsideItsRadius() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        long blue = Color.fromArgb(0xFF2040E0);
        BrushColors colors = new BrushColors(Color.White, blue, Color.White, blue);
        new TaggedFunction(colors, 0.25f, (byte) 1).invoke(new CanvasDrawScope(new Canvas(bitmap), 100f, 100f));
        // Radius 43 around (50, 50): the body is opaque, the glow fades out to the corners.
        assertEquals(255, bitmap.getPixel(50, 80) >>> 24);
        // Mirrored points differ, so the shading is not symmetric about the centre.
        assertNotEquals(bitmap.getPixel(30, 30), bitmap.getPixel(70, 70));
        assertEquals(0, bitmap.getPixel(0, 0) >>> 24);
    }
}
