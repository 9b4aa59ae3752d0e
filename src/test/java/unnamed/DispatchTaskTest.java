/*
 * Invokes DispatchTask built with various captured values and, in most cases, a trailing byte that
 * picks its behaviour. Each case then checks the states, counters or objects the task changes or
 * returns. The first test covers dialog callbacks and a progress fraction. The second covers a
 * fragment counter, a bring-into-view rectangle, registry entries and a trace of text segments.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DispatchTaskTest {
    @Test
    public void dialogCallbacksCloseTheirDialogAndHandOnTheirValue() {
        List<Object> seen = new ArrayList<>();
        MutableState sp = StateFactory.mutableStateOf(null);
        MutableState dp = StateFactory.mutableStateOf("x");
        Scale scale = new Scale(1.2F);
        // Without a byte, this form stores the scale in sp and clears dp.
        new DispatchTask(scale, sp, dp).invoke();
        assertSame(scale, sp.getValue());
        assertNull(dp.getValue());
        SnapshotIntValue crop = new SnapshotIntValue(5);
        WikiItem item = new WikiItem("w", "Wiki");
        // This form zeroes crop and hands item to the callback; seen is checked after the later
        // calls are done.
        new DispatchTask(crop, (Callback) v -> seen.add(v), item).invoke();
        assertEquals(0, crop.getIntValue());
        WikiViewModel wiki = new WikiViewModel();
        PageCounter pages = new PageCounter(3);
        pages.setPage(2);
        // Variant 16 resets the page to 0, sets crop to 16 and starts the wiki timer once.
        new DispatchTask(crop, wiki, pages, (byte) 16).invoke();
        assertEquals(0, pages.page());
        assertEquals(16, crop.getIntValue());
        assertEquals(1, wiki.timerStarts);
        SheetHolder sheet = new SheetHolder();
        sheet.selection.setValue(item);
        // Variant 17 shows the item in the wiki and clears the sheet's selection.
        new DispatchTask(wiki, item, sheet, (byte) 17).invoke();
        assertSame(item, wiki.shown.getValue());
        assertNull(sheet.selection.getValue());
        assertEquals(Arrays.asList(item), seen);
        // Variant 10 gives the fraction of the way from 1000 to 1500. For 1250 that is 250 / 500 =
        // 0.5, and 9000 is capped at 1.
        assertEquals(0.5F, (Float) new DispatchTask(1000L, 1500L, StateFactory.mutableStateOf(1250L), (byte) 10).invoke(), 0F);
        assertEquals(1F, (Float) new DispatchTask(1000L, 1500L, StateFactory.mutableStateOf(9000L), (byte) 10).invoke(), 0F);
    }

    @Test
    public void libraryKindsKeepTheirRules() {
        // the counter only drops while its slot bits name the frame's slot
        FragmentCounter counter = new FragmentCounter((3 << 27) | 5);
        new DispatchTask(new SendToken(), new FragmentSender(counter), new Frame(3), (byte) 4).invoke();
        new DispatchTask(new SendToken(), new FragmentSender(counter), new Frame(2), (byte) 4).invoke();
        assertEquals((3 << 27) | 4, counter.get());
        // the bring-into-view rect is moved by minus the scroll that shows it; unplaced parents fail
        ViewportNode viewport = new ViewportNode(IntSizes.of(100, 200));
        Bounds below = new Bounds(0F, 250F, 10F, 300F);
        // The viewport is 100 by 200 and the rect spans 250 to 300. Showing it takes a scroll of
        // 300 - 200 = 100, so its top moves to 150.
        Bounds moved = (Bounds) new DispatchTask(new ViewRequestNode(viewport), null, (BoundsSource) () -> below, (byte) 5).invoke();
        assertEquals(150F, moved.top, 0F);
        // A measured size of -1 counts as unplaced, so the same request now fails.
        viewport.measuredSize = -1L;
        assertThrows(IllegalStateException.class, () -> new DispatchTask(new ViewRequestNode(viewport), null, (BoundsSource) () -> below, (byte) 5).invoke());
        // registry entries are made once per key and freshened on each visit
        kotlin.jvm.internal.Ref.ObjectRef ref = new kotlin.jvm.internal.Ref.ObjectRef();
        ref.element = new Registry();
        EntryKey key = new EntryKey();
        List<Object> entries = new ArrayList<>();
        BiCallback block = (entry, k) -> entries.add(entry);
        // The ObjectRef carries the Registry into the task. The stale flag set by hand afterwards
        // is what the second visit must clear.
        new DispatchTask(block, ref, key, (byte) 13).invoke();
        ((RegistryEntry) entries.get(0)).stale = true;
        new DispatchTask(block, ref, key, (byte) 13).invoke();
        assertSame(entries.get(0), entries.get(1));
        assertFalse(((RegistryEntry) entries.get(1)).stale);
        // the first parent frame takes the writer's last offset and keeps its source information
        TextBuffer buffer = new TextBuffer(Arrays.asList(new Segment(0, "a", 7)));
        SegmentMap parent = new SegmentMap() {
            public List segmentsFor(Integer offset) {
                return Arrays.asList(new Segment(40, "p", null), new Segment(41, "q", 2));
            }

            public boolean version() {
                return true;
            }
        };
        // The result holds three frames. Index 1 is the parent's first frame: it keeps source p
        // and takes style 7 from the buffer's only segment in place of its own null.
        SegmentList trace = (SegmentList) new DispatchTask(null, buffer, parent, (byte) 15).invoke();
        Segment head = (Segment) trace.frames.get(1);
        assertEquals("p", head.sourceInfo);
        assertEquals(Integer.valueOf(7), head.style);
        assertEquals(3, trace.frames.size());
    }
}
