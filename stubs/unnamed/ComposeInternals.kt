// Stand-in for the Compose runtime, ui and foundation internals DispatchTask's library kinds call:
// ComposerImpl's change-list swap (ApplyState, ChangeList, SlotSnapshot, InvalidationMap,
// OverloadTag), the slot writer's trace (Anchor, TextBuffer, SegmentMap, Segment = trace frame,
// SegmentList = trace), a keyed registry on a scatter map (Registry, RegistryEntry, EntryKey,
// HashDefaults), NodeCoordinator's layer parameters (Coordinator, LayerScope, ShapeOutline,
// IntBounds), bring-into-view (ViewRequestNode, ViewportNode, BoundsSource, RequestQueue,
// ItemVector = MutableVector, ViewRequest, OffsetRef, ScrollPass, IntSizes), a frame counter
// (SendToken, FragmentSender, FragmentCounter, Frame), the pooling-container listeners (ViewTags,
// DetachHandle) and MutableIntState (IntValue, SnapshotIntValue).
package unnamed

import android.view.View
import java.util.WeakHashMap
import kotlin.coroutines.Continuation

class ChangeList

class SlotSnapshot

class OverloadTag

class InvalidationMap

/** The composer's change-list writer: the list changes go to, and whether an implicit root start is pending. */
class ApplyState {
    @JvmField var changes: ChangeList? = ChangeList()
    @JvmField var active = true
}

class Anchor(@JvmField val location: Int)

/** A trace frame: the group key, its source information and the offset in the group. */
class Segment(@JvmField val start: Int, @JvmField val sourceInfo: String?, @JvmField val style: Int?)

class SegmentList(@JvmField val frames: List<*>, @JvmField val sourceInformation: Boolean)

interface SegmentMap {
    fun segmentsFor(offset: Int?): List<*>

    fun version(): Boolean
}

/** The slot writer: its groups as trace frames, each at its position, and the current group. */
class TextBuffer(@JvmField val frames: List<Segment>) {
    @JvmField var cursor = 0

    fun moveBy(amount: Int) {
        cursor += amount
    }

    fun positionOf(anchor: Anchor) = anchor.location

    companion object {
        /** The frames of the groups that enclose [upTo] (those starting at or before it). */
        @JvmStatic
        fun segmentsUpTo(buffer: TextBuffer, group: Any?, upTo: Int, unused: Any?): List<Segment> = buffer.frames.filter { it.start <= upTo }
    }
}

object HashDefaults {
    @JvmField val EMPTY_BITS = longArrayOf(0L)
}

class EntryKey

class Registry {
    @JvmField var entries: HashScatterMap? = null
}

class RegistryEntry(@JvmField val registry: Registry) {
    @JvmField var stale = true
}

class ShapeOutline(private val bounds: Bounds?) {
    fun bounds() = bounds
}

class IntBounds(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int) {
    companion object {
        @JvmStatic
        fun round(b: Bounds) = IntBounds(Math.round(b.left), Math.round(b.top), Math.round(b.right), Math.round(b.bottom))
    }
}

/** The graphics layer scope a layer block writes into. */
class LayerScope {
    @JvmField var shape: Shape = Shapes.RECTANGLE
    @JvmField var clip = false
    @JvmField var outline: ShapeOutline? = null
    @JvmField var size = 0L
    @JvmField var direction: Any? = null
    @JvmField var density: Any? = null
}

class Coordinator(@JvmField val layoutNode: LayoutNode) {
    @JvmField var lastShape: Any? = null
    @JvmField var lastClip = false
    @JvmField var lastBounds: Bounds? = null
    @JvmField var lastIntBounds: Bounds? = null
    @JvmField var initialized = false

    companion object {
        @JvmField val sharedScope = LayerScope()
    }
}

fun interface BoundsSource : () -> Any?

object IntSizes {
    @JvmStatic
    fun equal(first: Long, second: Long) = first == second

    @JvmStatic
    fun of(width: Int, height: Int) = (width.toLong() shl 32) or height.toLong()
}

