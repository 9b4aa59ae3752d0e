/*
 * Renders ComposeHostView content under Robolectric with native graphics and checks the result two
 * ways: as text through host.dump(), and as pixels through draw() and count(). draw() measures a
 * view and lays it out at exactly 400 by 300, then paints it into a bitmap, so bitmap coordinates
 * match the touch coordinates used in the click test. The content lambdas cast the composer they
 * receive to UiComposer before handing it to the top bar code. The last test draws straight onto a
 * PlatformCanvas and calls LazySizeProvider with each of its three variant bytes.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComposeHostViewTest {
    /** Counts pixels of the band [top, bottom) that match the colour within a tolerance. */
    static int count(Bitmap bitmap, int argb, int top, int bottom) {
        int n = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                // The distance is the sum of the absolute red, green and blue differences, with
                // alpha ignored. A pixel counts when the distance is under 40; for example,
                // 0xFFC00505 against 0xFFCC0000 gives 12 + 5 + 5 = 22.
                int d = Math.abs(((p >> 16) & 255) - ((argb >> 16) & 255)) + Math.abs(((p >> 8) & 255) - ((argb >> 8) & 255)) + Math.abs((p & 255) - (argb & 255));
                n += d < 40 ? 1 : 0;
            }
        }
        return n;
    }

    static Bitmap draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 300);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void topBarShowsItsTitleAndRecomposesOnAStateWrite() {
        MutableState title = StateFactory.mutableStateOf("Inbox");
        // The title block reads the state through title::getValue while composing, which is what
        // lets the later write recompose it.
        ComposableBlock titleText = new ComposableBlock(1, true, PlainJobsTest.text(title::getValue));
        long red = Color.fromArgb(0xFFCC0000);
        TopBarSpec spec = new TopBarSpec(EmptyModifier.INSTANCE, titleText, null, null, null, null, new BarColors(red, red, Color.White, Color.White), 64f, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComposeHostView host = new ComposeHostView(activity);
        host.setContent((c, changed) -> {
            ExpandedPanelContent.INSTANCE.render(spec, (UiComposer) c, 0);
            return kotlin.Unit.INSTANCE;
        });
        activity.setContentView(host);
        // The dump is also the failure message, so a failing check prints the rendered tree.
        assertTrue(host.dump(), host.dump().contains("Inbox"));

        // The bar's colour fills the title's line, and the white title is drawn on it.
        Bitmap bitmap = draw(host);
        // Of the 12000 pixels in rows 0 to 30, more than 4000 must be red and more than 20 white.
        // Rows 100 to 300 must hold no red, which keeps the bar at the top.
        assertTrue(count(bitmap, 0xFFCC0000, 0, 30) > 4000);
        assertTrue(count(bitmap, 0xFFFFFFFF, 0, 30) > 20);
        assertTrue(count(bitmap, 0xFFCC0000, 100, 300) == 0);

        title.setValue("Archive");
        // The state write only schedules recomposition. Idling the main looper runs it, and the
        // dump checks that follow depend on that.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.dump(), host.dump().contains("Archive"));
        assertFalse(host.dump().contains("Inbox"));
    }

    @Test
    public void clickRunsTheHandlerOfTheNodeUnderIt() {
        // A one-element array lets the lambda change the count it captures.
        int[] clicks = new int[1];
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComposeHostView host = new ComposeHostView(activity);
        host.setContent((c, changed) -> {
            UiComposer composer = (UiComposer) c;
            PlainJobsTest.text(() -> "Title").invoke(c, 0);
            // The Title text comes first and the clickable node holding OK comes below it, so the
            // two sit on different rows.
            TopBarLayout.node(composer, null, new UiElement(UiElement.CLICK, (Lambda0) () -> clicks[0]++), () -> PlainJobsTest.text(() -> "OK").invoke(c, 0));
            return kotlin.Unit.INSTANCE;
        });
        activity.setContentView(host);
        assertTrue(host.dump(), host.dump().contains("[OK]"));
        // Drawing measures the host and lays it out, which gives the nodes the positions the
        // touches are tested against.
        draw(host);
        // A press and release at y 5 fall on the Title line and leave the count at 0. The same
        // gesture at y 40 falls on OK and runs its handler once.
        host.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 20f, 5f, 0));
        host.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 20f, 5f, 0));
        assertTrue(clicks[0] == 0);
        host.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 20f, 40f, 0));
        host.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 20f, 40f, 0));
        assertTrue(clicks[0] == 1);
    }

    @Test
    public void canvasClipsToBoundsAndSizeProviderAnswers() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        PlatformCanvas canvas = new PlatformCanvas(new Canvas(bitmap));
        // With the clip set to the 10 by 10 square, a full-size rect drawn with a default
        // PaintConfig changes only that square. Pixel (5, 5) turns opaque black and (50, 50) stays
        // fully transparent.
        CanvasOps.clipToRect(canvas, new Bounds(0f, 0f, 10f, 10f));
        PaintConfig paint = new PaintConfig();
        canvas.drawRect(0f, 0f, 100f, 100f, paint);
        assertTrue(bitmap.getPixel(5, 5) == 0xFF000000 && bitmap.getPixel(50, 50) == 0);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        // Laying the view out clears its pending layout request, so isLayoutRequested afterwards
        // reflects only the request made by variant 0.
        draw(view);
        LayoutElement element = new LayoutElement();
        element.layoutNode = new LayoutNode();
        element.layoutNode.owner = view;
        element.position = 42L;
        new LazySizeProvider(element, (byte) 0).invoke();
        assertTrue(view.isLayoutRequested());
        // Variant 1 returns the element's position, 42, as a PackedOffset. Variant 2 returns a
        // fixed packed value while no coordinates are set.
        assertTrue(new LazySizeProvider(element, (byte) 1).invoke().equals(new PackedOffset(42L)));
        assertTrue(new LazySizeProvider(element, (byte) 2).invoke().equals(new PackedOffset(0x7FC000007FC00000L)));
        // Once the coordinates map an offset to that offset plus 7, variant 2 yields 7, so it must
        // pass them an offset of 0.
        element.coordinates.setValue((Coordinates) offset -> offset + 7L);
        assertTrue(new LazySizeProvider(element, (byte) 2).invoke().equals(new PackedOffset(7L)));
    }
}
