// Stand-in for the Compose, AndroidX and kotlinx pieces DispatchLambda's library kinds call:
// DisposableEffectScope and its onDispose results (DisposableScope, EmptyDisposable, DisposeAction,
// ListenerDisposable), a job's handle set (kotlinx Job/Deferred), effect handles (EffectOwner,
// EffectCallback, EffectHandle, BoundAction), the popup (PopupLayout, PositionProvider), attached
// nodes and entries (AttachTarget, Attachment, NodeList, NodeOwner, EntryOwner, EntryState,
// EntryHandle), shapes (ShapeSpec, ShapeStyle, ShapePainter, ShapeHolder = Outline.Generic),
// subscriptions (SubscriptionOwner, Subscription), a cancellable request (RequestRunner,
// RequestState, CancelSignal), the soft-keyboard listener (ViewListener), the Handler dispatcher
// (ConfigDefaults, DelayedTask), Ref.IntRef and MatchResult as read (SlidingWindowCounter,
// RegexMatch), a registered observer (LazyApply, ContentObserverWrapper), the lazy saveable state
// holder (KeyedStateHolder, StateSaver, SaveCondition), an event queue (EventBuffer, ResumeHandle,
// QueuedItem), LifecycleOwner (LifecycleHost) and the dropdown anchor's semantics (ClickTarget,
// ClickState, SemanticsUtil, SemanticsKeys, SemanticAction).
package unnamed

import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver

interface LifecycleHost {
    val lifecycle: Lifecycle
}

/** The scope of a DisposableEffect body. */
class DisposableScope

/** What a DisposableEffect leaves to run when it leaves the composition. */
interface Disposable {
    fun dispose()
}

class EmptyDisposable(@JvmField val kind: Byte) : Disposable {
    override fun dispose() = Unit
}

/** onDispose of an attachment (kind 0), a registered observer (kind 2) or a saveable key (kind 3). */
class DisposeAction(@JvmField val target: Any, @JvmField val value: Any?, @JvmField val kind: Byte) : Disposable {
    override fun dispose() {
        when (kind.toInt()) {
            0 -> {
                val attach = target as AttachTarget
                val node = (value as Attachment).node
                attach.parentList?.items?.remove(node) ?: attach.owner?.getRoot()?.children?.items?.removeIf { (it as? EntryHandle)?.owner == value.entryOwner }
            }
            2 -> {
                (target as LazyApply).registry.unregister(value as ContentObserverWrapper)
                target.active.setValue(false)
            }
            else -> (target as KeyedStateHolder).keys.add(value)
        }
    }
}

class ListenerDisposable(@JvmField val listener: ViewListener, @JvmField val kind: Byte) : Disposable {
    override fun dispose() = listener.remove()
}

class EffectOwner

class EffectCallback(@JvmField val block: () -> Any?)

class EffectHandle(@JvmField val owner: EffectOwner, @JvmField val action: BoundAction)

class ClickTarget(@JvmField val onClick: () -> Any?)

class ClickState

/** A bound action: a wrapped callback (kind 0), or a click that runs its target and is handled. */
class BoundAction private constructor(private val run: () -> Any?) : () -> Any? {
    constructor(callback: EffectCallback, kind: Byte) : this(callback.block)

    constructor(target: ClickTarget, state: ClickState) : this({ target.onClick(); true })

    override fun invoke() = run()
}

interface PositionProvider

class PopupLayout {
    @JvmField var provider: PositionProvider? = null
    @JvmField var positions = 0

    fun setPositionProvider(provider: PositionProvider) {
        this.provider = provider
    }

    fun updatePosition() {
        positions++
    }
}

class NodeList {
    @JvmField val items = ArrayList<Any?>()

    companion object {
        @JvmStatic
        fun add(list: NodeList, item: Any?) = list.items.add(item)
    }
}

class NodeOwner(private val root: Root) {
    class Root {
        @JvmField val children = NodeList()
    }

    fun getRoot() = root
}

class AttachTarget(@JvmField val parentList: NodeList?, @JvmField val owner: NodeOwner?)

class EntryOwner {
    @JvmField val entries = ArrayList<EntryHandle>()
}

class Attachment(@JvmField val node: Any?, @JvmField val entryOwner: EntryOwner)

class EntryState(@JvmField val owner: EntryOwner, @JvmField val parent: EntryState?)

class EntryHandle(@JvmField val owner: EntryOwner, @JvmField val state: EntryState)

class ShapeSpec

class ShapeStyle(@JvmField val outline: Any?)

/** Paints an outline with a spec; keeps what it painted. */
class ShapePainter {
    @JvmField val painted = ArrayList<Any?>()

    companion object {
        @JvmStatic
        fun paint(painter: ShapePainter, spec: ShapeSpec, outline: Any?) = painter.painted.add(outline)
    }
}

class ShapeHolder(@JvmField val path: ShapePath)

class Subscription

class SubscriptionOwner {
    @JvmField val registry = HashSet<Subscription>()
}

class CancelSignal

class RequestRunner {
    @JvmField var task: kotlinx.coroutines.Job? = null
}

class RequestState {
    @JvmField var completer: kotlinx.coroutines.CompletableDeferred<Any?>? = null
}

/** Calls [callback] on each global layout of [view] (the soft keyboard showing or hiding) until removed. */
class ViewListener(private val view: View, private val callback: () -> Any?) : ViewTreeObserver.OnGlobalLayoutListener {
    init {
        view.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        callback()
    }

    fun remove() = view.viewTreeObserver.removeOnGlobalLayoutListener(this)
}

class ConfigDefaults(@JvmField val handler: Handler)

class DelayedTask(private val block: Runnable) : Runnable by block

class SlidingWindowCounter(@JvmField var value: Int)

/** A regex match as read: the first and last index of its range. */
class RegexMatch(private val match: MatchResult) {
    class Range(@JvmField val first: Int, @JvmField val last: Int)

    fun getRange() = Range(match.range.first, match.range.last)
}

class ContentObserverWrapper

class ObserverRegistry {
    @JvmField val observers = ArrayList<ContentObserverWrapper>()

    fun register(observer: ContentObserverWrapper) = observers.add(observer)

    fun unregister(observer: ContentObserverWrapper) = observers.remove(observer)
}

class LazyApply {
    @JvmField val registry = ObserverRegistry()
    @JvmField val active: MutableState = StateFactory.mutableStateOf(false)
}

interface StateSaver

interface SaveCondition

/** LazySaveableStateHolder: the keys composed before, restored from the saved map. */
class KeyedStateHolder(@JvmField val parent: StateSaver?, @JvmField val restored: Map<*, *>?, @JvmField val holder: SaveCondition?) {
    @JvmField val keys = LinkedHashSet<Any?>(restored?.keys ?: emptySet<Any?>())
}

class ResumeHandle

class QueuedItem(@JvmField val value: Any?, @JvmField val handle: ResumeHandle?)

class EventBuffer {
    @JvmField val pending = ArrayList<QueuedItem>()
}

object SemanticsUtil {
    @JvmStatic
    fun setRole(receiver: SemanticsConfig, role: Int) = receiver.set(SemanticsProperties.ROLE, RoleValue(role))
}

object SemanticsKeys {
    @JvmField val ACTION = SemanticsKey("OnClick")
}

class SemanticAction(@JvmField val label: String?, @JvmField val action: () -> Any?)