/** MutableVector: the first [size] slots of [content] are in use. */
class ItemVector {
    @JvmField var content = arrayOfNulls<Any?>(8)
    @JvmField var size = 0

    fun removeAt(index: Int): Any? {
        val item = content[index]
        System.arraycopy(content, index + 1, content, index, size - index - 1)
        content[--size] = null
        return item
    }
}

class RequestQueue {
    @JvmField val items = ItemVector()
}

/** A waiting coroutine, resumed with a value. */
class Waiter(private val continuation: Continuation<Any?>) {
    fun resume(value: Any?) = continuation.resumeWith(Result.success(value))
}

class ViewRequest(@JvmField val bounds: () -> Any?, @JvmField val continuation: Waiter)

class OffsetRef {
    @JvmField var value = 0f
}

class ScrollPass

/**
 * A vertical scroll container: its viewport size (-1 until measured), its waiting bring-into-view
 * requests and the focused child's bounds it follows.
 */
class ViewportNode(@JvmField var measuredSize: Long) {
    @JvmField val requests = RequestQueue()
    @JvmField var trackingFocus = false
    @JvmField var focusedBounds: () -> Any? = { null }

    fun containerSize() = if (measuredSize == -1L) 0L else measuredSize

    private fun height(size: Long) = (size and 0xFFFFFFFFL).toFloat()

    /** How far the content must scroll for [top]..[bottom] to be seen in [viewport]: 0 when it is. */
    private fun delta(top: Float, bottom: Float, viewport: Float) =
        if (top >= 0f && bottom <= viewport) 0f else if (top < 0f || bottom - top > viewport) top else bottom - viewport

    /** The scroll (packed x and y floats) that brings [bounds] into a viewport of [size]. */
    fun offsetFor(bounds: Bounds, size: Long, unused: Long): Long =
        java.lang.Float.floatToRawIntBits(delta(bounds.top, bounds.bottom, height(size))).toLong() and 0xFFFFFFFFL

    /** The scroll the newest waiting request needs, else the focused child's while it is followed. */
    fun scrollDelta(pass: ScrollPass, unused: Long): Float {
        val bounds = (if (requests.items.size > 0) (requests.items.content[requests.items.size - 1] as ViewRequest).bounds() else null)
            ?: (if (trackingFocus) focusedBounds() else null)
        return if (bounds is Bounds) delta(bounds.top, bounds.bottom, height(containerSize())) else 0f
    }

    companion object {
        @JvmStatic
        fun isVisible(node: ViewportNode, bounds: Bounds, offset: Long, size: Long, mask: Int) =
            node.delta(bounds.top, bounds.bottom, node.height(node.containerSize())) == 0f
    }
}

/** A bring-into-view responder inside [viewport]. */
class ViewRequestNode(@JvmField val viewport: ViewportNode) {
    companion object {
        /** The rect to show, in the coordinator's space (its origin at the viewport's). */
        @JvmStatic
        fun localBounds(node: ViewRequestNode, coordinator: Coordinator?, source: BoundsSource?) = source?.invoke() as Bounds?
    }
}

class SendToken {
    @JvmField var finished = false

    fun finish() {
        finished = true
    }
}

class FragmentSender(@JvmField val pending: Any)

class Frame(@JvmField val slot: Int)

/** A pooling-container listener of a view. */
class DetachHandle {
    companion object {
        @JvmStatic
        fun fail(message: String): Nothing = throw NoSuchElementException(message)
    }
}

object ViewTags {
    class Holder {
        @JvmField val handles = ArrayList<DetachHandle>()
    }

    private val holders = WeakHashMap<View, Holder>()

    @JvmStatic
    fun holderOf(view: View): Holder = holders.getOrPut(view) { Holder() }
}

interface IntValue {
    fun getIntValue(): Int
}

class SnapshotIntValue(private var value: Int) : IntValue {
    override fun getIntValue() = value

    fun set(value: Int) {
        this.value = value
    }
}
